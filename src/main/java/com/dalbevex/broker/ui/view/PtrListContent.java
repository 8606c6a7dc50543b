/*
 * Pull-to-refresh list page. Pulling is allowed only when the list can be pulled down from its
 * top, and a pull reloads page 1, without a request when offline. loadComplete then shows the hint
 * instead of the list when the list is empty and mShowEmptyHint is set.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.androidcube.views.ptr.PtrDefaultHandler;
import com.androidcube.views.ptr.PtrFrameLayout;
import com.androidcube.views.ptr.PtrHandler;
import com.qualenia.broker.R;

public abstract class PtrListContent extends PtrBaseContent
{
	private ListView mListView;
	private boolean mShowEmptyHint = true;
	
	public PtrListContent(Context context)
	{
		super(context);
		mListView = (ListView) mView.findViewById(R.id.lv_content);
		mPtrFrameLayout.setPtrHandler(new PtrHandler()
		{
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				boolean needRequest = true;
				// Unlike loadInitialPage, this path leaves mRefreshed unchanged.
				if ((isRefreshNeedNetwork() && !checkNetwork())) needRequest = false;
				getPage(1, needRequest);
				// An empty list has nothing to scroll back to.
				if (!isEmptyListView()) mListView.smoothScrollToPosition(0);
			}
		});
	}

	@Override
	public void loadComplete()
	{
		super.loadComplete();
		showContentOrHint();
	}

	private boolean isEmptyListView()
	{
		// A list with no adapter counts as empty.
		return mListView.getAdapter() == null || mListView.getAdapter().isEmpty();
	}
	
	public ListView getListView()
	{
		return mListView;
	}

	public boolean isShowEmptyHint()
	{
		return mShowEmptyHint;
	}

	public void setShowEmptyHint(boolean showEmptyHint)
	{
		mShowEmptyHint = showEmptyHint;
	}
	
	public void showContentOrHint()
	{
		if(mShowEmptyHint && isEmptyListView())
			showHint();
		else
			showContent();
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.ptr_list;
	}
}
