/*
 * Holds the purchase screen's views, passed in by the caller and stored unchanged in final fields:
 * crossImgbtn, the in-app payment layout, its price and premium label texts, and a nested progress
 * binding; there is no getRoot.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of activity_purchase.
 */
public final class ActivityPurchaseBinding {
    public final RelativeLayout rootView;
    public final ImageButton crossImgbtn;
    public final RelativeLayout inappPaymentRl;
    public final TextView inappPriceTxtv;
    public final TextView premiumLblTxtv;
    public final ProgressLayoutBinding progressIncl;

    /**
     * Argument order must match the field order.
     */
    public ActivityPurchaseBinding(RelativeLayout rootView, ImageButton crossImgbtn, RelativeLayout inappPaymentRl, TextView inappPriceTxtv, TextView premiumLblTxtv, ProgressLayoutBinding progressIncl) {
        this.rootView = rootView;
        this.crossImgbtn = crossImgbtn;
        this.inappPaymentRl = inappPaymentRl;
        this.inappPriceTxtv = inappPriceTxtv;
        this.premiumLblTxtv = premiumLblTxtv;
        this.progressIncl = progressIncl;
    }
}
