/*
 * Holds the views of the prayer timings screen as final fields so callers reach them directly. The
 * caller creates every view, including the nested progress layout binding, and hands them to the
 * public constructor, which stores each reference unchanged; getRoot returns the top
 * RelativeLayout. No view is looked up, checked or given a listener here.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_prayer_timings.
 */
public final class ActivityPrayerTimingsBinding {
    public final RelativeLayout rootView;
    /**
     * Ad placeholder frame plus two ad layouts.
     */
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    /**
     * Six name groups (asar, fajar/fajr, isha, maghrib, sunrise, zuhur) each have a
     * RelativeLayout, a time TextView, an alarm time TextView and an alarm ImageButton; fields run
     * in alphabetical order, so a group's members are not adjacent.
     */
    public final ImageButton asarAlarmImgbtn;
    public final TextView asarAlarmTimeTxtv;
    public final RelativeLayout asarRl;
    public final TextView asarTimeTxtv;
    public final TextView cityTxtv;
    /**
     * Counter label and value texts plus a counterLl layout, each a separate field.
     */
    public final TextView counterLabelTxtv;
    public final LinearLayout counterLl;
    public final TextView counterValueTxtv;
    public final ImageButton fajarAlarmImgbtn;
    public final TextView fajarAlarmTimeTxtv;
    public final TextView fajarTimeTxtv;
    public final RelativeLayout fajrRl;
    public final ImageButton ishaAlarmImgbtn;
    public final TextView ishaAlarmTimeTxtv;
    public final RelativeLayout ishaRl;
    public final TextView ishaTimeTxtv;
    /**
     * Location source layout, one of the LinearLayouts that must not be swapped with adsInnerLl,
     * adsLayout or counterLl in the constructor.
     */
    public final LinearLayout locationSourceLl;
    public final ImageButton maghribAlarmImgbtn;
    public final TextView maghribAlarmTimeTxtv;
    public final RelativeLayout maghribRl;
    public final TextView maghribTimeTxtv;
    /**
     * Binding of an included progress layout, built by the caller rather than found here.
     */
    public final ProgressLayoutBinding progressLayout;
    /**
     * Refresh button; no click handling is attached here.
     */
    public final ImageButton refreshImgbtn;
    public final ImageButton sunriseAlarmImgbtn;
    public final TextView sunriseAlarmTimeTxtv;
    public final RelativeLayout sunriseRl;
    public final TextView sunriseTimeTxtv;
    /**
     * Toolbar from AndroidX appcompat, not the platform Toolbar.
     */
    public final Toolbar toolbar;
    public final ImageButton zuhurAlarmImgbtn;
    public final TextView zuhurAlarmTimeTxtv;
    public final RelativeLayout zuhurRl;
    public final TextView zuhurTimeTxtv;

    /**
     * Arguments must follow the field order exactly; many share a type, so a swapped pair still
     * compiles but wires the wrong view, e.g. fajarTimeTxtv and fajarAlarmTimeTxtv are both
     * TextViews.
     */
    public ActivityPrayerTimingsBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, ImageButton asarAlarmImgbtn, TextView asarAlarmTimeTxtv, RelativeLayout asarRl, TextView asarTimeTxtv, TextView cityTxtv, TextView counterLabelTxtv, LinearLayout counterLl, TextView counterValueTxtv, ImageButton fajarAlarmImgbtn, TextView fajarAlarmTimeTxtv, TextView fajarTimeTxtv, RelativeLayout fajrRl, ImageButton ishaAlarmImgbtn, TextView ishaAlarmTimeTxtv, RelativeLayout ishaRl, TextView ishaTimeTxtv, LinearLayout locationSourceLl, ImageButton maghribAlarmImgbtn, TextView maghribAlarmTimeTxtv, RelativeLayout maghribRl, TextView maghribTimeTxtv, ProgressLayoutBinding progressLayout, ImageButton refreshImgbtn, ImageButton sunriseAlarmImgbtn, TextView sunriseAlarmTimeTxtv, RelativeLayout sunriseRl, TextView sunriseTimeTxtv, Toolbar toolbar, ImageButton zuhurAlarmImgbtn, TextView zuhurAlarmTimeTxtv, RelativeLayout zuhurRl, TextView zuhurTimeTxtv) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.asarAlarmImgbtn = asarAlarmImgbtn;
        this.asarAlarmTimeTxtv = asarAlarmTimeTxtv;
        this.asarRl = asarRl;
        this.asarTimeTxtv = asarTimeTxtv;
        this.cityTxtv = cityTxtv;
        this.counterLabelTxtv = counterLabelTxtv;
        this.counterLl = counterLl;
        this.counterValueTxtv = counterValueTxtv;
        this.fajarAlarmImgbtn = fajarAlarmImgbtn;
        this.fajarAlarmTimeTxtv = fajarAlarmTimeTxtv;
        this.fajarTimeTxtv = fajarTimeTxtv;
        this.fajrRl = fajrRl;
        this.ishaAlarmImgbtn = ishaAlarmImgbtn;
        this.ishaAlarmTimeTxtv = ishaAlarmTimeTxtv;
        this.ishaRl = ishaRl;
        this.ishaTimeTxtv = ishaTimeTxtv;
        this.locationSourceLl = locationSourceLl;
        this.maghribAlarmImgbtn = maghribAlarmImgbtn;
        this.maghribAlarmTimeTxtv = maghribAlarmTimeTxtv;
        this.maghribRl = maghribRl;
        this.maghribTimeTxtv = maghribTimeTxtv;
        this.progressLayout = progressLayout;
        this.refreshImgbtn = refreshImgbtn;
        this.sunriseAlarmImgbtn = sunriseAlarmImgbtn;
        this.sunriseAlarmTimeTxtv = sunriseAlarmTimeTxtv;
        this.sunriseRl = sunriseRl;
        this.sunriseTimeTxtv = sunriseTimeTxtv;
        this.toolbar = toolbar;
        this.zuhurAlarmImgbtn = zuhurAlarmImgbtn;
        this.zuhurAlarmTimeTxtv = zuhurAlarmTimeTxtv;
        this.zuhurRl = zuhurRl;
        this.zuhurTimeTxtv = zuhurTimeTxtv;
    }

    /**
     * Returns the top RelativeLayout passed to the constructor.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
