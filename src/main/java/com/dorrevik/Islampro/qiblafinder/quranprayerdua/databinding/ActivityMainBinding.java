/*
 * Holds the main screen's drawer root, its app bar binding and navigation view; rootView and
 * drawerLayout are separate fields, both typed DrawerLayout, each set from its own constructor
 * argument.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Views of activity_main.
 */
public final class ActivityMainBinding {
    public final DrawerLayout rootView;
    public final AppBarMainBinding appBarMain;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;

    public ActivityMainBinding(DrawerLayout rootView, AppBarMainBinding appBarMain, DrawerLayout drawerLayout, NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }
}
