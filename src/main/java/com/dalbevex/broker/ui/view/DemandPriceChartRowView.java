/*
 * Draws a price-trend line chart for one demand detail inside a panel_info panel titled with the
 * detail's getPn. Each SyCityPriceImage that has data becomes one smoothed line; each point is a
 * long[] holding a timestamp and a value. The X axis labels are the point dates of the second
 * series when it has data, otherwise those of the first. The chart is rebuilt on every bind that
 * has data and replaces the one from the previous bind. adjustY rounds a min/max pair outward to
 * tidy bounds.
 */
package com.dalbevex.broker.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalbevex.api.bean.SyCityPriceImage;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.broker.ui.mpandroidchart.FangChartYValueFormatter;
import com.dalbevex.broker.ui.mpandroidchart.FangLineChartXValueFormatter;
import com.qualenia.broker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DemandPriceChartRowView {

    protected Activity mActivity;
    private LinearLayout mView;
    private TextView mTvTitle;
    private SyDemandDetail mDemand;
    private LineChart mChart;

    public DemandPriceChartRowView(Activity activity) {
        this.mActivity = activity;

        mView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.panel_info, null);

        mTvTitle = (TextView)mView.findViewById(R.id.tv_info_title);
        // The shared panel layout's title drawables are removed, and its click listener is
        // replaced with one that does nothing.
        mTvTitle.setCompoundDrawables(null, null, null, null);
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public View getView() {
        return mView;
    }

    @SuppressLint("SimpleDateFormat")
    public void bindDemand(final SyDemandDetail demand) {

        // The title is set before the data checks below. A bind with no usable price data still
        // updates the title but leaves any previously drawn chart in place.
        if (demand == null)
            return;

        this.mDemand = demand;

        String prefix = mDemand.getPn() != null ? mDemand.getPn() : "";
        mTvTitle.setText(mActivity.getString(R.string.xiaoqu_xingxi) + ":" + prefix);

        List<SyCityPriceImage> data = mDemand.getCpi();
        if (data == null || data.size() <= 0)
            return;

        // Index 0 of each point is read as epoch milliseconds and shown as month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");

        //第一组数据的日期
        ArrayList<String> x = new ArrayList<>();
        SyCityPriceImage img1 = data.get(0);
        if (img1.getData() != null && img1.getData().size() > 0) {
            for (long[] nums : img1.getData()) {
                x.add(sdf.format(new Date(nums[0])));
            }
        }
        //第二组数据的日期，存在时X轴以它为准
        ArrayList<String> x2 = new ArrayList<>();
        img1 = null;
        if (data.size() > 1)
            img1 = data.get(1);
        // Only the second series is checked for labels; a third or later series never supplies X
        // labels.
        if (img1 != null && img1.getData() != null && img1.getData().size() > 0) {
            for (long[] nums : img1.getData()) {
                x2.add(sdf.format(new Date(nums[0])));
            }
        }
        if (x.size() == 0 && x2.size() == 0)
            return;

        int[] colors = new int[]{
                mView.getContext().getResources().getColor(R.color.chart_line_color1),
                mView.getContext().getResources().getColor(R.color.chart_line_color2),
                mView.getContext().getResources().getColor(R.color.chart_line_color3)
        };

        int color1 = colors[0];

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        //遍历所有图表，找到最小值和最大值
        float min = Float.MAX_VALUE;
        float max = Float.MIN_VALUE;

        //跳过没有数据的image
        for (SyCityPriceImage img : data) {
            if (img.getData() == null || img.getData().size() <= 0)
                continue;

            ArrayList<Entry> entries = new ArrayList<Entry>();
            for (int i = 0; i < img.getData().size(); i++) {
                long[] num = (long[]) img.getData().get(i);
                // X is the point's index in its series, not its date, so series line up by
                // position. Y is the raw value divided by 10000, for example 52300 becomes 5.23.
                // min and max track the undivided values.
                entries.add(new Entry((float)i, (float)num[1] / 10000.0f));
                if(num[1] < min)
                    min = (float)num[1];
                if(num[1] > max)
                    max = (float)num[1];
            }

            if (entries.size() == 0) {
                for (int i = 0; i <= 10; i++) {
                    entries.add(new Entry(i, 0f));
                }
            }

            // Colours cycle by the number of lines already added, so skipped series use no colour.
            // Four non-empty series get colours 1, 2, 3 and then 1 again.
            int color2 = colors[dataSets.size() % colors.length];

            LineDataSet dataSet = new LineDataSet(entries, img.getLabel());

            dataSet.setLineWidth(1.5f);
            dataSet.setCircleSize(2.5f);
            dataSet.setColor(color2);
            dataSet.setCircleColor(color2);
            dataSet.setDrawValues(false);
            dataSet.setDrawCircles(false);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            dataSets.add(dataSet);
        }

        if (dataSets.size() == 0)
            return;

        float[] minMax = new float[]{min, max};

        adjustY(minMax);

        LineData lineData = new LineData(dataSets);
        int textColor = mActivity.getResources().getColor(R.color.comment_text_color);

        LineChart chart = new LineChart(mView.getContext());
        LinearLayout.LayoutParams layoutParamsChart = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(200));
        // Margins are in raw pixels: a 10 px gap above the 200 dp chart.
        layoutParamsChart.setMargins(0, 10, 0, 0);
        // Each bind that draws a chart replaces the chart added by the previous bind.
        if (mChart != null)
            mView.removeView(mChart);
        mChart = chart;
        mView.addView(chart, layoutParamsChart);
        int transparent = mActivity.getResources().getColor(R.color.transparent);
        chart.getPaint(4).setColor(transparent);
        chart.getPaint(11).setColor(textColor);

        chart.getDescription().setEnabled(false);
        // Touch, drag and pinch zoom are all off, so the chart is display-only.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);

        //设置X轴
        FangLineChartXValueFormatter xValueFormatter = new FangLineChartXValueFormatter(chart);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f);

        // The formatter gets a date list for the index-based X values; the second series' dates
        // are used when that series has data.
        xValueFormatter.setxValues(x2.size() != 0 ? x2 : x);
        xAxis.setValueFormatter(xValueFormatter);

        //设置y轴
        FangChartYValueFormatter valueFormatter = new FangChartYValueFormatter(chart);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setLabelCount(5);
        axisLeft.setValueFormatter(valueFormatter);
        chart.getAxisRight().setEnabled(false);

        Legend legend = chart.getLegend();
        if (legend != null)
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);

        // invalidate() after setData makes the new chart draw with the new data.
        chart.setData(lineData);
        chart.invalidate();
    }

    /**
     * Widens the pair in place. min is rounded down and max up to a step of 10, 100 or 1000 chosen
     * by magnitude. Then base, picked from half the rounded range, is taken off min and added to
     * max. Example: 2350 and 5420 round to 2000 and 6000; the half range is 2000, so base is 1000,
     * giving 1000 and 7000. A max already on a step still moves up one step, so 500 becomes 600.
     */
    private void adjustY(float[] minMax) {
        float min = minMax[0];
        float max = minMax[1];
        float base = 10;

        if(min < 10)
            min = 0;
        else if(min < 100)
            min = min - min % 10;
        else if(min < 1000)
            min = min - min % 100;
        else
            min = min - min % 1000;

        if(max >= 1000)
            max = max + 1000 - (max + 1000) % 1000;
        else if(max >= 100)
            max = max + 100 - (max + 100) % 100;
        else
            max = max + 10 - (max + 10) % 10;

        float diff = (max - min) / 2;

        if(diff >= 1000)
            base = 1000;
        else if(diff >= 100)
            base = 100;

        max = max + base;
        min = min - base;

        minMax[0] = min;
        minMax[1] = max;
    }
}
