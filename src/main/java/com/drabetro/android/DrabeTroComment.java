/*
 * Shows and sends comments for one content. comments is the list the worker runnables fill, and
 * the adapter shows a copy of it that is refreshed on the main thread. onCreate ends with
 * doPullRefreshing, so the first page loads through the same pull-down path as a manual refresh.
 * Pull-up loads older pages, and hasMore tracks whether any are left.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.drabetro.adapter.CommentListAdapter;
import com.drabetro.model.CommentItem;
import com.drabetro.model.CommentState;
import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** The comments of extra "contentid", newest first, with a send row and a digg button. */
public class DrabeTroComment extends Activity {
    final Activity context = this;
    final CommentHandler handler = new CommentHandler(this);
    final List<CommentItem> comments = new ArrayList<>();
    CommentListAdapter commentAdapter;
    PullToRefreshListView pullListView;
    Toast toast;
    EditText commentEditText;
    View statusView;
    View progressView;
    View sendButton;
    View inputLayout;
    /**
     * Cleared when an older page comes back empty; updateFooter passes it to the list footer.
     */
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // The content id comes from extra "contentid", 0 when absent.
        commentAdapter = new CommentListAdapter(this, comments,
                new CommentState(getIntent().getIntExtra("contentid", 0)));
        pullListView = findViewById(R.id.pullListView);
        statusView = findViewById(R.id.statusView);
        progressView = findViewById(R.id.progressView);
        commentEditText = findViewById(R.id.commentEditText);
        sendButton = findViewById(R.id.sendButton);
        inputLayout = findViewById(R.id.inputLayout);
        ListView listView = pullListView.getRefreshableView();
        listView.setAdapter(commentAdapter);
        pullListView.setOnRefreshListener(new CommentRefreshListener(this));
        // An empty or blank input posts 15 and anything else posts 18, so the handler decides what
        // each case does.
        sendButton.setOnClickListener(view -> AppUtils.sendMessage(handler,
                AppUtils.isEmpty(commentEditText.getText().toString().trim()) ? 15 : 18));
        // The digg button only posts 17; the handler does the work.
        findViewById(R.id.diggButton).setOnClickListener(view -> AppUtils.sendMessage(handler, 17));
        pullListView.doPullRefreshing();
    }

    /** After a load: the status line when there are no comments; the loading views end. */
    void updateListState() {
        statusView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        progressView.setVisibility(View.GONE);
        pullListView.stopRefresh();
    }

    /** A failed load may be tried again. */
    void resetRefreshState() {
        // Set back to true so the footer offers loading more again.
        hasMore = true;
    }

    void updateFooter() {
        pullListView.stopLoadMore();
        pullListView.setHasMoreData(hasMore);
    }
}
