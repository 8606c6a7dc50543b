/*
 * Holds one event on a date, with month 1 to 12, an EventType and an array of description texts.
 * MonthView uses the date to place a dot and the type's colour to paint it.
 */
package com.selrolia.calendarview.model;

import java.io.Serializable;

/**
 * Something on a day: its date (month 1-12), its type (which gives the dot colour) and texts.
 */
public class DayEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int year;
	private int month;
	private int day;
	private EventType type;
	/**
	 * Holds the array it is given, so later changes made through the caller's reference show here.
	 */
	private String[] descriptions;

	public DayEvent(int year, int month, int day, EventType type, String[] descriptions) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.type = type;
		this.descriptions = descriptions;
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

	public EventType getType() {
		return type;
	}

	public String[] getDescriptions() {
		return descriptions;
	}
}
