package com.dorrevik.Islampro.qiblafinder.quranprayerdua;

import android.app.Application;

import com.dorrevik.utils.AppPaths;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: holds the analytics instance and a static handle for code without a context.
 */
public class Global extends Application {
    public static Global instance;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, and it is set before the analytics and path
        // setup.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        AppPaths.init(this);
    }
}
