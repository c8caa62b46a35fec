/*
 * Launches the home screen from the package's launch intent, then clicks each of the eight buttons
 * in turn. For each click it checks which activity was started and the isRegistActivity extra on
 * that intent.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    @Test
    public void eachButtonOpensItsScreen() {
        DrabeTroActivity home = start(DrabeTroActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.drabetro.android"));
        int[] buttons = {R.id.loginButton, R.id.registerButton, R.id.accountButton, R.id.messageButton,
                R.id.centerButton, R.id.livesButton, R.id.searchButton, R.id.cityButton};
        Class<?>[] screens = {DrabeTroLoginActivity.class, DrabeTroLoginActivity.class, DrabeTroCheckCaptcha.class,
                DrabeTroMessage.class, DrabeTroCenterMessage.class, DrabeTroLives.class, DrabeTroSearchNews.class,
                DrabeTroChooseCity.class};
        // These are the expected isRegistActivity values, one per button. Login (0) and register
        // (1) both open DrabeTroLoginActivity, and the account button opens the captcha check with
        // 1. A value of -1 is the getIntExtra default, so those intents carry no such extra.
        int[] regist = {0, 1, 1, -1, -1, -1, -1, -1};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns from the recorded queue, so
            // each click's intent is read before the next click adds another.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(regist[i], intent.getIntExtra("isRegistActivity", -1));
        }
    }
}
