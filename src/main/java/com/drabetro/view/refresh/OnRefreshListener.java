/*
 * Callbacks through which PullToRefreshBase asks its owner either to reload the newest data or to
 * load the next page.
 */
package com.drabetro.view.refresh;

import android.view.View;

public interface OnRefreshListener<T extends View> {
    void onPullDownToRefresh(PullToRefreshBase<T> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<T> refreshView);
}
