/* Small working replacement of MPAndroidChart: a pie chart drawing its slices as arcs, with hole, rotation and tap selection. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercent, mRotationEnabled = true;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f, mRotation = 270f;
    private float mTouchAngle, mDownX, mDownY;
    private int mSelected = -1;
    private final RectF mCircle = new RectF();
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValuePaint.setColor(0xffffffff);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(12 * mDensity);
        mCenterTextPaint.setTextSize(12 * mDensity);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercent = enabled;
    }

    /** Size in dp of the text in the middle. */
    public void setCenterTextSize(float size) {
        mCenterTextPaint.setTextSize(size * mDensity);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    @Override
    protected boolean isEmpty() {
        return mData.getDataSet().getEntryCount() == 0 || mData.getYValueSum() == 0;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            // Legend labels are always empty strings in this stub, so only the colour squares are
            // drawn. MPAndroidChart takes the labels from the pie entries.
            labels.add("");
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float shift = set.getSelectionShift() * mDensity;
        float r = (Math.min(area.width(), area.height()) / 2 - shift) * mPhaseY;
        if (r <= 0) return;
        float cx = area.centerX(), cy = area.centerY(), sum = mData.getYValueSum(), angle = mRotation;
        mCircle.set(cx - r, cy - r, cx + r, cy + r);
        float gapDeg = (float) Math.toDegrees(set.getSliceSpace() * mDensity / r);
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = Math.abs(set.getEntryForIndex(i).getValue());
            float sweep = value / sum * 360f * mPhaseX;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = i == mSelected ? (float) (Math.cos(mid) * shift) : 0, dy = i == mSelected ? (float) (Math.sin(mid) * shift) : 0;
            if (sweep > gapDeg) {
                mRenderPaint.setColor(set.getColor(i));
                RectF oval = new RectF(mCircle);
                oval.offset(dx, dy);
                canvas.drawArc(oval, angle + gapDeg / 2, sweep - gapDeg, true, mRenderPaint);
            }
            if (set.isDrawValuesEnabled() && value > 0) {
                float vr = r * (0.5f + Math.max(0, mHoleRadius) / 200f);
                String text = mUsePercent ? String.format("%.1f %%", value / sum * 100f) : String.valueOf(value);
                canvas.drawText(text, cx + dx + (float) Math.cos(mid) * vr, cy + dy + (float) Math.sin(mid) * vr, mValuePaint);
            }
            angle += sweep;
        }
        mRenderPaint.setColor(0x64ffffff);
        if (mTransparentCircleRadius > mHoleRadius) canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mRenderPaint);
        mRenderPaint.setColor(0xffffffff);
        if (mHoleRadius > 0) canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mRenderPaint);
    }

    private float angleOf(float x, float y) {
        RectF c = mCircle;
        return (float) Math.toDegrees(Math.atan2(y - c.centerY(), x - c.centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTouchEnabled || mData == null || isEmpty()) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mTouchAngle = angleOf(e.getX(), e.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRotationEnabled) {
                    float a = angleOf(e.getX(), e.getY());
                    mRotation = (mRotation + a - mTouchAngle + 360f) % 360f;
                    mTouchAngle = a;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(e.getX() - mDownX, e.getY() - mDownY) < 10 * mDensity) {
                    int hit = -1;
                    if (Math.hypot(e.getX() - mCircle.centerX(), e.getY() - mCircle.centerY()) <= mCircle.width() / 2) {
                        float a = ((angleOf(e.getX(), e.getY()) - mRotation) % 360f + 720f) % 360f, acc = 0, sum = mData.getYValueSum();
                        PieDataSet set = mData.getDataSet();
                        for (int i = 0; i < set.getEntryCount() && hit < 0; i++) {
                            acc += Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
                            if (a < acc) hit = i;
                        }
                    }
                    mSelected = hit == mSelected ? -1 : hit;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }
}
