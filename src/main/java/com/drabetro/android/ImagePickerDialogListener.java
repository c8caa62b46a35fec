/*
 * Handles the avatar options dialog of the user-centre screen: item 0 opens the camera, item 1
 * opens an image chooser, item 2 asks to confirm clearing the avatar, and any other item dismisses
 * the dialog. Both pickers start activities for result with the request codes below, so the screen
 * can tell the two results apart. The camera path targets a timestamped JPEG and stores that path
 * on the screen's imagePickerListener to be read later.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.FileNotFoundException;

import com.drabetro.util.FileUtils;

class ImagePickerDialogListener implements DialogInterface.OnClickListener {
	final DrabeTroCenterMessage message;

    private String imagePath;
    
    ImagePickerDialogListener(DrabeTroCenterMessage msg) {
        message = msg;
		imagePath="";
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			takePhoto();
			break;
		case 1:
			pickImage();
			break;
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(message.context);
            builder.setTitle(message.getString(R.string.dialog_tip));
            builder.setMessage(message.context.getString(R.string.avatar_clear));
            builder.setPositiveButton(message.getString(R.string.dialog_sure), new AvatarClearListener(this));
            builder.setNegativeButton(message.getString(R.string.dialog_cancel), new AvatarClearCancelListener(this));
            builder.create().show();
			break;
		default:
			dialog.dismiss();
			break;
		}
	}
	//设置系统照相机的标示符
    static final int config_cameraRequestCode = 0;
    //选择图片
    private static final int config_imagePickerRequestCode = 1;
	/**
	 * 拍摄照片
	 */
    private void takePhoto() {
		boolean isSDExist = FileUtils.isSdCardAvailable();
		// Without an SD card a long toast is shown and no camera intent is sent.
		if (!isSDExist) {
			Toast.makeText(message.context, message.getString(R.string.fileForChooseImage),
					Toast.LENGTH_LONG).show();
			return;
		}
		// 1.创建拍照Intent
		Intent intent_takephoto = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// 2.设置Intent所用文件路径
		String filename = Long.toString(System.currentTimeMillis()) + ".jpg";
		// The name is the current time in milliseconds plus ".jpg", so 12345 ms gives "12345.jpg".
		// If getFilePath throws, the camera still starts, but without EXTRA_OUTPUT and with the
		// stored path unchanged.
		try {
			String pathFilename = FileUtils.getFilePath(filename);

			// fill camera parameters
			Uri imageFileUri = Uri.fromFile(new java.io.File(pathFilename));
			//将拍摄后的图片的存放文件名传递到显示主界面上
			message.imagePickerListener.setImagePath(pathFilename);

			intent_takephoto.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		} catch (FileNotFoundException e) {
		}
		// 3.激发照相intent
		message.startActivityForResult(intent_takephoto,
				config_cameraRequestCode);
	}
	private void pickImage() {
		final Intent intent = new Intent();
		// API 19 and above use ACTION_OPEN_DOCUMENT, older versions use ACTION_GET_CONTENT, and
		// both are limited to openable images.
		if (Build.VERSION.SDK_INT >= 19) {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		} else {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		}
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		message.startActivityForResult(
				Intent.createChooser(intent, message.context.getString(R.string.getImageFile)),
				config_imagePickerRequestCode);
	}
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
}
