/*
 * Draws one month from scratch in onDraw and maps touches back to days with getDayAt, which uses
 * the same cell geometry. State comes from setters that each call invalidate: the month, the
 * shared decor, the event colours and the selection. In onTouchEvent, a down records the day and
 * whether it hit the title, moves report a drag once it reaches a new day, and an up turns into a
 * title click or a day click. A day click also sets the view's own selection before telling the
 * listener.
 */
package com.selrolia.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.selrolia.calendarview.model.DayEvent;

import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid: a title, the week-day labels and six rows of days from Sunday. Days with
 * a decor style are drawn in it, days with events get a dot in the event type's colour, and the
 * selected day a filled circle. Tapping a day or the title reports it; dragging across days
 * reports the day the drag began and how many days it spans.
 */
public class MonthView extends View {

	public interface OnDayClickListener {
		void onDayClick(MonthView monthView, CalendarDay calendarDay);
	}

	public interface OnMonthTitleClickListener {
		void onMonthClick(MonthView monthView, CalendarMonth calendarMonth);
	}

	/**
	 * Column labels from Sunday at column 0 to Saturday at column 6, matching getFirstWeekday.
	 */
	private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};
	/**
	 * Six rows always suffice: a 31-day month starting on Saturday (first 6) ends in cell 6 + 30 =
	 * 36, which is row 5, the sixth row.
	 */
	private static final int ROWS = 6;

	private CalendarMonth mMonth;
	private DayDecor mDecors;
	private final SparseIntArray mEventColors = new SparseIntArray();
	private CalendarDay mSelection;
	private OnDayClickListener mDayClickListener;
	private OnMonthTitleClickListener mTitleClickListener;
	private MonthViewPager.OnDragListener mDragListener;

	private final float mDensity;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Day under the down event, 0 when it was not on a day; a drag is reported only when it is
	 * non-zero.
	 */
	private int mDownDay;
	/**
	 * Last day the drag reached, so a move within one cell does not report again.
	 */
	private int mDragDay;
	private boolean mDownOnTitle;

	public MonthView(Context context) {
		this(context, null);
	}

	public MonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mPaint.setTextAlign(Paint.Align.CENTER);
		Calendar c = Calendar.getInstance();
		mMonth = new CalendarMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	private float headerHeight() {
		return 40 * mDensity;
	}

	private float weekHeight() {
		return 24 * mDensity;
	}

	private float rowHeight() {
		return 44 * mDensity;
	}

	static int desiredHeight(Context context) {
		// Title 40 dp, week row 24 dp and six 44 dp rows, 328 dp in all, or 656 px at density 2.
		return (int) ((40 + 24 + 44 * ROWS) * context.getResources().getDisplayMetrics().density);
	}

	public void setMonth(CalendarMonth month) {
		mMonth = month;
		invalidate();
	}

	public CalendarMonth getMonth() {
		return mMonth;
	}

	public void setDecors(DayDecor decors) {
		mDecors = decors;
		invalidate();
	}

	/** Marks the days of the events that fall in this month. */
	public void setEvents(List<DayEvent> events) {
		// Events are filtered by the month held at this call, so setMonth must come first.
		mEventColors.clear();
		if (events != null) {
			for (DayEvent e : events) {
				if (e.getYear() == mMonth.getYear() && e.getMonth() == mMonth.getMonth()) {
					// A later event on the same day replaces the earlier colour. ORing in
					// 0xFF000000 forces full alpha; an event with no type gets a gray dot.
					mEventColors.put(e.getDay(), e.getType() == null ? Color.GRAY : e.getType().getColor() | 0xFF000000);
				}
			}
		}
		invalidate();
	}

	public void setSelection(CalendarDay day) {
		mSelection = day;
		invalidate();
	}

	public CalendarDay getSelection() {
		return mSelection;
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		mDayClickListener = listener;
	}

	public void setOnMonthTitleClickListener(OnMonthTitleClickListener listener) {
		mTitleClickListener = listener;
	}

	void setOnDragListener(MonthViewPager.OnDragListener listener) {
		mDragListener = listener;
	}

	/** Whether the day of this month has a decor style or an event. */
	public boolean isMarked(int day) {
		return getStyle(day) != null || mEventColors.indexOfKey(day) >= 0;
	}

	private DayDecor.Style getStyle(int day) {
		return mDecors == null ? null : mDecors.getDecorStyle(new CalendarDay(mMonth.getYear(), mMonth.getMonth(), day));
	}

	/** The day of this month at a point of the view, or 0 where there is none. */
	public int getDayAt(float x, float y) {
		// Maps a point to its grid cell and then to a day. With a month starting on Wednesday
		// (first 3), row 0 column 5 gives 0 + 5 - 3 + 1 = 3, and row 1 column 0 gives 7 - 3 + 1 =
		// 5.
		float top = headerHeight() + weekHeight();
		if (y < top || getWidth() <= 0) {
			return 0;
		}
		int row = (int) ((y - top) / rowHeight());
		int col = (int) (x / (getWidth() / 7f));
		int day = row * 7 + col - mMonth.getFirstWeekday() + 1;
		// Cells before day 1, after the last day, or outside the grid give 0.
		return row < ROWS && col >= 0 && col < 7 && day >= 1 && day <= mMonth.getDayCount() ? day : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width follows the parent; the height asks for the full grid, limited by what the
		// spec allows.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(desiredHeight(getContext()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f;
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setTextSize(16 * mDensity);
		mPaint.setColor(Color.parseColor("#333333"));
		canvas.drawText(mMonth.toString(), getWidth() / 2f, centerBaseline(headerHeight() / 2), mPaint);
		mPaint.setTypeface(Typeface.DEFAULT);
		mPaint.setTextSize(12 * mDensity);
		mPaint.setColor(Color.parseColor("#999999"));
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_LABELS[i], cellW * i + cellW / 2, centerBaseline(headerHeight() + weekHeight() / 2), mPaint);
		}
		float top = headerHeight() + weekHeight();
		// The circle fits the smaller side of a cell with 4 dp margin; the selection circle,
		// background and event dot all use it.
		float radius = Math.min(cellW, rowHeight()) / 2 - 4 * mDensity;
		int first = mMonth.getFirstWeekday();
		for (int day = 1; day <= mMonth.getDayCount(); day++) {
			// Cell index counts from the first Sunday of the grid: with first 3, day 10 is cell
			// 12, so column 5 and row 1.
			int cell = first + day - 1;
			float cx = cellW * (cell % 7) + cellW / 2;
			float cy = top + rowHeight() * (cell / 7) + rowHeight() / 2;
			DayDecor.Style style = getStyle(day);
			boolean selected = mSelection != null && mSelection.equals(new CalendarDay(mMonth.getYear(), mMonth.getMonth(), day));
			// Drawing order is selection circle, then decor background over it, then the number,
			// then the event dot, so a background drawable can cover the selection circle.
			if (selected) {
				mPaint.setColor(Color.parseColor("#208DFF"));
				canvas.drawCircle(cx, cy, radius, mPaint);
			}
			if (style != null && style.getDrawableBg() != null) {
				Drawable bg = style.getDrawableBg();
				bg.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
				bg.draw(canvas);
			}
			mPaint.setTypeface(style != null && style.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			mPaint.setTextSize(14 * mDensity);
			// The number is white on the selected day to stand out on the filled circle.
			mPaint.setColor(selected ? Color.WHITE : Color.parseColor("#333333"));
			canvas.drawText(String.valueOf(day), cx, centerBaseline(cy), mPaint);
			if (mEventColors.indexOfKey(day) >= 0) {
				mPaint.setColor(mEventColors.get(day));
				// The dot sits just inside the bottom of the circle.
				canvas.drawCircle(cx, cy + radius - 3 * mDensity, 2.5f * mDensity, mPaint);
			}
		}
	}

	private float centerBaseline(float cy) {
		// ascent is negative and descent positive, so this moves the baseline down by half the
		// text height and centres the glyphs on cy.
		return cy - (mPaint.descent() + mPaint.ascent()) / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int day = getDayAt(event.getX(), event.getY());
		switch (event.getAction()) {
			// Returning true on down is what makes the later move and up events come here.
			case MotionEvent.ACTION_DOWN:
				mDownOnTitle = event.getY() < headerHeight();
				mDownDay = day;
				mDragDay = day;
				return true;
			case MotionEvent.ACTION_MOVE:
				// A drag starts only from a day and reports only when it reaches a new day;
				// interval is negative when the drag goes back, such as down on 10 and moved to 7
				// giving -3.
				if (mDownDay != 0 && day != 0 && day != mDragDay) {
					mDragDay = day;
					// Keeps the parent, such as the pager, from taking the gesture over as a page
					// swipe once a drag has begun.
					getParent().requestDisallowInterceptTouchEvent(true);
					if (mDragListener != null) {
						mDragListener.onDrag(this, mDownDay, day - mDownDay);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				// A title click needs both the down and the up inside the header.
				if (mDownOnTitle && event.getY() < headerHeight()) {
					if (mTitleClickListener != null) {
						mTitleClickListener.onMonthClick(this, mMonth);
					}
				} else if (day != 0 && day == mDownDay) {
					CalendarDay clicked = new CalendarDay(mMonth.getYear(), mMonth.getMonth(), day);
					setSelection(clicked);
					if (mDayClickListener != null) {
						mDayClickListener.onDayClick(this, clicked);
					}
				}
				return true;
			default:
				return true;
		}
	}
}
