/* Small working replacement of MPAndroidChart: the description text drawn in the chart's corner. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * The text is empty by default, so nothing is drawn until it is set, unlike MPAndroidChart,
     * whose default is "Description Label".
     */
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
