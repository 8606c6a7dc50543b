/*
 * Builds one tappable name/value row from an inflated layout and keeps the fields and the two text
 * views in step. The constructor fills both texts and sends any tap on the row to showSelector,
 * which does nothing here, so a subclass overrides it to react. The setters write both the field
 * and the view, while getValue reads the shown text back. A caller places the root from getView in
 * its own layout.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualenia.broker.R;

public class HouseRowItemSelect {
	protected Activity mActivity;

	private String name;
	private String value;
	private Object tag;

	private View mView;
	private LinearLayout llItem;
	private TextView mTvName;
	private TextView mTvValue;

	public HouseRowItemSelect(Activity activity, String name, String value) {
		this.name = name;
		this.value = value;
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(
				R.layout.house_row_item_select, null);
		llItem = (LinearLayout) mView.findViewById(R.id.ll_house_row_item_select);
		mTvName = (TextView)mView.findViewById(R.id.tv_name);
		mTvName.setText(name);
		mTvValue = (TextView)mView.findViewById(R.id.tv_value);
		// A null value shows as empty text while the field keeps null, so getValue then returns an
		// empty string because it reads the view.
		if (value == null) {
			mTvValue.setText("");
		} else {
			mTvValue.setText(value);
		}
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelector();
			}
		});
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		mTvName.setText(name);
	}

	/**
	 * Reading the text back after setText stores the resolved resource string in name, so getName
	 * matches what is shown.
	 */
	public void setName(int resId) {
		mTvName.setText(resId);
		name = mTvName.getText().toString();
	}

	public String getValue() {
		return mTvValue.getText().toString();
	}

	public void setValue(String value) {
		this.value = value;
		mTvValue.setText(value);
	}

	public void setEnabled(boolean enabled) {
		mView.setEnabled(enabled);
	}

	public View getView() {
		return mView;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	protected void showSelector() {

	}
	
	public void setIcon(int resid){
		mTvName.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
	}
	
	public void setNameTextColor(int color){
		mTvName.setTextColor(color);
	}

	/**
	 * setBackgroundResource can replace the padding with the drawable's own padding, so the four
	 * values are saved first and put back after.
	 */
	public void setBackground(int resid) {
		int paddingLeft = mView.getPaddingLeft();
		int paddingTop = mView.getPaddingTop();
		int paddingRight = mView.getPaddingRight();
		int paddingBottom = mView.getPaddingBottom();
		mView.setBackgroundResource(resid);
		mView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	public void hideRightArrow() {
		mTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	public void setVisibility(int visibility) {
		llItem.setVisibility(visibility);

	}
}
