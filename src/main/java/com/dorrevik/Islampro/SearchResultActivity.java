/*
 * Lists the verses that match one TopicModel and opens the chosen verse's surah, sometimes behind
 * an interstitial ad. readIntentExtras loads the topic and the surah resource arrays, and
 * setupViews and SearchTask both rely on them. setupViews prepares the toolbar and ads, then
 * starts SearchTask. On a worker thread the task fills surahItems with one model per surah and
 * searchResults with one model per matching verse. Verses come from TopicSurahLoader for id 0 and
 * from topics_detail otherwise; onPostExecute then shows the list or a not-found message. A tap
 * stores surahBundle, which is used at once or when the ad closes.
 */
package com.dorrevik.Islampro;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.SearchResultBinding;
import com.dorrevik.adapters.SearchResultAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.DatabaseHelper;
import com.dorrevik.ads.AdListener;
import com.dorrevik.models.SurahModel;
import com.dorrevik.models.TopicModel;
import com.dorrevik.utils.TopicSurahLoader;
import com.dorrevik.models.TopicVerse;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.ErrorReporter;

import java.util.ArrayList;

public class SearchResultActivity extends AppBaseActivity implements SearchView.OnQueryTextListener, SearchResultAdapter.SearchResultAdapterListener {

    // xml views
    public SearchResultBinding binding;

    // global variables
    public static final int DEFAULT_INDEX = 0;
    /**
     * These arrays run in parallel and are indexed by surah number minus one; buildSurahList uses
     * the same index for all of them, so each must be at least as long as surahNames.
     */
    public String[] surahNames, surahNamesEnglish, revealedPlaces, juzInfo;
    public int[] verseCounts;
    public SearchResultAdapter adapter;
    /**
     * searchResults holds the matching verses in query order; surahItems holds every surah and is
     * sent whole to SurahActivity.
     */
    public final ArrayList<SurahModel> searchResults = new ArrayList<>(), surahItems = new ArrayList<>();
    public TopicModel topic;
    /**
     * Set by onSurahClick before the ad is shown and read by adListener when the ad closes, so it
     * always holds the last tapped surah.
     */
    public Bundle surahBundle;

    // interstitial ad listener
    public final AdListener adListener = new AdListener() {
        // errorCode is not read here; each close reloads the ad and then opens the pending surah.
        @Override
        public void onAdClosed(int errorCode) {
            // reload the ad and open the selected surah
            if (interstitialAd != null) interstitialAd.loadAd();
            openActivity(SurahActivity.class, surahBundle);
        }
    };

