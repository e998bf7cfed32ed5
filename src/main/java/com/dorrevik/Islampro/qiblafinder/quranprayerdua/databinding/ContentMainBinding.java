/*
 * Groups the content_main views that the caller passes in: a RelativeLayout root, the mainContent
 * container, and three containers named for ads (a FrameLayout placeholder and two LinearLayouts).
 * It is reached through AppBarMainBinding.contentMain and holds only what its constructor
 * receives.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Views of content_main.
 */
public final class ContentMainBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    public final LinearLayout mainContent;

    public ContentMainBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl, LinearLayout adsLayout, LinearLayout mainContent) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.mainContent = mainContent;
    }
}
