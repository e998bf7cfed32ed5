/*
 * Wraps the app_prefs SharedPreferences file in one shared object, reached through getInstance. It
 * offers typed reads and puts, and each put commits at once.
 */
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
    /**
     * One editor shared by all callers; saveLocation chains several puts on it and then commits
     * them itself.
     */
    public SharedPreferences.Editor editor;

    private AppPrefs(Context context) {
        owner = context;
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized AppPrefs getInstance() {
        // The instance is rebuilt whenever Global.instance is no longer the context it was made
        // with; Global.instance must be set before the first call.
        if (instance == null || instance.owner != Global.instance)
            instance = new AppPrefs(Global.instance);
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        editor.putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }
}
