/*
 * Inflates activity_ramadan_calendar and exposes its views: toolbar, city label and location
 * source button, previous and next buttons around Hijri and Gregorian date, month and year labels,
 * a recycler view, an error layout with a refresh button, ad containers and an included progress
 * overlay. Construction is a single pass of id lookups from the root. The nested
 * ProgressLayoutBinding is bound from the included view during that same pass, so its fields are
 * ready as soon as this constructor returns.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_ramadan_calendar.
 */
public final class ActivityRamadanCalendarBinding {
    public final RelativeLayout rootView;
    public final Toolbar toolbar;
    public final TextView cityText;
    public final Button locationSourceBtn;
    public final ImageButton prevImgbtn;
    public final ImageButton nextImgbtn;
    public final TextView hijriDateText;
    public final TextView hijriMonthText;
    public final TextView hijriYearText;
    public final TextView gregorianDateText;
    public final TextView gregorianMonthText;
    public final TextView gregorianYearText;
    public final View daysHeaderSeparator;
    public final RecyclerView dataRecyclerView;
    public final LinearLayout errorLayout;
    public final Button refreshBtn;
    public final LinearLayout adsLayout;
    public final FrameLayout adPlaceholder;
    /**
     * Binding of the included progress overlay, built from the existing view with id
     * progress_layout rather than by inflating a second copy.
     */
    public final ProgressLayoutBinding progressLayout;

    private ActivityRamadanCalendarBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.cityText = rootView.findViewById(R.id.city_text);
        this.locationSourceBtn = rootView.findViewById(R.id.location_source_btn);
        this.prevImgbtn = rootView.findViewById(R.id.prev_imgbtn);
        this.nextImgbtn = rootView.findViewById(R.id.next_imgbtn);
        this.hijriDateText = rootView.findViewById(R.id.hijri_date_text);
        this.hijriMonthText = rootView.findViewById(R.id.hijri_month_text);
        this.hijriYearText = rootView.findViewById(R.id.hijri_year_text);
        this.gregorianDateText = rootView.findViewById(R.id.gregorian_date_text);
        this.gregorianMonthText = rootView.findViewById(R.id.gregorian_month_text);
        this.gregorianYearText = rootView.findViewById(R.id.gregorian_year_text);
        this.daysHeaderSeparator = rootView.findViewById(R.id.days_header_separator);
        this.dataRecyclerView = rootView.findViewById(R.id.data_recycler_view);
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.refreshBtn = rootView.findViewById(R.id.refresh_btn);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.adPlaceholder = rootView.findViewById(R.id.ad_placeholder);
        // progress_layout must exist in this layout: when the lookup returns null, bind passes it
        // through the cast and the nested binding's first findViewById throws
        // NullPointerException.
        this.progressLayout = ProgressLayoutBinding.bind(rootView.findViewById(R.id.progress_layout));
    }

    public static ActivityRamadanCalendarBinding inflate(LayoutInflater inflater) {
        // The root of activity_ramadan_calendar must be a RelativeLayout; it is inflated without a
        // parent, so nothing is attached here.
        return new ActivityRamadanCalendarBinding((RelativeLayout) inflater.inflate(R.layout.activity_ramadan_calendar, null, false));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
