/*
 * Holds one news/search result with its title and summary; missing keys give empty strings.
 */
package com.drabetro.model;

import org.json.JSONObject;

public class NewsItem {
    private final String title;
    private final String summary;

    public NewsItem(JSONObject json) {
        title = json.optString("title");
        summary = json.optString("summary");
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
