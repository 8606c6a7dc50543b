/*
 * A year and month with 1 to 12 months; it converts between months and a running month count for
 * arithmetic, and turns the month into a Calendar to learn its length and first weekday.
 */
package com.selrolia.calendarview;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A month of a year (month 1-12).
 */
public class CalendarMonth implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int year;
	private final int month;

	public CalendarMonth(int year, int month) {
		this.year = year;
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	/** The month n months later (earlier for negative n). */
	public CalendarMonth plus(int n) {
		// Counts months from year 0 with a 0-based month: year 1 month 11 plus 3 gives 12 + 10 + 3
		// = 25, which is year 2, month 25 % 12 + 1 = 2.
		int index = year * 12 + (month - 1) + n;
		return new CalendarMonth(index / 12, index % 12 + 1);
	}

	/** How many months lie from this month to the other (negative when the other is earlier). */
	public int monthsTo(CalendarMonth other) {
		// From year 1 month 11 to year 2 month 2 gives (24 + 2) - (12 + 11) = 3.
		return (other.year * 12 + other.month) - (year * 12 + month);
	}

	public int getDayCount() {
		// getActualMaximum reflects the real length of the month, including leap-year Februaries.
		return toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Weekday of the first day, 0 for Sunday to 6 for Saturday. */
	public int getFirstWeekday() {
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting SUNDAY gives 0 to 6.
		return toCalendar().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private Calendar toCalendar() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields so the Calendar holds only the first of the month;
		// Calendar months are 0-based, hence month - 1.
		c.clear();
		c.set(year, month - 1, 1);
		return c;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CalendarMonth && ((CalendarMonth) o).year == year && ((CalendarMonth) o).month == month;
	}

	@Override
	public int hashCode() {
		return year * 100 + month;
	}

	@Override
	public String toString() {
		return year + "年" + month + "月";
	}
}
