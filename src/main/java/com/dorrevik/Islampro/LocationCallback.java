/*
 * Ignores the index it is given and reads location_source back from preferences, defaulting to 0.
 * It then shows that source's label in SettingsActivity and flags the location as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Shows the location source the dialog stored and marks the location as changed.
 */
public class LocationCallback implements InputDialogHelper.OptionSelectListener {
    public final SettingsActivity activity;

    public LocationCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Reading the stored value keeps the label in step with the preferences, even if the index
        // passed in differs.
        activity.locationSource = AppPrefs.getInstance().getInt("location_source", 0);
        activity.binding.locationDetectionTxtv.setText(activity.locationSourceNames[activity.locationSource]);
        activity.hasChanges = true;
        activity.locationChanged = true;
    }
}
