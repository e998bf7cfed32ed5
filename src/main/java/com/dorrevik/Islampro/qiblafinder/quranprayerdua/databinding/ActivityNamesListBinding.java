/*
 * Inflates the names list layout and finds its ad views, RecyclerView and toolbar by id once in
 * the private constructor; callers get instances only through inflate and show getRoot.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_names_list.
 */
public final class ActivityNamesListBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final RecyclerView dataRv;
    public final Toolbar toolbar;

    private ActivityNamesListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A missing id leaves its field null.
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.dataRv = rootView.findViewById(R.id.data_rv);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityNamesListBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the root must be a LinearLayout or the cast
        // throws ClassCastException.
        return new ActivityNamesListBinding((LinearLayout) inflater.inflate(R.layout.activity_names_list, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
