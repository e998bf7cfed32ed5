package com.dorrevik.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The go-to kinds of the 16-line Quran (page, juz, surah); selectedPosition is the one chosen.
 */
public class GoToOptionsAdapter extends ArrayAdapter<String> {
    public int selectedPosition = 0;

    public GoToOptionsAdapter(Context context, ArrayList<String> options) {
        // The caller's list is used as the backing list, not copied, unlike ChapterOptionsAdapter.
        super(context, android.R.layout.simple_spinner_item, options);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
