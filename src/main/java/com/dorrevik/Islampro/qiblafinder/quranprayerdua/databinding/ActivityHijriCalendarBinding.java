/*
 * Bundles the views of the Hijri calendar screen so callers reach them as fields rather than by
 * lookup. The caller builds the views and passes all of them to the constructor, which stores each
 * reference unchanged; the fields are final, so a binding cannot be pointed at new views later.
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
 * Views of activity_hijri_calendar.
 */
public final class ActivityHijriCalendarBinding {
    public final RelativeLayout rootView;
    /**
     * Ad placeholder frame and the two ad layouts.
     */
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    public final LinearLayout bottomBar;
    public final View bottomBarSeparator;
    public final View bottomSeparator;
    /**
     * RecyclerView for the calendar data; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView dataRv;
    public final RelativeLayout dateHeaderRl;
    public final View dateHeaderSeparator;
    public final LinearLayout daysHeaderLl;
    public final View daysHeaderSeparator;
    /**
     * Gregorian and Hijri date, month and year texts, one TextView each.
     */
    public final TextView gregorianDateTxtv;
    public final TextView gregorianMonthTxtv;
    public final TextView gregorianYearTxtv;
    public final TextView hijriDateTxtv;
    public final TextView hijriMonthTxtv;
    public final TextView hijriYearTxtv;
    /**
     * Next and previous buttons; this class attaches no click listeners.
     */
    public final ImageButton nextImgbtn;
    public final ImageButton prevImgbtn;
    /**
     * Binding of an included progress layout, passed in already built rather than looked up here.
     */
    public final ProgressLayoutBinding progressBinding;
    public final Toolbar toolbar;

    /**
     * Argument order matches the field order; since several parameters share a type (View,
     * LinearLayout, TextView), swapping two of them compiles but binds the wrong views.
     */
    public ActivityHijriCalendarBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, LinearLayout bottomBar, View bottomBarSeparator, View bottomSeparator, RecyclerView dataRv, RelativeLayout dateHeaderRl, View dateHeaderSeparator, LinearLayout daysHeaderLl, View daysHeaderSeparator, TextView gregorianDateTxtv, TextView gregorianMonthTxtv, TextView gregorianYearTxtv, TextView hijriDateTxtv, TextView hijriMonthTxtv, TextView hijriYearTxtv, ImageButton nextImgbtn, ImageButton prevImgbtn, ProgressLayoutBinding progressBinding, Toolbar toolbar) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.bottomBar = bottomBar;
        this.bottomBarSeparator = bottomBarSeparator;
        this.bottomSeparator = bottomSeparator;
        this.dataRv = dataRv;
        this.dateHeaderRl = dateHeaderRl;
        this.dateHeaderSeparator = dateHeaderSeparator;
        this.daysHeaderLl = daysHeaderLl;
        this.daysHeaderSeparator = daysHeaderSeparator;
        this.gregorianDateTxtv = gregorianDateTxtv;
        this.gregorianMonthTxtv = gregorianMonthTxtv;
        this.gregorianYearTxtv = gregorianYearTxtv;
        this.hijriDateTxtv = hijriDateTxtv;
        this.hijriMonthTxtv = hijriMonthTxtv;
        this.hijriYearTxtv = hijriYearTxtv;
        this.nextImgbtn = nextImgbtn;
        this.prevImgbtn = prevImgbtn;
        this.progressBinding = progressBinding;
        this.toolbar = toolbar;
    }
}
