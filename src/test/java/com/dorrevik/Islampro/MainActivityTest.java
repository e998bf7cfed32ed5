/*
 * Robolectric tests of the home screen. Each of the six tiles opens its screen, drawer and toolbar
 * items start their intents, back offers a rate prompt, first launch schedules alarms once, and a
 * purchase result removes the ads. Going offline is simulated by clearing the active network,
 * which both the pro item and the rate prompt check before acting.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileOpensItsScreenAndEverySecondTapGoesThroughTheInterstitial() {
        MainActivity activity = open();
        Class<?>[] screens = {QuranActivity.class, QiblaActivity.class, PrayerTimingsActivity.class,
                NamesListActivity.class, HijriCalendarActivity.class, RamadanCalendarActivity.class};
        // Tiles are found by the tags "1" to "6", which line up with screens[tag - 1].
        for (int tag = 1; tag <= 6; tag++) {
            // The count rises only on even taps: tags 2, 4 and 6 each add one load, and odd taps
            // leave it unchanged.
            int loadsBefore = activity.interstitialAd.loadAttempts;
            activity.binding.appBarMain.contentMain.mainContent.findViewWithTag(String.valueOf(tag)).performClick();
            assertEquals(screens[tag - 1].getName(), nextScreen(activity));
            // the stand-in ad closes at once; its close reloads and finishes the navigation
            assertEquals(tag % 2 == 0 ? loadsBefore + 1 : loadsBefore, activity.interstitialAd.loadAttempts);
        }
    }

    @Test
    public void drawerAndMenuItemsStartTheirIntents() {
        MainActivity activity = open();
        int[] items = {R.id.nav_share, R.id.nav_rate, R.id.nav_more, R.id.nav_privacy, R.id.nav_about};
        for (int item : items)
            activity.binding.navView.getMenu().performIdentifierAction(item, 0);
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity hands back the most recent start, so prepending restores the tap
        // order: share chooser, store page ending in the package id, more-apps view, privacy page,
        // About.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            started.add(0, intent);
        assertEquals(Intent.ACTION_CHOOSER, started.get(0).getAction());
        assertTrue(started.get(1).getDataString().endsWith("id=" + activity.getPackageName()));
        assertEquals(Intent.ACTION_VIEW, started.get(2).getAction());
        assertTrue(started.get(3).getDataString().contains("privacy-policy"));
        assertEquals(AboutActivity.class.getName(), started.get(4).getComponent().getClassName());

        // While online, settings and pro open their screens; offline, pro starts nothing and shows
        // the internet_required toast instead.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), nextScreen(activity));
        shadowOf(activity).clickMenuItem(R.id.action_pro);
        assertEquals(PurchaseActivity.class.getName(), nextScreen(activity));
        goOffline();
        shadowOf(activity).clickMenuItem(R.id.action_pro);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToRateNoClosesYesOpensTheStoreOnlyWhenOnline() {
        MainActivity activity = open();
        // The first back shows the rate dialog; yes opens the store page for this package and
        // stores show_rate_us as false.
        activity.onBackPressed();
        DialogTestSupport.clickPositive();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains(activity.getPackageName()));
        assertFalse(AppPrefs.getInstance().prefs.getBoolean("show_rate_us", true));

        // Offline, yes shows the internet toast instead of opening the store.
        goOffline();
        activity.onBackPressed();
        DialogTestSupport.clickPositive();
        assertEquals(activity.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());

        // The negative button finishes the activity.
        activity.onBackPressed();
        DialogTestSupport.shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartSchedulesTheAlarmsOnce() {
        MainActivity activity = open();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // the ayah of the day and the daily re-arm; no reminder is switched on yet
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("is_alarms_set", false));
        // A second launch leaves the count at 2 even with is_daily now false, so the first-start
        // scheduling does not run again.
        AppPrefs.getInstance().editor.putBoolean("is_daily", false).commit();
        open();
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aPurchaseHidesTheAdsAndTheProItem() {
        MainActivity activity = open();
        assertNotNull(activity.interstitialAd);
        // Request code 113 with purchased set is handled as a purchase: the ads area goes, the pro
        // item is hidden and the interstitial is dropped.
        activity.onActivityResult(113, Activity.RESULT_OK, new Intent().putExtra("purchased", true));
        assertEquals(View.GONE, activity.binding.appBarMain.contentMain.adsInnerLl.getVisibility());
        assertFalse(activity.optionsMenu.findItem(R.id.action_pro).isVisible());
        assertNull(activity.interstitialAd);
    }
}
