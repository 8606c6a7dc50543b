/*
 * A URLSpan that keeps the normal link click but draws in a fixed link colour without underline;
 * addLinks puts it in place of the spans Linkify creates.
 */
package com.dalbevex.broker.ui.text;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;

/**
 * A web link drawn in the link colour without underline.
 */
public class SyUrlSpan extends URLSpan {

	public SyUrlSpan(String url) {
		super(url);
	}

	/** Marks the links Linkify finds for the mask (Linkify.WEB_URLS etc.) with SyUrlSpans. */
	public static boolean addLinks(Spannable text, int mask) {
		// When Linkify finds nothing, the method returns false without touching the text.
		if (!Linkify.addLinks(text, mask)) {
			return false;
		}
		for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			// Spans that are already SyUrlSpan are left alone, so calling this twice on the same
			// text does not replace them again.
			if (span instanceof SyUrlSpan) {
				continue;
			}
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			text.removeSpan(span);
			// The new span covers the same range with the same URL; SPAN_EXCLUSIVE_EXCLUSIVE keeps
			// text typed at its edges out of the link.
			text.setSpan(new SyUrlSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return true;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#208DFF"));
		ds.setUnderlineText(false);
	}
}
