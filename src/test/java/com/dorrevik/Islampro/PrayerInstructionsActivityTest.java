/*
 * Checks the prayer help screen in both ad states. With ads, the toolbar shows the help title, the
 * ad row is visible, an interstitial is prepared, and the navigation arrow closes the screen. With
 * ads removed, the row is gone and no interstitial exists.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrayerInstructionsActivityTest {

    @Test
    public void showsHelpWithAdRowAndClosesOnBackArrow() {
        PrayerInstructionsActivity activity = Robolectric.buildActivity(PrayerInstructionsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.advance_help), activity.binding.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.binding.adsLayout.getVisibility());
        assertNotNull(activity.interstitialAd);

        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesAdRowWhenAdsRemoved() {
        // Set before the launch, so the screen sees ads as removed from its first setup.
        ScreenTestSupport.setAdsRemoved(true);
        PrayerInstructionsActivity activity = Robolectric.buildActivity(PrayerInstructionsActivity.class).setup().get();
        assertEquals(View.GONE, activity.binding.adsLayout.getVisibility());
        assertNull(activity.interstitialAd);
    }
}
