/*
 * Represents the logged-in user. It is built from a server object, kept as Serializable, and
 * written back out by toJson under the same keys, so toJson output can feed the constructor again.
 * Only mobile, avatar and bind state can change after creation.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiDataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String userId;
    private String userName;
    private String token;
    private String mobile;
    private String avatar;
    private String bindState;

    /**
     * Leaves every field null. toJson on such an instance has no "userid", because put removes a
     * key whose value is null, so its output cannot be parsed back.
     */
    public UserInfo() {
    }

    public UserInfo(JSONObject json) throws ApiDataException {
        // This is the only check; every other key may be missing and then reads as an empty
        // string.
        if (!json.has("userid")) {
            throw new ApiDataException("userid");
        }
        userId = json.optString("userid");
        userName = json.optString("username");
        token = json.optString("token");
        mobile = json.optString("mobile");
        avatar = json.optString("avatar");
        bindState = json.optString("bindstate");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userId).put("username", userName).put("token", token).put("mobile", mobile)
                    .put("avatar", avatar).put("bindstate", bindState);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return json;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }
}
