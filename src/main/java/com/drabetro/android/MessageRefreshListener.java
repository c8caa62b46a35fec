/*
 * Before starting a new MessageLoadTask, sets activity.isRefreshing, which the task reads on its
 * background thread: true on pull-down, false on pull-up to load the next page. Each pull starts a
 * separate task.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class MessageRefreshListener implements OnRefreshListener<ListView> {

    final DrabeTroMessage activity;

    MessageRefreshListener(DrabeTroMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        new MessageLoadTask(activity).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = false;
        new MessageLoadTask(activity).execute();
    }
}
