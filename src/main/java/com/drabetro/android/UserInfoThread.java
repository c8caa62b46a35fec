/*
 * Fetches the user profile with the given token off the main thread to finish login. With no
 * network it posts 9. When "state" is true it starts the main activity and finishes the login
 * screen. Otherwise it stores the server message in activity.errorMessage before posting 8, so the
 * handler can show it. Any exception, including JSON errors, posts 3.
 */
package com.drabetro.android;

import android.content.Intent;

import com.drabetro.util.AppUtils;

import org.json.JSONObject;

class UserInfoThread  extends Thread  {
    final DrabeTroLoginActivity activity;

    String token;
    public UserInfoThread(DrabeTroLoginActivity activity, String token){
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        if(AppUtils.isNetworkAvailable(activity.context)) {
            try {
                JSONObject userInfo = DrabeTro.getApi().getUserInfo(token);
                if (userInfo.getBoolean("state")) {
                    Intent intent = new Intent();
                    intent.setClass(activity.context, DrabeTroActivity.class);
                    activity.context.startActivity(intent);
                    activity.context.finish();
                } else {
                    activity.errorMessage = userInfo.getString("message");
                    AppUtils.sendMessage(activity.handler, 8);
                }
            } catch (Exception e) {
                AppUtils.sendMessage(activity.handler, 3);
            }
        }else{
            AppUtils.sendMessage(activity.handler, 9);
        }
    }

}
