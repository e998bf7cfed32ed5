/*
 * Holds the activity_events_list views: a date header with a Hijri year label between previous and
 * next buttons, a separator, a recycler view, the toolbar and ad containers. Every view arrives
 * through the constructor already found; nothing is inflated or looked up here.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_events_list.
 */
public final class EventsListBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    public final RecyclerView dataRv;
    public final RelativeLayout dateHeaderRl;
    public final View dateHeaderSeparator;
    public final TextView hijriYearTxtv;
    public final ImageButton nextImgbtn;
    public final ImageButton prevImgbtn;
    public final Toolbar toolbar;

    /**
     * Parameters after rootView are in alphabetical order of the field names, and the caller must
     * match it. Swapping nextImgbtn and prevImgbtn still compiles because both are ImageButtons,
     * leaving the arrows reversed.
     */
    public EventsListBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, RecyclerView dataRv, RelativeLayout dateHeaderRl, View dateHeaderSeparator, TextView hijriYearTxtv, ImageButton nextImgbtn, ImageButton prevImgbtn, Toolbar toolbar) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.dataRv = dataRv;
        this.dateHeaderRl = dateHeaderRl;
        this.dateHeaderSeparator = dateHeaderSeparator;
        this.hijriYearTxtv = hijriYearTxtv;
        this.nextImgbtn = nextImgbtn;
        this.prevImgbtn = prevImgbtn;
        this.toolbar = toolbar;
    }
}
