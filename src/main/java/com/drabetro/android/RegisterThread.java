/*
 * Registers a new account on a background thread, sending the name, password and email held by the
 * captcha screen together with this thread's mobile and password. The reply is stored in
 * captcha.resultJson before message 2 is posted for the handler to read; an ApiException posts 3
 * and no network posts 4.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;

/**
 * 注册
 */
class RegisterThread extends Thread {
	final DrabeTroCheckCaptcha captcha;
	private final String mobile;
	private final String password;
    RegisterThread(DrabeTroCheckCaptcha captcha, String mobile, String password) {
		this.captcha = captcha;
		this.mobile = mobile;
		this.password = password;
	}
	@Override
	public void run() {
		if (AppUtils.isNetworkAvailable(captcha.activity)) {
			try {
				captcha.resultJson = DrabeTro.getApi().register(
						AppUtils.getClientId(captcha.activity),
						captcha.userName, captcha.userPassword, captcha.userEmail,
						mobile, password);
				AppUtils.sendMessage(captcha.handler, 2);
			} catch (ApiException e) {
				AppUtils.sendMessage(captcha.handler, 3);
			}
		} else {
			AppUtils.sendMessage(captcha.handler, 4);
		}
	}
	
}
