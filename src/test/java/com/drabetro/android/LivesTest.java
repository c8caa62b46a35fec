package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabetro.db.DatabaseHelper;
import com.drabetro.model.LiveItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LivesTest extends AppTest {

    private static DrabeTroLives refreshed() throws InterruptedException {
        DrabeTroLives lives = start(DrabeTroLives.class, new Intent());
        waitFor(() -> lives.loadingView.getVisibility() == View.GONE);
        return lives;
    }

    private static String cached(int firstId) {
        return "[{\"id\":" + firstId + ",\"title\":\"缓存的直播\"},{\"id\":3,\"title\":\"旧标题\"}]";
    }

    @Test
    public void pagesLoadUntilNoMoreAndOpenDetail() throws Exception {
        DrabeTroLives lives = refreshed();
        ListView list = lives.refreshView.getRefreshableView();
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return lives.liveList.size() == 12 && !lives.hasMoreData;
        });
        assertEquals("直播1：城市新闻现场", lives.liveList.get(11).getTitle());
        assertEquals(5, lives.loadLocalLives().size());

        list.performItemClick(null, 8, 8);
        DrabeTroLivesDetail detail = next(lives, DrabeTroLivesDetail.class);
        waitFor(() -> detail.liveItem != null && detail.titleView.length() > 0);
        assertEquals("直播4：城市新闻现场", detail.titleView.getText().toString());
        assertEquals("2026-12-14 20:00", detail.timeView.getText().toString());
        assertEquals(View.GONE, detail.descView.getVisibility());
        assertNotNull(detail.imageView.getDrawable());
    }

    @Test
    public void refreshKeepsCacheWhenNewestIdIsTheSame() throws Exception {
        DatabaseHelper.saveCache(RuntimeEnvironment.getApplication(), -7, cached(12));
        DrabeTroLives lives = refreshed();
        assertEquals("缓存的直播", lives.liveList.get(0).getTitle());
        assertEquals(2, lives.liveList.size());

        DatabaseHelper.saveCache(lives, -7, cached(99));
        lives = refreshed();
        LiveItem first = lives.liveList.get(0);
        assertEquals("直播12：城市新闻现场", first.getTitle());
        assertFalse(lives.liveList.size() == 2);
    }
}
