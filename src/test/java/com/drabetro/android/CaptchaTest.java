package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.drabetro.util.AppUtils;

import org.junit.Test;

public class CaptchaTest extends AppTest {

    private static DrabeTroCheckCaptcha open(Intent intent) {
        return start(DrabeTroCheckCaptcha.class, intent);
    }

    private static void sendCode(DrabeTroCheckCaptcha captcha, String mobile) throws InterruptedException {
        captcha.phoneEditText.setText(mobile);
        captcha.sendCaptchaButton.performClick();
        waitFor(() -> captcha.timer != null);
    }

    @Test
    public void sendCodeThenCountDown() throws Exception {
        DrabeTroCheckCaptcha captcha = open(new Intent().putExtra("isRegistActivity", 1));
        captcha.phoneEditText.setText("1390000");
        assertFalse(captcha.sendCaptchaButton.isClickable());
        sendCode(captcha, "13900000021");
        assertEquals(4, server.code("13900000021").length());
        waitFor(() -> captcha.sendCaptchaButton.getText().toString().equals("60秒后重新获取"));
        assertFalse(captcha.sendCaptchaButton.isClickable());

        captcha.countdown = 0;
        AppUtils.sendMessage(captcha.handler, 0);
        waitFor(() -> captcha.sendCaptchaButton.isClickable());
        assertEquals("重新发送验证码", captcha.sendCaptchaButton.getText().toString());
        assertEquals(DrabeTroCheckCaptcha.defaultCountdown, captcha.countdown);

        captcha.pwdEditText.setText("123");
        assertFalse(captcha.submitButton.isClickable());
        captcha.pwdEditText.setText("1234");
        assertTrue(captcha.submitButton.isClickable());
    }

    @Test
    public void loginWithoutMobileBindsOne() throws Exception {
        DrabeTroLoginActivity login = start(DrabeTroLoginActivity.class, new Intent());
        login.phoneEdit.setText("lisi");
        login.passwordEdit.setText("123456");
        login.loginButton.performClick();
        DrabeTroCheckCaptcha captcha = next(login, DrabeTroCheckCaptcha.class);
        assertEquals("lisi", captcha.userInfo.getUserName());

        sendCode(captcha, "13700000002");
        captcha.pwdEditText.setText("x" + server.code("13700000002"));
        captcha.submitButton.performClick();
        waitFor(() -> "验证码错误".equals(toast()));

        captcha.pwdEditText.setText(server.code("13700000002"));
        captcha.submitButton.performClick();
        next(captcha, DrabeTroActivity.class);
        assertEquals(captcha.getString(R.string.bind_tip), toast());
        assertEquals("13700000002", AppUtils.getUserInfo(captcha).getMobile());
        assertEquals(null, captcha.timer);
    }

    @Test
    public void registerAccount() throws Exception {
        DrabeTroCheckCaptcha captcha = open(new Intent().putExtra("isRegistActivity", 1));
        ((EditText) captcha.findViewById(R.id.nameEdit)).setText("zhangsan");
        ((EditText) captcha.findViewById(R.id.passwordEdit)).setText("secret");
        ((EditText) captcha.findViewById(R.id.emailEdit)).setText("wang@example.com");
        sendCode(captcha, "13600000003");
        captcha.pwdEditText.setText(server.code("13600000003"));
        captcha.submitButton.performClick();
        assertEquals("帐号或手机号已注册", alert());

        ((EditText) captcha.findViewById(R.id.nameEdit)).setText("wangwu");
        captcha.submitButton.performClick();
        next(captcha, DrabeTroActivity.class);
        assertEquals(captcha.getString(R.string.regist_tip), toast());
        assertEquals("wangwu", AppUtils.getUserInfo(captcha).getUserName());
    }
}
