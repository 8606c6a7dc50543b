/* Small working replacement of the cube-sdk load-more footer callbacks. */
package com.androidcube.views.loadmore;

public interface LoadMoreUIHandler {
    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
