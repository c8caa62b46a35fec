/*
 * Puts a plain ListView inside PullToRefreshBase and registers itself as that list's scroll
 * listener, so reaching the last row asks for the next page. stopRefresh and stopLoadMore end each
 * kind of load.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A pull-to-refresh ListView that loads more when its last row comes into view. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Ready when the list is empty, or when its first row is position 0 and not scrolled
        // partly off the top.
        return refreshableView.getChildCount() == 0 || refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, rows 8 to 11 visible out of 12 give 8 + 4 >= 12. The flags in pullUp keep
        // the repeated callbacks from sending more than one request.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            pullUp();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void stopRefresh() {
        onPullDownRefreshComplete();
    }

    public void stopLoadMore() {
        onPullUpRefreshComplete();
    }
}
