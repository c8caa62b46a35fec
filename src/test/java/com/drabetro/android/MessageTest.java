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

import com.drabetro.db.DatabaseHelper;

import org.junit.Test;

public class MessageTest extends AppTest {

    private static DrabeTroMessage loaded(int count) throws InterruptedException {
        DrabeTroMessage messages = start(DrabeTroMessage.class, new Intent());
        ListView list = messages.refreshView.getRefreshableView();
        // scrolling to the last row loads the next page
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return messages.messageList.size() == count && !messages.hasMoreData;
        });
        return messages;
    }

    private static View click(DrabeTroMessage messages, int position) {
        ListView list = messages.refreshView.getRefreshableView();
        list.setSelection(position);
        shadowOf(messages.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void pagesLoadUntilAShortPage() throws Exception {
        login("zhangsan");
        DrabeTroMessage messages = loaded(13);
        assertEquals(2, messages.page);
        assertEquals(View.GONE, messages.emptyView.getVisibility());
    }

    @Test
    public void noUserShowsLoadErrorAndEmptyView() throws Exception {
        DrabeTroMessage messages = start(DrabeTroMessage.class, new Intent());
        waitFor(() -> messages.getString(R.string.strMessageLoadError).equals(toast()));
        assertEquals(View.VISIBLE, messages.emptyView.getVisibility());
    }

    @Test
    public void openMessageMarksItReadAndOpensByType() throws Exception {
        login("zhangsan");
        DrabeTroMessage messages = loaded(13);
        TextView subtitle = click(messages, 2).findViewById(R.id.go_pinglun);
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(DrabeTroComment.class.getName(), intent.getComponent().getClassName());
        assertEquals(103, intent.getIntExtra("contentid", 0));
        assertEquals(messages.getColor(R.color.messagelist_subtitle), subtitle.getCurrentTextColor());
        assertTrue(DatabaseHelper.isRead(messages, 1, 103));

        click(messages, 0);
        assertEquals(DrabeTroActionDetail.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        click(messages, 1);
        assertEquals(DrabeTroLivesDetail.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badMessageIsDeletedAndNoNetworkIsRefused() throws Exception {
        login("zhangsan");
        DrabeTroMessage messages = loaded(13);
        DatabaseHelper.markRead(messages, 1, 0);
        click(messages, 12);
        assertEquals(messages.getString(R.string.strServerError), toast());
        assertFalse(DatabaseHelper.isRead(messages, 1, 0));
        assertEquals(null, shadowOf(messages).getNextStartedActivity());

        shadowOf((ConnectivityManager) messages.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(messages, 2);
        assertEquals(messages.getString(R.string.strNetworkError), toast());
        assertEquals(null, shadowOf(messages).getNextStartedActivity());
    }
}
