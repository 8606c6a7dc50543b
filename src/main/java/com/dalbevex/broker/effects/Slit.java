/*
 * Opens the view from a sliver: it turns on its Y axis from edge-on while it grows from nothing
 * and fades in.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Slit extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		// The repeated 88 and 0.9 keyframes hold the view nearly edge-on and then nearly full size
		// for a moment before the final turn and growth.
		getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "rotationY", 90,88,88,45,0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "alpha",  0,.4f,.8f,1).setDuration(mDuration*3/2),
	            ObjectAnimator.ofFloat(target, "scaleX", 0,  .5f,.9f,.9f,1).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "scaleY", 0,  .5f,.9f,.9f,1).setDuration(mDuration)
	        );
	}

}
