/*
 * Changes the action detail screen's fields from a worker thread. A fetch replaces actionItem, and
 * an accepted signup updates its count. The screen's handler is then told by code to redraw or to
 * report.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ToastHelper;

import org.json.JSONObject;

/**
 * Fetches the action, or with signup signs the logged-in user up and takes the new count, then
 * posts 1. No network posts 4, an ApiException 2; a refused signup toasts the server's message.
 */
class ActionDetailThread extends Thread {
    final DrabeTroActionDetail detail;
    private final boolean signup;

    ActionDetailThread(DrabeTroActionDetail detail, boolean signup) {
        this.detail = detail;
        this.signup = signup;
    }

    @Override
    public void run() {
        if (!AppUtils.isNetworkAvailable(detail.context)) {
            AppUtils.sendMessage(detail.handler, 4);
            return;
        }
        try {
            if (signup) {
                JSONObject answer = DrabeTro.getApi().signupAction(detail.actionId,
                        AppUtils.getUserInfo(detail.context).getUserId());
                // The server's message is shown whether or not the signup was accepted.
                ToastHelper.show(detail.context, answer.optString("message"));
                if (!answer.optBoolean("state")) {
                    return;
                }
                // Changes the already fetched item in place, so a signup needs the first fetch to
                // have set actionItem.
                detail.actionItem.setSignupCount(answer.optInt("count"));
            } else {
                detail.actionItem = DrabeTro.getApi().getActionDetail(detail.actionId);
            }
            AppUtils.sendMessage(detail.handler, 1);
        } catch (ApiException e) {
            AppUtils.sendMessage(detail.handler, 2);
        }
    }
}
