/*
 * Draws a single-line label with its characters spaced so that the first starts at the left
 * padding and the last ends at the right one. Anything else falls back to normal TextView drawing.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line label whose characters are spread evenly over its width, so labels of different
 * lengths line up at both ends. Text wider than the view is drawn as a plain TextView would.
 */
public class AlignTextView extends TextView {

	public AlignTextView(Context context) {
		super(context);
	}

	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlingText(String text) {
		setText(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();
		TextPaint paint = getPaint();
		// The width inside the compound paddings, the same space the normal layout uses.
		float avail = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		float total = paint.measureText(text);
		// A single character, text that overflows, or wrapped text is drawn normally; the length
		// check also keeps the gap division below from dividing by zero.
		if (text.length() < 2 || total > avail || getLineCount() > 1) {
			super.onDraw(canvas);
			return;
		}
		// The normal draw path is skipped, so the paint needs the current text colour set by hand.
		paint.setColor(getCurrentTextColor());
		// For example, with 100 available, 70 of text and 4 characters, the gap is 10; three gaps
		// add 30, so the last character ends exactly at the right edge.
		float gap = (avail - total) / (text.length() - 1);
		float x = getCompoundPaddingLeft();
		// The baseline of the first line, shifted by the top padding; before a layout exists,
		// getBaseline is used instead.
		float y = getLayout() != null ? getExtendedPaddingTop() + getLayout().getLineBaseline(0) : getBaseline();
		for (int i = 0; i < text.length(); i++) {
			canvas.drawText(text, i, i + 1, x, y, paint);
			// Each character's own width is measured, so narrow and wide characters still get
			// equal gaps between them.
			x += paint.measureText(text, i, i + 1) + gap;
		}
	}
}
