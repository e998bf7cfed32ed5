/*
 * Both buttons of the compass help dialog dismiss the dialog held by the shared InputDialogHelper,
 * and neither changes QiblaActivity.
 */
package com.dorrevik.Islampro;

import com.dorrevik.utils.DialogClickListener;
import com.dorrevik.utils.InputDialogHelper;

/**
 * The compass help dialog's button closes it.
 */
public class QiblaHelpDialogListener implements DialogClickListener {
    public final QiblaActivity activity;

    public QiblaHelpDialogListener(QiblaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // Closes whatever dialog the singleton currently holds.
        InputDialogHelper.getInstance().dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        InputDialogHelper.getInstance().dialog.dismiss();
    }
}
