/*
 * Renders a titled block of text rows into mContentHolder, with a StringRowView for every row.
 * bindAgreementInfo and bindAgreementCommon both clear the holder first, so either can be called
 * repeatedly on the same view. Both read their source object without a null check.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyAgreementCommonVm;
import com.dalbevex.api.bean.SyAgreementInfo;
import com.qualenia.broker.R;

import java.util.List;

public class TurnoverDetailView
{
	protected Activity mActivity;
	
	private View mView;
	private TextView mTvTitle;
	private LinearLayout mContentHolder;

	public TurnoverDetailView(Activity act)
	{
		mActivity = act;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_turnover_detail, null);
		mTvTitle = (TextView)mView.findViewById(R.id.tv_title);
		mContentHolder = (LinearLayout)mView.findViewById(R.id.ll_content_holder);
	}
	
	public View getView()
	{
		return mView;
	}
	
	public void bindAgreementInfo(SyAgreementInfo info)
	{
		mTvTitle.setText(info.getTitle());
		
		mContentHolder.removeAllViews();
		List<String> list1 = info.getCon1();
		if(list1 != null && list1.size() > 0)
		{
			// Each con1 entry gets a row of its own through a one-item sublist, so it spans the
			// full width.
			for (int i = 0; i < list1.size(); i++)
			{
				StringRowView view = new StringRowView(mView.getContext());
				view.setStrings(list1.subList(i, i+1));
				mContentHolder.addView(view);
			}
		}
		// second list is shown two items per row
		List<String> list2 = info.getCon2();
		if(list2 != null && list2.size() > 0)
		{
			for (int i = 0; i < list2.size();)
			{
				// endIndex is clamped to the list size. For example, 5 items give rows [0,2),
				// [2,4) and [4,5), where the last row holds one item at full width.
				int endIndex = (i + 2 >= list2.size()) ? list2.size() : (i+2);
				StringRowView view = new StringRowView(mView.getContext());
				view.setStrings(list2.subList(i, endIndex));
				mContentHolder.addView(view);
				i+=2;
			}
		}
	}
	
	public void bindAgreementCommon(SyAgreementCommonVm vm)
	{
		mTvTitle.setText(vm.getTitle());
		
		mContentHolder.removeAllViews();
		List<String> list = vm.getCon();
		if(list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				StringRowView view = new StringRowView(mView.getContext());
				// Each entry is split on tab characters into equal columns, so "a\tb\tc" becomes
				// three columns.
				view.setSplitString(list.get(i), "\t");
				mContentHolder.addView(view);
			}
		}
	}
}
