/*
 * Updates SurahActivity.firstVisiblePosition on each scroll, so AyahLayoutListener can return to
 * that row after a refresh.
 */
package com.dorrevik.Islampro;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps SurahActivity.firstVisiblePosition on the first row shown.
 */
public class AyahScrollListener extends RecyclerView.OnScrollListener {
    public final SurahActivity activity;

    public AyahScrollListener(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reads the activity's shared layout manager rather than the RecyclerView passed in; the
        // value is -1 when no row is shown.
        activity.firstVisiblePosition = activity.layoutManager.findFirstVisibleItemPosition();
    }
}
