/* Small working replacement of MPAndroidChart: the data set of a pie chart. */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public float getYValueSum() {
        float sum = 0;
        for (int i = 0; i < mDataSet.getEntryCount(); i++) sum += Math.abs(mDataSet.getEntryForIndex(i).getValue());
        return sum;
    }
}
