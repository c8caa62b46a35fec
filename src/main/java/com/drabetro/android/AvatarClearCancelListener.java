/*
 * Closes the avatar-clearing dialog without changing anything, so the stored avatar stays as it
 * was.
 */
package com.drabetro.android;

import android.content.DialogInterface;

/** Cancels avatar removal: the dialog just closes. */
class AvatarClearCancelListener implements DialogInterface.OnClickListener {
	final ImagePickerDialogListener imagePicker;

	AvatarClearCancelListener(ImagePickerDialogListener pic) {
		imagePicker = pic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
