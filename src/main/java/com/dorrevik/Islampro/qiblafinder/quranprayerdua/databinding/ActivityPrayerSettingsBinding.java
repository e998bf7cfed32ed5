/*
 * Inflates the prayer settings layout and binds its ad views, toolbar and four TextViews for the
 * location source, juristic, calculation method and latitude adjustment choices.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_prayer_settings.
 */
public final class ActivityPrayerSettingsBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final TextView calculationMethodTxtv;
    public final TextView juristicTxtv;
    public final TextView latitudeAdjustmentTxtv;
    public final TextView locationDetectionTxtv;
    public final Toolbar toolbar;

    private ActivityPrayerSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A missing id leaves the field null.
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        // Each label is found once here; callers then set its text directly, as ResetListener does
        // with entry 0 of each options array.
        this.calculationMethodTxtv = rootView.findViewById(R.id.calculation_method_txtv);
        this.juristicTxtv = rootView.findViewById(R.id.juristic_txtv);
        this.latitudeAdjustmentTxtv = rootView.findViewById(R.id.latitude_adjustment_txtv);
        this.locationDetectionTxtv = rootView.findViewById(R.id.location_detection_txtv);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityPrayerSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the tree stays detached until shown; a
        // non-LinearLayout root would throw ClassCastException at this cast.
        return new ActivityPrayerSettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_prayer_settings, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
