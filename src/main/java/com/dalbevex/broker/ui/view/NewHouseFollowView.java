/*
 * Fills a follow-up row with its title, its creation date as yyyy-MM-dd, and its summary.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.bean.SyNewHouseFollowVm;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class NewHouseFollowView {
	protected Activity mActivity;
	private View mView;
	private TextView mTitle;
	private TextView mTime;
	private TextView mSummary;
	
	public NewHouseFollowView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_newhouse_follow, null);
		mTitle = (TextView)mView.findViewById(R.id.tv_title);
		mTime = (TextView)mView.findViewById(R.id.tv_time);
		mSummary = (TextView)mView.findViewById(R.id.tv_summary);
	}
	
	public View getView() {
		return mView;
	}

	public void bindFollow(SyNewHouseFollowVm vm) {
		mTitle.setText(vm.getTi());
		// Only the date part is shown, so two follow-ups on the same day show the same time text.
		mTime.setText(StringUtils.dateToString(vm.getCt(), "yyyy-MM-dd"));
		mSummary.setText(vm.getAbs());
	}
}
