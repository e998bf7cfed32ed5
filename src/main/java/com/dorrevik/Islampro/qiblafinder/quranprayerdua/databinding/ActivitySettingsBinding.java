/*
 * Inflates activity_settings and holds its controls: text views for calculation method, juristic,
 * latitude adjustment, Hijri correction and location detection; two notification switches; the
 * font size seekbar; translation and transliteration switches with sample text and a flag image;
 * the toolbar; and ad containers. Unlike the other inflating bindings here, inflate takes a parent
 * and can attach the root to it. The constructor then looks up every view by id from that root.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_settings.
 */
public final class ActivitySettingsBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final TextView arabicTxtv;
    public final TextView calculationMethodTxtv;
    public final SwitchCompat dailyAyahNotifSb;
    public final SwitchCompat dailyNotifSb;
    public final SeekBar fontSizeSeekbar;
    public final TextView hijriCorrectionTxtv;
    public final TextView juristicTxtv;
    public final TextView latitudeAdjustmentTxtv;
    public final TextView locationDetectionTxtv;
    public final Toolbar toolbar;
    public final ImageView transFlagImgv;
    public final SwitchCompat translationSb;
    public final TextView translationTxtv;
    public final SwitchCompat transliterationSb;

    private ActivitySettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.arabicTxtv = rootView.findViewById(R.id.arabic_txtv);
        this.calculationMethodTxtv = rootView.findViewById(R.id.calculation_method_txtv);
        this.dailyAyahNotifSb = rootView.findViewById(R.id.daily_ayah_notif_sb);
        this.dailyNotifSb = rootView.findViewById(R.id.daily_notif_sb);
        this.fontSizeSeekbar = rootView.findViewById(R.id.font_size_seekbar);
        this.hijriCorrectionTxtv = rootView.findViewById(R.id.hijri_correction_txtv);
        this.juristicTxtv = rootView.findViewById(R.id.juristic_txtv);
        this.latitudeAdjustmentTxtv = rootView.findViewById(R.id.latitude_adjustment_txtv);
        this.locationDetectionTxtv = rootView.findViewById(R.id.location_detection_txtv);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.transFlagImgv = rootView.findViewById(R.id.trans_flag_imgv);
        this.translationSb = rootView.findViewById(R.id.translation_sb);
        this.translationTxtv = rootView.findViewById(R.id.translation_txtv);
        this.transliterationSb = rootView.findViewById(R.id.transliteration_sb);
    }

    /**
     * Inflates against parent so the root's layout params are built for that parent type, but
     * always with attach false. For that reason inflate returns the layout's own root rather than
     * parent, which is what lets the cast to LinearLayout hold. With attachToParent true and a
     * null parent, the addView call throws NullPointerException.
     */
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_settings, parent, false);
        // The root is added as the last child of parent, using the layout params made for parent
        // during inflation.
        if (attachToParent)
            parent.addView(root);
        // The binding wraps the inflated root in both cases, so getRoot returns that layout and
        // never parent.
        return new ActivitySettingsBinding(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
