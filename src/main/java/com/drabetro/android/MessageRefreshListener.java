package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class MessageRefreshListener implements OnRefreshListener<ListView> {

    final DrabeTroMessage activity;

    MessageRefreshListener(DrabeTroMessage activity) {
        this.activity = activity;
    }

    /**
     * Pull-down sets isRefreshing. MessageLoadTask then only clears the flag and does not refetch.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        MessageLoadTask loadConverls = new MessageLoadTask(activity);
        loadConverls.execute();
    }

    /**
     * Pull-up loads the next page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = false;
        MessageLoadTask loadConverls = new MessageLoadTask(activity);
        loadConverls.execute();
    }
}
