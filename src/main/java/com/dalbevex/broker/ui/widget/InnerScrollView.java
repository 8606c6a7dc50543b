/*
 * Shares vertical drags with an outer ScrollView set by setParentScrollView. On down it stops the
 * outer view from intercepting. On each move it hands the drag back only when this view cannot
 * scroll further that way, and on up or cancel it releases the outer view again.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView inside another: while it can still scroll in the finger's direction it keeps the
 * touch from the outer one; at its top or bottom it lets the outer one scroll.
 */
public class InnerScrollView extends ScrollView {

	private ScrollView mParentScrollView;
	/**
	 * Holds the y of the last event seen, so each move measures only the step since the previous
	 * one.
	 */
	private float mLastY;

	public InnerScrollView(Context context) {
		super(context);
	}

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentScrollView(ScrollView parent) {
		mParentScrollView = parent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			// Taken on down, so the outer view cannot steal the start of the drag.
			allowParent(false);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: at the bottom, the finger moves up (dy < 0), canScrollVertically(1) is
			// false, and the outer view may scroll.
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			// dy > 0: the finger moves down, so the content scrolls up.
			allowParent(!canScrollVertically(dy > 0 ? -1 : 1));
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// The outer view is always released when the touch ends.
			allowParent(true);
		}
		return super.onTouchEvent(ev);
	}

	private void allowParent(boolean allow) {
		if (mParentScrollView != null) {
			mParentScrollView.requestDisallowInterceptTouchEvent(!allow);
		}
	}
}
