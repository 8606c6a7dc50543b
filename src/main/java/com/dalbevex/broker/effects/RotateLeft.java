/*
 * Turns the view around its Y axis from 90 degrees while it slides in 300 pixels from the left and
 * fades in.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class RotateLeft extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		
		// The translation runs from -300 to 0, so the view enters from the left; the fade lasts
		// half again as long.
		getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "rotationY", 90, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "translationX", -300, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "alpha",  0,1).setDuration(mDuration*3/2) 
	        );
	}

}
