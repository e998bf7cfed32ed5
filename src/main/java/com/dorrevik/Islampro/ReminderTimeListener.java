/*
 * Records the chosen offset index in PrayerAlarmActivity, flags the alarm as changed and shows the
 * offset's label. Nothing is saved here.
 */
package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The chosen reminder offset.
 */
public class ReminderTimeListener implements InputDialogHelper.OptionSelectListener {
    public final PrayerAlarmActivity activity;

    public ReminderTimeListener(PrayerAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // The same index also picks the label from offsetOptions, so the two must line up.
        activity.offsetIndex = index;
        activity.alarmChanged = true;
        activity.binding.showReminderTxtv.setText(activity.offsetOptions[index]);
    }
}
