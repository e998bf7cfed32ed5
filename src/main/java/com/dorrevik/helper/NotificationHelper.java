package com.dorrevik.helper;

import android.app.Activity;

import com.dorrevik.prefs.AppPrefs;

/**
 * Decisions for notification taps and posts.
 */
public class NotificationHelper {

    /** A tapped notification starts the app only when no task of the app is running below it. */
    public static boolean shouldLaunchApp(Activity activity) {
        return activity.isTaskRoot();
    }

    /** The ayah of the day is not posted while the user has switched it off. */
    public static boolean shouldSuppress() {
        // A missing setting counts as on.
        return !AppPrefs.getInstance().prefs.getBoolean("is_daily_ayah", true);
    }
}
