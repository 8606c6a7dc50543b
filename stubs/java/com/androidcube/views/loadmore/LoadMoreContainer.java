/* Small working replacement of the cube-sdk load-more container interface. */
package com.androidcube.views.loadmore;

import android.view.View;

/**
 * Settings and result callbacks through which an owner drives a load-more container.
 */
public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
