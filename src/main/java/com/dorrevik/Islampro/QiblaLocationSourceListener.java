package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The location-source dialog has stored the choice: locate again.
 */
public class QiblaLocationSourceListener implements InputDialogHelper.OptionSelectListener {
    public final QiblaActivity activity;

    public QiblaLocationSourceListener(QiblaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Nothing is stored here; the dialog saved the source first.
        activity.refreshLocation();
    }
}
