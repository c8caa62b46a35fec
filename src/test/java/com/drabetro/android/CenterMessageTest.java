/*
 * Tests for the personal center screen after logging in as zhangsan. Tapping the avatar opens a
 * list dialog whose items 0, 1 and 2 lead to the camera, the picker and clearing. Results are fed
 * straight into onActivityResult and checked against the avatar saved in the stored user. The
 * logout test confirms the dialog and waits for the logged-out name.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.drabetro.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class CenterMessageTest extends AppTest {

    private static DrabeTroCenterMessage open() throws Exception {
        login("zhangsan");
        DrabeTroCenterMessage center = start(DrabeTroCenterMessage.class, new Intent());
        assertEquals("13800000001", center.mobileText.getText().toString());
        return center;
    }

    private static void option(DrabeTroCenterMessage center, int which) {
        center.avatarImage.performClick();
        // Clicks an item of the latest dialog, which is the avatar option list just opened.
        shadowOf(dialog()).clickOnItem(which);
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idles the dialog's looper so work posted by the button's click handler runs before the
        // test checks.
        shadowOf(dialog().getContext().getMainLooper()).idle();
    }

    @Test
    public void avatarFromPickerOrCameraAndClear() throws Exception {
        DrabeTroCenterMessage center = open();
        option(center, 1);
        // Choosing a picture goes through a chooser intent, and the returned content URI becomes
        // the avatar.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(center).getNextStartedActivityForResult().intent.getAction());
        center.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("content://media/1", AppUtils.getUserInfo(center).getAvatar());

        // The camera path needs mounted external storage, and its output URI is what gets saved.
        // With storage removed, only a toast appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        option(center, 0);
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        center.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), AppUtils.getUserInfo(center).getAvatar());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        option(center, 0);
        assertEquals(center.getString(R.string.fileForChooseImage), toast());

        option(center, 2);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the clear confirmation keeps the avatar; confirming empties the stored avatar
        // and clears the flag.
        assertEquals(true, center.hasAvatar);
        option(center, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", AppUtils.getUserInfo(center).getAvatar());
        assertEquals(false, center.hasAvatar);
    }

    @Test
    public void logOutShowsLoggedOutState() throws Exception {
        DrabeTroCenterMessage center = open();
        center.logoutButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "未登录".equals(center.nameText.getText().toString()));
        // After logout the stored user has no id.
        assertEquals(null, AppUtils.getUserInfo(center).getUserId());
    }
}
