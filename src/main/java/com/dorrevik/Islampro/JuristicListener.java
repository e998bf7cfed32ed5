/*
 * Handles a juristic choice from PrayerSettingsActivity's dialog. The index goes to the activity
 * field, the juristic preference and the label, and then two flags mark the settings and the
 * prayer settings as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the juristic picked in PrayerSettingsActivity's dialog, shows it and marks the change.
 */
public class JuristicListener implements InputDialogHelper.OptionSelectListener {
    public final PrayerSettingsActivity activity;

    public JuristicListener(PrayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.juristic = index;
        AppPrefs.getInstance().putInt("juristic", index);
        // The index must lie within juristicOptions.
        activity.binding.juristicTxtv.setText(activity.juristicOptions[index]);
        activity.settingsChanged = true;
        activity.prayerSettingChanged = true;
    }
}
