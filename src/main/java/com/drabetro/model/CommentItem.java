/*
 * Holds one comment from comment/list. Its id is the value getComments takes as lastId to fetch
 * the next older page, and toString joins user name and text with a full-width colon.
 */
package com.drabetro.model;

import org.json.JSONObject;

public class CommentItem {
    private final String id;
    private final String userName;
    private final String content;

    public CommentItem(JSONObject json) {
        id = json.optString("id");
        userName = json.optString("username");
        content = json.optString("content");
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return userName + "：" + content;
    }
}
