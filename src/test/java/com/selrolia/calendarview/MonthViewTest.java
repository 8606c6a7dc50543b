/*
 * Lays out a MonthView at 700 px wide, so each of the seven day columns is 100 px, gives it events
 * and decors and checks which days are marked. Taps are placed by computing cell centres from dp
 * offsets times the screen density.
 */
package com.selrolia.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selrolia.calendarview.model.DayEvent;
import com.selrolia.calendarview.model.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The month marks the days of the events and decors it is given, and a tap reports the day under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MonthViewTest {

	private MonthView view;

	@Before
	public void setUp() {
		view = new MonthView(RuntimeEnvironment.getApplication());
		// March 2024 begins on a Friday.
		view.setMonth(new CalendarMonth(2024, 3));
		view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 700, view.getMeasuredHeight());
	}

	@Test
	public void marksTheDaysOfItsEvents() {
		// The second event lies in the next month, so it must not mark any day of this month; day
		// 1 stays unmarked.
		view.setEvents(Arrays.asList(new DayEvent(2024, 3, 5, EventType.EAT, new String[] {"a"}),
				new DayEvent(2024, 4, 1, EventType.SPORT, new String[] {"b"})));
		DayDecor decor = new DayDecor();
		DayDecor.Style style = new DayDecor.Style();
		style.setBold(true);
		// The same Style serves both days; the decor dated in the previous month leaves day 11 of
		// this month unmarked.
		decor.putOne(new CalendarDay(2024, 3, 10), style);
		decor.putOne(new CalendarDay(2024, 2, 11), style);
		view.setDecors(decor);

		assertTrue(view.isMarked(5));
		assertTrue(view.isMarked(10));
		assertFalse(view.isMarked(1));
		assertFalse(view.isMarked(11));
		assertFalse(view.isMarked(6));
	}

	@Test
	public void tapReportsTheDayUnderIt() {
		final List<CalendarDay> clicked = new ArrayList<CalendarDay>();
		view.setOnDayClickListener(new MonthView.OnDayClickListener() {
			@Override
			public void onDayClick(MonthView monthView, CalendarDay calendarDay) {
				clicked.add(calendarDay);
			}
		});
		float cellW = 100;
		float density = view.getResources().getDisplayMetrics().density;
		// Centre of the first row of days, below header offsets of 40, 24 and 22 dp; rows are 44
		// dp apart.
		float firstRowY = (40 + 24 + 22) * density;
		// Friday column of the first row, then Sunday of the second row.
		tap(5 * cellW + 50, firstRowY);
		tap(50, firstRowY + 44 * density);
		// Sunday of the first row lies before the 1st.
		tap(50, firstRowY);
		assertEquals(Arrays.asList(new CalendarDay(2024, 3, 1), new CalendarDay(2024, 3, 3)), clicked);
		assertEquals(new CalendarDay(2024, 3, 3), view.getSelection());
	}

	/**
	 * Sends a down and an up at the same point 50 ms apart through normal dispatch.
	 */
	private void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}
}
