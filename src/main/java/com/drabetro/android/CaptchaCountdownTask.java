/*
 * Timer task that posts message 0 to the captcha screen's handler on each run, driving one
 * countdown step.
 */
package com.drabetro.android;

import java.util.TimerTask;

import com.drabetro.util.AppUtils;

class CaptchaCountdownTask extends TimerTask {
	final CaptchaSendThread sendThread;

	CaptchaCountdownTask (CaptchaSendThread sendThread) {
		this.sendThread = sendThread;
	}
	@Override
	public void run() {
		AppUtils.sendMessage(sendThread.captcha.handler, 0);
	
	}
	
}
