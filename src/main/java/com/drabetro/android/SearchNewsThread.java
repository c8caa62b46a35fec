/*
 * Does the news search for DrabeTroSearchNews off the main thread and reports through the
 * activity's handler. Results are written into the activity's fields before message 1 is sent.
 */
package com.drabetro.android;

import com.drabetro.adapter.NewsListAdapter;
import com.drabetro.exception.ApiException;
import com.drabetro.model.NewsItem;
import com.drabetro.util.AppUtils;

import java.util.List;

/** Searches news: no network or no answer posts 4, no result 2, else the new adapter and 1. */
class SearchNewsThread extends Thread {
    final DrabeTroSearchNews activity;

    SearchNewsThread(DrabeTroSearchNews activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Checked first, so no request is made and no connection timeout is waited on while
            // the device is offline.
            if (!AppUtils.isNetworkAvailable(activity.context)) {
                AppUtils.sendMessage(activity.handler, 4);
                return;
            }
            // Uses the keyword as the activity holds it at the moment run() starts.
            List<NewsItem> found = DrabeTro.getApi().searchNews(activity.keyword);
            if (found.isEmpty()) {
                AppUtils.sendMessage(activity.handler, 2);
                return;
            }
            activity.newsList = found;
            activity.adapter = new NewsListAdapter(activity.context, activity.context, found, 0, "", activity.keyword);
            AppUtils.sendMessage(activity.handler, 1);
        } catch (ApiException e) {
            AppUtils.sendMessage(activity.handler, 4);
        }
    }
}
