/*
 * Settings screen that shows the stored prayer, Quran, Hijri and notification preferences and
 * reports back which groups changed. setupViews reads the prefs and uses the indexes as positions
 * into the name and size arrays loaded in readIntentExtras. Dialog and switch callbacks are built
 * around this activity. The Hijri buttons and font seekbar commit their values to prefs right away
 * and raise the change flags. onBackPressed turns those flags into the result Intent, returning
 * RESULT_OK only when hasChanges was set.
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

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivitySettingsBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.TextUtil;

import java.util.HashMap;

public class SettingsActivity extends AppBaseActivity implements SeekBar.OnSeekBarChangeListener {

    public int[] textSizes = {};
    public int[] translationTextSizes = {};
    /**
     * Shared index into textSizes and translationTextSizes, taken from the seekbar progress, so
     * the seekbar range has to stay within the length of both tables.
     */
    public int fontIndex;
    /**
     * Position in flagNames used to build the flag drawable name, and passed to the translation
     * dialog as the current choice.
     */
    public int selectedTranslation;
    /**
     * Kept between -3 and 3 by the plus and minus handlers, which clamp after every step.
     */
    public int hijriAdjustment;

    /**
     * Each of these four is a stored index that picks the label from the matching names array, for
     * example juristicNames[juristic].
     */
    public int locationSource;
    public int juristic;
    public int calculationMethod;
    public int latitudeAdjustment;

    public ActivitySettingsBinding binding;
    public String[] locationSourceNames;
    public String[] juristicNames;
    public String[] calculationMethodNames;
    public String[] latitudeAdjustmentNames;
    public String[] translationNames;
    public String[] flagNames;

    /**
     * hasChanges chooses between RESULT_OK and RESULT_CANCELED on exit. The four group flags are
     * only sent to the caller when hasChanges is true.
     */
    public boolean hasChanges = false;
    public boolean locationChanged = false;
    public boolean prayerChanged = false;
    public boolean quranChanged = false;
    public boolean hijriChanged = false;

    @Override
    public View inflateContentView() {
        // Inflated without a parent; the root is handed back as the screen's content view.
        binding = ActivitySettingsBinding.inflate(getLayoutInflater(), null, false);
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // setupViews indexes these arrays with stored pref values, so they must be loaded before
        // it runs.
        locationSourceNames = getResources().getStringArray(R.array.location_source_array);
        juristicNames = getResources().getStringArray(R.array.juristic_array);
        calculationMethodNames = getResources().getStringArray(R.array.calculation_method_array);
        latitudeAdjustmentNames = getResources().getStringArray(R.array.latitude_adjustmnt_array);
        translationNames = getResources().getStringArray(R.array.trans_names_array);
        flagNames = getResources().getStringArray(R.array.flag_array);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);

        // Clearing the action bar title leaves only the toolbar title set just below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.settings);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The interstitial manager is created only while "is_ad_removed" is false; otherwise the
        // ad area is hidden.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        String arabicStr = TextUtil.removeHarakat(getString(R.string.word_arabic));

        binding.arabicTxtv.setText(arabicStr);

        // The device string comes from resources and picks a matched pair of Arabic and
        // translation size tables, both later indexed by the same fontIndex.
        switch (context.getResources().getString(R.string.device)) {
            case "small":
                textSizes = QuranFontSizes.smallArabicSizes;
                translationTextSizes = QuranFontSizes.smallTranslationSizes;
                break;
            case "medium":
                textSizes = QuranFontSizes.mediumArabicSizes;
                translationTextSizes = QuranFontSizes.mediumTranslationSizes;
                break;
            case "large":
                textSizes = QuranFontSizes.largeArabicSizes;
                translationTextSizes = QuranFontSizes.largeTranslationSizes;
                break;
        }

        // A default of 0 selects the first entry of each names array, since the stored int is used
        // directly as the array index.
        locationSource = AppPrefs.getInstance().prefs.getInt("location_source", 0);
        juristic = AppPrefs.getInstance().prefs.getInt("juristic", 0);
        calculationMethod = AppPrefs.getInstance().prefs.getInt("calculation_method", 0);
        latitudeAdjustment = AppPrefs.getInstance().prefs.getInt("latitude_adjustment", 0);

        boolean translation = AppPrefs.getInstance().prefs.getBoolean("translation", true);
        boolean transliteration = AppPrefs.getInstance().prefs.getBoolean("transliteration", true);
        boolean isDailyAyah = AppPrefs.getInstance().prefs.getBoolean("is_daily_ayah", true);
        boolean isDaily= AppPrefs.getInstance().prefs.getBoolean("is_daily", true);
        // Without a saved value the preview starts at entry 2 of the size tables.
        fontIndex = AppPrefs.getInstance().prefs.getInt("fontIndex", 2);
        selectedTranslation = AppPrefs.getInstance().prefs.getInt("selected_trans", 0);
        hijriAdjustment = AppPrefs.getInstance().prefs.getInt("hijri_adjustment", 0);

        binding.locationDetectionTxtv.setText(locationSourceNames[locationSource]);
        binding.juristicTxtv.setText(juristicNames[juristic]);
        binding.calculationMethodTxtv.setText(calculationMethodNames[calculationMethod]);
        binding.latitudeAdjustmentTxtv.setText(latitudeAdjustmentNames[latitudeAdjustment]);
        binding.translationSb.setChecked(translation);
        binding.transliterationSb.setChecked(transliteration);
        binding.dailyAyahNotifSb.setChecked(isDailyAyah);
        binding.dailyNotifSb.setChecked(isDaily);
        // Initial values are applied before any listener is attached, so filling the screen
        // neither marks changes nor rewrites prefs.
        binding.fontSizeSeekbar.setProgress(fontIndex);
        binding.hijriCorrectionTxtv.setText(String.valueOf(hijriAdjustment));

        binding.arabicTxtv.setTextSize(textSizes[fontIndex]);
        binding.translationTxtv.setTextSize(translationTextSizes[fontIndex]);

        // The flag is looked up by resource name; getIdentifier returns 0 when no drawable
        // matches, and then the image is left as it is.
        String imageName = "drawable/" + flagNames[selectedTranslation];
        int flagId = context.getResources().getIdentifier(imageName, null, context.getPackageName());
        if (flagId > 0) {
            binding.transFlagImgv.setImageResource(flagId);
        }
        // With translation switched off, the flag is not shown at all.
        if (!translation) {
            binding.transFlagImgv.setVisibility(View.GONE);
        }


        binding.fontSizeSeekbar.setOnSeekBarChangeListener(this);
        binding.translationSb.setOnCheckedChangeListener(new TranslationSwitchListener(this));
        binding.transliterationSb.setOnCheckedChangeListener(new TransliterationSwitchListener(this));
        binding.dailyAyahNotifSb.setOnCheckedChangeListener(new DailyAyahSwitchListener(this));
        binding.dailyNotifSb.setOnCheckedChangeListener(new DailyNotifSwitchListener(this));

    }

    /**
     * The dialog receives the current index so it can mark the present choice; LocationCallback
     * gets this activity to act on the result.
     */
    public void onClickLocationDetection(View view) {
        InputDialogHelper.getInstance().showLocationSourceDialog(context, false, getString(R.string.location_detection), locationSource, new LocationCallback(this));
    }

    public void onClickPrayerInfo(View view) {
        openActivity(PrayerInstructionsActivity.class, null);
    }

    public void onClickJuristic(View view) {
        InputDialogHelper.getInstance().showOptionsDialog(context, true, getString(R.string.juristic), juristic, juristicNames, new JuristicCallback(this));
    }

    public void onClickCalculationMethod(View view) {
        InputDialogHelper.getInstance().showOptionsDialog(context, true, getString(R.string.calculation_method), calculationMethod, calculationMethodNames, new CalculationMethodCallback(this));
    }

    public void onClickLatitudeAdjustment(View view) {
        InputDialogHelper.getInstance().showOptionsDialog(context, true, getString(R.string.latitude_adjustmnt), latitudeAdjustment, latitudeAdjustmentNames, new LatitudeAdjustmentCallback(this));
    }

    /**
     * Decrement first, then clamp. Starting at -3 the value drops to -4 and is pulled back to -3.
     * It is still committed and still flags a Hijri change, even though the value did not move.
     */
    public void onClickMinusHijri(View view) {
        hasChanges = true;
        hijriChanged = true;
        hijriAdjustment--;
        if (hijriAdjustment < -3) {
            hijriAdjustment = -3;
        }
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putInt("hijri_adjustment", hijriAdjustment);
        prefs.editor.commit();
        if (hijriAdjustment >= -3) {
            binding.hijriCorrectionTxtv.setText(String.valueOf(hijriAdjustment));
        }
    }

    /**
     * Mirror of the minus handler. From 3 the value goes to 4, is clamped back to 3, and is
     * committed again.
     */
    public void onClickPlusHijri(View view) {
        hasChanges = true;
        hijriChanged = true;
        hijriAdjustment++;
        if (hijriAdjustment > 3) {
            hijriAdjustment = 3;
        }
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putInt("hijri_adjustment", hijriAdjustment);
        prefs.editor.commit();
        if (hijriAdjustment <= 3) {
            binding.hijriCorrectionTxtv.setText(String.valueOf(hijriAdjustment));
        }
    }

    @Override
    public void onBackPressed() {

        // An empty Intent is returned in the cancelled case, so the caller gets no change extras.
        final Intent intent = new Intent();
        if (hasChanges) {
            // The caller can read these four extras to decide which areas to refresh; each one is
            // true only if its group was touched during this visit.
            intent.putExtra("is_location_setting_changed", locationChanged);
            intent.putExtra("is_prayer_setting_changed", prayerChanged);
            intent.putExtra("is_quran_setting_changed", quranChanged);
            intent.putExtra("is_hijri_setting_changed", hijriChanged);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    public void onClickTranslationSelection(View view) {
        InputDialogHelper.getInstance().showTranslationDialog(context, true, getString(R.string.translation), selectedTranslation, translationNames, flagNames, new TranslationCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_reset) {
            // Only the confirmation is shown here; ResetCallback receives this activity and
            // handles the user's answer.
            HashMap<String, String> map = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), getString(R.string.cancel), "Reset All", "Do you really want to reset all settings?");
            InputDialogHelper.getInstance().showAlertDialog(context, true, map, new ResetCallback(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        hasChanges = true;
        quranChanged = true;
        fontIndex = progress;
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putInt("fontIndex", fontIndex);
        prefs.editor.commit();

        binding.arabicTxtv.setTextSize(textSizes[fontIndex]);
        binding.translationTxtv.setTextSize(translationTextSizes[fontIndex]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

}
