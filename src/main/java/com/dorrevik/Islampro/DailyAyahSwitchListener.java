/*
 * Saves the ayah-of-the-day switch as is_daily_ayah, asks AppUtils to arm or cancel that daily
 * alarm, and marks SettingsActivity as changed.
 */
package com.dorrevik.Islampro;

import android.widget.CompoundButton;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;

/**
 * Stores the ayah-of-the-day switch and sets or cancels its daily alarm.
 */
public class DailyAyahSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public DailyAyahSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance().putBoolean("is_daily_ayah", isChecked);
        // Passes the inverse of the switch, so the flag is true when the switch goes off.
        AppUtils.getInstance().scheduleDailyAyahAlarm(activity, !isChecked);
        activity.hasChanges = true;
    }
}
