/*
 * Button that centres its left compound drawable and its text together as one block. Before the
 * normal drawing, onDraw shifts the canvas right by half the space left over after the block's
 * width.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 居中的按钮
 */
public class DrawableCenterButton extends Button {

	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterButton(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = this.getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				// Block width is text plus drawable plus padding: with a 300 px button, 100 px
				// text, 24 px icon and 8 px padding, the block is 132 and the shift (300 - 132) /
				// 2 = 84.
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		// The translation must come before super.onDraw so that the text and the drawable both
		// move.
		super.onDraw(canvas);
	}
}
