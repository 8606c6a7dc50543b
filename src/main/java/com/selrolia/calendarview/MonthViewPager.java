/*
 * Pages are months counted from mMin: position p shows mMin.plus(p), and the page count spans mMin
 * to mMax inclusive. Only pages the adapter has built are kept in mViews; the selection, decors
 * and listeners are stored here and pushed to built pages at once, while new pages take them in
 * instantiateItem. Day clicks from a page go through mInnerDayClick so the selection spreads to
 * every page before the caller's listener runs. A page change recomputes mCurrent from the
 * position and calls each month change listener.
 */
package com.selrolia.calendarview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pages of MonthViews, one a month within a range. The selection and the day decors are shared
 * by all pages; a tapped day becomes the selection. Turning to another month tells the month
 * change listeners.
 */
public class MonthViewPager extends ViewPager {

	public interface OnDragListener {
		void onDrag(MonthView monthView, int day, int interval);
	}

	public interface OnMonthChangeListener {
		/**
		 * previous is null when that page is not built; the pager passes the new page as both
		 * current and when, and the new month as both month arguments.
		 */
		void onMonthChanged(MonthViewPager monthViewPager, MonthView previous, MonthView current, MonthView when,
				CalendarMonth selectedMonth, CalendarMonth whenVisible);
	}

	private CalendarMonth mMin = new CalendarMonth(1900, 1);
	private CalendarMonth mMax = new CalendarMonth(2100, 12);
	private CalendarMonth mCurrent;
	private CalendarDay mSelection;
	private DayDecor mDecors;
	private MonthView.OnDayClickListener mDayClickListener;
	private MonthView.OnMonthTitleClickListener mTitleClickListener;
	private OnDragListener mDragListener;
	private final List<OnMonthChangeListener> mMonthChangeListeners = new ArrayList<OnMonthChangeListener>();
	/**
	 * Built pages by position; the adapter adds and removes entries as pages are created and
	 * destroyed.
	 */
	private final SparseArray<MonthView> mViews = new SparseArray<MonthView>();
	/**
	 * -1 means no page seen yet; mViews.get(-1) then gives null for previous.
	 */
	private int mLastPosition = -1;

	/**
	 * Sets the shared selection on every built page, then passes the click on to the caller's
	 * listener.
	 */
	private final MonthView.OnDayClickListener mInnerDayClick = new MonthView.OnDayClickListener() {
		@Override
		public void onDayClick(MonthView monthView, CalendarDay calendarDay) {
			setSelection(calendarDay);
			if (mDayClickListener != null) {
				mDayClickListener.onDayClick(monthView, calendarDay);
			}
		}
	};

	public MonthViewPager(Context context) {
		this(context, null);
	}

	public MonthViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar c = Calendar.getInstance();
		mCurrent = new CalendarMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
		setAdapter(new MonthAdapter());
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				MonthView previous = mViews.get(mLastPosition);
				MonthView current = mViews.get(position);
				mLastPosition = position;
				// The month is derived from the position, so it stays right after setMonthRange
				// moves mMin.
				mCurrent = mMin.plus(position);
				for (OnMonthChangeListener l : mMonthChangeListeners) {
					l.onMonthChanged(MonthViewPager.this, previous, current, current, mCurrent, mCurrent);
				}
			}
		});
		showCurrent();
	}

	public void setMonthRange(CalendarMonth min, CalendarMonth max) {
		mMin = min;
		mMax = max;
		// Clamps the current month into the new range: a month before min becomes min, one after
		// max becomes max.
		if (mCurrent.monthsTo(min) > 0) {
			mCurrent = min;
		} else if (max.monthsTo(mCurrent) > 0) {
			mCurrent = max;
		}
		// Built pages belong to the old numbering, so they are forgotten, and getItemPosition
		// returning POSITION_NONE makes the pager rebuild them all.
		mViews.clear();
		getAdapter().notifyDataSetChanged();
		showCurrent();
	}

	public void setCurrentMonth(CalendarMonth month) {
		mCurrent = month;
		showCurrent();
	}

	public CalendarMonth getCurrentMonth() {
		return mCurrent;
	}

	private void showCurrent() {
		// The position is the month's distance from mMin; setting it without animation jumps
		// straight there.
		int position = mMin.monthsTo(mCurrent);
		setCurrentItem(position, false);
		// Recorded so the next page change reports this page as previous.
		mLastPosition = position;
	}

	/** The page of the month, or null when it is not built. */
	public MonthView getMonthView(CalendarMonth month) {
		// Goes through the same position mapping, so a month outside the range or on an unbuilt
		// page gives null.
		return mViews.get(mMin.monthsTo(month));
	}

	public void setSelection(CalendarDay day) {
		mSelection = day;
		// Only built pages are updated here; pages built later read mSelection in instantiateItem.
		for (int i = 0; i < mViews.size(); i++) {
			mViews.valueAt(i).setSelection(day);
		}
	}

	public CalendarDay getSelection() {
		return mSelection;
	}

	public void setDecors(DayDecor decors) {
		mDecors = decors;
		for (int i = 0; i < mViews.size(); i++) {
			mViews.valueAt(i).setDecors(decors);
		}
	}

	public void setOnDayClickListener(MonthView.OnDayClickListener listener) {
		mDayClickListener = listener;
	}

	public void setOnMonthTitleClickListener(MonthView.OnMonthTitleClickListener listener) {
		mTitleClickListener = listener;
		for (int i = 0; i < mViews.size(); i++) {
			mViews.valueAt(i).setOnMonthTitleClickListener(listener);
		}
	}

	public void setOnDragListener(OnDragListener listener) {
		mDragListener = listener;
		for (int i = 0; i < mViews.size(); i++) {
			mViews.valueAt(i).setOnDragListener(listener);
		}
	}

	public void addOnMonthChangeListener(OnMonthChangeListener listener) {
		mMonthChangeListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// When the parent does not fix the height, the pager is given exactly the height one
			// MonthView wants, so a full month always fits.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MonthView.desiredHeight(getContext()), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private class MonthAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Both ends count: min year 1 month 11 and max year 2 month 2 give 3 + 1 = 4 pages.
			return mMin.monthsTo(mMax) + 1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MonthView view = new MonthView(getContext());
			view.setMonth(mMin.plus(position));
			view.setDecors(mDecors);
			view.setSelection(mSelection);
			// Pages report clicks to mInnerDayClick, never straight to the caller's listener.
			view.setOnDayClickListener(mInnerDayClick);
			view.setOnMonthTitleClickListener(mTitleClickListener);
			view.setOnDragListener(mDragListener);
			container.addView(view);
			mViews.put(position, view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Removes the entry only if it still holds this view, so a destroy that comes late
			// cannot drop a newer page built for the same position.
			if (mViews.get(position) == object) {
				mViews.remove(position);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is treated as gone on notifyDataSetChanged, so a new range rebuilds all
			// pages.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
