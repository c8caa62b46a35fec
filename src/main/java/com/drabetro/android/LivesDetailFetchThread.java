package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;

/**
 * Fetches live detail off the main thread.
 */
public class LivesDetailFetchThread extends Thread {

    final DrabeTroLivesDetail detail;
    int position;

    public LivesDetailFetchThread(DrabeTroLivesDetail detail, int position) {
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // liveItem is set before message 1 is sent, so the handler reads the new item. On
            // ApiException 2 is sent, which toasts the error.
            detail.liveItem = DrabeTro.getApi().getLiveDetail(detail.liveId);
            AppUtils.sendMessage(detail.handler, 1);
        } catch (ApiException e) {
            e.printStackTrace();
            AppUtils.sendMessage(detail.handler, 2);
        }

    }
}
