/*
 * Row for one location with a name, an address and a tick mark. bindLocation always hides the
 * tick, so a caller that wants the row shown as selected calls setChecked(true) after binding, not
 * before.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.broker.bean.LocationInfo;
import com.qualenia.broker.R;

public class LocationItemView {
	protected Activity mActivity;

	private View mView;
	private TextView mTvName;
	private TextView mTvAddress;
	private ImageView mTick;

	public LocationItemView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_location,
				null);
		mTvName = (TextView) mView.findViewById(R.id.tv_name);
		mTvAddress = (TextView) mView.findViewById(R.id.tv_address);
		mTick = (ImageView) mView.findViewById(R.id.iv_tick);
	}

	public View getView() {
		return mView;
	}

	public void bindLocation(LocationInfo model) {
		mTvName.setText(model.getName());
		mTvAddress.setText(model.getAddress());
		mTick.setVisibility(View.GONE);
	}

	/**
	 * GONE frees the tick's space in the layout, unlike INVISIBLE.
	 */
	public void setChecked(boolean selected) {
		if (selected) {
			mTick.setVisibility(View.VISIBLE);
		} else {
			mTick.setVisibility(View.GONE);
		}
	}
}
