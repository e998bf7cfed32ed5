/*
 * Handles a latitude-adjustment choice from SettingsActivity's dialog. The index goes to the
 * activity field, the latitude_adjustment preference and the label, and then two flags mark the
 * settings and the prayer times as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the latitude_adjustment picked in SettingsActivity's dialog, shows it and marks the change.
 */
public class LatitudeAdjustmentCallback implements InputDialogHelper.OptionSelectListener {
    public final SettingsActivity activity;

    public LatitudeAdjustmentCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.latitudeAdjustment = index;
        AppPrefs.getInstance().putInt("latitude_adjustment", index);
        // The index must lie within latitudeAdjustmentNames.
        activity.binding.latitudeAdjustmentTxtv.setText(activity.latitudeAdjustmentNames[index]);
        activity.hasChanges = true;
        activity.prayerChanged = true;
    }
}
