/*
 * Builds a SyMessageDialog of one alert type, shows it at once and returns it so the caller can
 * change or dismiss it. Every public helper ends in the private show, which sets the title, the
 * message and the positive button in that order. Only the plain and error helpers take a listener;
 * the rest pass null, so their button just closes the dialog.
 */
package com.dalbevex.ui.dialog;

import android.content.Context;

/**
 * Shows a message dialog of one alert type with a title, an optional message and one button.
 */
public class SyDialogHelper {

	public static SyMessageDialog showDlg(Context context, String title, String message, String btnText) {
		// With a null listener the button has nothing to run and always dismisses the dialog.
		return showDlg(context, title, message, btnText, null);
	}

	public static SyMessageDialog showDlg(Context context, String title, String message, String btnText,
			SyMessageDialog.OnClickListener listener) {
		return show(context, SyMessageDialog.NORMAL_TYPE, title, message, btnText, listener);
	}

	public static SyMessageDialog showInfoDlg(Context context, String title, String message, String btnText) {
		return show(context, SyMessageDialog.INFO_TYPE, title, message, btnText, null);
	}

	public static SyMessageDialog showSuccessDlg(Context context, String title, String message, String btnText) {
		return show(context, SyMessageDialog.SUCCESS_TYPE, title, message, btnText, null);
	}

	public static SyMessageDialog showWarningDlg(Context context, String title, String message, String btnText) {
		return show(context, SyMessageDialog.WARNING_TYPE, title, message, btnText, null);
	}

	public static SyMessageDialog showErrorDlg(Context context, String title, String message, String btnText) {
		return showErrorDlg(context, title, message, btnText, null);
	}

	public static SyMessageDialog showErrorDlg(Context context, String title, String message, String btnText,
			SyMessageDialog.OnClickListener listener) {
		return show(context, SyMessageDialog.ERROR_TYPE, title, message, btnText, listener);
	}

	/** A warning with the given text as title and a "知道了" button. */
	public static SyMessageDialog showAlertDlg(Context context, String message) {
		// The message goes in as the title and the message stays null, so the text appears in the
		// title view and the message area is hidden.
		return showWarningDlg(context, message, null, "知道了");
	}

	/** A loading dialog without buttons; the caller closes it. */
	public static SyMessageDialog showLoadingDlg(Context context, String title) {
		// A null text hides the positive button; with no visible button the whole button bar is
		// hidden, so the dialog can only be closed by code.
		SyMessageDialog dlg = new SyMessageDialog(context, SyMessageDialog.LOADING_TYPE).setTitleText(title)
				.setPositiveButton((String) null, null);
		dlg.show();
		return dlg;
	}

	private static SyMessageDialog show(Context context, int type, String title, String message, String btnText,
			SyMessageDialog.OnClickListener listener) {
		// The title or message is hidden when its text is empty or null, and so is the button when
		// btnText is.
		SyMessageDialog dlg = new SyMessageDialog(context, type).setTitleText(title).setMessageText(message)
				.setPositiveButton(btnText, listener);
		dlg.show();
		return dlg;
	}
}
