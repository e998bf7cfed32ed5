/*
 * Checks the splash screen's two paths. With ads removed, it shows the paid layout and opens
 * MainActivity by itself within 3 seconds, carrying over the launch extras. Otherwise nothing
 * starts within 2 seconds, the loading layout appears, and Start leads to PurchaseActivity, whose
 * close button opens MainActivity. The first test also shows that a launch clears is_alarms_set,
 * turns is_daily on and stores the version name "1.0".
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void runTasksInline() {
        // AsyncTask work runs on the calling thread, so the splash's background steps finish
        // during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * These extras match a daily-alarm launch, so the tests can check that they reach MainActivity
     * unchanged.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("alarm_from", "daily_alarm").putExtra("surah_no", 112).putExtra("ayah_no", 2);
    }

    @Test
    public void withAdsRemovedMainOpensByItselfAndANewVersionResetsTheFlags() {
        ScreenTestSupport.setAdsRemoved(true);
        // Seeded values opposite to the expected ones show that the launch rewrote both flags.
        AppPrefs.getInstance().editor.putBoolean("is_alarms_set", true).putBoolean("is_daily", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertFalse(AppPrefs.getInstance().prefs.getBoolean("is_alarms_set", true));
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("is_daily", false));
        assertEquals("1.0", AppPrefs.getInstance().prefs.getString("version_name", ""));
        assertEquals(View.VISIBLE, splash.views.paidLayout.getVisibility());

        // idleFor advances the paused main looper's clock by 3 seconds and runs any delayed posts
        // due in that time, including the splash's hand-off to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("daily_alarm", next.getStringExtra("alarm_from"));
        assertEquals(2, next.getIntExtra("ayah_no", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unpaidStartButtonLeadsThroughPurchaseCloseToMainWithTheExtras() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Without the ads flag, nothing has started after 2 seconds; after 6 more, the loading
        // layout is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, splash.views.loadingLayout.getVisibility());

        splash.views.startBtn.performClick();
        Intent purchaseIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchaseIntent.getComponent().getClassName());
        // "from" tells PurchaseActivity it was opened from the splash. Closing it then goes to
        // MainActivity with the original extras, such as surah_no 112.
        assertEquals("splash_screen", purchaseIntent.getStringExtra("from"));

        // The purchase screen is built from the captured intent, so it gets exactly the extras the
        // splash sent.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, purchaseIntent).setup().get();
        purchase.findViewById(R.id.cross_imgbtn).performClick();
        Intent main = shadowOf(purchase).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(112, main.getIntExtra("surah_no", 0));
        assertTrue(purchase.isFinishing());
    }
}
