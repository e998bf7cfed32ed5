package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The location source chosen on the Ramadan calendar; the dialog has stored it, so the location is
 * found again from it.
 */
public class LocationSourceCallback implements InputDialogHelper.OptionSelectListener {
    public final RamadanCalendarActivity activity;

    public LocationSourceCallback(RamadanCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        // Nothing is stored here; refreshLocation works from the source the dialog saved.
        activity.refreshLocation();
    }
}
