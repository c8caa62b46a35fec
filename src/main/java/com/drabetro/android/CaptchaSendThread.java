/*
 * Requests a captcha for the trimmed phone number on a background thread. A true state starts a
 * new Timer that runs CaptchaCountdownTask every second after a one-second delay, giving the
 * handler one countdown tick per second. A false state or a failed call shows a toast, and no
 * network posts message 4.
 */
package com.drabetro.android;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ToastHelper;

/**
 * 获取验证码
 *
 */
class CaptchaSendThread extends Thread {

	final DrabeTroCheckCaptcha captcha;

	CaptchaSendThread(DrabeTroCheckCaptcha check) {
		captcha = check;
	}
	@Override
	public void run() {
		if (AppUtils.isNetworkAvailable(captcha.activity)) {
			try {
				JSONObject data = DrabeTro.getApi().sendCaptcha(
						AppUtils.getClientId(captcha.activity),
						captcha.phoneEditText.getText().toString().trim());
				if (data.getBoolean("state")) {
					captcha.timer = new Timer();
					captcha.timer.schedule(new CaptchaCountdownTask(this), 1000, 1000);
				} else {
					ToastHelper.show(captcha.activity, data.getString("message"));
				}
			} catch (ApiException e) {
				ToastHelper.show(captcha.activity, "获取验证码失败");
			} catch (JSONException e) {
				ToastHelper.show(captcha.activity, "获取验证码失败");
			}
		} else {
			AppUtils.sendMessage(captcha.handler, 4);
		}
	}
	
}
