/*
 * BaseTask callback that, on message 0 and after the base handling, moves the login screen to its
 * next step. It hides the form and agreement, shows the reset view and updates the status text,
 * matching the success branch of LoginHandler's case 1.
 */
package com.drabetro.android;

import android.view.View;

import com.drabetro.util.BaseTask;

class LoginResetCallback extends BaseTask {

    final DrabeTroLoginActivity activity;

    LoginResetCallback(DrabeTroLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void updateView(int message) {
        super.updateView(message);
        switch (message) {
            case 0:
                activity.formVisible = false;
                activity.formView.setVisibility(View.GONE);
                activity.agreementView.setVisibility(View.GONE);
                activity.resetView.setVisibility(View.VISIBLE);
                activity.statusText.setText(activity.getString(R.string.strRegisterNextStep));
                break;
        }
    }
}
