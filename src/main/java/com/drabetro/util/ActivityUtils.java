/*
 * Static helpers for moving between screens: one maps a numeric content type to a screen class and
 * starts it with the caller's intent, the other picks the transition animation.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.android.DrabeTroActionDetail;
import com.drabetro.android.DrabeTroComment;
import com.drabetro.android.DrabeTroLivesDetail;

public class ActivityUtils {
    /**
     * Opens a content screen by type: 1 comments, 2 action detail, 3 live detail. The intent
     * carries the "contentid" extra. Other types open nothing.
     */
    public static void startContent(Activity activity, Intent intent, int type) {
        // For example, type 2 routes to DrabeTroActionDetail, while type 0 or 4 leaves screen null
        // and nothing starts.
        Class<?> screen = type == 1 ? DrabeTroComment.class : type == 2 ? DrabeTroActionDetail.class
                : type == 3 ? DrabeTroLivesDetail.class : null;
        if (screen != null) {
            intent.setClass(activity, screen);
            activity.startActivity(intent);
        }
    }

    /** 0 switches screens without animation, 1 fades. */
    public static void overrideTransition(Activity activity, int type) {
        if (type == 1) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Any type other than 1, not only 0, ends here with no animation.
            activity.overridePendingTransition(0, 0);
        }
    }
}
