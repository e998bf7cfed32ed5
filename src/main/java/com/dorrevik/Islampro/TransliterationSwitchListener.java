/*
 * Each toggle of the transliteration switch on the settings screen is written at once to the
 * "transliteration" preference, the same key the Quran settings screen uses, and raises both
 * change flags.
 */
package com.dorrevik.Islampro;

import android.widget.CompoundButton;

import com.dorrevik.prefs.AppPrefs;

/**
 * Stores the transliteration switch.
 */
public class TransliterationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public TransliterationSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance().putBoolean("transliteration", isChecked);
        activity.hasChanges = true;
        activity.quranChanged = true;
    }
}
