/*
 * Switches the go-to dialog between its two inputs as the kind spinner changes. The chosen
 * position is stored in GoToOptionsAdapter for GoToClickListener. Position 0 (page) shows the
 * number field; position 1 fills the chapter spinner with juz names, and any other position fills
 * it with surah names.
 */
package com.dorrevik.Islampro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import com.dorrevik.adapters.ChapterOptionsAdapter;
import com.dorrevik.adapters.GoToOptionsAdapter;
import com.dorrevik.utils.InputDialogHelper;

import java.util.ArrayList;

/**
 * The 16-line go-to kind: Page shows the number field, Juz and Surah show the chapter spinner
 * with their names.
 */
public class GoToOptionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final InputDialogHelper dialogHelper;
    public final GoToOptionsAdapter optionsAdapter;
    public final AppCompatSpinner chaptersSpinner;
    public final EditText inputText;
    public final ChapterOptionsAdapter chaptersAdapter;
    public final ArrayList<String> juzNames, surahNames;

    public GoToOptionSelectedListener(InputDialogHelper dialogHelper, GoToOptionsAdapter optionsAdapter, AppCompatSpinner chaptersSpinner,
                                      EditText inputText, ChapterOptionsAdapter chaptersAdapter, ArrayList<String> juzNames, ArrayList<String> surahNames) {
        this.dialogHelper = dialogHelper;
        this.optionsAdapter = optionsAdapter;
        this.chaptersSpinner = chaptersSpinner;
        this.inputText = inputText;
        this.chaptersAdapter = chaptersAdapter;
        this.juzNames = juzNames;
        this.surahNames = surahNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the views change; GoToClickListener reads it to choose between the number
        // field and the spinner.
        optionsAdapter.selectedPosition = position;
        if (position == 0) {
            chaptersSpinner.setVisibility(View.GONE);
            inputText.setVisibility(View.VISIBLE);
        } else {
            chaptersAdapter.setChapters(position == 1 ? juzNames : surahNames);
            // Goes back to the first entry, because the old position belonged to the other list. A
            // surah index beyond the juz list's size would have no juz entry.
            chaptersSpinner.setSelection(0);
            chaptersSpinner.setVisibility(View.VISIBLE);
            inputText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
