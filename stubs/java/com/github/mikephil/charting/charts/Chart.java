/* Small working replacement of MPAndroidChart: base chart view (data, legend, description, animation, "no data" text). */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T> extends View {
    public static final int PAINT_INFO = 4, PAINT_DESCRIPTION = 7, PAINT_LEGEND_LABEL = 11;

    protected T mData;
    protected final float mDensity;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mTouchEnabled = true;
    protected float mPhaseX = 1f, mPhaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mInfoPaint.setColor(0xfff7bd51);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12 * mDensity);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(8 * mDensity);
        mLegendPaint.setTextSize(11 * mDensity);
        mLegendPaint.setColor(0xff000000);
    }

    public Paint getPaint(int which) {
        switch (which) {
            case PAINT_INFO: return mInfoPaint;
            case PAINT_DESCRIPTION: return mDescPaint;
            case PAINT_LEGEND_LABEL: return mLegendPaint;
            default: return null;
        }
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void animateXY(int durationX, int durationY) {
        animatePhase(durationX, true);
        animatePhase(durationY, false);
    }

    private void animatePhase(int duration, final boolean x) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) mPhaseX = (Float) animation.getAnimatedValue();
                else mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    protected abstract boolean isEmpty();

    protected abstract void drawChart(Canvas canvas, RectF area);

    /** Fills the legend's colours and labels. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    @Override
    protected void onDraw(Canvas canvas) {
        // The no-data text is drawn here both when data is null and when the data holds no
        // entries. MPAndroidChart's Chart checks only for null data at this point.
        if (mData == null || isEmpty()) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        float pad = 8 * mDensity;
        RectF area = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
        List<Integer> colors = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        if (mLegend.isEnabled()) collectLegend(colors, labels);
        if (!labels.isEmpty()) {
            float form = 8 * mDensity, gap = 12 * mDensity, width = 0;
            for (String l : labels) width += form + 4 * mDensity + mLegendPaint.measureText(l == null ? "" : l) + gap;
            width -= gap;
            Legend.LegendPosition pos = mLegend.getPosition();
            float x = pos == Legend.LegendPosition.BELOW_CHART_RIGHT ? area.right - width
                    : pos == Legend.LegendPosition.BELOW_CHART_CENTER ? area.centerX() - width / 2 : area.left;
            float y = area.bottom;
            for (int i = 0; i < labels.size(); i++) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(colors.get(i));
                canvas.drawRect(x, y - form, x + form, y, mRenderPaint);
                x += form + 4 * mDensity;
                String l = labels.get(i) == null ? "" : labels.get(i);
                canvas.drawText(l, x, y, mLegendPaint);
                x += mLegendPaint.measureText(l) + gap;
            }
            area.bottom -= mLegendPaint.getTextSize() + pad;
        }
        if (mDescription.isEnabled() && mDescription.getText().length() > 0) {
            canvas.drawText(mDescription.getText(), area.right, getHeight() - getPaddingBottom() - pad, mDescPaint);
        }
        drawChart(canvas, area);
    }
}
