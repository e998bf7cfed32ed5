/*
 * Exercises the prayer settings screen through its option dialogs, its info row, its navigation
 * arrow and its reset action, reading results back through the shared AppPrefs instance. Choices
 * must be stored under their keys, shown in the matching row, and reported on back as RESULT_OK
 * with flags saying that prayer and location settings changed. An untouched screen backs out with
 * RESULT_CANCELED and no flag, and reset must write the defaults over seeded values.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrayerSettingsActivityTest {
    /**
     * The same AppPrefs instance the screen writes to, so reads here see its stores.
     */
    private final AppPrefs prefs = AppPrefs.getInstance();

    private static PrayerSettingsActivity launch() {
        return Robolectric.buildActivity(PrayerSettingsActivity.class).setup().get();
    }

    @Test
    public void optionDialogsStoreTheirChoiceAndBackReportsTheChange() {
        PrayerSettingsActivity activity = launch();
        activity.findViewById(R.id.calculation_method_row).performClick();
        // Picks by position; the stored value then equals that position, as the assertions below
        // check for each dialog.
        DialogTestSupport.pickItem(3);
        activity.findViewById(R.id.juristic_row).performClick();
        DialogTestSupport.pickItem(1);
        activity.findViewById(R.id.latitude_adjustment_row).performClick();
        DialogTestSupport.pickItem(2);
        activity.findViewById(R.id.location_detection_row).performClick();
        // Location detection shows two lists in turn: the source list, then a city list once
        // Manual is chosen.
        DialogTestSupport.pickItem("Manual");
        DialogTestSupport.pickItem("London");

        assertEquals(3, prefs.getInt("calculation_method", 0));
        assertEquals(1, prefs.getInt("juristic", 0));
        assertEquals(2, prefs.getInt("latitude_adjustment", 0));
        assertEquals(1, prefs.getInt("location_source", 0));
        assertEquals(activity.calculationMethodOptions[3], activity.binding.calculationMethodTxtv.getText().toString());
        assertEquals(activity.juristicOptions[1], activity.binding.juristicTxtv.getText().toString());
        assertEquals(activity.latitudeAdjustmentOptions[2], activity.binding.latitudeAdjustmentTxtv.getText().toString());
        assertEquals("Manual", activity.binding.locationDetectionTxtv.getText().toString());

        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        // Both flags are set because a prayer option and the location source were changed before
        // leaving.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("is_prayer_setting_changed", false));
        assertTrue(result.getBooleanExtra("is_location_setting_changed", false));
    }

    @Test
    public void infoRowOpensInstructionsAndBackWithoutChangeIsCanceled() {
        PrayerSettingsActivity activity = launch();
        activity.findViewById(R.id.prayer_info_row).performClick();
        assertEquals(PrayerInstructionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A result intent exists even on cancel; only the change extra is absent from it.
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("is_prayer_setting_changed"));
    }

    @Test
    public void resetRestoresTheDefaults() {
        prefs.editor.putInt("calculation_method", 4).putInt("juristic", 1).putInt("latitude_adjustment", 2)
                .putInt("location_source", 1).putLong("location_record_id", 3).commit();
        PrayerSettingsActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        DialogTestSupport.clickPositive();
        assertEquals(0, prefs.getInt("calculation_method", 4));
        assertEquals(0, prefs.getInt("juristic", 1));
        assertEquals(0, prefs.getInt("latitude_adjustment", 2));
        assertEquals(0, prefs.getInt("location_source", 1));
        // The fallback of 3 equals the seeded id, so this passes only if reset actually stored -1
        // in its place.
        assertEquals(-1L, prefs.prefs.getLong("location_record_id", 3));
        assertEquals(activity.calculationMethodOptions[0], activity.binding.calculationMethodTxtv.getText().toString());
        assertEquals("Automatic", activity.binding.locationDetectionTxtv.getText().toString());
    }
}
