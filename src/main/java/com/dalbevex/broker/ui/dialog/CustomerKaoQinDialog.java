/*
 * Adds nothing: the constructor and Builder only forward to CustomDialog, and Builder.create still
 * returns a plain CustomDialog.
 */
package com.dalbevex.broker.ui.dialog;

import android.content.Context;

/**
 * The attendance prompt; the same dialog as {@link CustomDialog}.
 */
public class CustomerKaoQinDialog extends CustomDialog {

	public CustomerKaoQinDialog(Context context) {
		super(context);
	}

	public static class Builder extends CustomDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
