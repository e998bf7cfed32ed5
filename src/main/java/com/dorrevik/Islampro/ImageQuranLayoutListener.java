package com.dorrevik.Islampro;

import android.view.ViewTreeObserver;

/**
 * Once the pager is laid out, shows page 1, which the reversed page list holds last.
 */
public class ImageQuranLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageQuranActivity activity;

    public ImageQuranLayoutListener(ImageQuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layouts do not pull the pager back to page 1.
        activity.binding.viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.binding.viewpager.setCurrentItem(activity.pageNames.size() - 1, false);
    }
}
