/*
 * Built by ApiClient from the whole answer of account/check, comment/digg and comment/add; a
 * missing state reads as false.
 */
package com.drabetro.model;

import org.json.JSONObject;

/** A server answer's "state" and "message". */
public class CommentResult {
    private final boolean success;
    private final String message;

    public CommentResult(JSONObject json) {
        success = json.optBoolean("state");
        message = json.optString("message");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
