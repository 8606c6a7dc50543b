/*
 * A ListView that decides per touch whether a drag is a row slide or a list scroll. On down it
 * records the start point and the SlideView under the finger, and forwards the down to that row.
 * Once the horizontal travel passes the touch slop and exceeds the vertical travel, every event
 * goes to the row until up or cancel. Otherwise the list scrolls as usual.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView of SlideView rows: a drag that is more sideways than up or down goes to the row
 * under the finger instead of scrolling the list.
 */
public class SlideListView extends ListView {

	/**
	 * The row touched at down, or null when the touch started on no SlideView.
	 */
	private SlideView mFocused;
	private boolean mSliding;
	private float mDownX;
	private float mDownY;
	/**
	 * The platform's minimum travel before a move counts as a drag.
	 */
	private int mTouchSlop;

	public SlideListView(Context context) {
		this(context, null);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mSliding = false;
				int position = pointToPosition((int) mDownX, (int) mDownY);
				// pointToPosition gives an adapter position. Subtracting the first visible
				// position turns it into a child index.
				View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
				mFocused = child instanceof SlideView ? (SlideView) child : null;
				if (mFocused != null) {
					// The row receives the down, so it can follow the slide from its start point.
					mFocused.onRequireTouchEvent(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Once sliding, the list takes the touch, and the remaining events arrive in
				// onTouchEvent.
				if (startsSliding(ev)) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startsSliding(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// With a slop of 16, dx 30 and dy 10 start a slide. dx 30 and dy 40 do not, and neither
		// does any move when no row was found.
		mSliding = mFocused != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
		return mSliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A slide can also begin here when the list already owns the touch, for example after
		// scrolling has started.
		if (!mSliding && ev.getAction() == MotionEvent.ACTION_MOVE && startsSliding(ev)) {
			// The list may already be handling this touch; it is cancelled so it does not scroll too.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (mSliding && mFocused != null) {
			mFocused.onRequireTouchEvent(ev);
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				// Sliding ends with the touch, so the next gesture decides afresh.
				mSliding = false;
			}
			// While sliding, the list never gets the events, so it does not scroll.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
