/*
 * Adds nothing: the constructor and Builder only forward to CustomDialog, and Builder.create still
 * returns a plain CustomDialog.
 */
package com.dalbevex.broker.ui.dialog;

import android.content.Context;

/**
 * The prompt UiHelper shows; the same dialog as {@link CustomDialog}.
 */
public class CustomDialog1 extends CustomDialog {

	public CustomDialog1(Context context) {
		super(context);
	}

	public static class Builder extends CustomDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
