/*
 * A tab row for a ViewPager. setViewPager builds one equal-width tab per page title and makes the
 * strip the pager's page listener. Scroll callbacks store the page and offset, and onDraw uses
 * them to slide the underline between two tabs. Selection recolours the tabs and scrolls the strip
 * to centre the chosen tab. Every pager event is also passed on to the delegate.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs named by a ViewPager's page titles, evenly spread, with a line under the current tab that
 * follows the pager's scrolling; tapping a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = Color.parseColor("#208DFF");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private LinearLayout mTabs;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegate;
	/**
	 * The page left of the current scroll and the fraction moved toward the next page. Both are
	 * set by onPageScrolled and read by onDraw.
	 */
	private int mPosition;
	private float mOffset;
	private Paint mPaint = new Paint();
	private int mLineHeight;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport makes the tab row at least as wide as the strip, so the weighted tabs
		// share the whole width.
		setFillViewport(true);
		// Needed for onDraw to run, since the underline is drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPaint.setColor(COLOR_SELECTED);
		mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
	}

	/** Page changes are passed on to this listener, as the strip itself listens to the pager. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegate = listener;
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// This replaces any listener the pager already had. Callers register theirs through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		mTabs.removeAllViews();
		// A pager with no adapter produces no tabs, and onDraw then finds no tab and draws
		// nothing.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab the same share of the width.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		mPosition = pager.getCurrentItem();
		updateTabColors();
	}

	private void updateTabColors() {
		// Colours follow the pager's own current item, not mPosition, which changes during
		// scrolling.
		int selected = mPager == null ? 0 : mPager.getCurrentItem();
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((TextView) mTabs.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = mTabs.getChildAt(mPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = mTabs.getChildAt(mPosition + 1);
		// With tab 1 at 100–200, tab 2 at 200–300 and offset 0.25, the line is drawn from 125 to
		// 225.
		if (next != null && mOffset > 0) {
			left += (next.getLeft() - left) * mOffset;
			right += (next.getRight() - right) * mOffset;
		}
		// The line sits at the bottom edge, mLineHeight (2dp) tall.
		canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mPosition = position;
		mOffset = positionOffset;
		invalidate();
		if (mDelegate != null) {
			mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		updateTabColors();
		View tab = mTabs.getChildAt(position);
		if (tab != null) {
			// The scroll target places the tab's centre at the strip's centre.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		if (mDelegate != null) {
			mDelegate.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mDelegate != null) {
			mDelegate.onPageScrollStateChanged(state);
		}
	}
}
