/*
 * Ignores the chosen index and asks PrayerTimingsActivity to locate again, using the source the
 * dialog has already stored.
 */
package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The location-source dialog has stored the choice: locate again.
 */
public class LocationSourceSelectListener implements InputDialogHelper.OptionSelectListener {
    public final PrayerTimingsActivity activity;

    public LocationSourceSelectListener(PrayerTimingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        activity.refreshLocation();
    }
}
