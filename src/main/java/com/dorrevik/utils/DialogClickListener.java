package com.dorrevik.utils;

/**
 * The two buttons of an alert dialog.
 */
public interface DialogClickListener {
    /**
     * The positive button always exists; the negative only when given a label.
     */
    void onPositiveClick();

    void onNegativeClick();
}
