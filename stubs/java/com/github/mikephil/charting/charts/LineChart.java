/* Small working replacement of MPAndroidChart: a line chart drawing axes, grid, labels, lines and points. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("#.##");
    // kept only: this plain chart never zooms, so there is nothing to drag or pinch
    private boolean mDragEnabled = true, mPinchZoom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxisPaint.setTextSize(10 * mDensity);
        mGridPaint.setColor(0xffd0d0d0);
        mGridPaint.setStrokeWidth(mDensity / 2);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    @Override
    protected boolean isEmpty() {
        return mData.getEntryCount() == 0;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (ILineDataSet set : mData.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    private static float niceStep(float raw, float granularity) {
        if (raw <= 0) raw = 1;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / mag;
        float step = (float) ((f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag);
        return Math.max(step, granularity);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (yMin == yMax) { yMin -= 1; yMax += 1; }
        if (xMin == xMax) { xMin -= 0.5f; xMax += 0.5f; }
        // This chart draws grid lines and labels for one y axis only. It uses the left axis unless
        // only the right one is enabled, whereas MPAndroidChart's LineChart draws both axes.
        YAxis yAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        int n = yAxis.getLabelCount();
        float yStep = niceStep((yMax - yMin) / (n - 1), yAxis.getGranularity());
        float lo = (float) Math.floor(yMin / yStep) * yStep, hi = lo + yStep * (n - 1);
        while (hi < yMax) { yStep = niceStep(yStep * 1.5f, 0); hi = lo + yStep * (n - 1); }
        n = Math.round((hi - lo) / yStep) + 1;
        float textH = mAxisPaint.getTextSize(), gap = 4 * mDensity;
        boolean yLabels = yAxis.isEnabled() && yAxis.isDrawLabelsEnabled();
        boolean yOutside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean yLeft = yAxis == mAxisLeft;
        if (yLabels && yOutside) {
            float w = 0;
            for (int k = 0; k < n; k++) w = Math.max(w, mAxisPaint.measureText(yAxis.getFormattedLabel(lo + k * yStep)));
            if (yLeft) area.left += w + gap; else area.right -= w + gap;
        }
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xLabels) {
            if (xBottom) area.bottom -= textH + gap; else area.top += textH + gap;
        }
        if (area.width() <= 0 || area.height() <= 0) return;
        float sx = area.width() / (xMax - xMin), sy = area.height() / (hi - lo);
        // y grid and labels
        mAxisPaint.setColor(yAxis.getTextColor());
        mAxisPaint.setTextAlign(yLeft == yOutside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int k = 0; k < n; k++) {
            float v = lo + k * yStep, py = area.bottom - (v - lo) * sy;
            if (yAxis.isEnabled() && yAxis.isDrawGridLinesEnabled()) canvas.drawLine(area.left, py, area.right, py, mGridPaint);
            if (yLabels) {
                float px = yLeft ? (yOutside ? area.left - gap : area.left + gap) : (yOutside ? area.right + gap : area.right - gap);
                canvas.drawText(yAxis.getFormattedLabel(v), px, py + textH / 3, mAxisPaint);
            }
        }
        // x grid and labels
        float xStep = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : niceStep((xMax - xMin) / 5, 0);
        float labelW = Math.max(mAxisPaint.measureText(mXAxis.getFormattedLabel(xMin)),
                mAxisPaint.measureText(mXAxis.getFormattedLabel(xMax))) + gap;
        while ((xMax - xMin) / xStep * labelW > area.width()) xStep *= 2;
        mAxisPaint.setColor(mXAxis.getTextColor());
        mAxisPaint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(xMin / xStep) * xStep; v <= xMax + 1e-4f; v += xStep) {
            float px = area.left + (v - xMin) * sx;
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, area.top, px, area.bottom, mGridPaint);
            if (xLabels) canvas.drawText(mXAxis.getFormattedLabel(v), px, xBottom ? area.bottom + gap + textH : area.top - gap, mAxisPaint);
        }
        canvas.drawLine(area.left, area.bottom, area.right, area.bottom, mGridPaint);
        // lines, points and values
        canvas.save();
        canvas.clipRect(area.left, area.top - 10 * mDensity, area.right, area.bottom);
        for (ILineDataSet set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (count == 0) continue;
            float[] px = new float[count], py = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = area.left + (e.getX() - xMin) * sx;
                py[i] = area.bottom - (e.getY() - lo) * mPhaseY * sy;
            }
            Path path = new Path();
            path.moveTo(px[0], py[0]);
            for (int i = 1; i < count; i++) {
                if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER) {
                    int a = Math.max(i - 2, 0), b = Math.min(i + 1, count - 1);
                    path.cubicTo(px[i - 1] + (px[i] - px[a]) * 0.2f, py[i - 1] + (py[i] - py[a]) * 0.2f,
                            px[i] - (px[b] - px[i - 1]) * 0.2f, py[i] - (py[b] - py[i - 1]) * 0.2f, px[i], py[i]);
                } else {
                    path.lineTo(px[i], py[i]);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(path, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            mAxisPaint.setColor(set.getColor());
            for (int i = 0; i < count; i++) {
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(px[i], py[i], set.getCircleRadius() * mDensity, mRenderPaint);
                if (set.isDrawValuesEnabled())
                    canvas.drawText(mValueFormat.format(set.getEntryForIndex(i).getY()), px[i], py[i] - gap - set.getCircleRadius() * mDensity, mAxisPaint);
            }
        }
        canvas.restore();
    }
}
