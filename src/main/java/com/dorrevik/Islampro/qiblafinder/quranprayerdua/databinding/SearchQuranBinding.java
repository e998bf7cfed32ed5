/*
 * Holds the activity_search_quran views: a search field with its button, a topic search area
 * (label, layout, field, and search and cross buttons), a commonTopics label with a topics header,
 * a recycler view, a separator, the toolbar and ad containers. The caller supplies each view to
 * the constructor, and the class keeps them exactly as given.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_search_quran.
 */
public final class SearchQuranBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adPlaceholder;
    public final LinearLayout adsInner;
    public final LinearLayout adsLayout;
    public final TextView commonTopics;
    public final RecyclerView dataRv;
    public final Button searchBtn;
    public final EditText searchEdit;
    public final RelativeLayout searchLayout;
    public final View separator;
    public final Toolbar toolbar;
    public final ImageButton topicCrossBtn;
    public final EditText topicSearchEdit;
    public final ImageButton topicSearchBtn;
    public final RelativeLayout topicSearchLabel;
    public final RelativeLayout topicSearchLayout;
    public final RelativeLayout topicsHeader;

    /**
     * Arguments bind by position, and several share a type: two EditTexts, two ImageButtons and
     * five RelativeLayouts counting the root. Note that topicSearchEdit comes before
     * topicSearchBtn, the reverse of searchBtn before searchEdit, so copying one pair's order to
     * the other compiles but swaps a field with a button.
     */
    public SearchQuranBinding(RelativeLayout rootView, FrameLayout adPlaceholder, LinearLayout adsInner, LinearLayout adsLayout,
                              TextView commonTopics, RecyclerView dataRv, Button searchBtn, EditText searchEdit,
                              RelativeLayout searchLayout, View separator, Toolbar toolbar, ImageButton topicCrossBtn,
                              EditText topicSearchEdit, ImageButton topicSearchBtn, RelativeLayout topicSearchLabel,
                              RelativeLayout topicSearchLayout, RelativeLayout topicsHeader) {
        this.rootView = rootView;
        this.adPlaceholder = adPlaceholder;
        this.adsInner = adsInner;
        this.adsLayout = adsLayout;
        this.commonTopics = commonTopics;
        this.dataRv = dataRv;
        this.searchBtn = searchBtn;
        this.searchEdit = searchEdit;
        this.searchLayout = searchLayout;
        this.separator = separator;
        this.toolbar = toolbar;
        this.topicCrossBtn = topicCrossBtn;
        this.topicSearchEdit = topicSearchEdit;
        this.topicSearchBtn = topicSearchBtn;
        this.topicSearchLabel = topicSearchLabel;
        this.topicSearchLayout = topicSearchLayout;
        this.topicsHeader = topicsHeader;
    }
}
