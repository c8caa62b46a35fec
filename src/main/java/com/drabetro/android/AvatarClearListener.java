/*
 * Handles the confirm button of the avatar-clear dialog: marks the owning screen as having no
 * avatar, saves the stored user with a blank avatar, then empties the avatar image view.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

class AvatarClearListener implements DialogInterface.OnClickListener {
	final ImagePickerDialogListener imagePicker;

	AvatarClearListener (ImagePickerDialogListener pic) {
		imagePicker = pic;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		imagePicker.message.hasAvatar = false;
        UserInfo user = AppUtils.getUserInfo(imagePicker.message.context);
        user.setAvatar("");
        AppUtils.saveUserInfo(imagePicker.message.context, user);
        imagePicker.message.avatarImage.setImageBitmap(null);
	}
}
