package com.dorrevik.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Records a caught exception to Crashlytics and prints its stack trace.
 */
public class ErrorReporter {

    public static void report(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
        throwable.printStackTrace();
    }
}
