/*
 * Swings the view up around its X axis from 90 degrees while it slides up 300 pixels and fades in.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class RotateBottom extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		// Starting at 90 degrees shows the view edge-on, so it is hidden until it turns; the fade
		// lasts 1.5 times the motion.
		getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "rotationX", 90, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "translationY", 300, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "alpha",  0,1).setDuration(mDuration*3/2) 
	        );
	}

}
