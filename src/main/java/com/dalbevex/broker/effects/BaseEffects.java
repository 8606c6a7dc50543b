package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * An entrance animation for a dialog's panel: subclasses add their animators to the set, which
 * plays them together for {@link #mDuration} ms.
 */
public abstract class BaseEffects {

	protected long mDuration = 700;

	private AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void setupAnimation(View target);

	/** Puts the target back to its plain state, then plays the animation on it. */
	public void start(View target) {
		reset(target);
		mAnimatorSet = new AnimatorSet();
		setupAnimation(target);
		mAnimatorSet.start();
	}

	public void reset(View target) {
		target.setPivotX(target.getMeasuredWidth() / 2.0f);
		target.setPivotY(target.getMeasuredHeight() / 2.0f);
		target.setAlpha(1);
		target.setScaleX(1);
		target.setScaleY(1);
		target.setRotation(0);
		target.setRotationX(0);
		target.setRotationY(0);
		target.setTranslationX(0);
		target.setTranslationY(0);
	}

	protected AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public BaseEffects setDuration(long duration) {
		mDuration = duration;
		return this;
	}
}
