/*
 * Checks the go-to dialog and passes the target to ImageQuranGoToCallback. The kind comes from
 * GoToOptionsAdapter.selectedPosition. For kind 0 the typed text is parsed as a page number; for
 * the other kinds the chapter spinner's index is passed as it is. An invalid page shows a toast
 * and returns before dismiss, so the dialog stays open for a correction.
 */
package com.dorrevik.Islampro;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.adapters.ChapterOptionsAdapter;
import com.dorrevik.adapters.GoToOptionsAdapter;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.InputDialogHelper;

/**
 * The go-to dialog's OK button: a page number must be 1-556 (else a toast and the dialog stays);
 * a juz or surah is taken from the chapter spinner. Then the dialog closes and the pager moves.
 */
public class GoToClickListener implements View.OnClickListener {
    /**
     * Highest page number accepted, and also the upper bound shown in the range toast.
     */
    public static final int PAGE_COUNT = 556;
    public final InputDialogHelper dialogHelper;
    public final GoToOptionsAdapter optionsAdapter;
    public final EditText inputText;
    public final Context context;
    public final ChapterOptionsAdapter chaptersAdapter;
    public final ImageQuranGoToCallback goToCallback;

    public GoToClickListener(InputDialogHelper dialogHelper, GoToOptionsAdapter optionsAdapter, EditText inputText, Context context,
                             ChapterOptionsAdapter chaptersAdapter, ImageQuranGoToCallback goToCallback) {
        this.dialogHelper = dialogHelper;
        this.optionsAdapter = optionsAdapter;
        this.inputText = inputText;
        this.context = context;
        this.chaptersAdapter = chaptersAdapter;
        this.goToCallback = goToCallback;
    }

    @Override
    public void onClick(View view) {
        int option = optionsAdapter.selectedPosition;
        int value = chaptersAdapter.selectedPosition;
        if (option == 0) {
            try {
                // Whitespace is trimmed first, so " 12 " gives 12. An empty field or non-digits
                // throw and are reported as a missing number.
                value = Integer.parseInt(inputText.getText().toString().trim());
            } catch (NumberFormatException e) {
                AppUtils.getInstance().showToast(context, context.getString(R.string.enter_number));
                return;
            }
            if (value < 1 || value > PAGE_COUNT) {
                AppUtils.getInstance().showToast(context, context.getString(R.string.enter_number_range, 1, PAGE_COUNT));
                return;
            }
        }
        // Reached only with a valid page, or with a juz or surah index, which is not range-checked
        // here.
        dialogHelper.dialog.dismiss();
        goToCallback.onGoTo(option, value);
    }
}
