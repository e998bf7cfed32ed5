package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The go-to-ayah dialog's number (1..ayah count): moves the reader to that ayah's row, which is
 * the number itself where row 0 holds the bismillah, and one less in surah 9.
 */
public class GotoAyahListener implements InputDialogHelper.InputListener {
    public final SurahActivity activity;

    public GotoAyahListener(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int ayahNo) {
        // For example, ayah 5 is row 5 in most surahs but row 4 in surah 9, which has no bismillah
        // row.
        activity.seekToAyah(activity.surahModel.getSurahNo() == 9 ? ayahNo - 1 : ayahNo, true);
    }
}
