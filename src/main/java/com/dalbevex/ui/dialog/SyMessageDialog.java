/*
 * Inflates one dialog layout and switches its parts on and off: the top area with an icon, a
 * spinner or a progress bar by alert type, the title and message by whether their text is empty,
 * two custom view holders, and three buttons. Every setter returns the dialog so calls can be
 * chained, and the constructor sets defaults that later calls overwrite. Whenever a button is set,
 * the bar is recounted, hidden when no button shows, and each visible button gets a background for
 * its place in the row.
 */
package com.dalbevex.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbevex.ui.R;

/**
 * Message dialog with an icon by alert type, a title, a message, optional custom views and up to
 * three buttons. A button with a listener runs it and closes the dialog only while it is
 * closeable; a button without a listener always closes it.
 */
public class SyMessageDialog extends SyCustomDialog {

	public static final int NORMAL_TYPE = 0;
	public static final int INFO_TYPE = 1;
	public static final int CONFIRM_TYPE = 2;
	public static final int SUCCESS_TYPE = 3;
	public static final int ERROR_TYPE = 4;
	public static final int WARNING_TYPE = 5;
	public static final int LOADING_TYPE = 6;
	public static final int PROGRESS_TYPE = 7;

	public interface OnClickListener {
		void onClick(SyMessageDialog dialog);
	}

	private View mView;
	private ImageView mIvIcon;
	private ProgressBar mLoading;
	private ProgressBar mProgress;
	private View mTopHolder;
	private TextView mTvTitle;
	private TextView mTvMsg;
	private ViewGroup mCustomHolder;
	private ViewGroup mCustomHolderTop;
	private View mDiv;
	private View mBtnHolder;
	private Button mBtnPositive;
	private Button mBtnNegative;
	private Button mBtnNeutral;

	/**
	 * Kept only for getAlertType; which views show is decided when changeAlertType runs.
	 */
	private int mAlertType;
	/**
	 * Read when a button is clicked, not when it is set, so a change takes effect on buttons set
	 * earlier too.
	 */
	private boolean mCloseable = true;

