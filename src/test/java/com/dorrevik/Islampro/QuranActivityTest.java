/*
 * Checks that each tile on the Quran home screen starts the screen it belongs to. The four list
 * tiles must also send the right "to_show" mode.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {

    @Test
    public void eachTileOpensItsScreen() {
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        // The three arrays run in parallel, and index i describes one tile. For example, index 1
        // clicks juz_list_rl and expects SurahListActivity with mode "juz_list".
        int[] tiles = {R.id.surah_list_rl, R.id.juz_list_rl, R.id.sajdahs_rl, R.id.bookmarks_rl, R.id.quran_rl, R.id.search_quran_rl, R.id.stop_signs_rl};
        Class<?>[] screens = {SurahListActivity.class, SurahListActivity.class, SurahListActivity.class, SurahListActivity.class,
                ImageQuranActivity.class, SearchQuranActivity.class, StopSignsActivity.class};
        // A null here requires the intent to carry no "to_show" extra, because getStringExtra
        // returns null for a missing key.
        String[] modes = {"surahs_list", "juz_list", "sajdahs_list", "bookmarks_list", null, null, null};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the oldest unread start from the queue, so each click
            // is checked against its own intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(modes[i], intent.getStringExtra("to_show"));
        }
    }
}
