/*
 * Wraps an ExpandableListView in pull-to-refresh and automatic load-more: pulling down asks
 * getPage for page 1, and reaching the list's end asks for the page after mPageIndex, each with a
 * flag taken from the network check. loadComplete then records the page index and count, tells the
 * load-more container whether the list is empty and whether more pages remain, and switches
 * between the list and the empty hint. mPageIndex and mPageCount are shared by these paths: the
 * load-more handler reads the index and loadComplete writes both.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.androidcube.views.loadmore.LoadMoreContainer;
import com.androidcube.views.loadmore.LoadMoreHandler;
import com.androidcube.views.loadmore.LoadMoreListViewContainer;
import com.androidcube.views.ptr.PtrDefaultHandler;
import com.androidcube.views.ptr.PtrFrameLayout;
import com.androidcube.views.ptr.PtrHandler;
import com.qualenia.broker.R;

/**
 * 下拉刷新和上拉加载的ExpandableListContent
 */
public abstract class PtrlExpandableListContent extends PtrBaseContent {

    private LoadMoreListViewContainer mLoadMoreContainer;
    private ExpandableListView mListView;
    /**
     * Last loaded page, 1-based because a refresh asks for page 1; the next load asks for this
     * value plus one.
     */
    private int mPageIndex;
    /**
     * Page total reported with the last load; further pages are offered only while mPageIndex is
     * below it.
     */
    private int mPageCount;
    private boolean mShowEmptyHint = true;

    public PtrlExpandableListContent(Context context) {
        super(context);

        // Looked up in mView after the base constructor returns, so the layout from getLayoutResId
        // must contain both ids.
        mLoadMoreContainer = (LoadMoreListViewContainer) mView.findViewById(R.id.lm_container);
        mListView = (ExpandableListView) mView.findViewById(R.id.lv_content);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list rather than the content view passed in, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                boolean isRefresh = true;
                // With a network requirement, the check's result becomes the flag for getPage;
                // without one the flag stays true.
                if (isRefreshNeedNetwork()) {
                    isRefresh = checkNetwork();
                }
                // Kept so that later page loads reuse the flag from this refresh.
                mRefreshed = isRefresh;
                getPage(1, isRefresh);
                // An empty or missing adapter has no rows to scroll to, so the scroll is skipped.
                if (!isEmptyExpandableListView()) {
                    mListView.smoothScrollToPosition(0);
                }
            }
        });

        LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(mContext);
        // The footer starts hidden and also acts as the container's UI handler below.
        loadMoreFooterView.setVisibility(View.GONE);
        mLoadMoreContainer.setLoadMoreView(loadMoreFooterView);
        mLoadMoreContainer.setLoadMoreUIHandler(loadMoreFooterView);
        mLoadMoreContainer.setAutoLoadMore(true);
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The check runs only when the last refresh passed and a network is required;
                // getPage still receives mRefreshed, so with mPageIndex at 2 this asks for page 3.
                if (mRefreshed && isRefreshNeedNetwork()) {
                    checkNetwork();
                }
                getPage(mPageIndex + 1, mRefreshed);
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListenerReceiver) {
        mLoadMoreContainer.setOnScrollListener(onScrollListenerReceiver);
    }

    // 加载完成后调用
    @Override
    public void loadComplete() {
        // Reuses the stored index and count for callers that have no new paging values.
        loadComplete(mPageIndex, mPageCount);
    }

    // 加载完成后调用
    public void loadComplete(int pageIndex, int pageCount) {
        super.loadComplete();

        // A null adapter counts as no data, the same as an empty one.
        boolean hasData = mListView.getAdapter() != null && mListView.getAdapter().isEmpty() == false;
        mPageIndex = pageIndex;
        mPageCount = pageCount;
        // Passes emptiness and whether more pages exist: loadComplete(2, 5) leaves loading on
        // because 2 < 5, while loadComplete(5, 5) turns it off.
        mLoadMoreContainer.loadMoreFinish(!hasData, mPageIndex < mPageCount);
        showContentOrHint();
    }

    private boolean isEmptyExpandableListView() {
        boolean isEmpty = mListView.getAdapter() == null || mListView.getAdapter().isEmpty();
        return isEmpty;
    }

    public ExpandableListView getListView() {
        return mListView;
    }

    public boolean isShowEmptyHint() {
        return mShowEmptyHint;
    }

    public void setShowEmptyHint(boolean showEmptyHint) {
        this.mShowEmptyHint = showEmptyHint;
    }

    public void showContentOrHint() {
        // The hint appears only when the flag is set and the adapter is null or empty; clearing
        // the flag keeps the list shown even with no rows.
        if (mShowEmptyHint && isEmptyExpandableListView()) {
            showHint();
        } else {
            showContent();
        }
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    @Override
    protected int getLayoutResId() {
        // This layout must provide lm_container and lv_content for the constructor's lookups.
        return R.layout.ptrl_expandablelist;
    }
}
