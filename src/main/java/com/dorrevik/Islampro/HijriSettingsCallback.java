/*
 * Forwards the entered Hijri correction to the static EventsListActivity.onHijriAdjustmentChanged
 * with the screen instance, and stores nothing here.
 */
package com.dorrevik.Islampro;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The Hijri correction entered on the events list.
 */
public class HijriSettingsCallback implements InputDialogHelper.InputListener {
    public final EventsListActivity activity;

    public HijriSettingsCallback(EventsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int value) {
        EventsListActivity.onHijriAdjustmentChanged(activity, value);
    }
}
