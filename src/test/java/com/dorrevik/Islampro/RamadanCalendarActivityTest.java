/*
 * Verifies the Ramadan calendar: one row per day of Ramadan in the chosen Hijri year, each with
 * Sehr and Iftar computed by PrayerTimeCalculator for the location in use. One test supplies a GPS
 * fix through the shadow LocationManager, pages to the next year and saves the table as an image.
 * The other picks a saved city in the location source dialog, pins a known year and then applies a
 * Hijri day correction. AsyncTasks run inline, and the main looper is idled after each click, so
 * the rows are filled before any assertion.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.DayRow;
import com.dorrevik.utils.HijriConverter;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.PrayerTimeCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RamadanCalendarActivityTest {

    @Before
    public void runTasksInline() {
        // Running AsyncTask work on the calling thread makes background calculations finish before
        // the next statement.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Idling the main looper after the click runs posted work, such as dialog display and table
     * refresh, before the caller asserts.
     */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceLocationGivesSehrAndIftarPagesYearsAndSavesImage() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location permission, an enabled GPS provider and a last known fix let the screen
        // resolve the device location without a real sensor.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5074);
        here.setLongitude(-0.1278);
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        RamadanCalendarActivity activity = Robolectric.buildActivity(RamadanCalendarActivity.class).setup().get();
        // Drains callbacks posted during setup so the location has been applied and the first
        // table built.
        shadowOf(Looper.getMainLooper()).idle();
        int year = HijriConverter.getInstance().getCurrentHijriYear();
        assertRamadan(activity, year, 51.5074, -0.1278, TimeZone.getDefault());
        // With a device location, the city label starts with the latitude, checked as the text
        // before the first comma.
        assertEquals("51.5074", activity.binding.cityText.getText().toString().split(",")[0]);

        click(activity.binding.nextImgbtn);
        assertRamadan(activity, year + 1, 51.5074, -0.1278, TimeZone.getDefault());

        // Saving writes "Ramadan Calendar <Gregorian year of the first row>.jpg" into the app's
        // external Pictures folder. A non-empty file shows the image was written.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.calendar_saved), ShadowToast.getTextOfLatestToast());
        File image = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Ramadan Calendar " + activity.rows.get(0).gregorianYear + ".jpg");
        assertTrue(image.length() > 0);
        // The header row drawn into the image is taken out of the table again.
        assertEquals("1", activity.adapter.items.get(0).hijriDay);
    }

    @Test
    public void savedCityFromTheLocationSourceDialogAndCorrection() {
        RamadanCalendarActivity activity = Robolectric.buildActivity(RamadanCalendarActivity.class).setup().get();
        click(activity.binding.locationSourceBtn);
        // Position 1 of the location source dialog leads to the city list. The loop then picks
        // "Makkah" by name, so the list order does not matter.
        pick(1);
        ListView cities = InputDialogHelper.getInstance().dialog.getListView();
        for (int i = 0; i < cities.getCount(); i++) {
            if (cities.getAdapter().getItem(i).equals("Makkah"))
                pick(i);
        }
        assertEquals("Makkah", activity.binding.cityText.getText().toString());
        // Paging back or forward until hijriYear is 1447 pins the year whatever today's date is,
        // so the expected dates and times below stay fixed.
        while (activity.hijriYear > 1447)
            click(activity.binding.prevImgbtn);
        while (activity.hijriYear < 1447)
            click(activity.binding.nextImgbtn);
        // Expected times are computed for the Makkah coordinates in the Asia/Riyadh zone, matching
        // the saved city.
        TimeZone riyadh = TimeZone.getTimeZone("Asia/Riyadh");
        assertRamadan(activity, 1447, 21.4225, 39.8262, riyadh);
        DayRow first = activity.rows.get(0);
        // Literal expectations for the first row check the weekday, the Gregorian date and both
        // time strings in their "hh:mm AM/PM" form.
        assertEquals("18 Feb 2026", first.gregorianDay + " " + first.gregorianMonth + " " + first.gregorianYear);
        assertEquals("Wednesday", first.weekDay);
        assertEquals("05:35 AM", first.sehrTime);
        assertEquals("06:20 PM", first.iftarTime);

        // A correction of +1 day starts Ramadan of the current year a day earlier.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The correction dialog keeps its EditText inside AppCompat's custom frame. Entering "1"
        // and pressing OK applies a one-day correction.
        AlertDialog dialog = InputDialogHelper.getInstance().dialog;
        ((EditText) ((FrameLayout) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("1");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        int year = HijriConverter.getInstance().getCurrentHijriYear();
        assertEquals(year, activity.hijriYear);
        // After the correction, the screen shows the current Hijri year, and its first row is one
        // day before 1 Ramadan as java.time's HijrahDate computes it. If HijrahDate gives day 18,
        // the row must show 17.
        LocalDate start = LocalDate.from(HijrahDate.of(year, 9, 1)).minusDays(1);
        assertEquals(String.valueOf(start.getDayOfMonth()), activity.rows.get(0).gregorianDay);
    }

    private static void pick(int position) {
        ListView list = InputDialogHelper.getInstance().dialog.getListView();
        // performItemClick with a view taken from the adapter fires the dialog's item listener, as
        // a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One row per day of Ramadan of that year, each with the Fajr and Maghrib times of the place on its date. */
    private static void assertRamadan(RamadanCalendarActivity activity, int year, double lat, double lng, TimeZone zone) {
        // assertRamadan requires the shown year to match, and the row count to equal the length of
        // month 9 in HijrahDate.
        assertEquals(year, activity.hijriYear);
        List<DayRow> rows = activity.adapter.items;
        assertEquals(HijrahDate.of(year, 9, 1).lengthOfMonth(), rows.size());
        // Steps of 14 check days 1, 15 and 29 only, which keeps the test short while covering the
        // start, middle and end of the month.
        for (int day = 1; day <= rows.size(); day += 14) {
            DayRow row = rows.get(day - 1);
            HashMap<String, Integer> date = HijriConverter.getInstance().hijriToGregorian(day, 8, year, true);
            assertEquals(String.valueOf(day), row.hijriDay);
            assertEquals(String.valueOf(date.get("DAY")), row.gregorianDay);
            // The Gregorian date's start of day in the system zone is the moment passed to the
            // calculator. Entry 0 of its list is compared with Sehr, and entry 5 with Iftar.
            long millis = LocalDate.of(date.get("YEAR"), date.get("MONTH"), date.get("DAY"))
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<String> times = PrayerTimeCalculator.getPrayerTimes(lat, lng, zone, millis);
            assertEquals(times.get(0), row.sehrTime);
            assertEquals(times.get(5), row.iftarTime);
        }
    }
}
