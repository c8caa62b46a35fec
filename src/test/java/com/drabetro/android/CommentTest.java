/*
 * Tests for the comment screen against the local server. Comments are posted through the API
 * directly, then the screen is opened and checked for newest-first order. It then pages to older
 * comments until the server has no more, and a pull-down reloads only the first page. Other tests
 * cover sending with empty text, logged out and logged in, a failing refresh, and the
 * one-like-per-user rule.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.model.UserInfo;

import org.junit.Test;

public class CommentTest extends AppTest {

    private static DrabeTroComment open(int contentId) throws InterruptedException {
        DrabeTroComment screen = start(DrabeTroComment.class, new Intent().putExtra("contentid", contentId));
        // The progress view hiding marks the first load as finished.
        waitFor(() -> screen.progressView.getVisibility() == View.GONE);
        return screen;
    }

    private static void click(View button, String toast) throws InterruptedException {
        button.performClick();
        waitFor(() -> toast.equals(toast()));
    }

    @Test
    public void readNewestFirstThenOlderPageThenPullDown() throws Exception {
        UserInfo user = login("zhangsan");
        for (int i = 1; i <= 12; i++) {
            DrabeTro.getApi().replyComment(501, user.getUserId(), "评论" + i);
        }
        DrabeTroComment screen = open(501);
        // Newest first: the last of the twelve posted comments leads the list.
        assertEquals("zhangsan：评论12", screen.comments.get(0).toString());
        ListView list = screen.pullListView.getRefreshableView();
        // Selecting the last row on every poll keeps triggering load-more until the no-more-data
        // toast appears, because twelve comments need a second page.
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return "没有更多数据".equals(toast());
        });
        // Once all twelve have loaded, the oldest comment sits at index 11.
        assertEquals("zhangsan：评论1", screen.comments.get(11).toString());

        list.setSelection(0);
        shadowOf(screen.getMainLooper()).idle();
        DrabeTro.getApi().replyComment(501, user.getUserId(), "评论13");
        // A down at y 10, then a move and an up at y 300, make a drag of 290 pixels, past the
        // touch slop, with the list at its top. The layout therefore intercepts the drag and
        // refreshes on release.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            screen.pullListView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, action == 0 ? 10 : 300, 0));
        }
        waitFor(() -> list.getChildAt(0) != null && ((TextView) list.getChildAt(0)).getText().toString().equals("zhangsan：评论13"));
        // The refresh replaces the list with the first page only: ten comments, newest first.
        assertEquals(10, screen.comments.size());
    }

    @Test
    public void sendComment() throws Exception {
        DrabeTroComment screen = open(502);
        assertEquals(View.VISIBLE, screen.statusView.getVisibility());
        click(screen.sendButton, "请填写内容之后发表");
        screen.commentEditText.setText("第一条评论");
        click(screen.sendButton, screen.getString(R.string.comment_send_not_login));
        login("zhangsan");
        click(screen.sendButton, screen.getString(R.string.comment_send_success));
        assertEquals("zhangsan：第一条评论", screen.comments.get(0).toString());
        assertEquals("", screen.commentEditText.getText().toString());
        assertEquals(View.GONE, screen.statusView.getVisibility());

        // With the API down, a refresh must keep the one comment already shown and toast the
        // connection failure.
        DrabeTro.api = DOWN;
        screen.pullListView.doPullRefreshing();
        waitFor(() -> screen.getString(R.string.connectFailException).equals(toast()));
        assertEquals(1, screen.comments.size());
    }

    @Test
    public void diggOncePerUser() throws Exception {
        DrabeTroComment screen = open(503);
        View digg = screen.findViewById(R.id.diggButton);
        click(digg, screen.getString(R.string.comment_send_not_login));
        login("zhangsan");
        click(digg, screen.getString(R.string.comment_digg_success));
        // A second like by the same user is refused.
        click(digg, screen.getString(R.string.comment_send_digg_fail));
    }
}
