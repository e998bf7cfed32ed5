/*
 * Stores a chosen translation index in the Quran settings activity and the "selected_trans"
 * preference, then shows that entry's flag; ResetSettingsListener calls it with index 0.
 */
package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Stores the translation picked in the dialog and shows its flag.
 */
public class TranslationSelectedListener implements InputDialogHelper.OptionSelectListener {
    public final QuranSettingsActivity activity;

    public TranslationSelectedListener(QuranSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.selectedTranslation = index;
        AppPrefs.getInstance().putInt("selected_trans", index);
        // The index must lie within flagNames; getIdentifier returns 0 for an unknown name, so the
        // old flag stays.
        int flagId = activity.getResources().getIdentifier("drawable/" + activity.flagNames[index], null, activity.getPackageName());
        if (flagId > 0)
            activity.binding.transFlagImgv.setImageResource(flagId);
        activity.isChanged = true;
        activity.quranSettingChanged = true;
    }
}
