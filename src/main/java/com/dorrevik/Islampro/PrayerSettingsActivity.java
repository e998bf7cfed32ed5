/*
 * Shows and edits four prayer-time calculation settings: location source, juristic method,
 * calculation method and latitude adjustment. Each saved index is read from preferences and shown
 * as a label from the matching string array. Each row opens a choice dialog that starts at the
 * current index and sends the choice to a listener object built with this activity. Back reports
 * to the calling screen whether anything changed, and which kind of setting, and the toolbar's
 * reset action asks for confirmation before ResetListener takes over.
 */
package com.dorrevik.Islampro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityPrayerSettingsBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

import java.util.HashMap;

public class PrayerSettingsActivity extends AppBaseActivity {

    /**
     * Read only in onBackPressed. There they become the RESULT_OK extras
     * is_location_setting_changed and is_prayer_setting_changed, which are not sent while
     * settingsChanged is false.
     */
    public boolean settingsChanged = false;
    public boolean locationSettingChanged = false;
    public boolean prayerSettingChanged = false;

    /**
     * Loaded in readIntentExtras and indexed by the matching int fields below, so setupViews needs
     * these arrays to be filled first.
     */
    public String[] locationSourceOptions;
    public String[] juristicOptions;
    public String[] calculationMethodOptions;
    public String[] latitudeAdjustmentOptions;

    /**
     * Each is a saved index into its options array, defaulting to 0. A stored value past the end
     * of its array would throw when setupViews sets the labels.
     */
    public int locationSource;
    public int juristic;
    public int calculationMethod;
    public int latitudeAdjustment;

    public ActivityPrayerSettingsBinding binding;
    /**
     * ABSTRACT CLASS methods override
     */
    @Override
    public View inflateContentView() {
        binding = ActivityPrayerSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // These come from resources, not from the intent; this screen reads nothing from its
        // launching intent.
        locationSourceOptions = getResources().getStringArray(R.array.location_source_array);
        juristicOptions = getResources().getStringArray(R.array.juristic_array);
        calculationMethodOptions = getResources().getStringArray(R.array.calculation_method_array);
        latitudeAdjustmentOptions = getResources().getStringArray(R.array.latitude_adjustmnt_array);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbar.setTitle(R.string.prayer_settings);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
            interstitialAd = new InterstitialAdManager(this);
        else
            binding.adsLayout.setVisibility(View.GONE);

        Bundle item = new Bundle();
        item.putString("item_name", "Prayer Settings Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", item);

        locationSource = AppPrefs.getInstance().prefs.getInt("location_source", 0);
        juristic = AppPrefs.getInstance().prefs.getInt("juristic", 0);
        calculationMethod = AppPrefs.getInstance().prefs.getInt("calculation_method", 0);
        latitudeAdjustment = AppPrefs.getInstance().prefs.getInt("latitude_adjustment", 0);

        binding.locationDetectionTxtv.setText(locationSourceOptions[locationSource]);
        binding.juristicTxtv.setText(juristicOptions[juristic]);
        binding.calculationMethodTxtv.setText(calculationMethodOptions[calculationMethod]);
        binding.latitudeAdjustmentTxtv.setText(latitudeAdjustmentOptions[latitudeAdjustment]);
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow also routes here, so every exit through back reports a result.
        Intent intent = new Intent();
        if (settingsChanged) {
            intent.putExtra("is_location_setting_changed", locationSettingChanged);
            intent.putExtra("is_prayer_setting_changed", prayerSettingChanged);
            setResult(RESULT_OK, intent);
        } else
            setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Each option dialog opens with the current index preselected and passes this activity to its
     * listener.
     */
    public void onClickCalculationMethod(@SuppressWarnings("unused") View view) {
        InputDialogHelper.getInstance().showOptionsDialog(context, true, getString(R.string.calculation_method),
                calculationMethod, calculationMethodOptions, new CalculationMethodListener(this));
    }

    public void onClickJuristic(@SuppressWarnings("unused") View view) {
        InputDialogHelper.getInstance().showOptionsDialog(context, true, getString(R.string.juristic),
                juristic, juristicOptions, new JuristicListener(this));
    }

    public void onClickLatitudeAdjustment(@SuppressWarnings("unused") View view) {
        InputDialogHelper.getInstance().showOptionsDialog(context, true, getString(R.string.latitude_adjustmnt),
                latitudeAdjustment, latitudeAdjustmentOptions, new LatitudeAdjustmentListener(this));
    }

    public void onClickLocationDetection(@SuppressWarnings("unused")View view) {
        // Location uses showLocationSourceDialog with no option array, unlike the other three settings.
        InputDialogHelper.getInstance().showLocationSourceDialog(context, false, getString(R.string.location_detection),
                locationSource, new LocationDetectionListener(this));
    }

    /**
     * Opens the help screen with no extras, which fits its empty readIntentExtras.
     */
    public void onClickPrayerInfo(@SuppressWarnings("unused") View view) {
        openActivity(PrayerInstructionsActivity.class, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_reset) {
            // The reset title and message are literal strings, not resources. What happens on OK
            // is up to ResetListener.
            HashMap<String, String> dialogValues = InputDialogHelper.getInstance().buildDialogValues(
                    getString(R.string.ok), getString(R.string.cancel),
                    "Reset All", "Do you really want to reset all Prayer settings?");

            InputDialogHelper.getInstance().showAlertDialog(context, true, dialogValues,
                    new ResetListener(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is reloaded on each resume, the same as on the alarm screen.
        if (interstitialAd != null)
            interstitialAd.loadAd(getString(R.string.admob_native_id_prayer_settings),
                    "ad_size_one_eighty", binding.adplaceholderFl);
    }
}
