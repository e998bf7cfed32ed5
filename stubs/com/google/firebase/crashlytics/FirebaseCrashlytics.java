/*
 * STAND-IN for Firebase Crashlytics: no crash service is reached; exceptions are written to Logcat.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "recorded", throwable);
    }
}
