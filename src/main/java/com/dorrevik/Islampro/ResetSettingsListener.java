package com.dorrevik.Islampro;

import com.dorrevik.utils.DialogClickListener;

/**
 * On confirm, puts the Quran settings back to their defaults: the switches and the seekbar store
 * their values through their own listeners.
 */
public class ResetSettingsListener implements DialogClickListener {
    public final QuranSettingsActivity activity;

    public ResetSettingsListener(QuranSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // Routed through the selection listener, so index 0 is stored and its flag shown exactly
        // as a pick in the dialog would be.
        new TranslationSelectedListener(activity).onOptionSelected(0);
        // A switch already on fires no listener, so nothing is rewritten for it.
        activity.binding.translationSb.setChecked(true);
        activity.binding.transliterationSb.setChecked(true);
        activity.binding.fontSizeSeekbar.setProgress(2);
    }

    @Override
    public void onNegativeClick() {
    }
}
