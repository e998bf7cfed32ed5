/*
 * Inflates the activity_quran layout once and keeps direct references to its toolbar and two ad
 * containers, so the screen reaches them without further lookups. inflate is the only way to build
 * an instance, and getRoot returns the inflated LinearLayout to show.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_quran.
 */
public final class ActivityQuranBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final Toolbar toolbar;

    /**
     * Each lookup searches the inflated tree by id, and a field stays null if the layout has no
     * view with that id.
     */
    private ActivityQuranBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityQuranBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the screen decides where the view goes; the cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityQuranBinding((LinearLayout) inflater.inflate(R.layout.activity_quran, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
