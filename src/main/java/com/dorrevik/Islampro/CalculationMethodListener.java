/*
 * Handles a calculation-method choice from PrayerSettingsActivity's dialog. The index goes to the
 * activity field, the calculation_method preference and the label, and then two flags mark the
 * settings and the prayer settings as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the calculation_method picked in PrayerSettingsActivity's dialog, shows it and marks the change.
 */
public class CalculationMethodListener implements InputDialogHelper.OptionSelectListener {
    public final PrayerSettingsActivity activity;

    public CalculationMethodListener(PrayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.calculationMethod = index;
        AppPrefs.getInstance().putInt("calculation_method", index);
        // The index must lie within calculationMethodOptions.
        activity.binding.calculationMethodTxtv.setText(activity.calculationMethodOptions[index]);
        activity.settingsChanged = true;
        activity.prayerSettingChanged = true;
    }
}
