/*
 * Main-thread handler for the live detail screen. Message 1 copies detail.liveItem into the views,
 * message 0 shows the locally stored imageFile, message 2 shows a server-error toast, and other
 * codes are ignored. LivesDetailFetchThread sets liveItem before posting 1 and posts 2 when the
 * API call fails.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.model.ImageFile;
import com.drabetro.util.AppUtils;

class LivesDetailHandler extends Handler {

    private ImageFile imageFile;

    final DrabeTroLivesDetail detail;

    LivesDetailHandler(DrabeTroLivesDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1 表示获取详情成功
            case 1:
                // 直播标题
                if (AppUtils.isEmpty(detail.liveItem.getTitle())) {
                    detail.titleView.setVisibility(View.GONE);
                } else {
                    detail.titleView.setText(detail.liveItem.getTitle());
                }

                // 直播时间
                if (AppUtils.isEmpty(detail.liveItem.getTime())) {
                    detail.timeView.setVisibility(View.GONE);
                } else {
                    detail.timeView.setVisibility(View.VISIBLE);
                    detail.timeView.setText(detail.liveItem.getTime());
                }

                // 直播描述
                if (AppUtils.isEmpty(detail.liveItem.getDescription())) {
                    detail.descView.setVisibility(View.GONE);
                } else {
                    detail.descView.setVisibility(View.VISIBLE);
                    detail.descView.setText(detail.liveItem.getDescription());
                }


                // The thumb is always handed to the image loader, with the default image passed in
                // its display options.
                AppUtils.displayImage(AppUtils.getImageLoader(), detail.liveItem.getThumb(), detail.imageView, AppUtils
                        .getDisplayOptions(R.drawable.drabetro_default_image));

                break;
            // 0 表示从本地文件显示图片
            case 0:
                try {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // A sample size of 1 decodes at full resolution. An exception is only printed
                    // and leaves the image view as it was.
                    option.inSampleSize = 1;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), option);
                    detail.imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // The shared toast on detail is reused, so its text is replaced before it is
                // shown.
                detail.toast.setText(R.string.strServerError);
                detail.toast.show();
                break;
        }
    }
}
