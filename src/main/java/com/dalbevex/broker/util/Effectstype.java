/*
 * Ties each constant to a BaseEffects subclass and builds a new instance of it through reflection
 * on every getAnimator call, so no animator instance is shared between callers.
 */
package com.dalbevex.broker.util;

import com.dalbevex.broker.effects.BaseEffects;
import com.dalbevex.broker.effects.Fall;
import com.dalbevex.broker.effects.NewsPaper;
import com.dalbevex.broker.effects.RotateBottom;
import com.dalbevex.broker.effects.RotateLeft;
import com.dalbevex.broker.effects.Shake;
import com.dalbevex.broker.effects.SideFall;
import com.dalbevex.broker.effects.SlideTop;
import com.dalbevex.broker.effects.Slit;

/**
 * The entrance animations a NiftyDialogBuilder can play.
 */
public enum Effectstype {

	Fall(Fall.class),
	Newspager(NewsPaper.class),
	RotateBottom(RotateBottom.class),
	RotateLeft(RotateLeft.class),
	Shake(Shake.class),
	Sidefill(SideFall.class),
	Slidetop(SlideTop.class),
	Slit(Slit.class);

	private final Class<? extends BaseEffects> effectsClazz;

	Effectstype(Class<? extends BaseEffects> clazz) {
		effectsClazz = clazz;
	}

	public BaseEffects getAnimator() {
		try {
			// Needs an accessible no-argument constructor; any reflection failure is rethrown
			// unchecked as IllegalStateException.
			return effectsClazz.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
