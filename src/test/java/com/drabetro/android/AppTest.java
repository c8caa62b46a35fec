/*
 * Shared Robolectric base for the screen tests. It provides one API server on port 8180 for the
 * whole test JVM and a polling waitFor that runs the main looper's queued work. It also has
 * helpers to start a screen or the screen another one launched, and readers for the latest toast
 * and dialog. login goes through the real API and stores the user the same way the app does, so
 * screens started afterwards see that user.
 */
package com.drabetro.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drabetro.api.ApiClient;
import com.drabetro.model.UserInfo;
import com.drabetro.stub.ApiServer;
import com.drabetro.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the screens under Robolectric against the API server stand-in on port 8180. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTest {
    /**
     * Static and created once: the null check lets later test classes reuse the same server
     * instead of binding the port again.
     */
    static ApiServer server;
    /** Nothing listens on port 1. */
    static final ApiClient DOWN = new ApiClient("http://127.0.0.1:1/");

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(8180);
        }
    }

    @After
    public void destroyImageLoader() {
        // ImageLoader is a process-wide singleton, so it is destroyed after each test to keep its
        // state out of the next one.
        ImageLoader.getInstance().destroy();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to ten seconds, running queued main-thread work and sleeping 10 ms between
        // checks so background threads can finish.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle before the final check lets work posted just before the deadline run.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast goes into the failure text to show what the screen reported instead.
        assertTrue("timed out; last toast: " + toast(), condition.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume with the given intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Waits because a screen may launch the next one only after a background request returns.
        // getNextStartedActivity then takes the intent off the queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
        return start(screen, intent);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String alert() throws InterruptedException {
        waitFor(() -> dialog() != null && dialog().isShowing());
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static UserInfo login(String account) throws Exception {
        // Every test account here uses the password 123456, and the response's data object becomes
        // the stored user.
        UserInfo user = new UserInfo(DrabeTro.getApi().login(account, "123456").getJSONObject("data"));
        AppUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
