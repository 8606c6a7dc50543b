/*
 * A ListView measured with no height limit, so it reports the height of all its rows.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that takes the full height of its rows, for use inside a ScrollView.
 */
public class ListView4ScrollView extends ListView {

	public ListView4ScrollView(Context context) {
		super(context);
	}

	public ListView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets every row be measured. Shifting right by 2 keeps the size
		// inside the 30 bits that MeasureSpec leaves for it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
