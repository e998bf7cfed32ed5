/*
 * Robolectric tests for the list screen in each mode chosen by the "to_show" extra: surahs with a
 * search filter, juz, sajdahs and bookmarks, plus the intent a tapped juz row starts. open and
 * tapRow are also used by SurahActivityTest to reach the reader as a user would.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.models.Bookmark;
import com.dorrevik.models.SurahModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurahListActivityTest {

    static SurahListActivity open(String toShow) {
        // Only the "to_show" extra is set, and the screen chooses its list from it.
        Intent intent = new Intent().putExtra("to_show", toShow);
        return Robolectric.buildActivity(SurahListActivity.class, intent).setup().get();
    }

    /** Taps the row at the position and returns the intent it started. */
    static Intent tapRow(SurahListActivity activity, int position) {
        RecyclerView list = activity.binding.dataRv;
        list.scrollToPosition(position);
        // scrollToPosition first, then a fixed 480 by 800 px layout, so the wanted row is bound
        // even when it is far down; getNextStartedActivity returns the intent the click started.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsEachListModeAndTheSearchFieldFilters() {
        SurahListActivity surahs = open("surahs_list");
        assertEquals(114, surahs.adapter.getItemCount());
        // "ikhlas" leaves one row, surah 112; an empty query brings back all 114.
        surahs.searchView.setQuery("ikhlas", false);
        assertEquals(1, surahs.adapter.getItemCount());
        assertEquals(112, surahs.adapter.items.get(0).getSurahNo());
        surahs.searchView.setQuery("", false);
        assertEquals(114, surahs.adapter.getItemCount());

        SurahListActivity juz = open("juz_list");
        // Thirty juz rows; the last is titled "Juz 30" and starts at surah 78.
        assertEquals(30, juz.adapter.getItemCount());
        assertEquals("Juz 30", juz.adapter.items.get(29).getTitle());
        assertEquals(78, juz.adapter.items.get(29).getSurahNo());

        SurahListActivity sajdahs = open("sajdahs_list");
        assertEquals(15, sajdahs.adapter.getItemCount());
        assertEquals(96, sajdahs.adapter.items.get(14).getSurahNo());
        assertEquals(19, sajdahs.adapter.items.get(14).getAyahIndex());

        SurahListActivity bookmarks = open("bookmarks_list");
        // With no bookmarks the empty-state text shows and the list is hidden; the screen is
        // reopened after adding one because it loads bookmarks when created.
        assertEquals(View.VISIBLE, bookmarks.binding.noDataTxtv.getVisibility());
        assertEquals(View.GONE, bookmarks.binding.dataRv.getVisibility());
        Bookmark.addBookmark(113, 4);
        bookmarks = open("bookmarks_list");
        assertEquals(1, bookmarks.adapter.getItemCount());
        // The bookmark added for surah 113 ayah 4 appears with ayah index 4.
        assertEquals(4, bookmarks.adapter.items.get(0).getAyahIndex());
    }

    @Test
    public void tappingAJuzRowOpensItsStartSurahUnderTheSurahName() {
        SurahListActivity juz = open("juz_list");
        // Row 29 is juz 30; the intent opens SurahActivity with its start surah, that surah's
        // 0-based index 77 in the full list, and all 114 surahs.
        Intent opened = tapRow(juz, 29);
        assertEquals(SurahActivity.class.getName(), opened.getComponent().getClassName());
        SurahModel surah = opened.getParcelableExtra("surah_model");
        assertEquals(78, surah.getSurahNo());
        assertEquals("An-Naba", surah.getName());
        assertEquals(77, opened.getIntExtra("surah_index", -1));
        assertEquals(114, opened.getParcelableArrayListExtra("surahs_list").size());
    }
}
