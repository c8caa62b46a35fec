/*
 * Background thread that binds a mobile number and password to the current user through the API.
 * It stores the JSON reply in captcha.resultJson, then posts message 1 so the handler's bind case
 * reads that reply; with no network it posts 4 instead.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ToastHelper;

class BindThread extends Thread {
	final DrabeTroCheckCaptcha captcha;
	private final String mobile;
	private final String password;
	BindThread(DrabeTroCheckCaptcha captcha, String mobile, String password) {
		this.captcha = captcha;
		this.mobile = mobile;
		this.password = password;
	}
	@Override
	public void run() {
		if (AppUtils.isNetworkAvailable(captcha.activity)) {
			try {
				captcha.resultJson = DrabeTro.getApi().bindMobile(captcha.userInfo.getUserId(),
						AppUtils.getClientId(captcha.activity), mobile, password);
				AppUtils.sendMessage(captcha.handler, 1);
			} catch (ApiException e) {
				ToastHelper.show(captcha.activity, "绑定失败");
			}
		} else {
			AppUtils.sendMessage(captcha.handler, 4);
		}
	}
	
}
