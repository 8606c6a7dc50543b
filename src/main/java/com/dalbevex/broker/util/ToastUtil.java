/*
 * Forwards to UiHelper.showToast with the same arguments, unchanged.
 */
package com.dalbevex.broker.util;

import android.content.Context;

import com.dalbevex.broker.ui.UiHelper;

public class ToastUtil {

	public static void showToast(Context context, String content) {
		UiHelper.showToast(context, content);
	}
}
