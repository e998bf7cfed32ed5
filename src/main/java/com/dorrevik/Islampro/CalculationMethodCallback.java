/*
 * Handles a calculation-method choice from SettingsActivity's dialog. The index goes to the
 * activity field, the calculation_method preference and the label, and then two flags mark the
 * settings and the prayer times as changed.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the calculation_method picked in SettingsActivity's dialog, shows it and marks the change.
 */
public class CalculationMethodCallback implements InputDialogHelper.OptionSelectListener {
    public final SettingsActivity activity;

    public CalculationMethodCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.calculationMethod = index;
        AppPrefs.getInstance().putInt("calculation_method", index);
        // The index must lie within calculationMethodNames.
        activity.binding.calculationMethodTxtv.setText(activity.calculationMethodNames[index]);
        activity.hasChanges = true;
        activity.prayerChanged = true;
    }
}
