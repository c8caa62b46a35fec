package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.drabetro.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class CenterMessageTest extends AppTest {

    private static DrabeTroCenterMessage open() throws Exception {
        login("zhangsan");
        DrabeTroCenterMessage center = start(DrabeTroCenterMessage.class, new Intent());
        assertEquals("zhangsan", center.nameText.getText().toString());
        assertEquals("13800000001", center.mobileText.getText().toString());
        return center;
    }

    private static void option(DrabeTroCenterMessage center, int which) {
        center.avatarImage.performClick();
        shadowOf(dialog()).clickOnItem(which);
    }

    @Test
    public void pickedOrTakenImageBecomesTheAvatar() throws Exception {
        DrabeTroCenterMessage center = open();
        option(center, 1);
        Intent chooser = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        center.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("content://media/1", AppUtils.getUserInfo(center).getAvatar());
        assertTrue(center.hasAvatar);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        option(center, 0);
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        center.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(output.toString(), AppUtils.getUserInfo(center).getAvatar());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        option(center, 0);
        assertEquals(center.getString(R.string.fileForChooseImage), toast());
    }

    @Test
    public void clearAvatarAsksFirst() throws Exception {
        DrabeTroCenterMessage center = open();
        center.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        option(center, 2);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(center.getMainLooper()).idle();
        assertEquals("content://media/2", AppUtils.getUserInfo(center).getAvatar());

        option(center, 2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(center.getMainLooper()).idle();
        assertEquals("", AppUtils.getUserInfo(center).getAvatar());
        assertFalse(center.hasAvatar);
    }

    @Test
    public void logOutShowsLoggedOutState() throws Exception {
        DrabeTroCenterMessage center = open();
        center.logoutButton.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "未登录".equals(center.nameText.getText().toString()));
        assertEquals(View.GONE, center.logoutButton.getVisibility());
        assertEquals(null, AppUtils.getUserInfo(center).getUserId());
    }
}
