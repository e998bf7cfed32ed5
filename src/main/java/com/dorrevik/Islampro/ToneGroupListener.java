package com.dorrevik.Islampro;

import android.widget.RadioGroup;

/**
 * The tone radios: the checked radio's position is the notification type; any preview stops.
 */
public class ToneGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final PrayerAlarmActivity activity;

    public ToneGroupListener(PrayerAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any preview stops first, even when the checked id matches no radio.
        activity.stopPlayback(false);
        // The radio's position in toneRadios becomes notifTypeIndex, so reordering the array
        // changes the stored types. If nothing matches, nothing is changed.
        for (int i = 0; i < activity.toneRadios.length; i++) {
            if (activity.toneRadios[i].getId() == checkedId) {
                activity.notifTypeIndex = i;
                activity.alarmChanged = true;
            }
        }
    }
}
