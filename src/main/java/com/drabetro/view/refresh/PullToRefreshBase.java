/*
 * Stacks a hidden status line above a scrollable child that the subclass creates, and turns a
 * downward drag at the child's top into a refresh request to the OnRefreshListener. Two flags keep
 * requests from overlapping: pullingDown stays set until onPullDownRefreshComplete, and pullingUp
 * stays set until onPullUpRefreshComplete. A load-more is refused while either flag is set or
 * hasMoreData is false. The owner must set a listener before any request starts and must call the
 * matching complete method when its data arrives.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A scrollable view under a "refreshing" line: a drag down at its top refreshes; pullUp loads more. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    protected final T refreshableView;
    private final TextView headerView;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullingDown;
    private boolean pullingUp;
    private boolean hasMoreData = true;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The minimum distance in pixels before a drag counts as a pull, so taps and tiny moves
        // never refresh.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setText("正在刷新…");
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // createRefreshableView runs from inside this constructor, before any subclass field
        // initialisers, so it must not rely on subclass fields.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /** Shows the refreshing line and asks the listener for the newest data. */
    public void doPullRefreshing() {
        if (!pullingDown) {
            pullingDown = true;
            headerView.setVisibility(VISIBLE);
            listener.onPullDownToRefresh(this);
        }
    }

    protected void pullUp() {
        // Repeated scroll callbacks at the bottom send only one request until
        // onPullUpRefreshComplete clears pullingUp.
        if (hasMoreData && !pullingUp && !pullingDown) {
            pullingUp = true;
            listener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        pullingDown = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is recorded here because the gesture starts in the child, and a
            // later move or release is measured against it.
            downY = event.getY();
        }
        // Takes over the gesture once a move goes more than touchSlop below the down point while
        // the child is at its top. After that, the remaining events reach onTouchEvent.
        return event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop && isReadyForPullDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The refresh fires on release, using the same distance and top checks, so moving back up
        // before lifting cancels it.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > touchSlop && isReadyForPullDown()) {
            doPullRefreshing();
        }
        // Returning true keeps delivering the rest of the gesture to this view.
        return true;
    }
}
