/*
 * Exercises the general settings screen. Each control stores its preference and refreshes its
 * label. The back arrow finishes with RESULT_OK plus a boolean extra per changed area (prayer,
 * quran, location, hijri), or RESULT_CANCELED without change extras when nothing was touched.
 * Alarm checks read the shadow AlarmManager and match each alarm by the action of its
 * PendingIntent. The reset test seeds preferences before launch, and the last test drives the
 * shared input dialog directly.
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
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.DatabaseHelper;
import com.dorrevik.utils.InputDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Reads pass a default that differs from the expected value, so an unwritten key fails instead
     * of passing by accident.
     */
    private final AppPrefs prefs = AppPrefs.getInstance();

    private static SettingsActivity launch() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Taps the back arrow, requires the activity to be finishing with the given result code, and
     * returns the result intent for checks on its extras.
     */
    private static Intent back(SettingsActivity activity, int expectedCode) {
        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
        assertEquals(expectedCode, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent carries the action, or null. This lets
     * a test assert both that an alarm was set and that it was cancelled.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                return alarm;
        }
        return null;
    }

    @Test
    public void controlsStoreTheirPrefsAndBackReturnsTheChangedFlags() {
        SettingsActivity activity = launch();
        // Juristic option 1 is stored as the int 1 and shown as "Hanafi".
        activity.findViewById(R.id.juristic_row).performClick();
        DialogTestSupport.pickItem(1);
        assertEquals(1, prefs.getInt("juristic", 0));
        assertEquals("Hanafi", activity.binding.juristicTxtv.getText().toString());

        activity.binding.translationSb.performClick();
        assertFalse(prefs.getBoolean("translation", true));
        assertEquals(View.GONE, activity.binding.transFlagImgv.getVisibility());

        // Progress 4 is stored as fontIndex 4, and the preview size comes from element 4 of the
        // medium Arabic sizes.
        activity.binding.fontSizeSeekbar.setProgress(4);
        assertEquals(4, prefs.getInt("fontIndex", 2));
        assertEquals(QuranFontSizes.mediumArabicSizes[4], activity.binding.arabicTxtv.getTextSize(), 0.01);

        // The juristic change counts as a prayer change; translation and font count as Quran
        // changes. The location and hijri extras are read with a default of true, so they must be
        // present and false.
        Intent result = back(activity, Activity.RESULT_OK);
        assertTrue(result.getBooleanExtra("is_prayer_setting_changed", false));
        assertTrue(result.getBooleanExtra("is_quran_setting_changed", false));
        assertFalse(result.getBooleanExtra("is_location_setting_changed", true));
        assertFalse(result.getBooleanExtra("is_hijri_setting_changed", true));
    }

    @Test
    public void backWithoutChangeIsCanceled() {
        // A cancelled result carries no change extras at all, not even false ones.
        assertFalse(back(launch(), Activity.RESULT_CANCELED).hasExtra("is_quran_setting_changed"));
    }

    @Test
    public void hijriCorrectionStaysWithinMinusThreeToThree() {
        SettingsActivity activity = launch();
        // Five presses of plus stop at 3, and eight presses of minus then stop at -3. The
        // correction is clamped to -3..3 in both the preference and the label.
        for (int i = 0; i < 5; i++)
            activity.findViewById(R.id.hijri_plus_btn).performClick();
        assertEquals(3, prefs.getInt("hijri_adjustment", 0));
        assertEquals("3", activity.binding.hijriCorrectionTxtv.getText().toString());
        for (int i = 0; i < 8; i++)
            activity.findViewById(R.id.hijri_minus_btn).performClick();
        assertEquals(-3, prefs.getInt("hijri_adjustment", 0));
        assertEquals("-3", activity.binding.hijriCorrectionTxtv.getText().toString());
        assertTrue(back(activity, Activity.RESULT_OK).getBooleanExtra("is_hijri_setting_changed", false));
    }

    @Test
    public void manualLocationStoresThePickedCityAndAutomaticClearsIt() {
        SettingsActivity activity = launch();
        activity.findViewById(R.id.location_detection_row).performClick();
        // Choosing "Manual" opens a second list of cities. Picking "Makkah" stores location_source
        // 1 and that city's _id from the locations table as the long location_record_id.
        DialogTestSupport.pickItem("Manual");
        DialogTestSupport.pickItem("Makkah");
        Cursor cursor = DatabaseHelper.getInstance().rawQuery("SELECT _id FROM locations WHERE name = ?", new String[]{"Makkah"});
        assertTrue(cursor.moveToFirst());
        assertEquals(1, prefs.getInt("location_source", 0));
        assertEquals(cursor.getLong(0), prefs.prefs.getLong("location_record_id", -1));
        cursor.close();
        assertEquals("Manual", activity.binding.locationDetectionTxtv.getText().toString());

        activity.findViewById(R.id.location_detection_row).performClick();
        // Switching back to "Automatic" sets location_source to 0 and clears the stored city to
        // -1.
        DialogTestSupport.pickItem("Automatic");
        assertEquals(0, prefs.getInt("location_source", 1));
        assertEquals(-1L, prefs.prefs.getLong("location_record_id", 0));
        assertEquals("Automatic", activity.binding.locationDetectionTxtv.getText().toString());
        assertTrue(back(activity, Activity.RESULT_OK).getBooleanExtra("is_location_setting_changed", false));
    }

    @Test
    public void dailySwitchesSetAndCancelTheirAlarms() {
        SettingsActivity activity = launch();
        // Parallel arrays give, per switch, its preference key, its alarm's action and its trigger
        // hour: the daily ayah at 9, the prayer re-arm at 0.
        CompoundButton[] switches = {activity.binding.dailyAyahNotifSb, activity.binding.dailyNotifSb};
        String[] keys = {"is_daily_ayah", "is_daily"};
        String[] actions = {"mc_alarm", "prayer_alarms_rearm"};
        int[] hours = {9, 0};
        for (int i = 0; i < 2; i++) {
            // Both switches start on: the first click turns each off and the second turns it back
            // on. The alarm checked next was therefore scheduled by re-enabling.
            switches[i].performClick();
            switches[i].performClick();
            assertTrue(prefs.getBoolean(keys[i], false));
            ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(activity, actions[i]);
            assertNotNull(actions[i], alarm);
            // The alarm must repeat once a day, fire at the expected hour and lie in the future.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(hours[i], at.get(Calendar.HOUR_OF_DAY));
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

            // A third click turns the switch off, which must clear the preference and cancel the
            // alarm.
            switches[i].performClick();
            assertFalse(prefs.getBoolean(keys[i], true));
            assertNull(actions[i], alarmFor(activity, actions[i]));
        }
    }

    @Test
    public void resetRestoresEveryDefault() {
        // Seeds non-default values, including is_daily false, so the reset has to re-enable the
        // daily switch and schedule its alarm again.
        prefs.editor.putInt("juristic", 1).putInt("hijri_adjustment", 2).putInt("fontIndex", 0)
                .putBoolean("translation", false).putBoolean("is_daily", false).commit();
        SettingsActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        DialogTestSupport.clickPositive();
        assertEquals(0, prefs.getInt("juristic", 1));
        assertEquals(0, prefs.getInt("hijri_adjustment", 1));
        assertEquals(2, prefs.getInt("fontIndex", 0));
        assertTrue(prefs.getBoolean("translation", false));
        assertTrue(prefs.getBoolean("is_daily", false));
        assertEquals(activity.juristicNames[0], activity.binding.juristicTxtv.getText().toString());
        assertEquals("0", activity.binding.hijriCorrectionTxtv.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.transFlagImgv.getVisibility());
        // The re-arm alarm exists after the reset because is_daily is back to true.
        assertNotNull(alarmFor(activity, "prayer_alarms_rearm"));
    }

    @Test
    public void inputDialogRejectsAnEmptyEntry() {
        SettingsActivity activity = launch();
        // MIN_VALUE serves as a marker the callback never receives here, so seeing it unchanged
        // proves the callback did not run.
        final int[] entered = {Integer.MIN_VALUE};
        InputDialogHelper helper = InputDialogHelper.getInstance();
        // With empty initial text, the positive button keeps the dialog open, shows the
        // enter_number toast and skips the callback.
        helper.showInputDialog(activity, true, helper.buildDialogValues("OK", "Cancel", "Days", null), "", value -> entered[0] = value);
        DialogTestSupport.clickPositive();
        assertTrue(DialogTestSupport.shown().isShowing());
        assertEquals(activity.getString(R.string.enter_number), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.MIN_VALUE, entered[0]);

        // "-2" is accepted: negative numbers pass, the dialog closes and the callback receives -2.
        helper.showInputDialog(activity, true, helper.buildDialogValues("OK", "Cancel", "Days", null), "-2", value -> entered[0] = value);
        DialogTestSupport.clickPositive();
        assertFalse(DialogTestSupport.shown().isShowing());
        assertEquals(-2, entered[0]);
    }
}
