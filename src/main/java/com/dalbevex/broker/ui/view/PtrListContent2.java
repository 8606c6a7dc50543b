/*
 * Paged pull-to-refresh list: a pull reloads page 1, and reaching the end triggers the load-more
 * container, which asks for mPageIndex + 1. Subclasses report results through
 * loadComplete(pageIndex, pageCount). Those values decide whether more pages remain and are the
 * base for the next load-more. The empty hint logic matches the single-page list.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.androidcube.views.loadmore.LoadMoreContainer;
import com.androidcube.views.loadmore.LoadMoreHandler;
import com.androidcube.views.loadmore.LoadMoreListViewContainer;
import com.androidcube.views.ptr.PtrDefaultHandler;
import com.androidcube.views.ptr.PtrFrameLayout;
import com.androidcube.views.ptr.PtrHandler;
import com.qualenia.broker.R;

public abstract class PtrListContent2 extends PtrBaseContent
{
	private ListView mListView;
	private LoadMoreListViewContainer mLoadMoreContainer;
	
	private boolean mShowEmptyHint = true;

	/**
	 * Last loaded page and total page count, set by loadComplete or the setters.
	 */
	private int mPageIndex, mPageCount;

	public PtrListContent2(Context context)
	{
		super(context);

		mLoadMoreContainer = (LoadMoreListViewContainer) mView.findViewById(R.id.lm_container);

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
				if ((isRefreshNeedNetwork() && !checkNetwork())) needRequest = false;
				// Stores whether this refresh requests data, so later load-more calls follow the
				// same choice.
				mRefreshed = needRequest;
				getPage(1, needRequest);
				if (!isEmptyListView()) mListView.smoothScrollToPosition(0);
			}
		});

		LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(mContext);
		// Starts hidden; it is also registered as the container's UI handler.
		loadMoreFooterView.setVisibility(View.GONE);
		mLoadMoreContainer.setLoadMoreView(loadMoreFooterView);
		mLoadMoreContainer.setLoadMoreUIHandler(loadMoreFooterView);
		mLoadMoreContainer.setAutoLoadMore(true);
		mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler()
		{
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer)
			{
				// When the last refresh used the network, this only shows the offline toast; the
				// next page is still asked for with mRefreshed as needRequest.
				if (mRefreshed && isRefreshNeedNetwork()) checkNetwork();
				getPage(mPageIndex + 1, mRefreshed);
			}
		});
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l)
	{
		mLoadMoreContainer.setOnScrollListener(l);
	}

	@Override
	public void loadComplete()
	{
		// Reuses the stored page values, such as those set through setPageIndex and setPageCount.
		loadComplete(mPageIndex, mPageCount);
	}

	public void loadComplete(int pageIndex, int pageCount)
	{
		super.loadComplete();
		boolean isEmpty = mListView.getAdapter() == null || mListView.getAdapter().isEmpty();
		mPageIndex = pageIndex;
		mPageCount = pageCount;
		// More pages remain while pageIndex < pageCount: page 2 of 5 keeps load-more on, while
		// page 5 of 5 stops it.
		mLoadMoreContainer.loadMoreFinish(isEmpty, mPageIndex < mPageCount);
		showContentOrHint();
	}

	private boolean isEmptyListView()
	{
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

	public int getPageIndex()
	{
		return mPageIndex;
	}

	public void setPageIndex(int pageIndex)
	{
		mPageIndex = pageIndex;
	}

	public int getPageCount()
	{
		return mPageCount;
	}

	public void setPageCount(int pageCount)
	{
		mPageCount = pageCount;
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.ptrl_list;
	}
}