    // inflate the desired layout
    @Override
    public View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_search_result, null, false);
        int id;
        FrameLayout adPlaceholder;
        LinearLayout adsInner, adsLayout;
        RecyclerView dataRv;
        TextView noDataTxtv;
        Toolbar toolbar;
        // As on the search screen, id keeps the id of the first missing view for the exception
        // below.
        if ((adPlaceholder = (FrameLayout) view.findViewById(id = R.id.adplaceholder_fl)) != null
                && (adsInner = (LinearLayout) view.findViewById(id = R.id.ads_inner_ll)) != null
                && (adsLayout = (LinearLayout) view.findViewById(id = R.id.ads_layout)) != null
                && (dataRv = (RecyclerView) view.findViewById(id = R.id.data_rv)) != null
                && (noDataTxtv = (TextView) view.findViewById(id = R.id.no_data_txtv)) != null
                && (toolbar = (Toolbar) view.findViewById(id = R.id.toolbar)) != null) {
            RelativeLayout root = (RelativeLayout) view;
            binding = new SearchResultBinding(root, adPlaceholder, adsInner, adsLayout, dataRv, noDataTxtv, toolbar);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // fetch intent extras
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            topic = extras.getParcelable("topic_model");

        // if there is no topic model, exit activity
        if (topic == null) {
            AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
            finish();
        }

        // Loaded here, before setupViews starts SearchTask, which reads all of these arrays.
        surahNames = getResources().getStringArray(R.array.surah_names_arabic);
        surahNamesEnglish = getResources().getStringArray(R.array.surah_names_english);
        revealedPlaces = getResources().getStringArray(R.array.surah_revealed_places);
        juzInfo = getResources().getStringArray(R.array.juz_info_array);
        verseCounts = getResources().getIntArray(R.array.surah_verses_array);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        binding.toolbar.setTitle(topic.getName());
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adPlaceholder);
            // The ad unit and listener are set right after creation, so closing the ad goes
            // through adListener.
            interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_search_result);
            interstitialAd.adListener = adListener;
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        binding.dataRv.setLayoutManager(new LinearLayoutManager(context));
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Search Result Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
        // Loading runs on a worker thread; the UI is updated only in onPostExecute.
        new SearchTask().execute("");
    }

    @SuppressLint("StaticFieldLeak")
    public class SearchTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            try {
                // surahItems is filled first, whether or not any verses match.
                buildSurahList(SearchResultActivity.this);

                // verses
                ArrayList<TopicVerse> verses;
                // Id 0 is the free-text search sent by SearchQuranActivity.onClickSearch; any
                // other id is a stored topic.
                if (topic.getId() == 0) {
                    verses = TopicSurahLoader.loadVerses(topic.getName());
                } else {
                    long topicId = topic.getId();
                    verses = new ArrayList<>();

                    // Verses come in para_no, then surah_no, then ayah_no order, and the list
                    // keeps that order.
                    Cursor cursor = DatabaseHelper.getInstance().rawQuery("SELECT * FROM topics_detail WHERE topic_id = ? ORDER BY para_no ASC, surah_no ASC, ayah_no ASC", new String[]{String.valueOf(topicId)});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                TopicVerse verse = new TopicVerse(cursor);
                                verses.add(verse);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                }

                if (verses.size() > 0) {
                    for (TopicVerse verse : verses) {
                        // surah models
                        int surahNo = (int) verse.getSurahNo();
                        int selectedAyat = (int) verse.getAyahNo();
                        String verseText = String.valueOf(verse.getText());
                        // Surah numbers start at 1, so surah 2 maps to index 1, the second entry
                        // of each array.
                        int index = (int) verse.getSurahNo() - 1; // array index

                        // The verse text goes in the slot where buildSurahList puts juz info, and
                        // selectedAyat marks the matched ayah.
                        SurahModel surahModel = new SurahModel("topics_list", surahNames[index], surahNamesEnglish[index], surahNamesEnglish[index], verseText, revealedPlaces[index], surahNo, verseCounts[index], selectedAyat);
                        searchResults.add(surahModel);
                    }
                }
            } catch (Exception e) {
                // After an exception, searchResults keeps whatever was added before it; if nothing
                // was, the not-found message shows.
                ErrorReporter.report(e);
            }
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            // Runs on the main thread and decides from searchResults alone which view to show.
            if (searchResults.size() > 0) {
                adapter = new SearchResultAdapter(context, "topics_list", searchResults, SearchResultActivity.this);
                binding.dataRv.setAdapter(adapter);
            } else {
                invalidateOptionsMenu();
                binding.dataRv.setVisibility(View.GONE);
                binding.noDataTxtv.setVisibility(View.VISIBLE);
                // For a topic named Prayer this shows "Prayer" not found., quotes included.
                String msg = "\"" + topic.getName() + "\" not found.";
                binding.noDataTxtv.setText(msg);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Once the not-found message shows, invalidateOptionsMenu leaves the search menu out.
        if (binding.noDataTxtv.getVisibility() == View.VISIBLE)
            return false;
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Query text changes are routed to onQueryTextChange in this activity.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter exists only when results were found; true marks the change as handled.
        if (adapter != null) {
            adapter.filter(newText);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the ad on each resume, for example when returning from SurahActivity.
        if (interstitialAd != null) interstitialAd.loadAd();
    }

    @Override
    public void onSurahClick(int pos, SurahModel surahModel) {
        // surah_index is zero-based: surah 1 gives index 0.
        int surahIdx = surahModel.getSurahNo() - 1;
        surahBundle = new Bundle();
        surahBundle.putInt("surah_index", surahIdx);
        surahBundle.putParcelable("surah_model", surahModel);
        surahBundle.putParcelableArrayList("surahs_list", surahItems);

        // Ad
        if (interstitialAd != null) interstitialAd.showAd();
        else openActivity(SurahActivity.class, surahBundle);
    }

    /**
     * Appends one model per surah to surahItems, numbered i + 1, with juz info in the text slot
     * and DEFAULT_INDEX (0) as the selected ayah; i = 0 gives surah 1.
     */
    public static void buildSurahList(SearchResultActivity activity) {
        for (int i = 0; i < activity.surahNames.length; i++) {
            // surah models
            SurahModel surahModel = new SurahModel("topics_list", activity.surahNames[i], activity.surahNamesEnglish[i], activity.surahNamesEnglish[i], activity.juzInfo[i], activity.revealedPlaces[i], i + 1, activity.verseCounts[i], DEFAULT_INDEX);
            activity.surahItems.add(surahModel);
        }
    }
}
