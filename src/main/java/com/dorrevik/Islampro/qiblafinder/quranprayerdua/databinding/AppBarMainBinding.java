/*
 * Holds the app_bar_main views: a CoordinatorLayout root, its toolbar and the nested
 * ContentMainBinding. All of them are passed in already found by the caller, since this class
 * neither inflates nor looks anything up.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Views of app_bar_main.
 */
public final class AppBarMainBinding {
    public final CoordinatorLayout rootView;
    public final ContentMainBinding contentMain;
    public final Toolbar toolbar;

    public AppBarMainBinding(CoordinatorLayout rootView, ContentMainBinding contentMain, Toolbar toolbar) {
        this.rootView = rootView;
        this.contentMain = contentMain;
        this.toolbar = toolbar;
    }
}
