/*
 * Builds a colour filter whose matrix ignores the source RGB and sets each channel to a constant
 * taken from the packed colour, while keeping alpha.
 */
package com.dalbevex.broker.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
	public static ColorFilter getColorFilter(int color) {
		float r = (color & 0xff0000) / 0xffff;
		float g = (color & 0x00ff00) / 0xff;
		float b = color & 0x0000ff;
		float[] mat = new float[] { 0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0,
				b, 0, 0, 0, 1, 0, };
		return new ColorMatrixColorFilter(mat);

	}
}
