/*
 * Hands the entered Hijri correction, unchanged, to the static
 * RamadanCalendarActivity.saveHijriAdjustment along with the screen.
 */
package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The Hijri correction entered on the Ramadan calendar.
 */
public class HijriCorrectionCallback implements InputDialogHelper.InputListener {
    public final RamadanCalendarActivity activity;

    public HijriCorrectionCallback(RamadanCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int value) {
        // There is no range check here.
        RamadanCalendarActivity.saveHijriAdjustment(activity, value);
    }
}
