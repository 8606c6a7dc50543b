/*
 * Keeps the wheel as mCurrentItem plus a pixel offset, mOffset, which scrollBy holds within half
 * an item by stepping the index whenever the offset crosses that line. Drags call scrollBy
 * directly. Flings and the settling move run on a Scroller, whose y deltas computeScroll feeds to
 * scrollBy on each redraw. When a fling ends, justify starts a short scroll that brings mOffset
 * back to 0, and mJustifying keeps the end of that scroll from starting another.
 */
package com.dalbevex.broker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A picker wheel showing five items with the current one in the middle. Dragging turns it item by
 * item, a fling keeps it turning, and it settles with an item centred; that item is the current
 * one. A cyclic wheel wraps around from the last item to the first.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private StrericWheelAdapter mAdapter;
	private int mCurrentItem;
	private boolean mCyclic;
	/**
	 * The pixel shift of every row from its rest place; positive moves rows down.
	 */
	private float mOffset;
	private int mItemHeight;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Scroller mScroller;
	/**
	 * The Scroller's y at the previous step, so each step passes on only the change.
	 */
	private int mLastScrollY;
	private boolean mJustifying;
	private float mLastY;
	private VelocityTracker mVelocityTracker;
	private int mMinFling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = getResources().getDisplayMetrics().density;
		mItemHeight = (int) (36 * d);
		mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mScroller = new Scroller(context);
		mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setAdapter(StrericWheelAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		mOffset = 0;
		invalidate();
	}

	public StrericWheelAdapter getAdapter() {
		return mAdapter;
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
	}

	/** The interpolator of the settling and fling movement. */
	public void setInterpolator(Interpolator interpolator) {
		// Stops any running movement before the Scroller is replaced.
		mScroller.forceFinished(true);
		mScroller = new Scroller(getContext(), interpolator);
	}

	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// A cyclic wheel with 12 items wraps -1 to 11; a non-cyclic one clamps 15 to 11.
		mCurrentItem = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		mOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public String getCurrentItemValue() {
		return mAdapter == null ? null : mAdapter.getItem(mCurrentItem);
	}

	private int getCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Moves the wheel by dy pixels (down is positive), stepping the current item each whole item. */
	private void scrollBy(float dy) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		mOffset += dy;
		// With item height 36, offset 0 and a 40 px drag down, the offset passes 18, the item
		// steps back by one, and the offset becomes 4.
		while (mOffset > mItemHeight / 2f) {
			// At the first item of a non-cyclic wheel, the offset is held at half an item instead
			// of wrapping.
			if (!mCyclic && mCurrentItem == 0) {
				mOffset = Math.min(mOffset, mItemHeight / 2f);
				break;
			}
			mCurrentItem = (mCurrentItem - 1 + count) % count;
			mOffset -= mItemHeight;
		}
		while (mOffset < -mItemHeight / 2f) {
			if (!mCyclic && mCurrentItem == count - 1) {
				mOffset = Math.max(mOffset, -mItemHeight / 2f);
				break;
			}
			mCurrentItem = (mCurrentItem + 1) % count;
			mOffset += mItemHeight;
		}
		invalidate();
	}

	private void justify() {
		mJustifying = true;
		mLastScrollY = 0;
		// Scrolls by minus the offset over 300 ms, so an offset of 10 is moved 10 px back to 0.
		mScroller.startScroll(0, 0, 0, Math.round(-mOffset), 300);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch stops a fling or a settle where it is.
				mScroller.forceFinished(true);
				mLastY = event.getY();
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollBy(event.getY() - mLastY);
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Velocity in pixels per second. The tracker is recycled here, and a new one is
				// obtained on the next gesture.
				mVelocityTracker.computeCurrentVelocity(1000);
				int vy = (int) mVelocityTracker.getYVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				if (Math.abs(vy) > mMinFling) {
					mJustifying = false;
					mLastScrollY = 0;
					// Starts at 0 with bounds far off in both directions, so the fling runs until
					// friction stops it; scrollBy holds the ends of a non-cyclic wheel.
					mScroller.fling(0, 0, 0, vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					invalidate();
				} else {
					justify();
				}
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			scrollBy(y - mLastScrollY);
			mLastScrollY = y;
			// A finished fling is followed by justify; a finished justify is not, because
			// mJustifying is true.
			if (mScroller.isFinished() && !mJustifying) {
				justify();
			}
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		float cy = getHeight() / 2f;
		mPaint.setColor(Color.parseColor("#DDDDDD"));
		canvas.drawLine(0, cy - mItemHeight / 2f, getWidth(), cy - mItemHeight / 2f, mPaint);
		canvas.drawLine(0, cy + mItemHeight / 2f, getWidth(), cy + mItemHeight / 2f, mPaint);
		if (count == 0) {
			return;
		}
		// Half of ascent plus descent; subtracting it from a row's centre places the middle of the
		// text there.
		float textMid = (mPaint.descent() + mPaint.ascent()) / 2;
		// Draws one extra row beyond the visible five on each side, so rows moving in at the edges
		// show while the offset is non-zero.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = mCurrentItem + i;
			if (mCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = cy + i * mItemHeight + mOffset;
			// Only the row at i 0, between the divider lines, is drawn dark.
			mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
			canvas.drawText(mAdapter.getItem(index), getWidth() / 2f, y - textMid, mPaint);
		}
	}
}
