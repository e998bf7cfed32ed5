/*
 * Holds the activity_stop_signs views: twelve entries numbered 1 to 12, each spread over a
 * RelativeLayout (layoutWordN), a word text view (tvWordN) and a detail text view (tvDetailN),
 * plus the toolbar and ad containers. Only the shared number in the names ties an entry's three
 * fields together. The class has no array or lookup by number, so code handling the entries must
 * name each field. The caller passes all 41 views to the constructor.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_stop_signs.
 */
public final class StopSignsBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    /**
     * The twelve entry layouts; the same number links each one to its tvWordN and tvDetailN.
     */
    public final RelativeLayout layoutWord1;
    public final RelativeLayout layoutWord10;
    public final RelativeLayout layoutWord11;
    public final RelativeLayout layoutWord12;
    public final RelativeLayout layoutWord2;
    public final RelativeLayout layoutWord3;
    public final RelativeLayout layoutWord4;
    public final RelativeLayout layoutWord5;
    public final RelativeLayout layoutWord6;
    public final RelativeLayout layoutWord7;
    public final RelativeLayout layoutWord8;
    public final RelativeLayout layoutWord9;
    public final Toolbar toolbar;
    /**
     * Detail texts, declared in the same string order as the layouts above.
     */
    public final TextView tvDetail1;
    public final TextView tvDetail10;
    public final TextView tvDetail11;
    public final TextView tvDetail12;
    public final TextView tvDetail2;
    public final TextView tvDetail3;
    public final TextView tvDetail4;
    public final TextView tvDetail5;
    public final TextView tvDetail6;
    public final TextView tvDetail7;
    public final TextView tvDetail8;
    public final TextView tvDetail9;
    /**
     * Word texts, following the same numbering and order as the detail texts.
     */
    public final TextView tvWord1;
    public final TextView tvWord10;
    public final TextView tvWord11;
    public final TextView tvWord12;
    public final TextView tvWord2;
    public final TextView tvWord3;
    public final TextView tvWord4;
    public final TextView tvWord5;
    public final TextView tvWord6;
    public final TextView tvWord7;
    public final TextView tvWord8;
    public final TextView tvWord9;

    /**
     * Within each group the numbers come in string order (1, 10, 11, 12, 2 up to 9), not numeric
     * order. A caller passing views as 1 to 12 would store view 2 in layoutWord10, view 3 in
     * layoutWord11 and so on, so the argument list must follow this exact order.
     */
    public StopSignsBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, RelativeLayout layoutWord1, RelativeLayout layoutWord10, RelativeLayout layoutWord11, RelativeLayout layoutWord12, RelativeLayout layoutWord2, RelativeLayout layoutWord3, RelativeLayout layoutWord4, RelativeLayout layoutWord5, RelativeLayout layoutWord6, RelativeLayout layoutWord7, RelativeLayout layoutWord8, RelativeLayout layoutWord9, Toolbar toolbar, TextView tvDetail1, TextView tvDetail10, TextView tvDetail11, TextView tvDetail12, TextView tvDetail2, TextView tvDetail3, TextView tvDetail4, TextView tvDetail5, TextView tvDetail6, TextView tvDetail7, TextView tvDetail8, TextView tvDetail9, TextView tvWord1, TextView tvWord10, TextView tvWord11, TextView tvWord12, TextView tvWord2, TextView tvWord3, TextView tvWord4, TextView tvWord5, TextView tvWord6, TextView tvWord7, TextView tvWord8, TextView tvWord9) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.layoutWord1 = layoutWord1;
        this.layoutWord10 = layoutWord10;
        this.layoutWord11 = layoutWord11;
        this.layoutWord12 = layoutWord12;
        this.layoutWord2 = layoutWord2;
        this.layoutWord3 = layoutWord3;
        this.layoutWord4 = layoutWord4;
        this.layoutWord5 = layoutWord5;
        this.layoutWord6 = layoutWord6;
        this.layoutWord7 = layoutWord7;
        this.layoutWord8 = layoutWord8;
        this.layoutWord9 = layoutWord9;
        this.toolbar = toolbar;
        this.tvDetail1 = tvDetail1;
        this.tvDetail10 = tvDetail10;
        this.tvDetail11 = tvDetail11;
        this.tvDetail12 = tvDetail12;
        this.tvDetail2 = tvDetail2;
        this.tvDetail3 = tvDetail3;
        this.tvDetail4 = tvDetail4;
        this.tvDetail5 = tvDetail5;
        this.tvDetail6 = tvDetail6;
        this.tvDetail7 = tvDetail7;
        this.tvDetail8 = tvDetail8;
        this.tvDetail9 = tvDetail9;
        this.tvWord1 = tvWord1;
        this.tvWord10 = tvWord10;
        this.tvWord11 = tvWord11;
        this.tvWord12 = tvWord12;
        this.tvWord2 = tvWord2;
        this.tvWord3 = tvWord3;
        this.tvWord4 = tvWord4;
        this.tvWord5 = tvWord5;
        this.tvWord6 = tvWord6;
        this.tvWord7 = tvWord7;
        this.tvWord8 = tvWord8;
        this.tvWord9 = tvWord9;
    }
}
