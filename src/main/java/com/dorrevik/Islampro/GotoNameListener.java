/*
 * Turns the one-based number from the go-to-name dialog into a zero-based index and redraws
 * NamesDetailActivity.
 */
package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The go-to-name dialog's number (1..list size): shows that name.
 */
public class GotoNameListener implements InputDialogHelper.InputListener {
    public final NamesDetailActivity activity;

    public GotoNameListener(NamesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int number) {
        // For example, number 1 becomes index 0.
        activity.currentIndex = number - 1;
        activity.updateView();
    }
}
