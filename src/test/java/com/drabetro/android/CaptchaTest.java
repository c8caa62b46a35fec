/*
 * Tests for the captcha screen, which is used both to register an account and to bind a mobile
 * number after login. sendCode types the number, presses send, waits until the screen has started
 * its timer and then reads the issued code back from the server. The tests cover the countdown,
 * the button states tied to input, a wrong and then a right code in the bind flow, and a taken and
 * then a new name in registration.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.drabetro.util.AppUtils;

import org.junit.Test;

public class CaptchaTest extends AppTest {

    private static void sendCode(DrabeTroCheckCaptcha captcha, String mobile) throws InterruptedException {
        captcha.phoneEditText.setText(mobile);
        captcha.sendCaptchaButton.performClick();
        // The code is read from the server only after the screen has started its timer.
        waitFor(() -> captcha.timer != null);
        captcha.pwdEditText.setText(server.code(mobile));
    }

    @Test
    public void sendCodeThenCountDown() throws Exception {
        DrabeTroCheckCaptcha captcha = start(DrabeTroCheckCaptcha.class, new Intent());
        captcha.phoneEditText.setText("1390000");
        // Seven digits fail the mobile number check, so sending stays disabled.
        assertFalse(captcha.sendCaptchaButton.isClickable());
        sendCode(captcha, "13900000021");
        waitFor(() -> captcha.sendCaptchaButton.getText().toString().equals("60秒后重新获取"));
        // Setting countdown to 0 and sending one tick skips the minute of waiting. The screen then
        // re-enables sending and resets countdown to 60.
        captcha.countdown = 0;
        AppUtils.sendMessage(captcha.handler, 0);
        waitFor(() -> captcha.sendCaptchaButton.isClickable());
        assertEquals("重新发送验证码", captcha.sendCaptchaButton.getText().toString());
        assertEquals(60, captcha.countdown);

        assertTrue(captcha.submitButton.isClickable());
        captcha.pwdEditText.setText("123");
        // Three characters are too short for a code, so submit is disabled again.
        assertFalse(captcha.submitButton.isClickable());
    }

    @Test
    public void loginWithoutMobileBindsOne() throws Exception {
        DrabeTroLoginActivity login = start(DrabeTroLoginActivity.class, new Intent());
        login.phoneEdit.setText("lisi");
        login.passwordEdit.setText("123456");
        login.loginButton.performClick();
        DrabeTroCheckCaptcha captcha = next(login, DrabeTroCheckCaptcha.class);
        sendCode(captcha, "13700000002");
        // Appending a digit makes the entered code differ from the one the server issued.
        captcha.pwdEditText.append("0");
        captcha.submitButton.performClick();
        waitFor(() -> "验证码错误".equals(toast()));

        captcha.pwdEditText.setText(server.code("13700000002"));
        captcha.submitButton.performClick();
        next(captcha, DrabeTroActivity.class);
        assertEquals(captcha.getString(R.string.bind_tip), toast());
        // The bound number is saved into the stored user.
        assertEquals("13700000002", AppUtils.getUserInfo(captcha).getMobile());
    }

    @Test
    public void registerAccount() throws Exception {
        DrabeTroCheckCaptcha captcha = start(DrabeTroCheckCaptcha.class, new Intent().putExtra("isRegistActivity", 1));
        EditText name = captcha.findViewById(R.id.nameEdit);
        name.setText("zhangsan");
        ((EditText) captcha.findViewById(R.id.passwordEdit)).setText("secret");
        sendCode(captcha, "13600000003");
        captcha.submitButton.performClick();
        // zhangsan already exists on the server, so registration is refused with an alert.
        assertEquals("帐号或手机号已注册", alert());

        name.setText("wangwu");
        captcha.submitButton.performClick();
        next(captcha, DrabeTroActivity.class);
        assertEquals(captcha.getString(R.string.regist_tip), toast());
        assertEquals("wangwu", AppUtils.getUserInfo(captcha).getUserName());
    }
}
