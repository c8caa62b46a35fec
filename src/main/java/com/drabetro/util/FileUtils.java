/*
 * File helpers: checking external storage, building paths in an app folder there, fetching a URL
 * into a cache file in the background, and decoding a bitmap from a file.
 */
package com.drabetro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A path for the file in the app's folder on external storage. */
    public static String getFilePath(String name) throws FileNotFoundException {
        if (!isSdCardAvailable()) {
            // Without mounted external storage no path is built, and callers get a
            // FileNotFoundException carrying the name.
            throw new FileNotFoundException(name);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "drabetro");
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /** Downloads the url into the cache dir (java.io.tmpdir on Android) on a thread of its own. */
    public static void cacheFile(String url) {
        // The file name is the hex form of the URL's hash code, so the same URL always maps to the
        // same file and a new download replaces the old one.
        File file = new File(System.getProperty("java.io.tmpdir"), Integer.toHexString(url.hashCode()));
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // Failures are only printed and never reach the caller, which returned as soon as
                // the thread started.
                e.printStackTrace();
            }
        }).start();
    }

    public static Bitmap decodeBitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }
}
