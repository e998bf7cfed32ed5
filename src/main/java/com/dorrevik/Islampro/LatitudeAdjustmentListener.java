/*
 * Handles a latitude-adjustment choice from PrayerSettingsActivity's dialog. The index goes to the
 * activity field, the latitude_adjustment preference and the label, and then two flags mark the
 * settings and the prayer settings as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the latitude_adjustment picked in PrayerSettingsActivity's dialog, shows it and marks the change.
 */
public class LatitudeAdjustmentListener implements InputDialogHelper.OptionSelectListener {
    public final PrayerSettingsActivity activity;

    public LatitudeAdjustmentListener(PrayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.latitudeAdjustment = index;
        AppPrefs.getInstance().putInt("latitude_adjustment", index);
        // The index must lie within latitudeAdjustmentOptions.
        activity.binding.latitudeAdjustmentTxtv.setText(activity.latitudeAdjustmentOptions[index]);
        activity.settingsChanged = true;
        activity.prayerSettingChanged = true;
    }
}
