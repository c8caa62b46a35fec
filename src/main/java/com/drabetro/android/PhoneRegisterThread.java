/*
 * Calls the register endpoint with phone, password and code on its own thread and hands the
 * outcome to the login activity's handler as a message number.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;

/**
 * Registers with phone, password and captcha off the main thread.
 */
class PhoneRegisterThread extends Thread {

    final DrabeTroLoginActivity activity;

    private final String phone;
    private final String password;
    private final String captcha;

    /**
     * The three values are fixed here, so edits to the form after start do not change the request.
     */
    PhoneRegisterThread(DrabeTroLoginActivity activity, String phone, String password, String captcha) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    public void run() {
        try {
            // The response is stored before message 2 so the handler can read it. An ApiException
            // sends 3, which shows an alert and re-enables the login button.
            activity.response = DrabeTro.getApi()
                    .register(phone, password, captcha);
            AppUtils.sendMessage(activity.handler, 2);
        } catch (ApiException e) {
            // The exception goes no further than this trace; the handler only receives the number.
            e.printStackTrace();
            AppUtils.sendMessage(activity.handler, 3);
        }
    }
}
