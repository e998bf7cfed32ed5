/*
 * Holds the activity_events_detail views: a date header with Hijri and Gregorian date, month and
 * year labels and previous and next buttons, a separator, the event detail text, the toolbar and
 * ad containers. The caller passes every view to the public constructor, which stores each one
 * unchecked. Seven parameters are TextViews and two are ImageButtons, so an argument out of order
 * still compiles and only shows up at run time as text or clicks landing on the wrong view.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_events_detail.
 */
public final class EventDetailBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    public final RelativeLayout dateHeaderRl;
    public final View dateHeaderSeparator;
    public final TextView eventDetailTxtv;
    public final TextView gregorianDateTxtv;
    public final TextView gregorianMonthTxtv;
    public final TextView gregorianYearTxtv;
    public final TextView hijriDateTxtv;
    public final TextView hijriMonthTxtv;
    public final TextView hijriYearTxtv;
    public final ImageButton nextImgbtn;
    public final ImageButton prevImgbtn;
    public final Toolbar toolbar;

    /**
     * Parameters after rootView follow the alphabetical order of the field names rather than any
     * screen position. That puts gregorian before hijri and nextImgbtn before prevImgbtn, and a
     * caller must match this order exactly.
     */
    public EventDetailBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, RelativeLayout dateHeaderRl, View dateHeaderSeparator, TextView eventDetailTxtv, TextView gregorianDateTxtv, TextView gregorianMonthTxtv, TextView gregorianYearTxtv, TextView hijriDateTxtv, TextView hijriMonthTxtv, TextView hijriYearTxtv, ImageButton nextImgbtn, ImageButton prevImgbtn, Toolbar toolbar) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.dateHeaderRl = dateHeaderRl;
        this.dateHeaderSeparator = dateHeaderSeparator;
        this.eventDetailTxtv = eventDetailTxtv;
        this.gregorianDateTxtv = gregorianDateTxtv;
        this.gregorianMonthTxtv = gregorianMonthTxtv;
        this.gregorianYearTxtv = gregorianYearTxtv;
        this.hijriDateTxtv = hijriDateTxtv;
        this.hijriMonthTxtv = hijriMonthTxtv;
        this.hijriYearTxtv = hijriYearTxtv;
        this.nextImgbtn = nextImgbtn;
        this.prevImgbtn = prevImgbtn;
        this.toolbar = toolbar;
    }
}
