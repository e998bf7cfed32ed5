/*
 * Inflates the names detail layout and keeps its views in final fields: inflate builds the view
 * tree, the private constructor finds each child by id once, and getRoot returns the top view for
 * the activity to show.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of activity_names_detail.
 */
public final class ActivityNamesDetailBinding {
    public final LinearLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final TextView arabicNameTxtv;
    public final TextView benefitsTxtv;
    public final TextView engNameTxtv;
    public final TextView meaningTxtv;
    public final ImageButton nextImgbtn;
    public final ImageButton prevImgbtn;
    public final Toolbar toolbar;

    private ActivityNamesDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById yields null for an id absent from this layout, leaving that field null.
        this.adplaceholderFl = rootView.findViewById(R.id.adplaceholder_fl);
        this.adsLayout = rootView.findViewById(R.id.ads_layout);
        this.arabicNameTxtv = rootView.findViewById(R.id.arabic_name_txtv);
        this.benefitsTxtv = rootView.findViewById(R.id.benefits_txtv);
        this.engNameTxtv = rootView.findViewById(R.id.eng_name_txtv);
        this.meaningTxtv = rootView.findViewById(R.id.meaning_txtv);
        this.nextImgbtn = rootView.findViewById(R.id.next_imgbtn);
        this.prevImgbtn = rootView.findViewById(R.id.prev_imgbtn);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityNamesDetailBinding inflate(LayoutInflater inflater) {
        // No parent is given and attachToRoot is false, so the tree stays detached until the
        // caller installs getRoot; the cast fails with ClassCastException if the layout's root is
        // not a LinearLayout.
        return new ActivityNamesDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_names_detail, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
