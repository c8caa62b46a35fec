/*
 * Tests the message list. Pages load as the list is scrolled until a page shorter than ten
 * arrives. Clicks open a screen chosen by message type, mark the message read and grey its text,
 * while failed opens and offline clicks show toasts. click scrolls a position into view and idles
 * the main looper so the row is laid out, then clicks it. It returns the started activity's short
 * class name plus its contentid, or null when nothing was started.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.api.ApiClient;
import com.drabetro.db.DatabaseHelper;

import org.junit.Test;

public class MessageTest extends AppTest {

    private static String click(DrabeTroMessage messages, int position) {
        ListView list = messages.refreshView.getRefreshableView();
        list.setSelection(position);
        shadowOf(messages.getMainLooper()).idle();
        // getChildAt takes an index among the visible rows only, hence the subtraction of the
        // first visible position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Intent intent = shadowOf(messages).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getIntExtra("contentid", 0);
    }

    @Test
    public void pagesLoadUntilAShortPageThenOpenByType() throws Exception {
        login("zhangsan");
        DrabeTroMessage messages = start(DrabeTroMessage.class, new Intent());
        ListView list = messages.refreshView.getRefreshableView();
        // The first page holds ten of ApiServer's thirteen messages.
        waitFor(() -> messages.messageList.size() == 10);
        ApiClient api = DrabeTro.api;
        // This load runs while DrabeTro.api is DOWN, and the api is put back right after. The
        // later checks of 13 messages and page 2 show that the failed load changed neither the
        // list nor the page.
        DrabeTro.api = DOWN;
        new MessageLoadTask(messages).loadMessages();
        DrabeTro.api = api;
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return messages.messageList.size() == 13 && !messages.hasMoreData;
        });
        // Thirteen messages at ten per page: page 2 returns three with hasmore false, so paging
        // stops at 2.
        assertEquals(2, messages.page);
        assertEquals(View.GONE, messages.emptyView.getVisibility());

        // In ApiServer, type is i % 3 + 1. Position 2 is id 3, type 1, contentid 103, which opens
        // DrabeTroComment. Position 0 is id 1, type 2, contentid 1 + 1 % 2 = 2, which opens the
        // action detail. Position 1 is id 2, type 3, contentid 2, which opens the lives detail.
        assertEquals(".DrabeTroComment 103", click(messages, 2));
        assertTrue(DatabaseHelper.isRead(messages, 1, 103));
        assertEquals(messages.getColor(R.color.messagelist_subtitle),
                ((TextView) list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.go_pinglun)).getCurrentTextColor());
        assertEquals(".DrabeTroActionDetail 2", click(messages, 0));
        assertEquals(".DrabeTroLivesDetail 2", click(messages, 1));

        // Position 12 is message 13, whose contentid is 0. It is marked read beforehand; opening
        // it starts nothing, shows the server-error toast and leaves it unread.
        DatabaseHelper.markRead(messages, 1, 0);
        assertEquals(null, click(messages, 12));
        assertEquals(messages.getString(R.string.strServerError), toast());
        assertFalse(DatabaseHelper.isRead(messages, 1, 0));

        // With no active network, the click is stopped before any screen opens and a network-error
        // toast is shown instead.
        shadowOf((ConnectivityManager) messages.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(null, click(messages, 2));
        assertEquals(messages.getString(R.string.strNetworkError), toast());
    }

    @Test
    public void noUserShowsLoadErrorAndEmptyView() throws Exception {
        DrabeTroMessage messages = start(DrabeTroMessage.class, new Intent());
        waitFor(() -> messages.getString(R.string.strMessageLoadError).equals(toast()));
        assertEquals(View.VISIBLE, messages.emptyView.getVisibility());
    }
}
