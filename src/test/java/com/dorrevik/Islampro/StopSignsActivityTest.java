/*
 * Robolectric tests for the stop-signs screen. The first builds it with ads on and checks the
 * toolbar title, the twelve sign and meaning pairs, the ad row and interstitial, and that the
 * toolbar's navigation arrow finishes the screen. The second sets the ads-removed switch through
 * ScreenTestSupport before building, so the activity must read that setting while it is created.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopSignsActivityTest {

    @Test
    public void showsTwelveSignsWithAdRowAndClosesOnBackArrow() {
        // setup() drives create, start and resume, so every assertion below checks what the screen
        // shows on first display.
        StopSignsActivity activity = Robolectric.buildActivity(StopSignsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.stop_signs), activity.views.toolbar.getTitle().toString());
        // The two arrays pair sign n with meaning n by index, so the loop reports a failure by the
        // sign's 1-based number, e.g. index 0 fails as "sign 1".
        TextView[] words = {activity.views.tvWord1, activity.views.tvWord2, activity.views.tvWord3, activity.views.tvWord4,
                activity.views.tvWord5, activity.views.tvWord6, activity.views.tvWord7, activity.views.tvWord8,
                activity.views.tvWord9, activity.views.tvWord10, activity.views.tvWord11, activity.views.tvWord12};
        TextView[] details = {activity.views.tvDetail1, activity.views.tvDetail2, activity.views.tvDetail3, activity.views.tvDetail4,
                activity.views.tvDetail5, activity.views.tvDetail6, activity.views.tvDetail7, activity.views.tvDetail8,
                activity.views.tvDetail9, activity.views.tvDetail10, activity.views.tvDetail11, activity.views.tvDetail12};
        for (int i = 0; i < 12; i++) {
            // trim() makes text that is only whitespace count as empty.
            assertFalse("sign " + (i + 1), words[i].getText().toString().trim().isEmpty());
            assertFalse("meaning " + (i + 1), details[i].getText().toString().trim().isEmpty());
        }
        // With the ads-removed switch not set, the ad row must be visible and an interstitial
        // object must already exist.
        assertEquals(View.VISIBLE, activity.views.adsLayout.getVisibility());
        assertNotNull(activity.interstitialAd);

        ScreenTestSupport.clickNavigation(activity.views.toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesAdRowWhenAdsRemoved() {
        // This is set before building because the screen reads it during creation; it expects a
        // GONE ad row and no interstitial object.
        ScreenTestSupport.setAdsRemoved(true);
        StopSignsActivity activity = Robolectric.buildActivity(StopSignsActivity.class).setup().get();
        assertEquals(View.GONE, activity.views.adsLayout.getVisibility());
        assertNull(activity.interstitialAd);
    }
}
