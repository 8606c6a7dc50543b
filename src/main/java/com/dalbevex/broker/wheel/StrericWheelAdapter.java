/*
 * Keeps the given array without copying it. A null array counts as empty, and out-of-range indexes
 * return null.
 */
package com.dalbevex.broker.wheel;

/**
 * The items of a WheelView, from a string array.
 */
public class StrericWheelAdapter {

	private String[] mItems;

	public StrericWheelAdapter(String[] items) {
		mItems = items;
	}

	public int getItemsCount() {
		return mItems == null ? 0 : mItems.length;
	}

	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? mItems[index] : null;
	}
}
