/*
 * Drives the lives list screen: scrolling to the end loads pages until there is no more data, and
 * clicking an item opens its detail screen. A cached first page is kept only while its newest id
 * matches the server's. refreshed starts a fresh screen and returns once its loading view is GONE,
 * so every assertion sees a completed first load.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabetro.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LivesTest extends AppTest {

    private static DrabeTroLives refreshed() throws InterruptedException {
        DrabeTroLives lives = start(DrabeTroLives.class, new Intent());
        waitFor(() -> lives.loadingView.getVisibility() == View.GONE);
        return lives;
    }

    @Test
    public void pagesLoadUntilNoMoreAndOpenDetail() throws Exception {
        DrabeTroLives lives = refreshed();
        ListView list = lives.refreshView.getRefreshableView();
        // Each poll scrolls to the last row to trigger the next page. With ApiServer's twelve
        // lives served five per page, this takes pages of 5, 5 and 2, and the last one answers
        // hasmore false.
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return lives.liveList.size() == 12 && !lives.hasMoreData;
        });
        // ApiServer inserts each live at index 0, so the list runs from 直播12 down and index 11 is
        // 直播1.
        assertEquals("直播1：城市新闻现场", lives.liveList.get(11).getTitle());
        // The local store holds five entries, one page's worth, even after all twelve have loaded.
        assertEquals(5, lives.loadLocalLives().size());

        // Position 8 holds 直播4 (12 minus 8). Its description is empty because 4 % 4 == 0, which is
        // why descView is expected to be GONE.
        list.performItemClick(null, 8, 8);
        DrabeTroLivesDetail detail = next(lives, DrabeTroLivesDetail.class);
        waitFor(() -> detail.titleView.length() > 0);
        assertEquals("直播4：城市新闻现场", detail.titleView.getText().toString());
        assertEquals("2026-12-14 20:00", detail.timeView.getText().toString());
        assertEquals(View.GONE, detail.descView.getVisibility());
        assertNotNull(detail.imageView.getDrawable());
    }

    @Test
    public void refreshKeepsCacheWhenNewestIdIsTheSame() throws Exception {
        // The cached first entry has id 12, the same as the server's newest live, so the refresh
        // keeps the cached title. Changing it to 99 makes the ids differ, and the server's page
        // replaces the cache.
        String cache = "[{\"id\":12,\"title\":\"缓存的直播\"},{\"id\":3}]";
        DatabaseHelper.saveCache(RuntimeEnvironment.getApplication(), -7, cache);
        assertEquals("缓存的直播", refreshed().liveList.get(0).getTitle());
        DatabaseHelper.saveCache(RuntimeEnvironment.getApplication(), -7, cache.replace("12", "99"));
        assertEquals("直播12：城市新闻现场", refreshed().liveList.get(0).getTitle());
    }
}
