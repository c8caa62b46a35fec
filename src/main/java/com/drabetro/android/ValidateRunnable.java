/*
 * Checks an account and password against the server off the main thread. Whoever runs it chooses
 * the thread, and the answer reaches the login activity through its validateResult field and its
 * handler.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;

/** 校验账号的线程，结果交给 handler 处理 */
class ValidateRunnable implements Runnable {

    final DrabeTroLoginActivity activity;

    private final String account;
    private final String password;

    /**
     * Values are captured here, so later edits to the form do not affect a run.
     */
    ValidateRunnable(DrabeTroLoginActivity activity,
                   String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // validateResult is set before message 1. Failure sends 3 and leaves the previous
            // result in place.
            activity.validateResult = DrabeTro.getApi().checkAccount(account, password);
            AppUtils.sendMessage(activity.handler, 1);
        } catch (ApiException e) {
            AppUtils.sendMessage(activity.handler, 3);
        }
    }
}
