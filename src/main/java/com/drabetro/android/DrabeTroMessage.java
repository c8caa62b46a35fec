/*
 * Shows the user's messages in a pull-to-refresh list and opens a message on tap. onCreate builds
 * the adapter over messageList, wires the click and refresh listeners, then starts the first
 * MessageLoadTask. The task, the listeners and the handler all receive this activity and share its
 * list, page and flags.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.drabetro.adapter.MessageListAdapter;
import com.drabetro.model.MessageItem;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's messages, PAGE_SIZE a page; a tap opens the message's content. */
public class DrabeTroMessage extends Activity {
    static final int PAGE_SIZE = 10;
    final Activity context = this;
    final MessageHandler handler = new MessageHandler(this);
    /**
     * Final, so every page is added to and cleared from this one list, the same list the adapter
     * was given.
     */
    final List<MessageItem> messageList = new ArrayList<>();
    MessageListAdapter adapter;
    PullToRefreshListView refreshView;
    View emptyView;
    boolean isRefreshing;
    boolean hasMoreData = true;
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        emptyView = findViewById(R.id.emptyView);
        refreshView = findViewById(R.id.refreshView);
        adapter = new MessageListAdapter(this, messageList);
        ListView listView = refreshView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        refreshView.setOnRefreshListener(new MessageRefreshListener(this));
        // Started last, once the adapter and listeners are in place.
        new MessageLoadTask(this).execute();
    }

    void updateEmptyView() {
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
