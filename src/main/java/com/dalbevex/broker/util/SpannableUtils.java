/*
 * Wraps a plain string in a SpannableString with a single foreground-colour span, so part of a
 * label can be drawn in another colour.
 */
package com.dalbevex.broker.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

	// 将text中[start,end)的文字设为color颜色
	public static SpannableString setTextForeground(String text, int start, int end, int color) {
		SpannableString sp = new SpannableString(text);
		// start and end must lie within text with start no greater than end, or setSpan throws
		// IndexOutOfBoundsException; the exclusive flags stop the span spreading over text
		// inserted at its edges if the result is later copied into editable text.
		sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
}
