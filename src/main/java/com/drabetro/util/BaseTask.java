package com.drabetro.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread callback: each message is passed to updateView, then to onResult.
 */
public class BaseTask extends Handler {
    public BaseTask() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        updateView(msg.what);
        onResult(msg.what);
    }

    protected void updateView(int message) {
    }

    protected void onResult(int type) {
    }
}
