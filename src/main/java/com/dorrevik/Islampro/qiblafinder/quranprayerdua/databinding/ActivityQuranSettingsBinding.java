/*
 * Inflates activity_quran_settings and holds its display controls: a font size seekbar,
 * translation and transliteration switches, sample Arabic and translation text views, a flag
 * image, the toolbar and two ad containers. The private constructor resolves every view once by id
 * from the root, and inflate is the only way to get an instance.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_quran_settings.
 */
public final class ActivityQuranSettingsBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final TextView arabicTxtv;
    public final SeekBar fontSizeSeekbar;
    public final Toolbar toolbar;
    public final ImageView transFlagImgv;
    public final SwitchCompat translationSb;
    public final TextView translationTxtv;
    public final SwitchCompat transliterationSb;

    /**
     * Ids are resolved only here, so views added to the tree later are not picked up; a missing id
     * leaves its field null rather than failing at this point.
     */
    private ActivityQuranSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.arabicTxtv = rootView.findViewById(R.id.arabic_txtv);
        this.fontSizeSeekbar = rootView.findViewById(R.id.font_size_seekbar);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.transFlagImgv = rootView.findViewById(R.id.trans_flag_imgv);
        this.translationSb = rootView.findViewById(R.id.translation_sb);
        this.translationTxtv = rootView.findViewById(R.id.translation_txtv);
        this.transliterationSb = rootView.findViewById(R.id.transliteration_sb);
    }

    public static ActivityQuranSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, inflate returns the layout's own root, which must
        // be a LinearLayout for the cast to succeed.
        return new ActivityQuranSettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_quran_settings, null, false));
    }

    public LinearLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }
}
