/*
 * Loads live items on a background thread and then refreshes the list UI on the main thread.
 * lives.isRefresh picks the mode: when false, the next page is appended to lives.liveList; when
 * true, the latest items replace the list unless their first id matches the first locally stored
 * item. Both modes update lives.hasMoreData, which updateView passes to the pull-to-refresh view.
 * The String[] result is always null.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DatabaseHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.CacheStatus;
import com.drabetro.model.LiveItem;
import com.drabetro.model.LiveRecord;
import com.drabetro.util.AppUtils;

import java.util.List;

class LivesLoadTask extends AsyncTask<Void, Void, String[]> {

    final DrabeTroLives lives;

    LivesLoadTask(DrabeTroLives lives) {
        this.lives = lives;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadLives(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        updateView(result);
    }

    protected String[] loadLives(Void... params) {
        if (!lives.isRefresh) {
            try {
                // On load-more, an empty or null page ends paging. An ApiException is only printed
                // and leaves hasMoreData as it was.
                List<LiveItem> newlives = lives.adapter.loadMore(null);
                if (!AppUtils.isNull(newlives) && newlives.size() > 0) {
                    lives.liveList.addAll(newlives);
                    CacheStatus cacheStatus = DatabaseHelper.getCacheStatus(lives.context, -7);
                    lives.hasMoreData = cacheStatus.hasMore();
                } else {
                    lives.hasMoreData = false;
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else {
            try {
                List<LiveItem> oldLivesList = lives.loadLocalLives();
                List<LiveItem> newlives = lives.adapter.loadLatest(null);
                CacheStatus cacheStatus = DatabaseHelper.getCacheStatus(lives.context, -7);
                int newCount = AppUtils.isNull(newlives) ? 0 : newlives.size();
                if (!AppUtils.isNull(newlives) && newCount > 0) {
                    // 最新一条与本地一致时不更新列表
                    if (oldLivesList.size() > 0) {
                        // Both lists are cast to LiveRecord to compare ids, so their elements must
                        // be LiveRecord instances. An equal first id returns early without
                        // touching the list, and updateView still runs afterwards.
                        if (((LiveRecord) newlives.get(0)).getId()
                                .equals(((LiveRecord) oldLivesList.get(0)).getId())) {
                            return null;
                        }
                    }
                    // The list is cleared before the new items go in, so a refresh never keeps
                    // older pages.
                    lives.liveList.clear();
                    lives.liveList.addAll(0, newlives);
                    lives.hasMoreData = cacheStatus.hasMoreAfterRefresh();
                    lives.adapter.updateState(2);
                } else {
                    // With no new items, or on an API error, the list is kept and message 3 is
                    // posted to lives.handler.
                    AppUtils.sendMessage(lives.handler, 3);
                }
            } catch (ApiException e) {
                AppUtils.sendMessage(lives.handler, 3);
            }
        }
        return null;
    }


    protected void updateView(String[] status) {
        lives.adapter.notifyDataSetChanged();
        AppUtils.sendMessage(lives.handler, 3);
        lives.refreshView.onPullDownRefreshComplete();
        lives.refreshView.onPullUpRefreshComplete();
        lives.refreshView.setHasMoreData(lives.hasMoreData);
        lives.refreshEmptyState();
        super.onPostExecute(status);
    }
}
