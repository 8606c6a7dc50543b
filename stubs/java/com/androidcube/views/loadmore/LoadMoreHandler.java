/* Small working replacement of the cube-sdk load-more handler: asked to load the next page. */
package com.androidcube.views.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
