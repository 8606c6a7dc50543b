/*
 * Stops parent views from intercepting every touch event that reaches this pager, and releases
 * them on up or cancel, so a swipe stays with the pager for the whole gesture.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that keeps its touches from the scrolling views around it while it is swiped.
 */
public class ViewPagerExtend extends ViewPager {

	public ViewPagerExtend(Context context) {
		super(context);
	}

	public ViewPagerExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			// Each ViewGroup passes requestDisallowInterceptTouchEvent on upward, so every
			// ancestor stops intercepting, not only the direct parent.
			getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
					&& ev.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
