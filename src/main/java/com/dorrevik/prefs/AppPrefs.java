package com.dorrevik.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;

/**
 * The app's settings, one SharedPreferences file of the running application.
 */
public class AppPrefs {
    private static AppPrefs instance;
    private final Context owner;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private AppPrefs(Context context) {
        owner = context;
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null || instance.owner != Global.instance)
            instance = new AppPrefs(Global.instance);
        return instance;
    }
}
