/*
 * Pull-to-refresh page around a scroll view. The content view is either supplied or inflated from
 * a layout id, then added into the scroll view after the base constructor has inflated the frame.
 * A pull reloads page 1, without a request when offline.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.androidcube.views.ptr.PtrDefaultHandler;
import com.androidcube.views.ptr.PtrFrameLayout;
import com.androidcube.views.ptr.PtrHandler;
import com.qualenia.broker.R;

public abstract class PtrScrollContent extends PtrBaseContent
{
	private ScrollView mScrollView;
	private View mContentView;

	public ScrollView getmScrollView()
	{
		return mScrollView;
	}

	/**
	 * Swaps only the field and does not move the content, but the pull check reads this field at
	 * pull time.
	 */
	public void setmScrollView(ScrollView scrollView)
	{
		this.mScrollView = scrollView;
	}

	public PtrScrollContent(Context context, View contentView)
	{
		super(context);
		mContentView = contentView;
		initView();
	}

	public PtrScrollContent(Context context, int contentViewLayoutId)
	{
		super(context);
		mContentView = LayoutInflater.from(context).inflate(contentViewLayoutId, null);
		initView();
	}

	private void initView()
	{
		mScrollView = (ScrollView) mView.findViewById(R.id.sv_container);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		mScrollView.addView(mContentView, -1, -2);
		mPtrFrameLayout.setPtrHandler(new PtrHandler()
		{
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				boolean needRequest = true;
				if ((isRefreshNeedNetwork() && !checkNetwork())) needRequest = false;
				getPage(1, needRequest);
			}
		});
	}

	public void setBackgroundResource(int resid)
	{
		// Zero or negative ids leave the background as it is.
		if (resid > 0) mScrollView.setBackgroundResource(resid);
	}

	public View getContentView()
	{
		return mContentView;
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.ptr_scroll;
	}
}
