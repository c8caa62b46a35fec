/*
 * Robolectric tests for the activity detail and news search screens, run against the local API
 * server set up in AppTest. The detail tests open a content id, wait for the title to load, then
 * check what the signup button does before login, after login, on a repeat signup and for an ended
 * activity. The search test checks a keyword hit, an empty result and the offline path.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class ActionAndSearchTest extends AppTest {

    private static DrabeTroActionDetail action(int id) throws InterruptedException {
        DrabeTroActionDetail detail = start(DrabeTroActionDetail.class, new Intent().putExtra("contentid", id));
        // The title filling in marks the end of the screen's background load.
        waitFor(() -> detail.titleView.length() > 0);
        return detail;
    }

    @Test
    public void openActionAndSignUpOnce() throws Exception {
        DrabeTroActionDetail detail = action(2);
        // These values come from the server's record for content 2, which starts with three
        // signups.
        assertEquals("已 3人报名", detail.signupCountView.getText().toString());
        assertEquals("市图书馆", detail.addressView.getText().toString());
        assertEquals(View.VISIBLE, detail.countdownView.getVisibility());
        // The body HTML is checked through the shadow WebView's last loadDataWithBaseURL call.
        assertEquals("<p>新年读书会</p>", shadowOf(detail.webView).getLastLoadDataWithBaseURL().data);

        detail.signupButton.performClick();
        // The first click comes before any user is saved, so it is refused. After login the count
        // rises by one, and a second signup by the same user is rejected.
        waitFor(() -> "请先登录".equals(toast()));
        login("zhangsan");
        detail.signupButton.performClick();
        waitFor(() -> "已 4人报名".equals(detail.signupCountView.getText().toString()));
        detail.signupButton.performClick();
        waitFor(() -> "您已经报名了".equals(toast()));
    }

    @Test
    public void endedActionRefusesSignup() throws Exception {
        DrabeTroActionDetail detail = action(1);
        assertEquals(View.VISIBLE, detail.endedView.getVisibility());
        detail.signupButton.performClick();
        assertEquals("活动已结束，不能报名", toast());
    }

    @Test
    public void searchHighlightsKeywordOrSaysNothingFound() throws Exception {
        DrabeTroSearchNews search = start(DrabeTroSearchNews.class, new Intent());
        EditText keyword = search.findViewById(R.id.keywordEdit);
        View button = search.findViewById(R.id.searchButton);
        keyword.setText("公园");
        button.performClick();
        waitFor(() -> search.listView.getChildCount() == 1);
        Spanned summary = (Spanned) ((TextView) search.listView.getChildAt(0).findViewById(android.R.id.text2)).getText();
        // Only the first ForegroundColorSpan is checked; its start index, 12, locates the
        // highlighted keyword within the summary text.
        assertEquals(12, summary.getSpanStart(summary.getSpans(0, summary.length(), ForegroundColorSpan.class)[0]));

        keyword.setText("火星");
        button.performClick();
        waitFor(() -> search.getString(R.string.strSearchEmpty).equals(toast()));
        assertEquals(0, search.listView.getAdapter().getCount());

        // Clearing the shadow's active network info makes the device look offline for the next
        // search.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        button.performClick();
        waitFor(() -> search.getString(R.string.strNetworkError).equals(toast()));
        // The offline path must leave no dialog showing.
        assertEquals(false, dialog().isShowing());
    }
}
