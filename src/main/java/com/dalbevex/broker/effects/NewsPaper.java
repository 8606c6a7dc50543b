/*
 * Spins the view down from three full turns to none while it grows from a tenth of its size and
 * fades in.
 */
package com.dalbevex.broker.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class NewsPaper extends BaseEffects {

	@Override
	protected void setupAnimation(View target) {
			// The 1080-720-360-0 keyframes give three whole turns ending upright; the fade takes
			// 1.5 times the spin's duration.
			getAnimatorSet().playTogether(
	            ObjectAnimator.ofFloat(target, "rotation", 1080, 720, 360, 0).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "alpha",  0,1).setDuration(mDuration*3/2),
	            ObjectAnimator.ofFloat(target, "scaleX", .1f, .5f, 1).setDuration(mDuration),
	            ObjectAnimator.ofFloat(target, "scaleY", .1f, .5f, 1).setDuration(mDuration)
	        );
	}

}
