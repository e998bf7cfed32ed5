/*
 * Holds the image Quran screen's root, toolbar and ViewPager as final fields; the constructor
 * stores the given views as they are and the class adds no inflate or getRoot helper.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of activity_image_quran.
 */
public final class ActivityImageQuranBinding {
    public final RelativeLayout rootView;
    public final Toolbar toolbar;
    public final ViewPager viewpager;

    public ActivityImageQuranBinding(RelativeLayout rootView, Toolbar toolbar, ViewPager viewpager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }
}
