/*
 * Holds one message from message/list, built by ApiClient.getMessages. The ids and type are read
 * as ints, with 0 for a missing key, and title and content as text, empty when missing. The two
 * ids are ints, the types DatabaseHelper's record methods take.
 */
package com.drabetro.model;

import org.json.JSONObject;

public class MessageItem {
    private final int messageId;
    private final int contentId;
    private final int type;
    private final String title;
    private final String content;

    public MessageItem(JSONObject json) {
        messageId = json.optInt("id");
        contentId = json.optInt("contentid");
        type = json.optInt("type");
        title = json.optString("title");
        content = json.optString("content");
    }

    public int getMessageId() {
        return messageId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
