/*
 * A clickable TextView that works like a spinner. A tap calls showList, which opens a modal
 * ListPopupWindow anchored under the field and backed by the adapter set earlier. Choosing an item
 * writes its string into the field, closes the popup and passes the click on to the listener.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A text field that opens a drop-down list of its adapter's items when tapped; picking one shows
 * it as the text and reports it to the listener.
 */
public class CustomSinnper extends TextView {

	public interface OnItemSeletedListener {
		void onItemSeleted(AdapterView<?> parent, View view, int position, long id);
	}

	private ArrayAdapter<String> mAdapter;
	private OnItemSeletedListener mListener;
	private ListPopupWindow mPopup;

	public CustomSinnper(Context context) {
		this(context, null);
	}

	public CustomSinnper(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Made clickable so a tap reaches the click listener even when the layout does not set it.
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	public void setAdapter(ArrayAdapter<String> adapter) {
		mAdapter = adapter;
	}

	public void setOnItemSeletedListener(OnItemSeletedListener listener) {
		mListener = listener;
	}

	private void showList() {
		// Nothing opens until an adapter is set, or while the field is disabled.
		if (mAdapter == null || !isEnabled()) {
			return;
		}
		// A new popup is built on every tap, so a later setAdapter takes effect on the next tap.
		mPopup = new ListPopupWindow(getContext());
		mPopup.setAdapter(mAdapter);
		mPopup.setAnchorView(this);
		mPopup.setModal(true);
		mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The text is set before the listener is called, so the listener already sees the
				// chosen item in the field.
				setText(mAdapter.getItem(position));
				mPopup.dismiss();
				if (mListener != null) {
					mListener.onItemSeleted(parent, view, position, id);
				}
			}
		});
		mPopup.show();
	}
}
