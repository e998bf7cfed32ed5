/*
 * Holds the qibla screen's views as final fields, supplied by the caller and stored unchanged by
 * the constructor; getRoot returns the top RelativeLayout. The compass views come as two parallel
 * sets, prefixed paid and unpaid, each with compass and pointer images, degree and distance texts,
 * and two nested RelativeLayouts.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_qibla.
 */
public final class ActivityQiblaBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    /**
     * cityTxtv, locationSourceLl and refreshImgbtn mirror the same-named fields of the prayer
     * timings binding.
     */
    public final TextView cityTxtv;
    public final LinearLayout locationSourceLl;
    /**
     * Paid set; the unpaid set below has the same six members in the same order, and this class
     * does not choose which set is shown.
     */
    public final ImageView paidCompassImgv;
    public final RelativeLayout paidCompassRl;
    public final RelativeLayout paidCompleteCompassRl;
    public final TextView paidDegreeTxtv;
    public final TextView paidDistanceTxtv;
    public final ImageView paidPointerImgv;
    /**
     * A plain ProgressBar and, separately, a nested progress layout binding; both are stored, so
     * code must pick the right one.
     */
    public final ProgressBar progressBar;
    public final ProgressLayoutBinding progressLayout;
    public final ImageButton refreshImgbtn;
    public final Toolbar toolbar;
    public final ImageView unpaidCompassImgv;
    public final RelativeLayout unpaidCompassRl;
    public final RelativeLayout unpaidCompleteCompassRl;
    public final TextView unpaidDegreeTxtv;
    public final TextView unpaidDistanceTxtv;
    public final ImageView unpaidPointerImgv;

    /**
     * Parameters follow the field order; paid and unpaid views share types, so swapping e.g.
     * paidDegreeTxtv and unpaidDegreeTxtv still compiles but drives the wrong compass.
     */
    public ActivityQiblaBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, TextView cityTxtv, LinearLayout locationSourceLl, ImageView paidCompassImgv, RelativeLayout paidCompassRl, RelativeLayout paidCompleteCompassRl, TextView paidDegreeTxtv, TextView paidDistanceTxtv, ImageView paidPointerImgv, ProgressBar progressBar, ProgressLayoutBinding progressLayout, ImageButton refreshImgbtn, Toolbar toolbar, ImageView unpaidCompassImgv, RelativeLayout unpaidCompassRl, RelativeLayout unpaidCompleteCompassRl, TextView unpaidDegreeTxtv, TextView unpaidDistanceTxtv, ImageView unpaidPointerImgv) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.cityTxtv = cityTxtv;
        this.locationSourceLl = locationSourceLl;
        this.paidCompassImgv = paidCompassImgv;
        this.paidCompassRl = paidCompassRl;
        this.paidCompleteCompassRl = paidCompleteCompassRl;
        this.paidDegreeTxtv = paidDegreeTxtv;
        this.paidDistanceTxtv = paidDistanceTxtv;
        this.paidPointerImgv = paidPointerImgv;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.refreshImgbtn = refreshImgbtn;
        this.toolbar = toolbar;
        this.unpaidCompassImgv = unpaidCompassImgv;
        this.unpaidCompassRl = unpaidCompassRl;
        this.unpaidCompleteCompassRl = unpaidCompleteCompassRl;
        this.unpaidDegreeTxtv = unpaidDegreeTxtv;
        this.unpaidDistanceTxtv = unpaidDistanceTxtv;
        this.unpaidPointerImgv = unpaidPointerImgv;
    }

    /**
     * Returns the RelativeLayout given as rootView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
