/*
 * Static steps shared by the screen tests: tapping a toolbar's back arrow and setting the stored
 * ad-removed flag.
 */
package com.dorrevik.Islampro;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.prefs.AppPrefs;

/**
 * Shared steps of the screen tests.
 */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** Taps the toolbar's navigation (back) arrow. */
    public static void clickNavigation(Toolbar toolbar) {
        // The first ImageButton child is taken as the navigation button. A toolbar without one
        // fails the test instead of silently doing nothing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("toolbar has no navigation button");
    }

    public static void setAdsRemoved(boolean removed) {
        // commit writes synchronously, so an activity built right after this call already reads
        // the new flag.
        AppPrefs.getInstance().prefs.edit().putBoolean("is_ad_removed", removed).commit();
    }
}
