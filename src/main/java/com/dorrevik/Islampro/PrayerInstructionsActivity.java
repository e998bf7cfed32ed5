/*
 * Shows the prayer-time help screen opened from the prayer settings: it sets up the toolbar with a
 * back arrow, hides the ad area or creates the ad manager, and logs a view_item event.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityPrayerInstrustionBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.prefs.AppPrefs;

public class PrayerInstructionsActivity extends AppBaseActivity {

    public ActivityPrayerInstrustionBinding binding;
    /**
     * ABSTRACT CLASS methods override
     */
    @Override
    public View inflateContentView() {
        binding = ActivityPrayerInstrustionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Nothing is read from the intent, so the screen looks the same however it is opened.
     */
    @Override
    public void readIntentExtras(Bundle savedInstanceState) {

    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbar.setTitle(R.string.advance_help);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Unlike the alarm and settings screens, the ad manager gets the placeholder at
        // construction, and there is no ad load in onResume here.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        else
            binding.adsLayout.setVisibility(View.GONE);

        Bundle item = new Bundle();
        item.putString("item_name", "Prayer Instructions Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", item);
    }
}
