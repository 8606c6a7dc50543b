package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideTop extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		// Drops in from 300 px above while fading in; the fade runs 1.5× longer.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "translationY", -300, 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(mDuration * 3 / 2)
		);
	}

}
