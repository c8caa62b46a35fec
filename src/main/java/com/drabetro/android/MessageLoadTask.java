/*
 * Loads message pages on a background thread and refreshes the list and the pull-to-refresh view
 * on the main thread. When activity.isRefreshing is false, the next page is fetched and appended.
 * When it is true, the flag is only cleared and nothing is fetched, so the list stays as it is.
 * The result array is always null.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.model.MessageItem;
import com.drabetro.util.AppUtils;

import java.util.List;

class MessageLoadTask extends AsyncTask<Void, Void, String[]> {

    final DrabeTroMessage activity;

    MessageLoadTask(DrabeTroMessage activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadMessages(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        updateView(result);
    }

    protected String[] loadMessages(Void... params) {
        try {
            if (!activity.isRefreshing) {
                // page is advanced before the fetch and put back in the catch block, so a failed
                // load can be retried for the same page.
                activity.page += 1;
                List<MessageItem> messageItems = activity.adapter.loadPage(activity.page);
                if (messageItems.size() > 0) {
                    activity.messageList.addAll(messageItems);
                    // A page shorter than PAGE_SIZE is taken as the last one; a full page means
                    // more may follow.
                    if (messageItems.size() < DrabeTroMessage.PAGE_SIZE) {
                        activity.hasMoreData = false;
                    } else {
                        activity.hasMoreData = true;
                    }
                } else{
                    activity.hasMoreData = false;
                }
            } else {
                activity.isRefreshing = false;
            }
        }catch (Exception e) {
            e.printStackTrace();
            activity.page -= 1;
            AppUtils.sendMessage(activity.handler, 2);
        }
        return null;
    }


    protected void updateView(String[] status) {
        activity.adapter.notifyDataSetChanged();
        AppUtils.sendMessage(activity.handler, 0);
        activity.refreshView.onPullDownRefreshComplete();
        activity.refreshView.onPullUpRefreshComplete();
        activity.refreshView.setHasMoreData(activity.hasMoreData);
        activity.updateEmptyView();
        super.onPostExecute(status);
    }
}
