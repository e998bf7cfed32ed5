/*
 * Tests the prayer timings screen against PrayerTimeCalculator. The times come from a device fix
 * or a saved city, fill the rows, drive the next-prayer countdown and highlight, and show stored
 * alarm times. Other tests cover a refused location permission with its refresh retry, and a
 * calculation method changed in the settings screen that flows back through the activity result.
 * The default time zone is a JVM-wide setting that some tests change, so it is captured per test
 * instance and restored afterwards. giveDeviceLocation is also used by the alarm and qibla tests.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.PrayerTimeCalculator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimingsActivityTest {
    /**
     * JUnit makes a new instance for each test, so this captures the zone in force before that
     * test runs.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Grants the location permission and gives the device a last known fix. */
    static void giveDeviceLocation(double latitude, double longitude) {
        // Granted ahead of launch; without it the screen asks for the permission, as the
        // refused-permission test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static int background(View view) {
        // Compares backgrounds by the drawable resource id they were created from: the next
        // prayer's row uses the primary border and the others use the grey one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void deviceLocationGivesTheDaysTimesAndCountsDownToTheNextPrayer() {
        // 2 pm local mean time on the equator: after Zuhur, before Asar
        double longitude = PrayerTestSupport.meridianAt(14, 0);
        // meridianAt(14, 0) also pins the default zone to read 14:00 and returns the offset in
        // minutes divided by 4; for example, an offset of +90 minutes gives longitude 22.5.
        giveDeviceLocation(0, longitude);
        AppPrefs.getInstance().putBoolean("Isha_alarm_set", true);
        AppPrefs.getInstance().putString("Isha_alarm_time", "07:10 PM");

        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();

        // Computed with the pinned default zone, which the screen must also use for a device fix.
        List<String> times = PrayerTimeCalculator.getPrayerTimes(0, longitude, TimeZone.getDefault(), 0);
        assertEquals(7, activity.prayerTimes.size());
        assertEquals(times, activity.prayerTimes);
        assertEquals(times.get(0), activity.views.fajarTimeTxtv.getText().toString());
        assertEquals(times.get(3), activity.views.asarTimeTxtv.getText().toString());
        assertEquals(times.get(5), activity.views.maghribTimeTxtv.getText().toString());
        // A device fix with no city shows its coordinates to four decimals.
        assertEquals(String.format(Locale.US, "%.4f, %.4f", 0.0, longitude), activity.views.cityTxtv.getText().toString());

        assertEquals("Asar in ", activity.views.counterLabelTxtv.getText().toString());
        assertEquals(R.drawable.bg_white_primary_border, background(activity.views.asarRl));
        assertEquals(R.drawable.bg_white_grey_border, background(activity.views.zuhurRl));
        // On the equator Asar comes less than two hours after 14:00 mean time, so the countdown
        // must begin with 00 or 01.
        assertTrue(activity.views.counterValueTxtv.getText().toString().matches("0[01]:\\d\\d:\\d\\d"));

        // Only Isha has a stored alarm, so its time shows while Asar's row keeps an invisible
        // placeholder.
        assertEquals(View.VISIBLE, activity.views.ishaAlarmTimeTxtv.getVisibility());
        assertEquals("07:10 PM", activity.views.ishaAlarmTimeTxtv.getText().toString());
        assertEquals(View.INVISIBLE, activity.views.asarAlarmTimeTxtv.getVisibility());
    }

    @Test
    public void savedCityUsesItsOwnZone() {
        // Tokyo differs from New York, so times that match New York's zone prove the saved city's
        // own zone is used instead of the default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        AppPrefs.getInstance().editor.putLong("location_record_id", 10).commit(); // New York

        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();

        assertEquals("New York", activity.views.cityTxtv.getText().toString());
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        assertEquals(PrayerTimeCalculator.getPrayerTimes(40.7128, -74.0060, newYork, 0), activity.prayerTimes);
        assertEquals("America/New_York", AppPrefs.getInstance().getString("time_zone", ""));
    }

    @Test
    public void refusedPermissionShowsDashesAndTheRefreshButtonRetries() {
        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();
        // With no permission granted, setup must ask for it under request code 1011, the code the
        // denial below is delivered with.
        assertEquals(1011, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1011, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission denied.", ShadowToast.getTextOfLatestToast());
        String dashes = activity.getString(R.string.dashes);
        assertEquals(dashes, activity.views.fajarTimeTxtv.getText().toString());
        assertEquals(dashes, activity.views.cityTxtv.getText().toString());
        assertEquals(dashes, activity.views.counterValueTxtv.getText().toString());
        assertEquals(View.VISIBLE, activity.views.refreshImgbtn.getVisibility());

        giveDeviceLocation(51.5074, -0.1278);
        // Refresh must retry with the new fix, hide itself and fill the rows.
        activity.views.refreshImgbtn.performClick();
        assertEquals(View.GONE, activity.views.refreshImgbtn.getVisibility());
        assertEquals(activity.prayerTimes.get(0), activity.views.fajarTimeTxtv.getText().toString());
    }

    @Test
    public void methodChangedInPrayerSettingsRecalculatesTheTimes() {
        giveDeviceLocation(30.0444, 31.2357);
        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();
        String fajr = activity.views.fajarTimeTxtv.getText().toString();

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        // The settings screen is built from the intent the timings screen started, and its result
        // returns through receiveResult, the same path a real return takes.
        PrayerSettingsActivity settings = Robolectric.buildActivity(PrayerSettingsActivity.class, started.intent).setup().get();
        settings.findViewById(R.id.calculation_method_row).performClick();
        DialogTestSupport.pickItem(1); // Egyptian: Fajr at 19.5 degrees, not 18
        ScreenTestSupport.clickNavigation(settings.binding.toolbar);
        shadowOf(activity).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        String egyptianFajr = activity.views.fajarTimeTxtv.getText().toString();
        assertNotEquals(fajr, egyptianFajr);
        // Both sides use the JVM's default zone, which this test leaves as it found it.
        assertEquals(PrayerTimeCalculator.getPrayerTimes(30.0444, 31.2357, TimeZone.getDefault(), 0).get(0), egyptianFajr);
    }
}
