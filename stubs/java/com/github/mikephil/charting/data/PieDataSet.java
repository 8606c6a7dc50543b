/* Small working replacement of MPAndroidChart: the slices of a pie and their spacing. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    /**
     * The selection shift starts at 12 dp here, unlike MPAndroidChart's 18 dp.
     */
    private float mSliceSpace, mSelectionShift = 12f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far a selected slice moves out, in dp. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
