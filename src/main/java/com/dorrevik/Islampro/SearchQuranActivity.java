/*
 * Shows the Quran search screen: a free-text search box and a list of topics read from the topics
 * table, each labelled with how many verses topics_detail holds for it. setupViews needs the
 * binding built by inflateContentView. It then loads topics by name, counts the verses for each
 * topic, wraps each one in a TopicModel and only after that builds the TopicsAdapter, which the
 * topic filter watcher reads. A typed word and a tapped topic both open SearchResultActivity with
 * a TopicModel under "topic_model". A typed word is sent with id 0, which that screen treats as a
 * free-text search rather than a stored topic.
 */
package com.dorrevik.Islampro;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.SearchQuranBinding;
import com.dorrevik.adapters.TopicsAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.DatabaseHelper;
import com.dorrevik.models.TopicModel;
import com.dorrevik.models.TopicRow;
import com.dorrevik.prefs.AppPrefs;

import java.util.ArrayList;

/**
 * Registers itself as the TopicsAdapter listener, so taps on topic rows arrive in onTopicClick.
 */
public class SearchQuranActivity extends AppBaseActivity implements TopicsAdapter.TopicsAdapterListener {

    // xml views
    public SearchQuranBinding binding;

    // global variables
    public TopicsAdapter adapter;
    /**
     * Holds one TopicModel per database topic in name order; it is filled once in setupViews and
     * then given to the adapter as its data.
     */
    public final ArrayList<TopicModel> topics = new ArrayList<>();

