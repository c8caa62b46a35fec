/*
 * Turns both pull gestures on the lives list into a new LivesLoadTask on DrabeTroLives, with
 * isRefresh telling the task whether to reload or append.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class LivesRefreshListener implements OnRefreshListener<ListView> {

    final DrabeTroLives lives;

    LivesRefreshListener(DrabeTroLives lives) {
        this.lives = lives;
    }

    /** Pull-down reloads page 1. */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before execute so that the task started next reads this mode.
        lives.isRefresh = true;
        new LivesLoadTask(lives).execute();
    }

    /** Pull-up appends the next page. */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        lives.isRefresh = false;
        new LivesLoadTask(lives).execute();
    }
}
