/*
 * Confirming a reset writes the default of four prayer settings to preferences, copies the same
 * defaults into the activity's fields and labels, and raises its change flags.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.DialogClickListener;

/**
 * On confirm, puts the four prayer settings back to their defaults and shows them.
 */
public class ResetListener implements DialogClickListener {
    public final PrayerSettingsActivity activity;

    public ResetListener(PrayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // All five keys go in one chained edit and commit; the location record id resets to -1,
        // the four choices to 0.
        AppPrefs.getInstance().editor.putInt("location_source", 0).putLong("location_record_id", -1)
                .putInt("juristic", 0).putInt("calculation_method", 0).putInt("latitude_adjustment", 0).commit();
        activity.locationSource = 0;
        activity.juristic = 0;
        activity.calculationMethod = 0;
        activity.latitudeAdjustment = 0;
        // Entry 0 of each options array is shown, so none of these arrays may be empty.
        activity.binding.locationDetectionTxtv.setText(activity.locationSourceOptions[0]);
        activity.binding.juristicTxtv.setText(activity.juristicOptions[0]);
        activity.binding.calculationMethodTxtv.setText(activity.calculationMethodOptions[0]);
        activity.binding.latitudeAdjustmentTxtv.setText(activity.latitudeAdjustmentOptions[0]);
        activity.settingsChanged = true;
        activity.locationSettingChanged = true;
        activity.prayerSettingChanged = true;
    }

    @Override
    public void onNegativeClick() {
    }
}
