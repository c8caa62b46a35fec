/*
 * Dialog confirm handler that overwrites the saved user with an empty UserInfo, then posts message
 * 5 so the owning screen's handler can react.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

/**
 * 清空用户信息的响应方法
 *
 */
class CenterMessageOkListener implements DialogInterface.OnClickListener{

	final DrabeTroCenterMessage message;

    CenterMessageOkListener (DrabeTroCenterMessage msg) {
    	message = msg;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.saveUserInfo(message.context, new UserInfo());
		AppUtils.sendMessage(message.handler, 5);
	}
	
}
