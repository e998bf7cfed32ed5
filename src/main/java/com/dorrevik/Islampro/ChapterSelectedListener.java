/*
 * Keeps the chapter spinner's position in ChapterOptionsAdapter.selectedPosition.
 * GoToClickListener reads that value as the juz or surah index when OK is pressed.
 */
package com.dorrevik.Islampro;

import android.view.View;
import android.widget.AdapterView;

import com.dorrevik.adapters.ChapterOptionsAdapter;
import com.dorrevik.utils.InputDialogHelper;

/**
 * Remembers the juz or surah chosen in the 16-line go-to dialog.
 */
public class ChapterSelectedListener implements AdapterView.OnItemSelectedListener {
    public final InputDialogHelper dialogHelper;
    public final ChapterOptionsAdapter chaptersAdapter;

    public ChapterSelectedListener(InputDialogHelper dialogHelper, ChapterOptionsAdapter chaptersAdapter) {
        this.dialogHelper = dialogHelper;
        this.chaptersAdapter = chaptersAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored value is a position in whichever list the spinner holds at the moment, juz
        // names or surah names.
        chaptersAdapter.selectedPosition = position;
    }

    /**
     * When nothing is selected, the previous index stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
