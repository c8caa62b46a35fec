/*
 * Keeps activity.agreeChecked equal to the agreement checkbox state on every change, setting it
 * true when checked and false when unchecked.
 */
package com.drabetro.android;

import android.widget.CompoundButton;

class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DrabeTroLoginActivity activity;

    LoginCheckedListener(DrabeTroLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.agreeChecked = true;
        } else {
            activity.agreeChecked = false;
        }
    }
}
