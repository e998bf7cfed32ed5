package com.dorrevik.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorrevik.prefs.AppPrefs;

/**
 * Helpers shared by the screens.
 */
public class AppUtils {
    private static AppUtils instance;

    public static synchronized AppUtils getInstance() {
        if (instance == null)
            instance = new AppUtils();
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the screen's place (latitude, longitude, and its zone id or "default" for the device's
     * zone) so the prayer reminders can be set again without the screen.
     */
    public void saveLocation(Context context, String latitude, String longitude, String timeZoneId) {
        AppPrefs.getInstance().editor.putString("latitude", latitude).putString("longitude", longitude)
                .putString("time_zone", timeZoneId).commit();
    }
}
