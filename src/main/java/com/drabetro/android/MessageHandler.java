/*
 * Main-thread handler for the message list. Code 0, posted by MessageLoadTask after every load,
 * refreshes the adapter; code 2, posted when loading fails, shows a load-error toast; other codes
 * are ignored.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.AppUtils;

class MessageHandler extends Handler {

    final DrabeTroMessage activity;

    MessageHandler(DrabeTroMessage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新列表
            case 0:
                activity.adapter.notifyDataSetChanged();
                break;
            // 提示错误
            case 2:
                AppUtils.showToast(activity.context, activity.context.getString(R.string.strMessageLoadError));
                break;
        }
    }
}
