/*
 * A red rounded count label placed over another view. The constructor styles the label and, when
 * the target has a parent, puts a new FrameLayout into the target's place, moves the target into
 * the frame, and adds the label on top. Gravity and margins are stored in fields, and applyLayout
 * turns them into the label's frame layout params whenever either changes. The label starts hidden
 * until show() is called.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red rounded count drawn over a target view. The target is wrapped in a FrameLayout that takes
 * its place in its parent, and the badge sits in that frame at the given gravity and margins.
 */
public class BadgeView extends TextView {

	private int mGravity = Gravity.RIGHT | Gravity.TOP;
	/**
	 * Holds the margins as left, top, right, bottom in pixels, all 0 by default.
	 */
	private int[] mMargins = new int[4];

	public BadgeView(Context context, View target) {
		super(context);
		// Sizes are given in dp and multiplied by density. At density 2, the 8dp radius becomes
		// 16px.
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#FF3B30"));
		bg.setCornerRadius(8 * density);
		setBackgroundDrawable(bg);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (16 * density));
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		setVisibility(View.GONE);
		// A target with no ViewGroup parent leaves the badge unattached. Later gravity or margin
		// calls then only store their values.
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			// The index and layout params are read before removeView, so the frame takes exactly
			// the target's slot and size in the parent.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(context);
			parent.addView(frame, index, lp);
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(this);
			// The label's params can only be set once it is inside the frame.
			applyLayout();
		}
	}

	public void setBadgeGravity(int gravity) {
		mGravity = gravity;
		applyLayout();
	}

	public void setBadgeMargins(int left, int top, int right, int bottom) {
		mMargins = new int[] {left, top, right, bottom};
		applyLayout();
	}

	private void applyLayout() {
		// Before the badge has a parent there is no frame to lay it out in, so nothing is applied
		// yet.
		if (getParent() == null) {
			return;
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
		lp.setMargins(mMargins[0], mMargins[1], mMargins[2], mMargins[3]);
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
