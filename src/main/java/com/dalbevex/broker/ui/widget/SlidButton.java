/*
 * An on/off switch drawn in onDraw from one boolean. The view listens for its own clicks. A tap
 * flips the state through setChecked, which redraws, and then reports the new state. Setting the
 * state from code redraws without calling the listener.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap flips it and tells the
 * listener the new state.
 */
public class SlidButton extends View implements View.OnClickListener {

	public interface OnChangedListener {
		void OnChanged(boolean checkState);
	}

	private boolean mChecked;
	private OnChangedListener mListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SlidButton(Context context) {
		this(context, null);
	}

	public SlidButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is its own click listener. A later setOnClickListener would replace it and stop
		// the flipping.
		setOnClickListener(this);
	}

	public boolean isChecked() {
		return mChecked;
	}

	/** Sets the state without telling the listener. */
	public void setChecked(boolean checked) {
		mChecked = checked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips first, so the listener receives the new value.
		setChecked(!mChecked);
		if (mListener != null) {
			mListener.OnChanged(mChecked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Asks for 52×30dp. resolveSize gives way to an exact or smaller size from the parent.
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		mRect.set(0, 0, w, h);
		mPaint.setColor(mChecked ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
		// A corner radius of half the height turns the track into a pill.
		canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		mPaint.setColor(Color.WHITE);
		float r = h / 2 - 2;
		// The knob is 2px smaller than half the height and sits at the left end when off, the
		// right end when on. For w 104 and h 60, its centre is at 30 off or 74 on, with radius 28.
		canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, r, mPaint);
	}
}
