/*
 * Saves the translation switch on the settings screen as the "translation" preference, hides or
 * shows the flag to match and sets the activity's change flags.
 */
package com.dorrevik.Islampro;

import android.view.View;
import android.widget.CompoundButton;

import com.dorrevik.prefs.AppPrefs;

/**
 * Stores the translation switch; the flag shows only with translation on.
 */
public class TranslationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public TranslationSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance().putBoolean("translation", isChecked);
        // GONE also removes the flag's space from the layout, not just its image.
        activity.binding.transFlagImgv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.hasChanges = true;
        activity.quranChanged = true;
    }
}
