/*
 * A ListView that holds one extra view which is not added as a child. That view is measured to the
 * list's full width, placed at the top and drawn after the rows, so it overlays them. The
 * adapter's scroll callback retitles it through configureHeaderView, and layout and drawing skip
 * it until setPinnedHeaderView has supplied a view.
 */
package com.drabetro.special;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** A ListView that draws a header view over its top edge: the current section's title. */
public class PinnedHeaderListView extends ListView {
    private View headerView;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // Requests a layout so that onLayout measures and positions the new header.
        requestLayout();
    }

    public View getPinnedHeaderView() {
        return headerView;
    }

    /** Sets the header's title and lays it out again. */
    public void configureHeaderView(String title) {
        if (headerView != null) {
            ((TextView) headerView).setText(title);
            layoutHeader();
            invalidate();
        }
    }

    private void layoutHeader() {
        // The width is forced to the list's own width, while the height is whatever the header
        // asks for. The header always sits at 0,0.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            layoutHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super puts the header on top of the rows. An empty list shows no header.
        if (headerView != null && getChildCount() > 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
