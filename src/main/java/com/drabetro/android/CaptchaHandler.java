/*
 * Applies results from the captcha screen's worker threads and timer to its views, keyed by
 * msg.what. Code 0 is one countdown tick, and 1 and 2 are the bind and registration replies, both
 * read from the shared resultJson. Codes 3 and 4 report request and network failure, and 8 shows
 * errorMessage in a dialog. A successful bind or registration hides the keyboard and starts
 * LoginVerifyThread, which carries the flow on.
 */
package com.drabetro.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.ApiDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ToastHelper;

class CaptchaHandler extends Handler {
	final DrabeTroCheckCaptcha captcha;

	CaptchaHandler(DrabeTroCheckCaptcha check) {
		captcha = check;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 验证码倒计时
		case 0:
			// Each positive tick greys the button, shows the seconds left and then decrements;
			// with countdown at 3, the ticks show 3, 2 and 1, and the fourth tick takes the else
			// branch.
			if (captcha.countdown > 0) {
				AppUtils.log("时间到");
				captcha.sendCaptchaButton.setClickable(false);
				captcha.sendCaptchaButton.setText(captcha.countdown + "秒后重新获取");
				captcha.sendCaptchaButton.setTextSize(12);
				captcha.sendCaptchaButton.setTextColor(captcha.getResources()
						.getColor(R.color.white));
				captcha.sendCaptchaButton.setBackgroundResource(R.drawable.btn_gray);
				captcha.countdown--;
			} else {
				// 重置验证码发送数值
				captcha.countdown = DrabeTroCheckCaptcha.defaultCountdown;
				// countdown is reset to the default before the timer is cancelled, so
				// CaptchaTextWatcher again treats the send button as free to update on phone
				// edits.
				captcha.timer.cancel();
				captcha.sendCaptchaButton.setTextSize(12);
				captcha.sendCaptchaButton.setClickable(true);
				captcha.sendCaptchaButton.setText("重新发送验证码");
				captcha.sendCaptchaButton.setTextColor(captcha.getResources().getColor(
						R.color.btn_default));
				captcha.sendCaptchaButton.setBackgroundResource(R.drawable.btn_normal);
			}
			break;
		case 1:
			try {
				// A true state marks the cached user as bound with the returned mobile and saves
				// it before login is verified.
				if (captcha.resultJson.getBoolean("state")) {
					captcha.userInfo.setBindState("1");
					captcha.userInfo.setMobile(captcha.resultJson.getString("mobile"));
					AppUtils.saveUserInfo(captcha.activity, captcha.userInfo);
					AppUtils.showToast(captcha.activity,
							captcha.activity.getString(R.string.bind_tip));
					InputMethodManager imm = (InputMethodManager) captcha
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(captcha.phoneEditText.getWindowToken(), 0);
					new LoginVerifyThread(captcha, captcha.userInfo.getUserId()).start();
				} else {
					AppUtils.showToast(captcha.activity, captcha.resultJson.getString("message"));
				}
			} catch (JSONException e) {
				// A reply without the expected keys is reported through the generic failure code
				// 3.
				AppUtils.sendMessage(captcha.handler, 3);
			}
			break;
		// 注册回调
		case 2:
			try {
				if (captcha.resultJson.getBoolean("state")) {
					// The data field arrives as a JSON string, so it is parsed again before the
					// UserInfo is built.
					JSONObject data = new JSONObject(captcha.resultJson.getString("data"));
					UserInfo entity = new UserInfo(data);
					if (!AppUtils.isNull(entity)) {
						AppUtils.saveUserInfo(captcha.activity, entity);
						AppUtils.showToast(captcha.activity,
								captcha.activity.getString(R.string.regist_tip));
						InputMethodManager imm = (InputMethodManager) captcha
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(captcha.phoneEditText.getWindowToken(),
								0);
						new LoginVerifyThread(captcha, entity.getUserId()).start();
					} else {
						captcha.showResultDialog("用户信息为空", false);
					}
				} else {
					// An unreviewed account gets the dialog with true as its second argument; any
					// other failure message uses false.
					if (AppUtils.isEqual("您的帐号未审核", captcha
							.resultJson.getString("message"))) {
						captcha.showResultDialog("您的帐号未审核", true);
					} else {
						captcha.showResultDialog(captcha.resultJson.getString("message"), false);
					}
				}
			} catch (JSONException e) {
				AppUtils.sendMessage(captcha.handler, 3);
			} catch (ApiDataException e) {
				AppUtils.sendMessage(captcha.handler, 3);
			}
			break;
		case 3:
			ToastHelper.show(captcha.activity, "请求失败");
			break;
		case 4:
			AppUtils.showToast(captcha.activity,
					captcha.activity.getString(R.string.connectFailException));
			break;
		case 8:
			captcha.showResultDialog(captcha.errorMessage, true);
			break;
		}
	}
}
