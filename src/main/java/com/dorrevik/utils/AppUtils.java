package com.dorrevik.utils;

import android.content.Context;
import android.widget.Toast;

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
}
