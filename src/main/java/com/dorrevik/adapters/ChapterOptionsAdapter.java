package com.dorrevik.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The juz or surah names of the go-to dialog; selectedPosition is the one chosen.
 */
public class ChapterOptionsAdapter extends ArrayAdapter<String> {
    public int selectedPosition = 0;

    public ChapterOptionsAdapter(Context context, ArrayList<String> chapters) {
        // A copy, so clear() and addAll() in setChapters never change the caller's list.
        super(context, android.R.layout.simple_spinner_item, new ArrayList<>(chapters));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /** Shows another list (juz or surahs) from its first entry. */
    public void setChapters(List<String> chapters) {
        clear();
        addAll(chapters);
        // The old index may not exist in the new list, so the selection goes back to the first
        // entry.
        selectedPosition = 0;
    }
}
