/*
 * Static helpers shared by the screens: network and input checks, toasts and dialogs, a single
 * progress dialog, the logged-in user kept as JSON in shared preferences, and image loading
 * through Universal Image Loader. saveUserInfo and getUserInfo use the same preferences file and
 * key, so a user saved after login is what later screens read back. showLoading and hideLoading
 * share the one static dialog.
 */
package com.drabetro.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.drabetro.android.R;
import com.drabetro.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class AppUtils {
    private static final String PREFS = "drabetro";
    /**
     * Holds the only open progress dialog between showLoading and hideLoading.
     */
    private static ProgressDialog loading;

    public static void sendMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static String getClientId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // Null-aware comparison: two nulls are equal, and one null against a string is not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isMobileNumber(String text) {
        // Accepts exactly eleven digits: a 1, then 3 to 9, then nine more. For example,
        // 13900000021 passes, while 1390000 and 12900000000 fail.
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_sure, null).show();
    }

    /** One progress dialog at a time; hideLoading closes it. */
    public static void showLoading(Context context) {
        // Closing any previous dialog first keeps a second call from leaving the first dialog on
        // screen with nothing left to close it.
        hideLoading(context);
        loading = ProgressDialog.show(context, null, "正在加载…");
    }

    public static void hideLoading(Context context) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** The stored user, or an empty UserInfo when nobody is logged in. */
    public static UserInfo getUserInfo(Context context) {
        try {
            // With nothing stored, the default "{}" builds a UserInfo from an empty object. Stored
            // text that fails to parse falls back to the no-argument constructor.
            return new UserInfo(new JSONObject(context.getSharedPreferences(PREFS, 0).getString("user", "{}")));
        } catch (Exception e) {
            return new UserInfo();
        }
    }

    public static void saveUserInfo(Context context, UserInfo user) {
        // commit writes synchronously, so a getUserInfo call right after this one sees the new
        // user.
        context.getSharedPreferences(PREFS, 0).edit().putString("user", user.toJson().toString()).commit();
    }

    public static void log(String message) {
        Log.d("DrabeTro", message);
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getDisplayOptions(int drawableId) {
        // One drawable serves as the image while loading, for an empty URI and on failure.
        return new DisplayImageOptions.Builder().showImageOnLoading(drawableId).showImageForEmptyUri(drawableId)
                .showImageOnFail(drawableId).cacheInMemory(true).build();
    }

    public static void displayImage(ImageLoader loader, String url, ImageView view, DisplayImageOptions options) {
        loader.displayImage(url, view, options);
    }
}
