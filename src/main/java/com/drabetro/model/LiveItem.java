/*
 * Holds a live's fields as the server gives them, all read as text, with missing keys becoming
 * empty strings. The time is kept as the server wrote it and is not parsed.
 */
package com.drabetro.model;

import org.json.JSONObject;

public class LiveItem {
    private final String title;
    private final String time;
    private final String description;
    private final String thumb;

    public LiveItem(JSONObject json) {
        title = json.optString("title");
        time = json.optString("time");
        description = json.optString("description");
        thumb = json.optString("thumb");
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public String toString() {
        // Gives the title and the time on two lines.
        return title + "\n" + time;
    }
}
