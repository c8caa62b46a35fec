/*
 * Main-thread handler for news search results. Codes 1, 2 and 4 hide the loading indicator, and
 * code 0 only refreshes an adapter that already exists.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.adapter.NewsListAdapter;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;

/**
 * Handles search results for DrabeTroSearchNews.
 */
class SearchNewsHandler extends Handler {

    final DrabeTroSearchNews activity;

    SearchNewsHandler(DrabeTroSearchNews activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新列表视图
            case 0:
                if (!AppUtils.isNull(activity.adapter)) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            // 成功搜索到了结果
            case 1:
                AppUtils.hideLoading(activity.context);
                // Code 1 expects activity.adapter to be built before it is posted, and attaches it
                // to the list.
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                break;
            // 搜索结果为空
            case 2:
                // An empty result replaces the list and adapter with new empty ones built with the
                // current keyword, so earlier results disappear before the empty-search toast.
                activity.newsList = new ArrayList<>();
                activity.adapter = new NewsListAdapter(activity.context, activity.context, activity.newsList, 0,
                        "", activity.keyword);
                AppUtils.hideLoading(activity.context);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                AppUtils.showToast(activity.context, activity.context.getString(R.string.strSearchEmpty));
                break;
            case 4:
                // A network error keeps the current list and only shows a toast.
                AppUtils.hideLoading(activity.context);
                AppUtils.showToast(activity.context, activity.context.getString(R.string.strNetworkError));
                break;
        }
    }
}
