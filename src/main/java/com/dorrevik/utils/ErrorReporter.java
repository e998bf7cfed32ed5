package com.dorrevik.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Records a caught exception to Crashlytics and prints its stack trace.
 */
public class ErrorReporter {

    public static void report(Throwable throwable) {
        // Recorded as a non-fatal exception, so the app keeps running; also printed to the log.
        FirebaseCrashlytics.getInstance().recordException(throwable);
        throwable.printStackTrace();
    }

    /** A player or view used in a state that does not allow the call. */
    public static void reportIllegalState(Throwable throwable) {
        // Reported the same way as any other caught exception.
        report(throwable);
    }
}
