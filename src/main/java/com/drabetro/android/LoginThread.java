/*
 * Runs the login API call off the main thread with the given phone and password. The raw response
 * is stored on activity.response before message 0 is posted, so LoginHandler reads the new value;
 * an ApiException posts 3 instead.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;

class LoginThread extends Thread {

    final DrabeTroLoginActivity activity;

    private final String phone;
    private final String password;


    LoginThread(DrabeTroLoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            activity.response = DrabeTro.getApi()
                    .login(phone, password);
            AppUtils.sendMessage(activity.handler, 0);
        } catch (ApiException e) {
            AppUtils.sendMessage(activity.handler, 3);
        }
    }
}
