/*
 * On confirm, writes default values for the location, prayer, translation and Hijri preferences in
 * one commit, and mirrors them in SettingsActivity's fields and labels. It then drives the
 * translation choice, the switches and the font seekbar through their own handlers and raises
 * every change flag. Cancel does nothing.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.DialogClickListener;

/**
 * On confirm, puts every setting of the screen back to its default and shows it. The switches and
 * the seekbar go through their own listeners, which also re-arm the daily alarms.
 */
public class ResetCallback implements DialogClickListener {
    public final SettingsActivity activity;

    public ResetCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // location_record_id goes to -1 and the other keys go to 0. commit writes synchronously,
        // before the handlers below read the preferences.
        AppPrefs.getInstance().editor.putInt("location_source", 0).putLong("location_record_id", -1)
                .putInt("juristic", 0).putInt("calculation_method", 0).putInt("latitude_adjustment", 0)
                .putInt("selected_trans", 0).putInt("hijri_adjustment", 0).commit();
        activity.locationSource = 0;
        activity.juristic = 0;
        activity.calculationMethod = 0;
        activity.latitudeAdjustment = 0;
        activity.selectedTranslation = 0;
        activity.hijriAdjustment = 0;
        activity.binding.locationDetectionTxtv.setText(activity.locationSourceNames[0]);
        activity.binding.juristicTxtv.setText(activity.juristicNames[0]);
        activity.binding.calculationMethodTxtv.setText(activity.calculationMethodNames[0]);
        activity.binding.latitudeAdjustmentTxtv.setText(activity.latitudeAdjustmentNames[0]);
        activity.binding.hijriCorrectionTxtv.setText("0");
        // Runs the translation handler for index 0, so the label and flags follow the normal path.
        new TranslationCallback(activity).onOptionSelected(0);
        // setChecked notifies the switch listeners only when the state actually changes, so a
        // switch that is already on runs nothing.
        activity.binding.translationSb.setChecked(true);
        activity.binding.transliterationSb.setChecked(true);
        activity.binding.dailyAyahNotifSb.setChecked(true);
        activity.binding.dailyNotifSb.setChecked(true);
        // Progress 2 is the middle of the five font positions.
        activity.binding.fontSizeSeekbar.setProgress(2);
        activity.hasChanges = true;
        activity.locationChanged = true;
        activity.prayerChanged = true;
        activity.quranChanged = true;
        activity.hijriChanged = true;
    }

    @Override
    public void onNegativeClick() {
    }
}
