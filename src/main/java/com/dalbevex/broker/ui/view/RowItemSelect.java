/*
 * Inflates a tappable name/value row whose click calls showSelector, which is protected and has an
 * empty body here, so a subclass can override it. A null initial value displays
 * search_buxian_hint, while getValue still returns null. The name and value fields are updated
 * together with their TextViews by the setters, and tag holds any caller object.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualenia.broker.R;

public class RowItemSelect {

	protected Activity mActivity;
	private View mView;
	private TextView mTvName;
	private TextView mTvValue;

	private String name;
	private String value;
	
	private Object tag;

	public RowItemSelect(Activity activity,String name,String value) {

		this.name = name;
		this.value = value;
		
		mActivity = activity;

		mView = LayoutInflater.from(mActivity).inflate(
				R.layout.row_item_select, null);

		mTvName = (TextView)mView.findViewById(R.id.tv_name);
		mTvName.setText(name);
		
		mTvValue = (TextView)mView.findViewById(R.id.tv_value);
		if(value==null){
			mTvValue.setText(R.string.search_buxian_hint);
		}else{
			mTvValue.setText(value);
		}
		
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelector();
			}
		});
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
		mTvName.setText(name);
	}
	
	/**
	 * Resolves the string resource through the TextView, then reads the text back so that name
	 * matches the label.
	 */
	public void setName(int name){
		mTvName.setText(name);
		this.name = mTvName.getText().toString();
	}
	
	public String getValue(){
		return value;
	}
	
	public void setValue(String value){
		this.value = value;
		mTvValue.setText(value);
	}

	public View getView() {
		return mView;
	}
	
	protected void showSelector(){
		
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public void setIcon(int resid){
		mTvName.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
	}
	
	public void setNameTextColor(int color){
		mTvName.setTextColor(color);
	}
	
	/**
	 * Padding is saved and restored because setBackgroundResource can replace it with the
	 * drawable's own padding.
	 */
	public void setBackground(int resId){
		
		int paddingLft = mView.getPaddingLeft();
		int paddingTop = mView.getPaddingTop();
		int paddingRight = mView.getPaddingRight();
		int paddingBtn = mView.getPaddingBottom();
		
		mView.setBackgroundResource(resId);
		mView.setPadding(paddingLft, paddingTop, paddingRight, paddingBtn);
	}
	
	/**
	 * Removes every compound drawable from the value text.
	 */
	public void hideRightArrow(){
		mTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

}
