/*
 * Draws mSize faint dots spaced mSpan apart, plus one white dot on top whose x follows position
 * plus the fractional offset, so it glides between dots. setSize and setOffset only store their
 * values and request a redraw.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, centred; the highlighted dot moves with the pager's scroll offset.
 */
public class ViewPagerIndicator extends View {

	private int mSize;
	private int mPosition;
	private float mOffset;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private float mSpan;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = getResources().getDisplayMetrics().density;
		mRadius = 3 * d;
		mSpan = 12 * d;
	}

	public void setSize(int size) {
		mSize = size;
		invalidate();
	}

	public void setOffset(int position, float offset) {
		mPosition = position;
		mOffset = offset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSize <= 0) {
			return;
		}
		// Centres the row: with width 200, 5 dots and span 12, start is (200 - 48) / 2 = 76, and
		// the dots fall at 76, 88, 100, 112 and 124.
		float start = (getWidth() - (mSize - 1) * mSpan) / 2;
		float cy = getHeight() / 2f;
		mPaint.setColor(Color.parseColor("#80FFFFFF"));
		for (int i = 0; i < mSize; i++) {
			canvas.drawCircle(start + i * mSpan, cy, mRadius, mPaint);
		}
		mPaint.setColor(Color.WHITE);
		// Position 1 with offset 0.5 puts the highlight halfway between dots 1 and 2.
		canvas.drawCircle(start + (mPosition + mOffset) * mSpan, cy, mRadius, mPaint);
	}
}
