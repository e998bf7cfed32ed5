/*
 * Dismisses the go-to dialog held by the helper and leaves the typed value and the spinner
 * selections as they are.
 */
package com.dorrevik.Islampro;

import android.view.View;

import com.dorrevik.utils.InputDialogHelper;

/**
 * The go-to dialog's cancel button: closes the dialog without moving.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final InputDialogHelper dialogHelper;
    public final ImageQuranGoToCallback goToCallback;

    public DialogCancelClickListener(InputDialogHelper dialogHelper, ImageQuranGoToCallback goToCallback) {
        this.dialogHelper = dialogHelper;
        this.goToCallback = goToCallback;
    }

    @Override
    public void onClick(View view) {
        // goToCallback is not called here, so cancelling leaves the pager on its current page.
        dialogHelper.dialog.dismiss();
    }
}
