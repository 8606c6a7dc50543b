/*
 * Drops the view in from double size, tilted 25 degrees and 80 pixels to the right, straightening
 * and settling while it fades in.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SideFall extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		// Scale, tilt and slide all share one duration and end at the view's normal state; the
		// fade runs 1.5 times longer.
		getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "scaleX", 2, 1.5f, 1).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "scaleY", 2, 1.5f, 1).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "rotation", 25, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "translationX", 80, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "alpha",  0,1).setDuration(mDuration*3/2)
	        );
	}

}
