/*
 * Starts a worker thread for each pull gesture on the comment list, so network loads stay off the
 * main thread. Both runnables report back through the screen's handler.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

/**
 * Both pull directions share the screen's comments list and handler.
 */
class CommentRefreshListener implements OnRefreshListener<ListView> {

    final DrabeTroComment activity;

    CommentRefreshListener(DrabeTroComment activity) {
        this.activity = activity;
    }

    /** Pull-down reloads the newest page. */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        new Thread(new CommentLoadRunnable(activity.handler)).start();
    }

    /** Pull-up loads the page older than the last comment shown. */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new Thread(new CommentMoreRunnable(activity.handler)).start();
    }
}
