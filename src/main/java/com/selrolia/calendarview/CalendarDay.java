/*
 * Holds a date as three ints with month 1 to 12, compares dates field by field and gives the month
 * it lies in.
 */
package com.selrolia.calendarview;

import java.io.Serializable;

/**
 * A date: year, month (1-12) and day of month.
 */
public class CalendarDay implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int year;
	private final int month;
	private final int day;

	public CalendarDay(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public CalendarMonth getCalendarMonth() {
		return new CalendarMonth(year, month);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CalendarDay)) {
			return false;
		}
		CalendarDay other = (CalendarDay) o;
		// Equal fields make equal days, so a fresh instance can look up a style stored under
		// another instance.
		return year == other.year && month == other.month && day == other.day;
	}

	@Override
	public int hashCode() {
		// Packs the fields as decimal digits: year 1, month 2, day 3 gives (100 + 2) * 100 + 3 =
		// 10203.
		return (year * 100 + month) * 100 + day;
	}

	@Override
	public String toString() {
		return year + "-" + month + "-" + day;
	}
}
