/* Small working replacement of MPAndroidChart: the line data sets of a line chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet set : mDataSets) n += set.getEntryCount();
        return n;
    }
}
