/*
 * A Dialog that is its own builder: the constructor inflates the layout and hides both buttons,
 * and each with or set call changes one view and returns this so calls chain before show. Effect
 * and duration are only read in onStart. If an effect was set, its animator runs on the main panel
 * each time the dialog starts, using the duration when one was given.
 */
package com.dalbevex.broker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevex.broker.effects.BaseEffects;
import com.dalbevex.broker.util.Effectstype;
import com.qualenia.broker.R;

/**
 * Dialog with a title, a divider, a message and two buttons, set up fluently; its panel plays the
 * chosen entrance effect when it shows.
 */
public class NiftyDialogBuilder extends Dialog {

	private View mMain;
	private TextView mTitle;
	private View mDivider;
	private TextView mMessage;
	private Button mButton1;
	private Button mButton2;
	private Effectstype mEffect;
	/**
	 * -1 means the animator keeps its own duration.
	 */
	private int mDuration = -1;

	/**
	 * Returns a new dialog on every call, not a shared instance.
	 */
	public static NiftyDialogBuilder getInstance(Context context) {
		return new NiftyDialogBuilder(context);
	}

	public NiftyDialogBuilder(Context context) {
		super(context, R.style.CustomDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_nifty, null);
		mMain = view.findViewById(R.id.nifty_main);
		mTitle = (TextView) view.findViewById(R.id.nifty_title);
		mDivider = view.findViewById(R.id.nifty_divider);
		mMessage = (TextView) view.findViewById(R.id.nifty_message);
		mButton1 = (Button) view.findViewById(R.id.nifty_button1);
		mButton2 = (Button) view.findViewById(R.id.nifty_button2);
		// Hidden until a text is set, so a dialog with no button texts shows no buttons.
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
		setContentView(view);
	}

	public NiftyDialogBuilder withTitle(String title) {
		mTitle.setText(title);
		return this;
	}

	/**
	 * Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException for an unknown colour; the other colour setters behave the same
	 * way.
	 */
	public NiftyDialogBuilder withTitleColor(String color) {
		mTitle.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		mDivider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		mMessage.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDialogColor(String color) {
		mMain.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		mEffect = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(String text) {
		// Setting the text is what makes the button visible.
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(String text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton1TextColor(String color) {
		mButton1.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withButton2TextColor(String color) {
		mButton2.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withButtonDrawable1(int resId) {
		mButton1.setBackgroundResource(resId);
		return this;
	}

	public NiftyDialogBuilder withButtonDrawable2(int resId) {
		mButton2.setBackgroundResource(resId);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * The listener replaces any earlier one and does not dismiss the dialog; it must call dismiss
	 * itself.
	 */
	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mEffect != null) {
			BaseEffects effect = mEffect.getAnimator();
			// For example, withDuration(700) sets 700 on the animator before it starts; leaving
			// the field at -1 keeps the animator's default.
			if (mDuration != -1) {
				effect.setDuration(mDuration);
			}
			effect.start(mMain);
		}
	}
}
