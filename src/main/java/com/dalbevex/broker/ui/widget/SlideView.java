/*
 * Moves the row's children sideways using the row's own scroll position: scrollX runs from 0
 * (shut) to the right part's width (open). Touches fed through onRequireTouchEvent drag that
 * position directly. On release a Scroller animates it to one end, and computeScroll applies each
 * animation step on redraw. mStatus and the listener see START_SCROLL on the first real drag, then
 * ON or OFF on release; shrink resets to OFF without calling the listener.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list row whose content slides left to reveal a right-hand part (e.g. a delete button). The
 * merge layout gives the content holder and the right part; SlideListView passes it the
 * horizontal drags. On release it snaps open or shut and reports the status.
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private ViewGroup mViewContent;
	private Scroller mScroller;
	private OnSlideListener mListener;
	/**
	 * How far the row can open. It stays 0 until setSlideRight is called, which clamps every drag
	 * to 0, so the row never opens.
	 */
	private int mHolderWidth;
	/**
	 * The x of the previous event, used to measure each move's delta.
	 */
	private int mLastX;
	private int mStatus = SLIDE_STATUS_OFF;

	public SlideView(Context context, int mergeLayoutResId, int contentViewId) {
		super(context);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		// Inflating into this makes the merge layout's children direct children of the horizontal
		// row.
		inflate(context, mergeLayoutResId, this);
		mViewContent = (ViewGroup) findViewById(contentViewId);
	}

	public void setMainContentView(View view) {
		mViewContent.addView(view);
	}

	/** The right part and its width in pixels, which is how far the row opens. */
	public void setSlideRight(LinearLayout right, int width) {
		mHolderWidth = width;
		// Relies on right already having layout params, as a view inflated into a layout does.
		ViewGroup.LayoutParams lp = right.getLayoutParams();
		lp.width = width;
		right.setLayoutParams(lp);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mListener = listener;
	}

	public int getStatus() {
		return mStatus;
	}

	/** Closes the row, at once or sliding. */
	public void shrink(boolean immediately) {
		mStatus = SLIDE_STATUS_OFF;
		if (immediately) {
			mScroller.abortAnimation();
			scrollTo(0, 0);
		} else if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging left (x falling) raises scrollX, and the result is clamped to [0,
				// mHolderWidth]. With width 120, scrollX 100 and a 30 px move left, 130 is clamped
				// to 120.
				int newX = Math.max(0, Math.min(mHolderWidth, getScrollX() + mLastX - x));
				if (newX != getScrollX()) {
					// Only the first movement of a closed row reports START_SCROLL; later moves
					// change no status.
					if (mStatus == SLIDE_STATUS_OFF) {
						mStatus = SLIDE_STATUS_START_SCROLL;
						notifySlide();
					}
					scrollTo(newX, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Opens only past the halfway mark: with width 120, scrollX 61 opens and 60 shuts.
				// Status and listener are updated at once, before the slide ends.
				boolean open = getScrollX() > mHolderWidth / 2;
				smoothScrollTo(open ? mHolderWidth : 0);
				mStatus = open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF;
				notifySlide();
				break;
			default:
				break;
		}
		// Stored after every action, including DOWN, so the first MOVE measures from the
		// touch-down point.
		mLastX = x;
	}

	private void notifySlide() {
		if (mListener != null) {
			mListener.onSlide(this, mStatus);
		}
	}

	private void smoothScrollTo(int destX) {
		int dx = destX - getScrollX();
		// The duration is 2 ms per pixel, so sliding 120 px takes 240 ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the Scroller is active; postInvalidate requests the next frame
		// until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
