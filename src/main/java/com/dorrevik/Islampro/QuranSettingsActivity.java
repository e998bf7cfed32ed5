/*
 * Lets the user change how Quran text is displayed: font size through a seek bar, translation and
 * transliteration toggles, the chosen translation, and a reset from the toolbar menu. setupViews
 * picks the font size tables from the device size resource string, loads saved values from
 * AppPrefs and applies them to the preview views before any listener is attached. The seek bar
 * callback writes the font index straight to preferences and resizes the preview. The toggles, the
 * translation choice and the reset go through separate listener classes built with this activity.
 * On back, the activity returns RESULT_OK with is_quran_setting_changed when isChanged is set,
 * otherwise RESULT_CANCELED.
 */
package com.dorrevik.Islampro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityQuranSettingsBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.TextUtil;

import java.util.HashMap;

public class QuranSettingsActivity extends AppBaseActivity implements SeekBar.OnSeekBarChangeListener {

    public ActivityQuranSettingsBinding binding;
    /**
     * isChanged decides between RESULT_OK and RESULT_CANCELED on back, and quranSettingChanged is
     * the flag sent along with RESULT_OK.
     */
    public boolean isChanged = false, quranSettingChanged = false;
    /**
     * fontIndex indexes both font size arrays at once. selectedTranslation indexes both
     * translationNames and flagNames, which are read as parallel arrays.
     */
    public int fontIndex, selectedTranslation;
    /**
     * Both arrays start empty and are replaced in setupViews by the tables for the device size
     * bucket.
     */
    public int[] arabicFontSizes = {}, translationFontSizes = {};
    public String[] translationNames, flagNames;

    @Override
    public View inflateContentView() {
        binding = ActivityQuranSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstance) {

        // Entry i of flag_array names the drawable shown for translation i of trans_names_array.
        translationNames = getResources().getStringArray(R.array.trans_names_array);
        flagNames = getResources().getStringArray(R.array.flag_array);
    }

    @Override
    public void setupViews(Bundle savedInstance) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbar.setTitle(R.string.quran_settings);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }


        Bundle params = new Bundle();
        params.putString("item_name", "Quran Settings Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", params);

        String txtWordArabic = getString(R.string.word_arabic);
        // The preview shows the sample Arabic word with harakat stripped by TextUtil.
        String harakatLess = TextUtil.removeHarakat(txtWordArabic);
        binding.arabicTxtv.setText(harakatLess);

        // Font size tables depend on the device size bucket
        switch (context.getResources().getString(R.string.device)) {
            case "large":
                arabicFontSizes = QuranFontSizes.largeArabicSizes;
                translationFontSizes = QuranFontSizes.largeTranslationSizes;
                break;
            case "medium":
                arabicFontSizes = QuranFontSizes.mediumArabicSizes;
                translationFontSizes = QuranFontSizes.mediumTranslationSizes;
                break;
            case "small":
                arabicFontSizes = QuranFontSizes.smallArabicSizes;
                translationFontSizes = QuranFontSizes.smallTranslationSizes;
                break;
        }

        // These are the defaults when nothing is stored yet: both toggles on, font index 2 (the
        // third entry of each size table) and the first translation.
        boolean translationEnabled = AppPrefs.getInstance().prefs.getBoolean("translation", true);
        boolean transliterationEnabled = AppPrefs.getInstance().prefs.getBoolean("transliteration", true);
        fontIndex = AppPrefs.getInstance().prefs.getInt("fontIndex", 2);
        selectedTranslation = AppPrefs.getInstance().prefs.getInt("selected_trans", 0);

        binding.translationSb.setChecked(translationEnabled);
        binding.transliterationSb.setChecked(transliterationEnabled);
        // Progress is set before the seek bar listener is attached at the end of this method, so
        // this initial value neither marks the settings as changed nor rewrites the preference.
        binding.fontSizeSeekbar.setProgress(fontIndex);
        binding.arabicTxtv.setTextSize(arabicFontSizes[fontIndex]);
        binding.translationTxtv.setTextSize(translationFontSizes[fontIndex]);

        // The flag drawable is looked up by name at runtime. getIdentifier returns 0 when no
        // drawable has that name, and the icon is then left as the layout defines it.
        int flagId = context.getResources().getIdentifier("drawable/" + flagNames[selectedTranslation], null, context.getPackageName());
        if (flagId > 0) {
            binding.transFlagImgv.setImageResource(flagId);
        }
        // The flag is shown only while translation is enabled.
        if (!translationEnabled) {
            binding.transFlagImgv.setVisibility(View.GONE);
        }

        binding.fontSizeSeekbar.setOnSeekBarChangeListener(this);

        // The toggle listeners are attached after setChecked above, so restoring the saved states
        // does not trigger them.
        binding.translationSb.setOnCheckedChangeListener(new TranslationCheckedListener(this));
        binding.transliterationSb.setOnCheckedChangeListener(new TransliterationCheckedListener(this));
    }

    @Override
    public void onBackPressed() {

        // An empty intent is returned even on cancel, and only the OK path carries the changed
        // flag.
        Intent intent = new Intent();
        if (isChanged) {
            intent.putExtra("is_quran_setting_changed", quranSettingChanged);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    public void onClickTranslationSelection(View v) {
        // The dialog receives the current index and the parallel name and flag arrays, and the
        // chosen entry comes back through TranslationSelectedListener, which holds this activity.
        InputDialogHelper.getInstance().showTranslationDialog(context, true, getString(R.string.translation), selectedTranslation, translationNames, flagNames, new TranslationSelectedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_reset) {

            // Reset asks for confirmation first, and the dialog's response is handed to
            // ResetSettingsListener.
            HashMap<String, String> map = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), getString(R.string.cancel), "Reset All", "Do you really want to reset all Quran settings?");
            InputDialogHelper.getInstance().showAlertDialog(context, true, map, new ResetSettingsListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        isChanged = true;
        quranSettingChanged = true;
        fontIndex = progress;
        AppPrefs.getInstance().editor.putInt("fontIndex", fontIndex);
        AppPrefs.getInstance().editor.commit();

        binding.arabicTxtv.setTextSize(arabicFontSizes[fontIndex]);
        binding.translationTxtv.setTextSize(translationFontSizes[fontIndex]);
    }

    /**
     * Touch start and stop need no handling, because all the work happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
