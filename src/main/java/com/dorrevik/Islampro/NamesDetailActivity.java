/*
 * Shows one name from a list passed in by the launching screen and lets the user step backward and
 * forward through it, share it as text or jump to a chosen entry. readIntentExtras takes the start
 * position and the list from the "index" and "data_list" extras and shows an error toast and
 * finishes when the list is missing or empty. setupViews then sets up the toolbar, the ad area and
 * an analytics event and calls updateView. currentIndex is the shared cursor: onClick moves it and
 * updateView redraws the buttons and texts from the entry it points to.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.utils.TextUtil;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityNamesDetailBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.models.NameItem;
import com.dorrevik.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class NamesDetailActivity extends AppBaseActivity {
    public ActivityNamesDetailBinding binding;
    /**
     * Position in dataList of the entry on screen; updateView indexes dataList with it directly,
     * so it must stay between 0 and dataList.size() - 1.
     */
    public int currentIndex;
    public ArrayList<NameItem> dataList = new ArrayList<>();

    @Override
    public View inflateContentView() {
        binding = ActivityNamesDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing index defaults to 0, the first entry.
            currentIndex = bundle.getInt("index", 0);
            dataList = bundle.getParcelableArrayList("data_list");
        }

        // Both a missing bundle and a null or empty list end up here.
        if (dataList == null || dataList.size() == 0) {
            AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
            finish();
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        //init toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.allah_names);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The ad manager is created only when the stored "is_ad_removed" flag is false; otherwise
        // the whole ad area is hidden.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Names Detail Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        // Draws the entry at the starting index once the views exist.
        updateView();
    }

    /**
     * The first branch wins for index 0 even when the list has one entry, so next stays enabled
     * then; a press on it is undone by the clamp in onClick.
     */
    public final void updateView() {
        //prev next
        if (currentIndex == 0) {
            binding.prevImgbtn.setEnabled(false);
            binding.prevImgbtn.setImageResource(R.drawable.ic_prev_disable);
            binding.nextImgbtn.setEnabled(true);
            binding.nextImgbtn.setImageResource(R.drawable.ic_next);
        } else if (currentIndex == dataList.size() - 1) {
            binding.nextImgbtn.setEnabled(false);
            binding.nextImgbtn.setImageResource(R.drawable.ic_next_disable);
            binding.prevImgbtn.setEnabled(true);
            binding.prevImgbtn.setImageResource(R.drawable.ic_prev);
        } else {
            // Middle entries enable both buttons and restore the normal icons, undoing what the
            // first or last branch set.
            if (!binding.prevImgbtn.isEnabled()) binding.prevImgbtn.setEnabled(true);
            if (!binding.nextImgbtn.isEnabled()) binding.nextImgbtn.setEnabled(true);
            binding.prevImgbtn.setImageResource(R.drawable.ic_prev);
            binding.nextImgbtn.setImageResource(R.drawable.ic_next);
        }

        // Only the Arabic text passes through TextUtil.formatArabic; the other three fields are
        // shown as stored.
        final String arabicName = TextUtil.formatArabic(dataList.get(currentIndex).getArabicName());
        binding.arabicNameTxtv.setText(arabicName);
        binding.engNameTxtv.setText(dataList.get(currentIndex).getEnglishName());
        binding.meaningTxtv.setText(dataList.get(currentIndex).getMeaning());
        binding.benefitsTxtv.setText(dataList.get(currentIndex).getBenefits());
    }

    public void onClick(View v) {
        // The view tag picks the action: "1" prev, "2" next, "3" share, "4" goto.
        final String tag = v.getTag().toString();
        switch (tag) {
            case "1"://prev
                // Moving before the first entry is undone without a redraw: at 0 a press gives -1,
                // which is reset to 0, and the screen stays the same.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = 0;
                } else {
                    updateView();
                }
                break;

            case "2"://next
                // Mirror of prev: with 5 entries at index 4 a press gives 5, which is not below 5,
                // so it is set back to 4 without a redraw.
                currentIndex++;
                if (currentIndex < dataList.size()) {
                    updateView();
                } else {
                    currentIndex = dataList.size() - 1;
                }
                break;

            case "3"://share
                NameItem nameItem = dataList.get(currentIndex);
                // Uses the unformatted Arabic name, puts a blank line between the fields and
                // appends a fixed footer.
                String text = "Names of ALLAH\n\n" +
                        nameItem.getArabicName() + "\n\n" +
                        nameItem.getEnglishName() + "\n\n" +
                        nameItem.getMeaning() + "\n\n" +
                        nameItem.getBenefits() + "\n\n\n" +
                        "Easy Quran Mp3\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.dorrevik.Islampro.qiblafinder.quranprayerdua";
                AppUtils.getInstance().shareText(context, "Easy Quran Mp3", text);
                break;

            case "4"://goto
                // Builds the dialog's button and title strings with an empty last value and hands
                // them, with the list size, to the goto dialog; the result comes back through
                // GotoNameListener, which gets this activity.
                HashMap<String, String> map = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), getString(R.string.cancel), getString(R.string.goto_name), "");
                InputDialogHelper.getInstance().showGotoDialog(context, false, map, -1, dataList.size(), new GotoNameListener(this));
                break;
        }
    }
}
