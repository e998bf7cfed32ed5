/*
 * Holds the activity_search_result views: a recycler view, a no-data text view, the toolbar and ad
 * containers. All of them are passed in by the caller and kept as given.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_search_result.
 */
public final class SearchResultBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adPlaceholder;
    public final LinearLayout adsInner;
    public final LinearLayout adsLayout;
    public final RecyclerView dataRv;
    public final TextView noDataTxtv;
    public final Toolbar toolbar;

    /**
     * adsInner and adsLayout are adjacent LinearLayout parameters, so swapping them compiles.
     * These names follow SearchQuranBinding, not the adplaceholderFl and adsInnerLl names used by
     * other screens.
     */
    public SearchResultBinding(RelativeLayout rootView, FrameLayout adPlaceholder, LinearLayout adsInner, LinearLayout adsLayout,
                               RecyclerView dataRv, TextView noDataTxtv, Toolbar toolbar) {
        this.rootView = rootView;
        this.adPlaceholder = adPlaceholder;
        this.adsInner = adsInner;
        this.adsLayout = adsLayout;
        this.dataRv = dataRv;
        this.noDataTxtv = noDataTxtv;
        this.toolbar = toolbar;
    }
}
