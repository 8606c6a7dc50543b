/*
 * Formats Y-axis values as numbers of at most two decimals followed by "万".
 */
package com.dalbevex.broker.ui.mpandroidchart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y-axis labels of a price chart whose values are in units of 10,000 yuan, e.g. "1.25万".
 */
public class FangChartYValueFormatter implements IAxisValueFormatter {

	/**
	 * "0.##" keeps up to two decimals and drops trailing zeros: 1.25 gives "1.25万", 3.0 gives "3万"
	 * and 1.256 gives "1.26万".
	 */
	private final DecimalFormat mFormat = new DecimalFormat("0.##");
	protected LineChart mChart;

	public FangChartYValueFormatter(LineChart chart) {
		mChart = chart;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		return mFormat.format(value) + "万";
	}
}
