/*
 * The Builder collects texts and listeners, and create inflates the layout, fills in title and
 * message and binds each button. The title is hidden when empty, and a button is hidden when its
 * text is null. Every create call builds a new dialog, so one builder can produce several.
 */
package com.dalbevex.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualenia.broker.R;

/**
 * Prompt with a title, a message and up to two buttons, built through {@link Builder}. A button
 * without a listener closes the dialog; a listener decides itself.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
			tvTitle.setText(title);
			// TextUtils.isEmpty treats null and "" alike, so either one hides the title.
			tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
			bind(dialog, (Button) layout.findViewById(R.id.btn_dialog_positive), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) layout.findViewById(R.id.btn_dialog_negative), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * which is passed on to the listener so that one listener can tell the two buttons apart.
		 */
		private void bind(final CustomDialog dialog, Button btn, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			btn.setText(text);
			// Only null hides the button; an empty string leaves a visible button with no text.
			btn.setVisibility(text == null ? View.GONE : View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener, the dialog stays open unless the listener dismisses it
					// itself.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
