/*
 * A Handler bound to the main looper. Subclasses override updateView to react to message codes
 * posted from any thread, and showDialog feeds the dialog's OK press back through the same path as
 * code 0.
 */
package com.drabetro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabetro.android.R;

/**
 * A main-thread callback: each message is passed to updateView.
 */
public class BaseTask extends Handler {
    public BaseTask() {
        // Binding to the main looper means handleMessage, and so updateView, always runs on the UI
        // thread.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        updateView(msg.what);
    }

    /** Shows the message in an alert whose OK button sends 0 to this task. */
    public void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setTitle(R.string.dialog_tip).setMessage(message)
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> sendEmptyMessage(0)).show();
    }

    protected void updateView(int message) {
    }
}
