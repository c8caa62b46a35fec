/*
 * Shows the lives list, starting from the page that LivesListAdapter stored under channel -7, so
 * rows appear before any network call. doPullRefreshing then starts a refresh through
 * LivesRefreshListener. A handler message 3 hides the loading view.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.drabetro.adapter.LivesListAdapter;
import com.drabetro.api.ApiClient;
import com.drabetro.db.DatabaseHelper;
import com.drabetro.model.LiveItem;
import com.drabetro.model.LiveRecord;
import com.drabetro.view.refresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The lives list: the cached first page at once, then the server's newest. */
public class DrabeTroLives extends Activity {
    final Activity context = this;
    final List<LiveItem> liveList = new ArrayList<>();
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                loadingView.setVisibility(View.GONE);
            }
        }
    };
    LivesListAdapter adapter;
    PullToRefreshListView refreshView;
    View loadingView;
    View emptyView;
    boolean isRefresh;
    boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lives);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        refreshView = findViewById(R.id.refreshView);
        liveList.addAll(loadLocalLives());
        adapter = new LivesListAdapter(this, liveList);
        if (!liveList.isEmpty()) {
            // The cache holds page 1, so the first loadMore asks for page 2. With no cache,
            // nextPage stays 1.
            adapter.updateState(2);
        }
        ListView listView = refreshView.getRefreshableView();
        listView.setAdapter(adapter);
        // The live's id is parsed to an int for extra "contentid"; a non-numeric id throws
        // NumberFormatException here.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this,
                DrabeTroLivesDetail.class).putExtra("contentid", Integer.parseInt(((LiveRecord) liveList.get(position)).getId()))));
        refreshView.setOnRefreshListener(new LivesRefreshListener(this));
        refreshView.doPullRefreshing();
    }

    /** The cached first page, or an empty list. */
    List<LiveItem> loadLocalLives() {
        try {
            String cache = DatabaseHelper.getCache(context, -7);
            // No cache returns an empty list. A cache that isn't a JSON array is caught below and
            // also gives an empty list.
            return cache == null ? new ArrayList<>() : ApiClient.list(new JSONArray(cache), LiveRecord::new);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    void refreshEmptyState() {
        emptyView.setVisibility(liveList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