    @Override
    public View inflateContentView() {
        // The layout is inflated without a parent; its root is cast to RelativeLayout below, so
        // the layout's top element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_search_quran, null, false);
        int id;
        FrameLayout adPlaceholder;
        LinearLayout adsInner, adsLayout;
        TextView commonTopics;
        RecyclerView dataRv;
        Button searchBtn;
        EditText searchEdit, topicSearchEdit;
        RelativeLayout searchLayout, topicSearchLabel, topicSearchLayout, topicsHeader;
        View separator;
        Toolbar toolbar;
        ImageButton topicCrossBtn, topicSearchBtn;
        // Each lookup stores its id before the null test, and && stops at the first missing view,
        // so id names exactly that view if the exception below is thrown.
        if ((adPlaceholder = (FrameLayout) view.findViewById(id = R.id.adplaceholder_fl)) != null
                && (adsInner = (LinearLayout) view.findViewById(id = R.id.ads_inner_ll)) != null
                && (adsLayout = (LinearLayout) view.findViewById(id = R.id.ads_layout)) != null
                && (commonTopics = (TextView) view.findViewById(id = R.id.common_topics_txtv)) != null
                && (dataRv = (RecyclerView) view.findViewById(id = R.id.data_rv)) != null
                && (searchBtn = (Button) view.findViewById(id = R.id.search_btn)) != null
                && (searchEdit = (EditText) view.findViewById(id = R.id.search_edtxtv)) != null
                && (searchLayout = (RelativeLayout) view.findViewById(id = R.id.search_rl)) != null
                && (separator = view.findViewById(id = R.id.separator_view)) != null
                && (toolbar = (Toolbar) view.findViewById(id = R.id.toolbar)) != null
                && (topicCrossBtn = (ImageButton) view.findViewById(id = R.id.topic_cross_imgbtn)) != null
                && (topicSearchEdit = (EditText) view.findViewById(id = R.id.topic_search_edtxtv)) != null
                && (topicSearchBtn = (ImageButton) view.findViewById(id = R.id.topic_search_imgbtn)) != null
                && (topicSearchLabel = (RelativeLayout) view.findViewById(id = R.id.topic_search_label_rl)) != null
                && (topicSearchLayout = (RelativeLayout) view.findViewById(id = R.id.topic_search_rl)) != null
                && (topicsHeader = (RelativeLayout) view.findViewById(id = R.id.topics_header_rl)) != null) {
            RelativeLayout root = (RelativeLayout) view;
            // The binding field set here is what setupViews, the click handlers and onPause read
            // all views through.
            binding = new SearchQuranBinding(root, adPlaceholder, adsInner, adsLayout, commonTopics, dataRv, searchBtn, searchEdit, searchLayout, separator, toolbar, topicCrossBtn, topicSearchEdit, topicSearchBtn, topicSearchLabel, topicSearchLayout, topicsHeader);
            return root;
        }
        // Reached only when a required view is absent; getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        binding.toolbar.setTitle(R.string.search_quran);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The stored "is_ad_removed" flag decides the ad area: false, which is also the default
        // when unset, creates the interstitial manager in the placeholder; true hides the whole
        // ads layout.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adPlaceholder);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        // Logs a "view_item" analytics event whose item_name labels this screen.
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Search Quran Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
        binding.dataRv.setLayoutManager(new LinearLayoutManager(context));

        // Filters the topic list on each keystroke in the topic search field.
        binding.topicSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();
                // The adapter is only built at the end of setupViews, so text changes before that
                // are ignored rather than filtered.
                if (adapter != null) {
                    // filter topics by name, case insensitive
                    String lowerQuery = query.toLowerCase();
                    // filteredTopics is rebuilt from allTopics on every change, so deleting
                    // characters widens the list again; for example "PRA" becomes "pra" and keeps
                    // a topic named "Prayer", while an empty query restores every topic.
                    adapter.filteredTopics.clear();
                    if (TextUtils.isEmpty(lowerQuery)) {
                        adapter.filteredTopics.addAll(adapter.allTopics);
                    } else {
                        for (TopicModel topic : adapter.allTopics) {
                            if (topic.getName().toLowerCase().contains(lowerQuery))
                                adapter.filteredTopics.add(topic);
                        }
                    }
                    // A full refresh is used because any number of rows may have appeared or gone.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // topics data
        ArrayList<TopicRow> allTopics = new ArrayList<>();
        // Reads every topic row sorted by name; each row is turned into a TopicRow straight from
        // the cursor.
        Cursor cursor = DatabaseHelper.getInstance().rawQuery("SELECT * FROM topics ORDER BY name ASC", null);
        if (cursor != null) {
            // moveToFirst is false for an empty table, so no topics are added, yet the cursor is
            // still closed.
            if (cursor.moveToFirst()) {
                do {
                    TopicRow topic = new TopicRow(cursor);
                    allTopics.add(topic);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // This loop runs one COUNT query per topic on the main thread during setupViews, so the
        // cost grows with the number of topics.
        for (TopicRow topic : allTopics) {
            // count of topic verses
            long topicId = topic.getId();
            // Stays 0 when the count query returns no cursor or no row.
            int totalVerses = 0;

            // The topic id is passed as a bound string argument rather than joined into the SQL.
            Cursor countCursor = DatabaseHelper.getInstance().rawQuery("SELECT COUNT (*) FROM topics_detail WHERE topic_id = ?", new String[]{String.valueOf(topicId)});
            if (countCursor != null) {
                if (countCursor.moveToFirst()) {
                    totalVerses = countCursor.getInt(0); // row count
                }
                countCursor.close();
            }
            // The count picks the plural form and is also formatted into the text; in English, 1
            // selects the "one" form and 12 the "other" form.
            String versesText = getResources().getQuantityString(R.plurals.total_verse, totalVerses, totalVerses);
            TopicModel topicModel = new TopicModel(topic.getId(), topic.getName(), versesText);
            topics.add(topicModel);
        }

        // Built only once topics is complete; until then the watcher's null check skips filtering.
        adapter = new TopicsAdapter(context, topics, this);
        binding.dataRv.setAdapter(adapter);

    }

    /**
     * Trimming makes whitespace-only input such as "   " empty, so it only shows a toast.
     */
    public void onClickSearch(View view) {
        String searchTxt = binding.searchEdit.getText().toString().trim();

        if (TextUtils.isEmpty(searchTxt)) {
            AppUtils.getInstance().showToast(context, "No word entered to search!");
            return;
        }

        // bundle data
        TopicModel topicModel = new TopicModel(0, searchTxt, "");
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic_model", topicModel);
        openActivity(SearchResultActivity.class, bundle);
    }

    /**
     * The tapped topic keeps its real id, so the result screen reads its verses from
     * topics_detail.
     */
    @Override
    public void onTopicClick(TopicModel topic) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic_model", topic);
        openActivity(SearchResultActivity.class, bundle);
    }

    /**
     * Clearing the text fires the watcher with an empty query, which restores the full list before
     * the field is hidden.
     */
    public void onClickTopicCross(View view) {
        binding.topicSearchEdit.setText("");
        binding.topicSearchLayout.setVisibility(View.GONE);
        AppUtils.getInstance().hideKeyboard(this, binding.topicSearchEdit);
    }

    /**
     * The field is shown and focused before the keyboard is requested, since showSoftInput targets
     * the focused view.
     */
    public void onClickTopicSearch(View view) {
        binding.topicSearchLayout.setVisibility(View.VISIBLE);
        binding.topicSearchEdit.requestFocus();
        // show the keyboard for the topic search field
        EditText topicSearchEdit = binding.topicSearchEdit;
        if (topicSearchEdit != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.showSoftInput(topicSearchEdit, 0);
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard for both search fields whenever the screen is left.
        super.onPause();
        AppUtils.getInstance().hideKeyboard(this, binding.searchEdit);
        AppUtils.getInstance().hideKeyboard(this, binding.topicSearchEdit);
    }
}
