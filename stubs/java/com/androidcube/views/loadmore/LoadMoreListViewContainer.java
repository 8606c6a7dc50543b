/* Small working replacement of the cube-sdk LoadMoreListViewContainer: wraps a list child and asks for the next page at its end. */
package com.androidcube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Hooks the first AbsListView child that gets added and listens to its scrolling, passing each
 * scroll event on to any listener set here. When the last item is reached, it either starts a load
 * through the handler or, with auto load off, only tells the UI handler. A load starts only after
 * loadMoreFinish has reported a non-empty result with more pages, because the empty flag starts
 * true and hasMore starts false. A tap on the footer also triggers a load.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer, AbsListView.OnScrollListener {
    private AbsListView mList;
    private View mFooter;
    private LoadMoreUIHandler mUiHandler;
    private LoadMoreHandler mHandler;
    private AbsListView.OnScrollListener mScrollListener;
    private boolean mAuto = true, mLoading, mEmpty = true, mHasMore;

    public LoadMoreListViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mList == null && child instanceof AbsListView) {
            mList = (AbsListView) child;
            mList.setOnScrollListener(this);
            if (mFooter != null) addFooter();
        }
    }

    private void addFooter() {
        if (mList instanceof ListView) ((ListView) mList).addFooterView(mFooter);
        else addView(mFooter);
    }

    @Override
    public void setLoadMoreView(View view) {
        mFooter = view;
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        if (mList != null) addFooter();
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mUiHandler = handler;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAuto = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mScrollListener = l;
    }

    private void load() {
        if (mLoading || mEmpty || !mHasMore || mHandler == null) return;
        mLoading = true;
        if (mUiHandler != null) mUiHandler.onLoading(this);
        mHandler.onLoadMore(this);
    }

    private void onReachEnd() {
        if (mAuto) load();
        else if (!mLoading && !mEmpty && mHasMore && mUiHandler != null) mUiHandler.onWaitToLoadMore(this);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mEmpty = emptyResult;
        mHasMore = hasMore;
        if (mUiHandler != null) mUiHandler.onLoadFinish(this, emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        if (mUiHandler != null) mUiHandler.onLoadError(this, errorCode, errorMessage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) onReachEnd();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1) onReachEnd();
    }
}
