/*
 * Holds an action's detail, built by ApiClient from the "data" object of action/detail. Every
 * field is optional: missing text reads as empty, missing numbers read as 0, and a missing signup
 * flag reads as false. Only the signup count can change after parsing.
 */
package com.drabetro.model;

import org.json.JSONObject;

public class ActionItem {
    private final String title;
    private final String thumb;
    private final long endTime;
    private int signupCount;
    private final String address;
    private final String description;
    private final String organizer;
    private final String contact;
    private final String phone;
    private final String content;
    private final boolean signupEnabled;

    public ActionItem(JSONObject json) {
        title = json.optString("title");
        thumb = json.optString("thumb");
        // A missing endtime gives 0, which the getter treats as having no end.
        endTime = json.optLong("endtime");
        // Unlike the other fields it is not final, so setSignupCount can adjust it without a new
        // fetch.
        signupCount = json.optInt("signupcount");
        address = json.optString("address");
        description = json.optString("description");
        organizer = json.optString("organizer");
        contact = json.optString("contact");
        phone = json.optString("phone");
        content = json.optString("content");
        // optBoolean gives false when the key is absent, so signup stays disabled unless the
        // server turns it on.
        signupEnabled = json.optBoolean("signup");
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    /** Seconds since the epoch; 0 means no end. */
    public long getEndTime() {
        return endTime;
    }

    public int getSignupCount() {
        return signupCount;
    }

    public void setSignupCount(int signupCount) {
        this.signupCount = signupCount;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }

    public boolean isSignupEnabled() {
        return signupEnabled;
    }
}
