/*
 * Shakes the view sideways by moving it left and right 25 pixels within one duration.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
		// The keyframes alternate between -25 and 25 and end at 0, so the view comes to rest where
		// it started.
		getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "translationX",0,  .1f,-25,.26f,25,.42f,-25,.58f,25,.74f,-25,.9f,1,0).setDuration(mDuration)
	        );
	}

}
