/*
 * Handles a juristic choice from SettingsActivity's dialog. The index goes to the activity field,
 * the juristic preference and the label, and then two flags mark the settings and the prayer times
 * as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the juristic picked in SettingsActivity's dialog, shows it and marks the change.
 */
public class JuristicCallback implements InputDialogHelper.OptionSelectListener {
    public final SettingsActivity activity;

    public JuristicCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.juristic = index;
        AppPrefs.getInstance().putInt("juristic", index);
        // The index must lie within juristicNames.
        activity.binding.juristicTxtv.setText(activity.juristicNames[index]);
        activity.hasChanges = true;
        activity.prayerChanged = true;
    }
}
