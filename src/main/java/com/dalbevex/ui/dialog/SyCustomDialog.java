/*
 * Treats the first child of android.R.id.content as the caller's content. It plays modal_in on
 * that view at each start and modal_out before a delayed dismiss. mDismissing blocks a second
 * scale-out while one is running, and onStart clears it so a reshown dialog can close the same
 * way.
 */
package com.dalbevex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbevex.ui.R;

/**
 * Dialog holding a caller's content view; it scales in on show and can scale out before closing.
 * The width ratio (of the screen width) is applied when the dialog starts.
 */
public class SyCustomDialog extends Dialog {

	private float mWidthRatio;
	private boolean mDismissing;

	public SyCustomDialog(Context context) {
		super(context, R.style.sy_dialog);
	}

	public void setWidthRatio(float ratio) {
		mWidthRatio = ratio;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mDismissing = false;
		// A zero ratio leaves the width set by the style; on a 1080 px wide screen, 0.8 gives 864
		// px.
		if (mWidthRatio > 0) {
			int w = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthRatio);
			getWindow().setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		View content = getContentRoot();
		if (content != null) {
			content.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.modal_in));
		}
	}

	private View getContentRoot() {
		ViewGroup holder = (ViewGroup) findViewById(android.R.id.content);
		return holder != null && holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
	}

	/** Plays the scale-out animation, then closes the dialog. */
	public void dismissWithAnimation() {
		View content = getContentRoot();
		if (content == null || !isShowing()) {
			// Without content, or when the dialog is hidden, there is nothing to animate, so it
			// closes at once.
			dismiss();
			return;
		}
		if (mDismissing) {
			return;
		}
		mDismissing = true;
		Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
		content.startAnimation(out);
		// The dismiss is posted to run after the animation's duration rather than waiting on an
		// animation listener.
		content.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, out.getDuration());
	}
}
