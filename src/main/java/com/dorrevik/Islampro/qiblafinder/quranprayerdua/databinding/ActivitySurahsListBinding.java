/*
 * Inflates activity_surahs_list and keeps its toolbar, a recycler view, a no-data text view and
 * two ad containers. The private constructor finds each view by id from the root once, and inflate
 * is the only way to build an instance.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_surahs_list.
 */
public final class ActivitySurahsListBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    /**
     * Looked up by ads_inner_ll, not ads_layout as in ActivityQuranBinding, so this binding has no
     * adsLayout field.
     */
    public final LinearLayout adsInnerLl;
    public final RecyclerView dataRv;
    public final TextView noDataTxtv;
    public final Toolbar toolbar;

    private ActivitySurahsListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsInnerLl = rootView.findViewById(R.id.ads_inner_ll);
        this.dataRv = rootView.findViewById(R.id.data_rv);
        this.noDataTxtv = rootView.findViewById(R.id.no_data_txtv);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivitySurahsListBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the layout's root must be a LinearLayout for the cast.
        return new ActivitySurahsListBinding((LinearLayout) inflater.inflate(R.layout.activity_surahs_list, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
