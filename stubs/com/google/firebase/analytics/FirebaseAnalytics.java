/*
 * STAND-IN for Firebase Analytics: no analytics service is reached; events are written to Logcat.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    /** Event parameter names. */
    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }

    /** Event names. */
    public static class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