	public SyMessageDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	public SyMessageDialog(Context context, int alertType) {
		super(context);
		// Inflated with no parent because setContentView attaches it below.
		mView = LayoutInflater.from(context).inflate(R.layout.sy_dialog, null);
		mTopHolder = mView.findViewById(R.id.sy_dlg_top_holder);
		mIvIcon = (ImageView) mView.findViewById(R.id.iv_sy_dlg_icon);
		mLoading = (ProgressBar) mView.findViewById(R.id.loading);
		mProgress = (ProgressBar) mView.findViewById(R.id.pw_sy_dlg_progress);
		// setProgress maps its 0 to 1 value onto this 0 to 100 scale.
		mProgress.setMax(100);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_sy_dlg_title);
		mTvMsg = (TextView) mView.findViewById(R.id.tv_sy_dlg_msg);
		mCustomHolder = (ViewGroup) mView.findViewById(R.id.sy_dlg_custom_holder);
		mCustomHolderTop = (ViewGroup) mView.findViewById(R.id.sy_dlg_custom_holderTop);
		mDiv = mView.findViewById(R.id.div);
		mBtnHolder = mView.findViewById(R.id.sy_dlg_btn_holder);
		mBtnPositive = (Button) mView.findViewById(R.id.sy_dlg_btn_positive);
		mBtnNegative = (Button) mView.findViewById(R.id.sy_dlg_btn_negative);
		mBtnNeutral = (Button) mView.findViewById(R.id.sy_dlg_btn_neutral);
		setContentView(mView);
		// Defaults: a standard title, an OK positive button, no message and no negative or neutral
		// button; changeAlertType runs last so the top area matches the type asked for.
		setTitleText(context.getString(R.string.sy_dialog_default_title));
		setMessageText(null);
		setPositiveButton(context.getString(R.string.sy_dialog_ok), null);
		setNegativeButton((String) null, null);
		setNeutralButton(null, null);
		changeAlertType(alertType);
	}

	public int getAlertType() {
		return mAlertType;
	}

	/** Shows the icon or progress of the type: 0 none, 1 info, 2 confirm, 3 success, 4 error, 5 warning, 6 loading, 7 progress. */
	public SyMessageDialog changeAlertType(int alertType) {
		mAlertType = alertType;
		// 0 means no icon; LOADING_TYPE, PROGRESS_TYPE, NORMAL_TYPE and any unknown value keep it.
		int icon = 0;
		switch (alertType) {
			case INFO_TYPE: icon = R.drawable.ic_sy_info; break;
			case CONFIRM_TYPE: icon = R.drawable.ic_sy_confirm; break;
			case SUCCESS_TYPE: icon = R.drawable.ic_sy_ok; break;
			case ERROR_TYPE: icon = R.drawable.ic_sy_error; break;
			case WARNING_TYPE: icon = R.drawable.ic_sy_warn; break;
			default: break;
		}
		if (icon != 0) {
			mIvIcon.setImageResource(icon);
		}
		mIvIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
		mLoading.setVisibility(alertType == LOADING_TYPE ? View.VISIBLE : View.GONE);
		mProgress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
		// Each switch to the progress type starts the bar at 0 again.
		if (alertType == PROGRESS_TYPE) {
			mProgress.setProgress(0);
		}
		// The top area is hidden only when it would be empty, as for NORMAL_TYPE or an unknown
		// value.
		mTopHolder.setVisibility(icon != 0 || alertType == LOADING_TYPE || alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Progress of a type-7 dialog, 0 to 1. */
	public void setProgress(float progress) {
		// The value is clamped to 0..1, scaled by 100 and truncated: 0.456 gives 45, 1.5 gives
		// 100, -0.2 gives 0.
		mProgress.setProgress((int) (Math.max(0f, Math.min(1f, progress)) * 100));
	}

	public SyMessageDialog setTitleText(String text) {
		mTvTitle.setText(text);
		mTvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	public SyMessageDialog setMessageText(String text) {
		mTvMsg.setText(text);
		int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
		mTvMsg.setVisibility(visibility);
		// The holder around the message is hidden with it so no empty space is left; it is looked
		// up on every call because no field keeps it.
		mView.findViewById(R.id.sy_dlg_msg_holder).setVisibility(visibility);
		return this;
	}

	public SyMessageDialog setCustomView(View view) {
		return putCustom(mCustomHolder, view);
	}

	public SyMessageDialog setCustomViewTop(View view) {
		return putCustom(mCustomHolderTop, view);
	}

	private SyMessageDialog putCustom(ViewGroup holder, View view) {
		// The holder shows at most one view: anything earlier is removed, and null just empties
		// and hides it.
		holder.removeAllViews();
		if (view != null) {
			// A view still attached to another parent cannot be added, so it is detached from that
			// parent first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			holder.addView(view);
		}
		holder.setVisibility(view != null ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Whether a button that has a listener closes the dialog after running it. */
	public SyMessageDialog setColseable(boolean closeable) {
		mCloseable = closeable;
		return this;
	}

	public void setDivVisibility() {
		mDiv.setVisibility(View.VISIBLE);
	}

	public Button getPositiveButton() {
		return mBtnPositive;
	}

	public SyMessageDialog setPositiveButton(String text, OnClickListener listener) {
		return setButton(mBtnPositive, text, listener);
	}

	public SyMessageDialog setPositiveButton(int textResId, OnClickListener listener) {
		// A resource id of 0 stands for no text and so hides the button.
		return setButton(mBtnPositive, textResId == 0 ? null : getContext().getString(textResId), listener);
	}

	public SyMessageDialog setNegativeButton(String text, OnClickListener listener) {
		return setButton(mBtnNegative, text, listener);
	}

	public SyMessageDialog setNegativeButton(int textResId, OnClickListener listener) {
		return setButton(mBtnNegative, textResId == 0 ? null : getContext().getString(textResId), listener);
	}

	public SyMessageDialog setNeutralButton(String text, OnClickListener listener) {
		return setButton(mBtnNeutral, text, listener);
	}

	private SyMessageDialog setButton(Button btn, String text, final OnClickListener listener) {
		// An empty or null text hides the button, yet the click handler is still replaced.
		btn.setText(text);
		btn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the dialog closes, so it can still read the dialog's
				// views.
				if (listener != null) {
					listener.onClick(SyMessageDialog.this);
				}
				if (listener == null || mCloseable) {
					dismiss();
				}
			}
		});
		// Left-to-right order of the row, used for counting and for picking backgrounds.
		Button[] btns = {mBtnNegative, mBtnNeutral, mBtnPositive};
		int shown = 0;
		for (Button b : btns) {
			if (b != null && b.getVisibility() == View.VISIBLE) {
				shown++;
			}
		}
		// The whole bar is hidden when no button is visible.
		mBtnHolder.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
		int i = 0;
		for (Button b : btns) {
			if (b != null && b.getVisibility() == View.VISIBLE) {
				// One visible button gets the plain shape; otherwise the first is left, the last
				// right and any between middle. With negative and positive shown, shown is 2:
				// negative gets left at i 0, positive gets right at i 1.
				b.setBackgroundResource(shown == 1 ? R.drawable.sy_dialog_button : i == 0 ? R.drawable.sy_dialog_button_left
						: i == shown - 1 ? R.drawable.sy_dialog_button_right : R.drawable.sy_dialog_button_middle);
				i++;
			}
		}
		return this;
	}
}
