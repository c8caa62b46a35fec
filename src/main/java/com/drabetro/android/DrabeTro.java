/*
 * Sets up process-wide services when the application starts. It keeps them in static fields that
 * screens and worker threads read.
 */
package com.drabetro.android;

import android.app.Application;

import com.drabetro.api.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The application: the API client, the image loader, and the last server error message. */
public class DrabeTro extends Application {
    /**
     * Null until onCreate has run; built from the api_url string resource.
     */
    static ApiClient api;
    /**
     * One shared slot that starts empty; each refusal overwrites the last one.
     */
    private static String errorMessage = "";

    @Override
    public void onCreate() {
        super.onCreate();
        api = new ApiClient(getString(R.string.api_url));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static ApiClient getApi() {
        return api;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static void setErrorMessage(String message) {
        errorMessage = message;
    }
}
