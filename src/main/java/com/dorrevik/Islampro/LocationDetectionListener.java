/*
 * Ignores the index it is given and reads location_source back from preferences, defaulting to 0.
 * It then shows that source's label in PrayerSettingsActivity and flags the location settings as
 * changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Shows the location source the dialog stored and marks the location as changed.
 */
public class LocationDetectionListener implements InputDialogHelper.OptionSelectListener {
    public final PrayerSettingsActivity activity;

    public LocationDetectionListener(PrayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // The stored value, not the index argument, picks the label in locationSourceOptions.
        activity.locationSource = AppPrefs.getInstance().getInt("location_source", 0);
        activity.binding.locationDetectionTxtv.setText(activity.locationSourceOptions[activity.locationSource]);
        activity.settingsChanged = true;
        activity.locationSettingChanged = true;
    }
}
