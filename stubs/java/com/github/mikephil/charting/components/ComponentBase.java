/* Small working replacement of MPAndroidChart: base of the chart parts that can be switched off. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    /**
     * The default text colour is dark grey here, unlike MPAndroidChart's black.
     */
    protected int mTextColor = 0xff444444;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
