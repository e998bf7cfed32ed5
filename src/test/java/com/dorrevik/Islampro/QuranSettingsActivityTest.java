/*
 * Drives the Quran settings screen and checks three things: each control writes its preference,
 * the preview text follows the font index, and the toolbar back arrow reports the change. Back
 * gives RESULT_OK with "is_quran_setting_changed" after an edit and RESULT_CANCELED without one.
 * Preferences are read through the shared AppPrefs instance. The reset test seeds them before
 * launch, so the screen starts from values that differ from the defaults.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuranSettingsActivityTest {
    /**
     * Each read passes a default that differs from the expected value, so a key that was never
     * written fails the assertion. For example, getInt("fontIndex", 2) must give 0 after
     * setProgress(0).
     */
    private final AppPrefs prefs = AppPrefs.getInstance();

    private static QuranSettingsActivity launch() {
        return Robolectric.buildActivity(QuranSettingsActivity.class).setup().get();
    }

    @Test
    public void controlsStoreTheirPrefsAndBackTellsTheReaderToReapply() {
        QuranSettingsActivity activity = launch();
        activity.findViewById(R.id.translation_selection_row).performClick();
        // The translation picker offers exactly one entry, and picking "English" stores index 0
        // and marks the screen as changed.
        assertEquals(1, DialogTestSupport.shown().getListView().getAdapter().getCount());
        DialogTestSupport.pickItem("English");
        assertEquals(0, prefs.getInt("selected_trans", -1));
        assertTrue(activity.isChanged);

        // Seek bar progress is stored as fontIndex and used as the index into QuranFontSizes'
        // medium arrays. Progress 0 expects element 0 for both the Arabic and the translation
        // preview.
        activity.binding.fontSizeSeekbar.setProgress(0);
        assertEquals(0, prefs.getInt("fontIndex", 2));
        assertEquals(QuranFontSizes.mediumArabicSizes[0], activity.binding.arabicTxtv.getTextSize(), 0.01);
        assertEquals(QuranFontSizes.mediumTranslationSizes[0], activity.binding.translationTxtv.getTextSize(), 0.01);

        activity.binding.translationSb.performClick();
        activity.binding.transliterationSb.performClick();
        assertFalse(prefs.getBoolean("translation", true));
        assertFalse(prefs.getBoolean("transliteration", true));
        // With translation switched off, the flag image next to the preview is hidden.
        assertEquals(View.GONE, activity.binding.transFlagImgv.getVisibility());

        // Back must report OK because the controls above set isChanged. The result intent then
        // carries the flag as true.
        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("is_quran_setting_changed", false));
    }

    @Test
    public void backWithoutChangeIsCanceled() {
        QuranSettingsActivity activity = launch();
        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void resetRestoresTheDefaults() {
        // Seeding font index 4 with both switches off before launch makes the reset visible: the
        // screen first shows the hidden flag, then the restored defaults.
        prefs.editor.putInt("fontIndex", 4).putBoolean("translation", false).putBoolean("transliteration", false).commit();
        QuranSettingsActivity activity = launch();
        assertEquals(View.GONE, activity.binding.transFlagImgv.getVisibility());
        // Reset asks for confirmation, and only the positive button restores font index 2 and
        // turns both switches back on.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        DialogTestSupport.clickPositive();
        assertEquals(2, prefs.getInt("fontIndex", 4));
        assertTrue(prefs.getBoolean("translation", false));
        assertTrue(prefs.getBoolean("transliteration", false));
        assertTrue(activity.binding.translationSb.isChecked());
        assertEquals(View.VISIBLE, activity.binding.transFlagImgv.getVisibility());
        assertEquals(QuranFontSizes.mediumArabicSizes[2], activity.binding.arabicTxtv.getTextSize(), 0.01);
    }
}
