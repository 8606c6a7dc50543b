/*
 * Maps X-axis values to the label at that index and gives an empty label for values that are not
 * close to a valid index.
 */
package com.dalbevex.broker.ui.mpandroidchart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * X-axis labels of a line chart whose x values are point indices: index i shows the i-th label
 * given (e.g. a date); other values show nothing.
 */
public class FangLineChartXValueFormatter implements IAxisValueFormatter {

	protected LineChart mChart;
	private List<String> mXValues = new ArrayList<String>();

	public FangLineChartXValueFormatter(LineChart chart) {
		mChart = chart;
	}

	public void setxValues(List<String> xValues) {
		// A null list becomes an empty one, so getFormattedValue never meets null.
		mXValues = xValues == null ? new ArrayList<String>() : xValues;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// Only values within 0.01 of a whole index inside the list get a label. So 2.0 shows the
		// third label, while 2.5 rounds to 3 but is 0.5 away and shows "", and -0.3 shows "".
		// Fractional axis positions therefore never repeat a neighbour's label.
		int index = Math.round(value);
		return index >= 0 && index < mXValues.size() && Math.abs(value - index) < 0.01f ? mXValues.get(index) : "";
	}
}
