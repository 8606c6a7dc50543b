/*
 * Draws the letters A to Z as a column of equal cells. A touch maps its y position to a cell
 * through indexAt. Each time the finger reaches a different letter, the bar highlights it, darkens
 * its background and reports the letter. Lifting or cancelling the touch clears the highlight.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z; touching or sliding over it reports each letter reached.
 */
public class MySideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private OnTouchingLetterChangedListener mListener;
	/**
	 * Set to -1 when no letter is touched, otherwise the index into LETTERS.
	 */
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MySideBar(Context context) {
		this(context, null);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// scaledDensity makes the letters follow the user's font size setting.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	/** The index of the letter at a height within the bar, or -1 outside it. */
	private int indexAt(float y) {
		// With height 520 and y 130, 130/520*26 = 6.5, which floors to 6, "G". A negative y gives
		// -1, and y equal to the height gives 26, which is also rejected.
		int index = getHeight() > 0 ? (int) Math.floor(y / getHeight() * LETTERS.length) : -1;
		return index >= 0 && index < LETTERS.length ? index : -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mChoose != -1) {
			// A translucent backdrop shows only while a letter is touched.
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
			// Subtracting half of ascent plus descent centres each glyph vertically in its cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Up or cancel only clears the highlight and sends no letter.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			invalidate();
			return true;
		}
		int index = indexAt(event.getY());
		// A letter is reported once on entering it, however long the finger moves inside it.
		if (index != -1 && index != mChoose) {
			mChoose = index;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS[index]);
			}
			invalidate();
		}
		return true;
	}
}
