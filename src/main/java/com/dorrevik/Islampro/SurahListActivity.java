/*
 * Lists Quran chapters in one of four modes and opens the chosen chapter in SurahActivity.
 * readIntentExtras loads name, place, juz and verse-count arrays, which are parallel arrays
 * indexed by surah number minus one. It fills surahList with one model per surah and fills
 * displayList for the chosen mode, except bookmarks, which onResume rebuilds. refreshAdapter binds
 * displayList to a SearchResultAdapter, and the toolbar SearchView filters it as the text changes.
 * A click stores a bundle in extrasBundle, then either opens SurahActivity at once or shows an
 * interstitial whose close callback opens it with that stored bundle.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.adapters.SearchResultAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.ads.AdListener;
import com.dorrevik.models.Bookmark;
import com.dorrevik.models.SurahModel;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivitySurahsListBinding;

import java.util.ArrayList;

/**
 * Shows surahs, juz, sajdahs or bookmarks, chosen by the "to_show" extra, and forwards a
 * daily-alarm launch to SurahActivity. toShow is set only when the intent has extras, and
 * setupViews and onResume switch on it without a null check.
 */
public class SurahListActivity extends AppBaseActivity implements
        SearchView.OnQueryTextListener,
        SearchResultAdapter.SearchResultAdapterListener {
    /**
     * Set by inflateContentView; readIntentExtras already uses binding.dataRv, so inflation must
     * come first.
     */
    public ActivitySurahsListBinding binding;

    /**
     * When false, onCreateOptionsMenu adds no menu. onResume sets it from whether bookmarks exist
     * and calls invalidateOptionsMenu so the menu is rebuilt.
     */
    public boolean searchEnabled = true;
    public SearchView searchView = null;
    public SearchResultAdapter adapter;
    public String toShow;

    /**
     * Rows the adapter shows. The list is cleared and refilled in place, and the same list object
     * is handed to the adapter.
     */
    public final ArrayList<SurahModel> displayList = new ArrayList<>();
    /**
     * Every surah in order, with surah n at index n - 1. It is used as a lookup by surah number
     * and passed whole to SurahActivity.
     */
    public final ArrayList<SurahModel> surahList = new ArrayList<>();

    /**
     * Entry i of each array describes surah i + 1.
     */
    public String[] arabicNames, englishNames, revealedPlaces, juzInfo;
    public int[] verseCounts;

    /**
     * Kept in a field because the ad close callback opens SurahActivity after onSurahClick has
     * already returned.
     */
    public Bundle extrasBundle;
    public int surahNo, ayahNo;
    public String alarmFrom;

    @Override
    public View inflateContentView() {
        binding = ActivitySurahsListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        binding.dataRv.setLayoutManager(new LinearLayoutManager(context));
        arabicNames = getResources().getStringArray(R.array.surah_names_arabic);
        englishNames = getResources().getStringArray(R.array.surah_names_english);
        revealedPlaces = getResources().getStringArray(R.array.surah_revealed_places);
        juzInfo = getResources().getStringArray(R.array.juz_info_array);
        verseCounts = getResources().getIntArray(R.array.surah_verses_array);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            alarmFrom = extras.getString("alarm_from", "");
            surahNo = extras.getInt("surah_no", 0);
            ayahNo = extras.getInt("ayah_no", 0);
            // The "surahs_list" default applies only when extras exist but lack the key.
            toShow = extras.getString("to_show", "surahs_list");

            // Each of the four cases calls loadSurahs once, so surahList is filled before the
            // alarm check below indexes it. bookmarks_list leaves displayList empty because
            // onResume fills it.
            switch (toShow) {
                case "juz_list":
                    loadSurahs(false);
                    String[] juz = getResources().getStringArray(R.array.juz_chapters);
                    for (int i = 0; i < juz.length; i++) {
                        String chapter = String.valueOf(i + 1);
                        String title = "Juz " + chapter;
                        // A juz row takes the verse count of the surah it starts in.
                        // juzStartSurahs holds 1-based surah numbers, so a juz starting in surah 2
                        // reads verseCounts[1].
                        int verses = verseCounts[JuzInfo.juzStartSurahs[i] - 1];
                        SurahModel juzModel = new SurahModel(
                                toShow, juz[i], englishNames[i],
                                title, chapter, "",
                                JuzInfo.juzStartSurahs[i], verses, JuzInfo.juzStartAyahs[i]
                        );
                        displayList.add(juzModel);
                    }
                    refreshAdapter();
                    break;
                case "sajdahs_list":
                    loadSurahs(false);
                    int[] chapters = getResources().getIntArray(R.array.surahs_with_sajdah);
                    int[] positions = getResources().getIntArray(R.array.sajdah_aya_no);
                    for (int i = 0; i < chapters.length; i++) {
                        // Sajdah chapters are 1-based, so chapter 7 reads entry 6 of each parallel
                        // array. positions[i] becomes the model's ayah number.
                        int index = chapters[i] - 1;
                        SurahModel sajdahSurah = new SurahModel(
                                toShow, arabicNames[index], englishNames[index],
                                englishNames[index], juzInfo[index], revealedPlaces[index],
                                chapters[i], verseCounts[index], positions[i]
                        );
                        displayList.add(sajdahSurah);
                    }
                    refreshAdapter();
                    break;
                case "bookmarks_list":
                    loadSurahs(false);
                    break;
                case "surahs_list":
                    loadSurahs(true);
                    break;
            }
        }

        // Jumps straight to the alarm's ayah. Both numbers must be non-zero, which is also their
        // default when the extras lack them. Example: surah_no 2 and ayah_no 50 set ayahNo 50 on
        // surahList entry 1, then send index 1 together with the full list.
        if (!TextUtils.isEmpty(alarmFrom) && alarmFrom.equalsIgnoreCase("daily_alarm") && surahNo != 0 && ayahNo != 0) {
            int index = surahNo - 1;
            surahList.get(index).setAyahNo(ayahNo);

            Bundle theBundle = new Bundle();
            theBundle.putString("alarm_from", alarmFrom);
            theBundle.putInt("surah_index", index);
            theBundle.putParcelable("surah_model", surahList.get(index));
            theBundle.putParcelableArrayList("surahs_list", surahList);
            openActivity(SurahActivity.class, theBundle);
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // There is no default branch, so a toShow outside these four values leaves the toolbar
        // title unset.
        switch (toShow) {
            case "surahs_list":
                binding.toolbar.setTitle(R.string.surahs);
                break;
            case "sajdahs_list":
                binding.toolbar.setTitle(R.string.sajdahs);
                break;
            case "bookmarks_list":
                binding.toolbar.setTitle(R.string.bookmarks);
                break;
            case "juz_list":
                binding.toolbar.setTitle(R.string.juz);
                break;
        }

        // Logs one analytics event each time the screen's views are set up.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("item_name", "Surah List Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", analyticsBundle);

        // Without ad removal, a click shows an interstitial and adListener opens the surah
        // after it closes. With removal, interstitialAd stays null and the click opens the surah
        // directly.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
            interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_surah_list);
            interstitialAd.adListener = adListener;
        } else {
            binding.adsInnerLl.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one model per entry of arabicNames, with surah number i + 1 and ayah number 0. Each
     * call appends, so a second call would duplicate surahList. load is true only in surahs_list
     * mode, where the full list is also what is displayed.
     */
    public final void loadSurahs(boolean load) {
        for (int i = 0; i < arabicNames.length; i++) {
            SurahModel surah = new SurahModel(
                    toShow, arabicNames[i], englishNames[i], englishNames[i],
                    juzInfo[i], revealedPlaces[i], i + 1, verseCounts[i], 0
            );
            surahList.add(surah);
        }

        if (load) {
            displayList.addAll(surahList);
            refreshAdapter();
        }
    }

    @Override
    public void onSurahClick(int position, SurahModel surah) {
        // Surah number minus one gives both the position in surahList and the surah_index extra.
        int index = surah.getSurahNo() - 1;
        // Juz models keep juz text and titles in their name fields. Before the model is opened, it
        // is overwritten in place with the name, place and juz info of the surah the juz starts
        // in. The change persists in displayList.
        if (toShow.equals("juz_list")) {
            surah.setArabicName(surahList.get(index).getArabicName());
            surah.setEnglishName(surahList.get(index).getEnglishName());
            surah.setRevealedPlace(surahList.get(index).getRevealedPlace());
            surah.setJuzInfo(surahList.get(index).getJuzInfo());
        }

        extrasBundle = new Bundle();
        extrasBundle.putInt("surah_index", index);
        extrasBundle.putParcelable("surah_model", surah);
        extrasBundle.putParcelableArrayList("surahs_list", surahList);

        // With ads enabled the activity opens only after the ad closes, through adListener.
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else {
            openActivity(SurahActivity.class, extrasBundle);
        }
    }

    /**
     * The first call creates and attaches the adapter. Later calls pass displayList again and
     * redraw every row, since rows are added or cleared in place without item-level notifications.
     */
    public final void refreshAdapter() {
        if (adapter == null) {
            adapter = new SearchResultAdapter(context, toShow, displayList, this);
            binding.dataRv.setAdapter(adapter);
        } else {
            adapter.items = displayList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false leaves the activity without an options menu.
        if (searchEnabled) {
            getMenuInflater().inflate(R.menu.menu_search, menu);

            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after every invalidateOptionsMenu. It restyles the SearchView's search button,
        // close icon and text field, found by their appcompat ids, and re-attaches this activity
        // as the query listener. searchItem is null when onCreateOptionsMenu inflated nothing.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            ImageView searchImage = searchView.findViewById(androidx.appcompat.R.id.search_button);
            searchImage.setImageResource(R.drawable.ic_search);

            ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.ic_close_nav);

            SearchView.SearchAutoComplete searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(ContextCompat.getColor(context, R.color.white));
            searchEditText.setHintTextColor(ContextCompat.getColor(context, R.color.off_white));
            searchEditText.setHint(getString(R.string.action_search));

            // Integer.MAX_VALUE lets the expanded field span the whole toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(this);

            // Tapping the search icon expands the view and clears any leftover query.
            searchImage.setOnClickListener(view -> {
                searchView.onActionViewExpanded();
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.setText("");
                }
            });

            // The first press with text only clears the text. A press on an empty field iconifies
            // the view and collapses the menu item.
            closeButton.setOnClickListener(view -> {
                searchView.onActionViewExpanded();
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.setText("");
                } else {
                    searchView.setIconified(true);
                    searchItem.collapseActionView();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the list is filtered
        // on each change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the adapter exists there is nothing to filter, so the change is reported as
        // unhandled.
        if (adapter != null) {
            adapter.filter(newText);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs when the interstitial closes. It loads the next ad, then opens the surah with the
     * bundle saved by the last click.
     */
    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed(int errorCode) {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
            openActivity(SurahActivity.class, extrasBundle);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Bookmarks are rebuilt on every resume, so changes made in an opened surah appear on
        // return. displayList is cleared first so rows do not pile up across resumes. Each
        // bookmark becomes a row looked up by its surah number minus one, carrying the bookmarked
        // ayah.
        if (toShow.equalsIgnoreCase("bookmarks_list")) {
            displayList.clear();
            ArrayList<Bookmark> bm = Bookmark.getAll();
            if (bm.size() > 0) {
                for (int i = 0; i < bm.size(); i++) {
                    int index = bm.get(i).getSurahNo() - 1;
                    SurahModel surah = new SurahModel(
                            toShow,
                            arabicNames[index],
                            englishNames[index],
                            englishNames[index],
                            juzInfo[index],
                            revealedPlaces[index],
                            bm.get(i).getSurahNo(),
                            verseCounts[index],
                            bm.get(i).getAyahNo()
                    );
                    displayList.add(surah);
                }
                // An earlier empty resume may have hidden the list and search.
                searchEnabled = true;
                invalidateOptionsMenu();
                binding.dataRv.setVisibility(View.VISIBLE);
                binding.noDataTxtv.setVisibility(View.GONE);
                refreshAdapter();
            } else {
                searchEnabled = false;
                invalidateOptionsMenu();
                binding.dataRv.setVisibility(View.GONE);
                binding.noDataTxtv.setVisibility(View.VISIBLE);
            }
        }

        // Loads an interstitial on each resume, so one is ready for the next click.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }
}
