/*
 * BaseTask callback for the login screen. After the base class handles the message, it finishes
 * the activity on message 0, but only when constructed with finishOnSuccess true; other messages
 * get only the base handling.
 */
package com.drabetro.android;

import com.drabetro.util.BaseTask;

class LoginFinishCallback extends BaseTask {

    final DrabeTroLoginActivity activity;

    private final boolean finishOnSuccess;

    LoginFinishCallback(DrabeTroLoginActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    protected void updateView(int message) {
        super.updateView(message);
        switch (message) {
            case 0:
                if (finishOnSuccess) {
                    activity.finish();
                }
                break;
        }
    }
}
