/*
 * Inflates a help-list row and fills its title, category and relative time from a
 * SyHelpCategoryVm; the caller attaches the view returned by getView.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.bean.SyHelpCategoryVm;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class HelpItemView {
	protected Activity mActivity;
	private View mView;
	private TextView mTvTitle;
	private TextView mTvCategory;
	private TextView mTvTime;
	
	public HelpItemView(Activity activity)
	{
		mActivity = activity;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_help, null);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvCategory = (TextView) mView.findViewById(R.id.tv_category);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
	}
	public View getView() 
	{
		return mView;
	}
	public void bindHelp(SyHelpCategoryVm help)
	{
		// A null item leaves the row showing whatever was bound before.
		if(help != null)
		{
			mTvTitle.setText(help.getBt());
			mTvCategory.setText(help.getFl());
			mTvTime.setText(StringUtils.friendlyTime(help.getCt(), false));
		}
		
	}
	
}
