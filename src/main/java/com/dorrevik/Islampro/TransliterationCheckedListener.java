/*
 * Each toggle of the transliteration switch on the Quran settings screen is written at once to the
 * "transliteration" preference and marks the screen as changed; no view is updated here.
 */
package com.dorrevik.Islampro;

import android.widget.CompoundButton;

import com.dorrevik.prefs.AppPrefs;

/**
 * Stores the transliteration switch.
 */
public class TransliterationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final QuranSettingsActivity activity;

    public TransliterationCheckedListener(QuranSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance().putBoolean("transliteration", isChecked);
        activity.isChanged = true;
        activity.quranSettingChanged = true;
    }
}
