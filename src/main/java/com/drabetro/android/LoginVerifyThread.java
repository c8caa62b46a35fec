/*
 * Verifies the given user id with the API on a background thread after a bind or registration. A
 * true state cancels and drops any countdown timer, opens DrabeTroActivity and finishes the
 * captcha screen. A false state stores the server message in errorMessage and posts 8; any
 * exception posts 3 and no network posts 4.
 */
package com.drabetro.android;

import android.content.Intent;

import org.json.JSONObject;

import com.drabetro.util.AppUtils;

/**
 * 注册后验证登录的线程
 *
 */
class LoginVerifyThread extends Thread {
	final DrabeTroCheckCaptcha captcha;
	String userId;

	public LoginVerifyThread(DrabeTroCheckCaptcha check, String id) {
        captcha = check;
		userId=id;
	}
	@Override
	public void run() {
		if (AppUtils.isNetworkAvailable(captcha.activity)) {
			JSONObject data;
			try {
				data = DrabeTro.getApi().verifyLogin(userId);
				if (data.getBoolean("state")) {
					if (!AppUtils.isNull(captcha.timer)) {
						captcha.timer.cancel();
						captcha.timer = null;
					}
					Intent i = new Intent();
					i.setClass(captcha.activity, DrabeTroActivity.class);
					captcha.activity.startActivity(i);
					captcha.activity.finish();
				} else {
					captcha.errorMessage = data.getString("message");
					AppUtils.sendMessage(captcha.handler, 8);
				}

			} catch (Exception e) {
				AppUtils.sendMessage(captcha.handler, 3);
			}
		} else {
			AppUtils.sendMessage(captcha.handler, 4);
		}
	}
	
}
