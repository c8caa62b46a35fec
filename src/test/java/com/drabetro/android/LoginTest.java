/*
 * Checks login and two-step registration on the login screen. open starts the screen with
 * isRegistActivity (0 for login, 1 for register) and fills in the phone and password. A wrong
 * password shows the server's message as a toast, while the right one opens home and stores the
 * user info. Registration needs the agreement ticked first, then the code sent to the phone.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabetro.util.AppUtils;

import org.junit.Test;

public class LoginTest extends AppTest {

    private static DrabeTroLoginActivity open(int regist, String phone, String password) {
        DrabeTroLoginActivity login = start(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", regist));
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        return login;
    }

    @Test
    public void loginOpensHomeAndWrongPasswordShowsServerMessage() throws Exception {
        DrabeTroLoginActivity login = open(0, "zhangsan", "wrong");
        login.loginButton.performClick();
        // ApiServer answers 帐号或密码错误 when the password does not match, and the screen shows that
        // message as a toast.
        waitFor(() -> "帐号或密码错误".equals(toast()));
        login.passwordEdit.setText("123456");
        login.loginButton.performClick();
        next(login, DrabeTroActivity.class);
        // zhangsan is seeded in ApiServer with mobile 13800000001, so the stored user info must
        // come from the login response.
        assertEquals("13800000001", AppUtils.getUserInfo(login).getMobile());
    }

    @Test
    public void registerInTwoSteps() throws Exception {
        DrabeTroLoginActivity login = open(1, "139000000011", "secret");
        // Twelve digits were typed, but the field keeps only the first eleven.
        assertEquals("13900000001", login.phoneEdit.getText().toString());
        login.loginButton.performClick();
        // The click stops at the agreement check, and the toast is already there without waiting.
        assertEquals("请先阅读并同意用户协议", toast());
        login.agreementView.performClick();
        login.loginButton.performClick();
        // After the agreement is ticked, the same button runs the first step. The code field
        // appears once the code has been sent, and the status text switches to the next-step
        // string.
        waitFor(() -> login.resetView.isShown());
        assertEquals(login.getString(R.string.strRegisterNextStep), login.statusText.getText().toString());

        // Prefixing x makes the code wrong, so the answer 验证码错误 appears in an alert. The alert's
        // positive button is pressed before the retry.
        login.resetView.setText("x" + server.code("13900000001"));
        login.loginButton.performClick();
        assertEquals("验证码错误", alert());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        login.resetView.setText(server.code("13900000001"));
        login.loginButton.performClick();
        next(login, DrabeTroActivity.class);
        // ApiServer's user/register uses the mobile as the user name, which is why getUserName
        // equals the number.
        assertEquals("13900000001", AppUtils.getUserInfo(login).getUserName());
    }
}
