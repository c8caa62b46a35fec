/*
 * Keeps the captcha screen's two buttons in step with its inputs; one watcher is made per field,
 * and fieldId picks the rule applied on each edit. Phone edits enable the send button only for a
 * valid mobile number. Password edits enable submit once the trimmed password is longer than three
 * characters.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.util.AppUtils;

class CaptchaTextWatcher implements TextWatcher {
	final DrabeTroCheckCaptcha captcha;

	/**
	 * Layout id of the watched field; only R.id.phoneEditText and R.id.pwdEditText have an effect,
	 * and any other id changes nothing.
	 */
	private int fieldId;

	public CaptchaTextWatcher(DrabeTroCheckCaptcha check, int id) {
		captcha = check;
		fieldId = id;
	}
	@Override
	public void afterTextChanged(Editable s) {
		switch (fieldId) {
		case R.id.phoneEditText:
			// The send button is enabled only for a valid mobile number. While a countdown runs,
			// the button is left to the countdown.
			if (captcha.countdown < DrabeTroCheckCaptcha.defaultCountdown) {
				break;
			}
			if (AppUtils.isMobileNumber(captcha.phoneEditText.getText().toString().trim())) {
				captcha.sendCaptchaButton.setClickable(true);
				captcha.sendCaptchaButton.setText("发送验证码");
				captcha.sendCaptchaButton.setTextColor(captcha.getResources().getColor(
						R.color.btn_default));
				captcha.sendCaptchaButton.setBackgroundResource(R.drawable.btn_normal);
			} else {
				captcha.sendCaptchaButton.setClickable(false);
				captcha.sendCaptchaButton.setText("发送验证码");
				captcha.sendCaptchaButton.setTextColor(captcha.getResources().getColor(
						R.color.white));
				captcha.sendCaptchaButton.setBackgroundResource(R.drawable.btn_gray);
			}
			break;
		case R.id.pwdEditText:
			String pwd = captcha.pwdEditText.getText().toString().trim();
			// With surrounding spaces trimmed first, "abc" (3 characters) keeps submit greyed and
			// unclickable, while "abcd" enables it.
			if (AppUtils.isEmpty(pwd) || pwd.length() <= 3) {
				captcha.submitButton.setClickable(false);
				captcha.submitButton.setText("提交");
				captcha.submitButton.setTextColor(captcha.getResources().getColor(
						R.color.white));
				captcha.submitButton.setBackgroundResource(R.drawable.btn_gray);
			} else {
				captcha.submitButton.setClickable(true);
				captcha.submitButton.setText("提交");
				captcha.submitButton.setTextColor(captcha.getResources().getColor(
						R.color.btn_default));
				captcha.submitButton.setBackgroundResource(R.drawable.btn_normal);
			}
			break;
		}

	}

	/**
	 * Nothing is done before or during a change; all checks run in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
