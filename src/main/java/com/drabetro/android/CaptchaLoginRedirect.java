/*
 * Task callback for the captcha screen. On update type 0, and only when built with finishOnSuccess
 * true, it stops the countdown timer, hides the keyboard and replaces the screen with the login
 * activity.
 */
package com.drabetro.android;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.util.ActivityUtils;
import com.drabetro.util.AppUtils;
import com.drabetro.util.BaseTask;

class CaptchaLoginRedirect extends BaseTask {
	final DrabeTroCheckCaptcha captcha;

	private final boolean finishOnSuccess;

	CaptchaLoginRedirect (DrabeTroCheckCaptcha check, boolean success) {
		captcha = check;
		finishOnSuccess = success;
	}
	@Override
	protected void updateView(int type) {
		super.updateView(type);

		switch (type) {

		case 0:
			// 需要时停止倒计时并跳转到登录界面
			if (finishOnSuccess) {
				// Nulling the timer after cancelling it lets other code that null-checks it, such
				// as LoginVerifyThread, skip it.
				if (!AppUtils.isNull(captcha.timer)) {
					captcha.timer.cancel();
					captcha.timer = null;
				}
				InputMethodManager imm = (InputMethodManager) captcha
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(captcha.phoneEditText.getWindowToken(), 0);
				Intent i = new Intent();
				i.setClass(captcha.activity, DrabeTroLoginActivity.class);
				i.putExtra("isRegistActivity", 0);
				captcha.activity.startActivity(i);
				ActivityUtils.overrideTransition(captcha.activity, 0);
				captcha.activity.finish();
			}
			break;
		}
	}

}
