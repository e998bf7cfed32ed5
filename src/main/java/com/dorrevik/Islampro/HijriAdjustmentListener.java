package com.dorrevik.Islampro;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

/**
 * The Hijri correction entered on the Hijri calendar: stores it and goes back to today.
 */
public class HijriAdjustmentListener implements InputDialogHelper.InputListener {
    public final HijriCalendarActivity activity;

    public HijriAdjustmentListener(HijriCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int value) {
        // Stored before resetToToday, so today is shown again with the new value in place.
        AppPrefs.getInstance().putInt("hijri_adjustment", value);
        activity.resetToToday();
    }
}
