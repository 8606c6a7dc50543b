/*
 * Maps days to a drawing style: whether the day number is bold and an optional background
 * drawable. MonthView asks it for a style for each day it draws.
 */
package com.selrolia.calendarview;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * How particular days are drawn: a style per day.
 */
public class DayDecor {

	/**
	 * Keyed by CalendarDay's field-based equality; putOne replaces any earlier style for the same
	 * day, and getDecorStyle returns null for a day with none.
	 */
	private final Map<CalendarDay, Style> mStyles = new HashMap<CalendarDay, Style>();

	public void putOne(CalendarDay day, Style style) {
		mStyles.put(day, style);
	}

	public Style getDecorStyle(CalendarDay day) {
		return mStyles.get(day);
	}

	public static class Style {
		private boolean bold;
		private Drawable drawableBg;

		public boolean isBold() {
			return bold;
		}

		public void setBold(boolean bold) {
			this.bold = bold;
		}

		/** Drawn behind the day's number. */
		public Drawable getDrawableBg() {
			return drawableBg;
		}

		public void setDrawableBg(Drawable drawableBg) {
			this.drawableBg = drawableBg;
		}
	}
}
