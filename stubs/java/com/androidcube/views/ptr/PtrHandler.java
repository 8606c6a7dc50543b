/* Small working replacement of the ultra-ptr pull-to-refresh handler interface. */
package com.androidcube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
