package com.dorrevik.Islampro;

import android.widget.CompoundButton;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;

/**
 * Stores the daily prayer reminder switch and sets or cancels the daily re-arm of the reminders.
 */
public class DailyNotifSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public DailyNotifSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The pref is the only record of the choice; it is written before the re-arm.
        AppPrefs.getInstance().putBoolean("is_daily", isChecked);
        // Called for both on and off, with no on/off argument.
        AppUtils.getInstance().scheduleReminderAlarms(activity);
        activity.hasChanges = true;
    }
}
