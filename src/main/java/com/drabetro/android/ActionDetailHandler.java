/*
 * Runs on the main thread and fills the action detail screen from detail.actionItem when message 1
 * arrives, or shows a toast for a server error (2) or a network error (4); other codes are
 * ignored. The item must already be stored on detail before message 1 is sent, because every field
 * in case 1 is read from it. Case 1 may also set detail.ended to true, and this handler never sets
 * it back to false.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;
import com.drabetro.util.FileUtils;

import java.io.File;

class ActionDetailHandler extends Handler {
    final DrabeTroActionDetail detail;

    ActionDetailHandler(DrabeTroActionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    // A thumb containing "http" is loaded through the shared image loader with the
                    // header image in its display options. Anything else is treated as a local
                    // file path and decoded only if the file exists, so a missing file leaves the
                    // view unchanged.
                    if (detail.actionItem.getThumb().contains("http")) {
                        AppUtils.displayImage(AppUtils.getImageLoader(), detail.actionItem.getThumb(), detail.imageView, AppUtils
                                .getDisplayOptions(R.drawable.drabetro_header_image));
                    } else {
                        File file = new File(detail.actionItem.getThumb());
                        if (file.exists()) {
                            Bitmap bitmap = FileUtils.decodeBitmap(file);
                            detail.imageView.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while loading, such as a decode error, falls back to the image
                    // loader with the same thumb string.
                    AppUtils.displayImage(AppUtils.getImageLoader(), detail.actionItem.getThumb(), detail.imageView, AppUtils
                            .getDisplayOptions(R.drawable.drabetro_header_image));
                }
                long end_time = detail.actionItem.getEndTime();
                // The end time is compared in seconds, so the current milliseconds are divided by
                // 1000. An end time of 0 means there is no end, and the countdown is always shown.
                // For example, an end of 1000 with a current time of 1001 marks the action ended.
                long system_time = System.currentTimeMillis() / 1000;
                if (system_time > end_time && end_time != 0) {
                    detail.endedView.setVisibility(View.VISIBLE);
                    detail.countdownView.setVisibility(View.GONE);
                    detail.ended = true;
                } else {
                    detail.endedView.setVisibility(View.GONE);
                    detail.countdownView.setVisibility(View.VISIBLE);
                }

                detail.titleView.setText(detail.actionItem.getTitle());
                String signupCount =
                        "已 " + detail.actionItem.getSignupCount() + "人报名";
                detail.signupCountView.setText(signupCount);
                detail.addressView.setText(detail.actionItem.getAddress());
                detail.descriptionView.setText(detail.actionItem.getDescription());
                detail.organizerView.setText(detail.actionItem.getOrganizer());
                detail.contactView.setText(detail.actionItem.getContact());
                detail.phoneView.setText(detail.actionItem.getPhone());
                detail.webView.loadDataWithBaseURL(null, detail.actionItem.getContent(), "text/html", "UTF-8", "about:blank");
                if (detail.actionItem.isSignupEnabled()) {
                    detail.signupButton.setVisibility(View.VISIBLE);
                } else {
                    detail.signupButton.setVisibility(View.GONE);
                }
                break;
            case 2:
                AppUtils.showToast(detail.context, detail.getString(R.string.strServerError));
                break;
            case 4:
                AppUtils.showToast(detail.context, detail.getString(R.string.strNetworkError));
                break;
        }
    }
}
