/*
 * Inflates the prayer alarm layout and looks up, once, its ad views, alarm switch and label texts,
 * tone RadioGroup and toolbar; inflate is the only way to build one, and getRoot hands back the
 * detached tree.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_prayer_alarm.
 */
public final class ActivityPrayerAlarmBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final SwitchCompat alarmSwitch;
    public final TextView alarmSwitchTxtv;
    public final TextView showReminderTxtv;
    public final RadioGroup toneRdgrp;
    public final Toolbar toolbar;

    private ActivityPrayerAlarmBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.alarmSwitch = rootView.findViewById(R.id.alarm_switch);
        this.alarmSwitchTxtv = rootView.findViewById(R.id.alarm_switch_txtv);
        this.showReminderTxtv = rootView.findViewById(R.id.show_reminder_txtv);
        // Only the RadioGroup is bound here; individual tone buttons get no fields of their own.
        this.toneRdgrp = rootView.findViewById(R.id.tone_rdgrp);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityPrayerAlarmBinding inflate(LayoutInflater inflater) {
        // Passing null as parent with attachToRoot false returns the inflated root itself, which
        // must be a LinearLayout for the cast to succeed.
        return new ActivityPrayerAlarmBinding((LinearLayout) inflater.inflate(R.layout.activity_prayer_alarm, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
