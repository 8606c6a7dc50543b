/*
 * Holds one inflated address-book row without being a View itself; a caller puts getView() into
 * its list and calls bindAddressBook for each entry. Every change of the check box goes to the
 * listener together with the bound entry, whether the user tapped it or a caller used setChecked.
 * Binding never resets the check box, so a reused row must be set with setChecked.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

/**
 * Address-book row: avatar (faded when offline), name, departments and, in multi-select mode, a
 * check box whose changes reach the listener.
 */
public class AddressBookItemView {

	public interface OnCheckedListener {
		void onChecked(AddressBookItemView itemView, SyAddressBook sab, boolean isChecked);
	}

	protected Activity mActivity;
	private View mView;
	private ImageView mIvIcon;
	private TextView mTvName;
	private TextView mTvDep;
	private CheckBox mCbCheck;
	/**
	 * Set by bindAddressBook; until the first bind, changes of the check box are not reported.
	 */
	private SyAddressBook mAddressBook;
	private OnCheckedListener mListener;

	public AddressBookItemView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_address_book, null);
		mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
		mTvName = (TextView) mView.findViewById(R.id.tv_name);
		mTvDep = (TextView) mView.findViewById(R.id.tv_dep);
		mCbCheck = (CheckBox) mView.findViewById(R.id.cb_check);
		// Not focusable, so a tap on the row still reaches the list's item click.
		mCbCheck.setFocusable(false);
		// The platform also calls this for setChecked when the state really changes, so a caller
		// restoring a row's state hears it back through its own listener.
		mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mListener != null && mAddressBook != null) {
					mListener.onChecked(AddressBookItemView.this, mAddressBook, isChecked);
				}
			}
		});
	}

	public View getView() {
		return mView;
	}

	public void setOnCheckedListener(OnCheckedListener listener) {
		mListener = listener;
	}

	public void bindAddressBook(SyAddressBook sab, boolean online, boolean checkable) {
		mAddressBook = sab;
		UiHelper.setImage(sab.getIcon(), mIvIcon, null);
		// Offline entries draw the avatar at 40% opacity.
		mIvIcon.setAlpha(online ? 1f : 0.4f);
		mTvName.setText(sab.getNa());
		// Departments are joined with single spaces, e.g. "Sales" and "East" give "Sales East"; no
		// departments give "".
		mTvDep.setText(sab.getDep() == null ? "" : TextUtils.join(" ", sab.getDep()));
		// Only the visibility changes here; the previous checked state stays until setChecked is
		// called.
		mCbCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
	}

	public boolean isChecked() {
		return mCbCheck.isChecked();
	}

	public void setChecked(boolean checked) {
		mCbCheck.setChecked(checked);
	}
}
