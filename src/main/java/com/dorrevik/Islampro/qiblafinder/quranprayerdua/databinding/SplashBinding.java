/*
 * Holds the activity_splash views: paidLayout and unpaidLayout, two AVLoadingIndicatorView
 * indicators named aviPaid and aviUnpaid, a loading layout, a start button, an about image, the
 * app name label and ad containers. The constructor stores each view it receives; nothing is
 * looked up here.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Views of activity_splash.
 */
public final class SplashBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adPlaceholder;
    public final LinearLayout adsLayout;
    public final AVLoadingIndicatorView aviPaid;
    public final AVLoadingIndicatorView aviUnpaid;
    public final ImageView imgAbout;
    public final LinearLayout loadingLayout;
    public final RelativeLayout paidLayout;
    public final Button startBtn;
    public final TextView tvAppNameLabel;
    public final RelativeLayout unpaidLayout;

    /**
     * aviPaid and aviUnpaid share a type and sit side by side, so swapping them compiles and
     * animates the other indicator. paidLayout and unpaidLayout are both RelativeLayouts, so the
     * same holds for them.
     */
    public SplashBinding(RelativeLayout rootView, FrameLayout adPlaceholder, LinearLayout adsLayout, AVLoadingIndicatorView aviPaid, AVLoadingIndicatorView aviUnpaid, ImageView imgAbout, LinearLayout loadingLayout, RelativeLayout paidLayout, Button startBtn, TextView tvAppNameLabel, RelativeLayout unpaidLayout) {
        this.rootView = rootView;
        this.adPlaceholder = adPlaceholder;
        this.adsLayout = adsLayout;
        this.aviPaid = aviPaid;
        this.aviUnpaid = aviUnpaid;
        this.imgAbout = imgAbout;
        this.loadingLayout = loadingLayout;
        this.paidLayout = paidLayout;
        this.startBtn = startBtn;
        this.tvAppNameLabel = tvAppNameLabel;
        this.unpaidLayout = unpaidLayout;
    }
}
