/*
 * Reads id with optString, so a numeric id comes back as its text.
 */
package com.drabetro.model;

import org.json.JSONObject;

/** A live as listed and cached, with its server id. */
public class LiveRecord extends LiveItem {
    private final String id;

    public LiveRecord(JSONObject json) {
        super(json);
        id = json.optString("id");
    }

    public String getId() {
        return id;
    }
}
