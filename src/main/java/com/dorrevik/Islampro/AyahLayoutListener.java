package com.dorrevik.Islampro;

import android.view.ViewTreeObserver;

/**
 * Once the ayah list has been laid out, scrolls to the surah's opening ayah (action_data) or back
 * to the row shown before a refresh (action_refresh), then stops listening.
 */
public class AyahLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SurahActivity activity;
    public final String action;

    public AyahLayoutListener(SurahActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the scroll runs once; otherwise every later layout would jump back to
        // this row.
        activity.binding.dataRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Any other action only unregisters.
        if (action.equals("action_data"))
            activity.layoutManager.scrollToPositionWithOffset(activity.juzIndex, 0);
        else if (action.equals("action_refresh"))
            activity.layoutManager.scrollToPositionWithOffset(activity.firstVisiblePosition, 0);
    }
}
