/*
 * Fills a list row from a SyListContentVm: name, time, status, a one-character icon and an
 * optional share action. bindDemand returns at once when given the object already bound, so
 * rebinding the same entry costs nothing. The item index only picks the icon color.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.ui.activity.TuiJianShareActivity;
import com.qualenia.broker.R;

public class TuiJianListItemView
{
	protected Activity mActivity;
	
	private SyListContentVm mDemand;
	private View mView;
	private TextView tvIcon, tvName, tvPhone1, tvPhone, tvLouPan, tvTime,tvStatus;
	private TextView tvShare;

	public TuiJianListItemView(Activity act)
	{
		mActivity = act;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_tuijian_list, null);
		tvIcon = (TextView)mView.findViewById(R.id.iv_icon);
		tvName = (TextView)mView.findViewById(R.id.tv_title);
		tvPhone = (TextView)mView.findViewById(R.id.tv_phone);
		tvLouPan = (TextView)mView.findViewById(R.id.tv_content1);
		tvTime = (TextView)mView.findViewById(R.id.tv_content2);
		tvStatus = (TextView) mView.findViewById(R.id.tv_content_right);
		tvShare = (TextView) mView.findViewById(R.id.tv_share);
		tvPhone.setVisibility(View.INVISIBLE);
	}
	
	public View getView()
	{
		return mView;
	}

	public void bindDemand(final SyListContentVm demand,int item,boolean isShare)
	{
		// This is an identity check, not equals: a different object with the same content is still
		// rebound.
		if(demand == mDemand)
			return;
		mDemand = demand;
		String time = demand.getLg(); // 时间
		String name = demand.getRg();  //报备人昵称
		String status = demand.getDt(); //状态
		tvName.setText(name);
		tvLouPan.setVisibility(View.GONE);
		tvTime.setText(time);
		tvStatus.setText(status);
		// The icon shows the first character of getRg(). The name must be non-null and non-empty,
		// or subSequence throws.
		tvIcon.setText(name.subSequence(0, 1));

		if(isShare)
		{
			tvShare.setVisibility(View.VISIBLE);
			// The listener captures this demand and is replaced on every bind, so the share screen
			// opens for the entry currently shown.
			tvShare.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mActivity != null)
						TuiJianShareActivity.show(mActivity, demand);
				}
			});
		}else
		{
			tvShare.setVisibility(View.GONE);
		}

		// Even indices get the red point with red text and odd indices the blue one, so
		// neighbouring rows alternate.
		if(item % 2 == 0){
			tvIcon.setBackgroundResource(R.drawable.design_red_point);
			tvIcon.setTextColor(Color.RED);
		}else{
			tvIcon.setBackgroundResource(R.drawable.design_blue_point);
			tvIcon.setTextColor(Color.BLUE);
		}
	}

}
