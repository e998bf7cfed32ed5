/*
 * Hub screen for the MP3 Quran section. It inflates its view binding, reads optional alarm extras,
 * sets up the toolbar and logs a screen-view analytics event, and it shows an interstitial ad area
 * unless the ad-removed preference is set. When the daily alarm launches it with a nonzero surah
 * and ayah, it forwards those values to SurahListActivity in surahs list mode. Tile taps go
 * through onClick, which maps each tile id to a target activity and, for SurahListActivity, a
 * to_show mode string.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityQuranBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.prefs.AppPrefs;

public class QuranActivity extends AppBaseActivity {
    public ActivityQuranBinding binding;
    public String alarmFrom;
    /**
     * Both stay 0 when the intent carries no extras, and the alarm check in setupViews treats 0 as
     * no target.
     */
    public int surahNo, ayahNo;

    @Override
    public View inflateContentView() {
        binding = ActivityQuranBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstance) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults keep the fields non-null and zero when keys are absent. For example, a
            // launch without alarm keys yields alarmFrom "" and surahNo 0, so nothing is
            // forwarded.
            alarmFrom = bundle.getString("alarm_from", "");
            surahNo = bundle.getInt("surah_no", 0);
            ayahNo = bundle.getInt("ayah_no", 0);
        }
    }

    @Override
    public void setupViews(Bundle savedInstance) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbar.setTitle(R.string.mp3_quran);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());


        Bundle params = new Bundle();
        params.putString("item_name", "Mp3 Quran Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", params);


        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // When ads have been removed, no manager is created here and the whole ad container is
            // hidden instead.
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        // Opened from the daily alarm: jump straight to the given surah and ayah
        if (!TextUtils.isEmpty(alarmFrom) && alarmFrom.equalsIgnoreCase("daily_alarm") && surahNo != 0 && ayahNo != 0) {
            // The alarm values are repacked unchanged into a new bundle, and to_show surahs_list
            // is added. For example, surah 2 ayah 255 from the alarm reaches SurahListActivity as
            // the same pair.
            Bundle bundle = new Bundle();
            bundle.putString("alarm_from", alarmFrom);
            bundle.putInt("surah_no", surahNo);
            bundle.putInt("ayah_no", ayahNo);
            bundle.putString("to_show", "surahs_list");
            openActivity(SurahListActivity.class, bundle);
        }
    }

    /**
     * Each click gets a fresh bundle that carries the to_show mode, while screens that need no
     * mode get null extras. Ids not listed in the switch do nothing.
     */
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.bookmarks_rl:
                bundle.putString("to_show", "bookmarks_list");
                openActivity(SurahListActivity.class, bundle);
                break;
            case R.id.juz_list_rl:
                bundle.putString("to_show", "juz_list");
                openActivity(SurahListActivity.class, bundle);
                break;
            case R.id.quran_rl:
                openActivity(ImageQuranActivity.class, null);
                break;
            case R.id.sajdahs_rl:
                bundle.putString("to_show", "sajdahs_list");
                openActivity(SurahListActivity.class, bundle);
                break;
            case R.id.search_quran_rl:
                openActivity(SearchQuranActivity.class, null);
                break;
            case R.id.stop_signs_rl:
                openActivity(StopSignsActivity.class, null);
                break;
            case R.id.surah_list_rl:
                bundle.putString("to_show", "surahs_list");
                openActivity(SurahListActivity.class, bundle);
                break;
        }
    }
}
