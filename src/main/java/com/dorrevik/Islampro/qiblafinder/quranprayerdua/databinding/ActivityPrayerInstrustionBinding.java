/*
 * Inflates the prayer instruction layout and binds only its ad placeholder, ad layout and toolbar;
 * any other views in that layout have no field here and must be found by the caller.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_prayer_instrustion.
 */
public final class ActivityPrayerInstrustionBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final Toolbar toolbar;

    private ActivityPrayerInstrustionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Ids absent from the layout leave null fields.
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityPrayerInstrustionBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached and cast to LinearLayout; a different root type throws
        // ClassCastException.
        return new ActivityPrayerInstrustionBinding((LinearLayout) inflater.inflate(R.layout.activity_prayer_instrustion, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
