/*
 * Pull-to-refresh wrapper whose pull is always allowed; instead of loading pages, it sends a
 * broadcast with the attendance task action. getPage does nothing, so loadInitialPage only
 * switches the loading view.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.androidcube.views.ptr.PtrFrameLayout;
import com.androidcube.views.ptr.PtrHandler;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.qualenia.broker.R;

public class PtrSimpleContent extends PtrBaseContent
{
	/**
	 * Holds the same context as the base class field.
	 */
	Context mContext;
	public PtrSimpleContent(Context context)
	{
		super(context);
		mContext=context;
		this.mPtrFrameLayout.setPtrHandler(new PtrHandler()
		{
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				return true;
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
		        Intent taskIntent = new Intent(BrokerBroadcast.ACTION_ATTENDANCE_TASK);
		        mContext.sendBroadcast(taskIntent);//完成签到任务！  
				
			}
		});
	}

	@Override
	protected void getPage(int pageIndex, boolean needRequest){
		
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_attendance;
	}
}
