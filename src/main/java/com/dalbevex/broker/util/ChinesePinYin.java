/*
 * Maps each char to a lowercase letter, a digit or '#'. ASCII chars are kept or replaced directly.
 * Other chars are encoded in GB2312, and their two bytes are turned into a code that is looked up
 * in the ascending CODES ranges.
 */
package com.dalbevex.broker.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese characters. GB2312 level-1 characters are ordered by pinyin, so the
 * initial follows from the character's area-position code (区位码) and the first code of each
 * letter. Letters and digits are kept; other characters (level-2 hanzi, symbols) give "#".
 */
public class ChinesePinYin {

	private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
			3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	private static final Charset GB2312 = Charset.forName("GB2312");

	// 第一个字的首字母,如"北京"得"b"
	public static String getFirstLetter(String str) {
		return str == null || str.length() == 0 ? "" : letter(str.charAt(0));
	}

	// 每个字的首字母,如"北京"得"bj"
	public static String getAllFirstLetter(String str) {
		StringBuilder sb = new StringBuilder();
		if (str != null) {
			// One string per char, so the result is as long as the input.
			for (int i = 0; i < str.length(); i++) sb.append(letter(str.charAt(i)));
		}
		return sb.toString();
	}

	private static String letter(char c) {
		if (c < 0x80) {
			return Character.isLetterOrDigit(c) ? String.valueOf(Character.toLowerCase(c)) : "#";
		}
		// Chars that GB2312 cannot map are replaced by a single byte, so they fall through to '#'.
		byte[] b = String.valueOf(c).getBytes(GB2312);
		if (b.length == 2) {
			// Each byte minus 160 gives the area and the position; bytes 0xB0, 0xA1 give 16 * 100
			// + 1 = 1601.
			int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
			for (int i = 0; i < LETTERS.length(); i++) {
				// CODES holds one more bound than LETTERS has letters, so CODES[i + 1] stays in
				// range. Codes outside every range give '#'.
				if (code >= CODES[i] && code < CODES[i + 1]) return String.valueOf(LETTERS.charAt(i));
			}
		}
		return "#";
	}
}
