/*
 * Copies the reminder switch state into PrayerAlarmActivity's fields, and saves nothing itself.
 */
package com.dorrevik.Islampro;

import android.widget.CompoundButton;

/**
 * The reminder's on/off switch.
 */
public class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayerAlarmActivity activity;

    public AlarmSwitchListener(PrayerAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarmEnabled = isChecked;
        // This flag is set on every toggle, even when the switch goes back to its first state.
        activity.alarmChanged = true;
    }
}
