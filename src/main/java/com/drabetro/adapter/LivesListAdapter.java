/*
 * Loads pages of lives from the API for a list that worker threads fill. Every load records the
 * server's "hasmore" flag under channel -7. Page 1 also stores its raw "data" array there, which
 * the lives screen reads back as its cache on the next start. loadMore steps through pages with
 * nextPage, which the screen can reset with updateState.
 */
package com.drabetro.adapter;

import android.content.Context;

import com.drabetro.android.DrabeTro;
import com.drabetro.api.ApiClient;
import com.drabetro.db.DatabaseHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.LiveItem;
import com.drabetro.model.LiveRecord;

import org.json.JSONObject;

import java.util.List;

/** The lives; each fetch stores "hasmore" for channel -7, and page 1 as its cache. */
public class LivesListAdapter extends SyncedAdapter<LiveItem> {
    /**
     * Starts at 1. The screen sets it to 2 when the cached page 1 is already shown, so the first
     * loadMore(null) asks for page 2 and leaves this at 3.
     */
    private int nextPage = 1;

    public LivesListAdapter(Context context, List<LiveItem> lives) {
        super(context, android.R.layout.simple_list_item_1, 0, lives);
    }

    /** page null: page 1. */
    public List<LiveItem> loadLatest(Integer page) throws ApiException {
        return load(page == null ? 1 : page);
    }

    /** page null: the page after the last one loaded. */
    public List<LiveItem> loadMore(Integer page) throws ApiException {
        List<LiveItem> lives = load(page == null ? nextPage : page);
        // Runs only after a successful load, because an ApiException skips it. An explicit page
        // still moves the counter one step from its old value, not to page + 1.
        nextPage++;
        return lives;
    }

    /** The page that the next loadMore asks for. */
    public void updateState(int page) {
        nextPage = page;
    }

    private List<LiveItem> load(int page) throws ApiException {
        JSONObject answer = DrabeTro.getApi().getLives(page);
        List<LiveItem> lives = ApiClient.list(answer, LiveRecord::new);
        DatabaseHelper.saveCacheStatus(getContext(), -7, answer.optBoolean("hasmore"));
        if (page == 1) {
            DatabaseHelper.saveCache(getContext(), -7, answer.optJSONArray("data").toString());
        }
        return lives;
    }
}
