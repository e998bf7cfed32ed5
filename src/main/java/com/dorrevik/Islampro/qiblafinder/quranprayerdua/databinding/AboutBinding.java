/*
 * Holds the views of the about screen as final fields set once by the constructor, which stores
 * the given references without checking them; it offers no inflate or getRoot helper.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_about.
 */
public final class AboutBinding {
    public final RelativeLayout rootView;
    public final ImageView imgAbout;
    public final Toolbar toolbar;
    public final TextView tvAppName;

    public AboutBinding(RelativeLayout rootView, ImageView imgAbout, Toolbar toolbar, TextView tvAppName) {
        this.rootView = rootView;
        this.imgAbout = imgAbout;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
    }
}
