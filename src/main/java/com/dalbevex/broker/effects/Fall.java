/*
 * Drops the view in from double size, shrinking through 1.5 to normal while it fades in from
 * transparent.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Fall extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		// The fade runs half again as long as the scaling, so a duration of 400 gives a 600 fade.
		getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "scaleX", 2, 1.5f, 1).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "scaleY", 2, 1.5f, 1).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "alpha", 0,1).setDuration(mDuration*3/2)
	        );
	}

}
