/*
 * Lets code on any thread show a short toast by posting the Toast call to a handler on the main
 * looper, where it runs on the UI thread.
 */
package com.drabetro.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a toast from any thread by posting it to the main looper. */
public class ToastHelper {
    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
