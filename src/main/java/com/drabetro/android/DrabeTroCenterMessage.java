/*
 * Shows the logged-in user's profile from the stored user info and lets the user change the avatar
 * or log out. A tap on the avatar lists camera, gallery, clear and cancel, handled by
 * ImagePickerDialogListener. A camera or gallery result comes back through onActivityResult, is
 * saved into the stored user and redrawn. Log out asks for confirmation first, then
 * CenterMessageOkListener acts, and a handler message 5 redraws the whole user.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

/** The user center: name, mobile and avatar of the logged-in user, and log out. */
public class DrabeTroCenterMessage extends Activity {
    final Activity context = this;
    final ImagePickerDialogListener imagePickerListener = new ImagePickerDialogListener(this);
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                showUser();
            }
        }
    };
    /**
     * True when a non-empty avatar uri is shown; updated on every showAvatar call.
     */
    boolean hasAvatar;
    ImageView avatarImage;
    TextView nameText;
    TextView mobileText;
    View logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_message);
        avatarImage = findViewById(R.id.avatarImage);
        nameText = findViewById(R.id.nameText);
        mobileText = findViewById(R.id.mobileText);
        logoutButton = findViewById(R.id.logoutButton);
        avatarImage.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择", "清除头像", "取消"}, imagePickerListener).show());
        logoutButton.setOnClickListener(view -> new AlertDialog.Builder(this).setTitle(R.string.dialog_tip)
                .setMessage("确定要退出登录吗？").setPositiveButton(R.string.dialog_sure, new CenterMessageOkListener(this))
                .setNegativeButton(R.string.dialog_cancel, null).show());
        showUser();
    }

    /** The stored user, or the logged-out state. */
    void showUser() {
        UserInfo user = AppUtils.getUserInfo(this);
        // Logged in means the stored user id is non-empty. Otherwise the avatar and the log-out
        // button are hidden.
        boolean loggedIn = !AppUtils.isEmpty(user.getUserId());
        nameText.setText(loggedIn ? user.getUserName() : "未登录");
        mobileText.setText(loggedIn ? user.getMobile() : "");
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        avatarImage.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        showAvatar(user.getAvatar());
    }

    private void showAvatar(String uri) {
        hasAvatar = !AppUtils.isEmpty(uri);
        // An empty uri passes null, so the default image from the display options is shown
        // instead.
        AppUtils.displayImage(AppUtils.getImageLoader(), hasAvatar ? uri : null, avatarImage,
                AppUtils.getDisplayOptions(R.drawable.drabetro_default_image));
    }

    /** The photo taken to the picker's path, or the picked image, becomes the avatar. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera writes to the picker's own path, so its result carries no uri, and that path
        // is turned into a file uri. Any other request code is read from the returned data's uri.
        String uri = requestCode == ImagePickerDialogListener.config_cameraRequestCode
                ? "file://" + imagePickerListener.getImagePath() : data.getData().toString();
        UserInfo user = AppUtils.getUserInfo(this);
        user.setAvatar(uri);
        AppUtils.saveUserInfo(this, user);
        showAvatar(uri);
    }
}
