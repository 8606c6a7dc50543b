/*
 * A LinearLayout that acts as one radio group for RadioButtons nested at any depth. Each button
 * added through addView, and every button inside an added ViewGroup, gets the shared child
 * listener. When a button is checked, that listener walks the whole tree and unchecks every other
 * button, stores the checked id, and then tells the group's listener.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth (e.g. in several rows): checking one unchecks
 * the others and tells the listener its id.
 */
public class RadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(RadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener mListener;
	/**
	 * Stays View.NO_ID until a button registered already checked, or a button is checked by the
	 * user or by code.
	 */
	private int mCheckedId = View.NO_ID;
	/**
	 * True while uncheckOthers runs, so check events raised by its own setChecked calls are
	 * ignored.
	 */
	private boolean mProtect;

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecking events are skipped, so only the newly checked button drives the update.
			if (mProtect || !isChecked) {
				return;
			}
			mProtect = true;
			uncheckOthers(RadioGroup.this, button);
			mProtect = false;
			mCheckedId = button.getId();
			if (mListener != null) {
				mListener.onCheckedChanged(RadioGroup.this, mCheckedId);
			}
		}
	};

	public RadioGroup(Context context) {
		super(context);
	}

	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	/**
	 * The ViewGroup addView variants end up in this overload, so children from XML and children
	 * added in code are both registered.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		register(child);
	}

	/**
	 * If several buttons start checked, the last one visited sets mCheckedId.
	 */
	private void register(View view) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(mChildListener);
			if (((RadioButton) view).isChecked()) {
				mCheckedId = view.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				register(group.getChildAt(i));
			}
		}
	}

	/**
	 * Starts from the group itself and visits every RadioButton in the tree, skipping only the one
	 * just checked.
	 */
	private void uncheckOthers(View view, CompoundButton checked) {
		if (view instanceof RadioButton) {
			if (view != checked) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				uncheckOthers(group.getChildAt(i), checked);
			}
		}
	}
}
