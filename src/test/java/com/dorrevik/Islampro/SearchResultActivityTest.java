/*
 * Checks the search result screen for both kinds of TopicModel. Id 0 searches the ayah text for
 * the word, and a non-zero id lists that topic's verses. AsyncTasks run inline, so results are in
 * the adapter once setup returns. The tests cover the toolbar filter, opening a result in
 * SurahActivity, and the not-found message.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.models.SurahModel;
import com.dorrevik.models.TopicModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Before
    public void runSearchInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Package-private so other tests can open the screen. The topic goes under "topic_model", the
     * key the search screen also uses.
     */
    static SearchResultActivity open(TopicModel topic) {
        Intent intent = new Intent().putExtra("topic_model", topic);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void aWordFindsTheAyahsHoldingItAndAResultOpensItsSurah() {
        SearchResultActivity activity = open(new TopicModel(0, "patience", ""));
        // "patience" matches 18 ayahs spread over 10 distinct surahs. The third result is Surah 2,
        // ayah 250.
        assertEquals(18, activity.adapter.getItemCount());
        assertEquals(10, activity.adapter.items.stream().mapToInt(SurahModel::getSurahNo).distinct().count());
        SurahModel third = activity.adapter.items.get(2);
        assertEquals(2, third.getSurahNo());
        assertEquals(250, third.getAyahIndex());
        // The result's getJuzInfo holds the ayah text, as the check on its opening words shows.
        assertTrue(third.getJuzInfo().startsWith("And when they went forth to [face] Goliath"));

        // the search action narrows the results
        SearchView search = (SearchView) activity.binding.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The toolbar search view filters the loaded results, and "goliath" leaves one. Clearing
        // the query restores them all, so position 2 below is again Surah 2, ayah 250.
        search.setQuery("goliath", false);
        assertEquals(1, activity.adapter.getItemCount());
        search.setQuery("", false);

        RecyclerView list = activity.binding.dataRv;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SurahActivity.class.getName(), opened.getComponent().getClassName());
        // surah_index is zero-based: Surah 2 is sent as 1. The full list of 114 surahs is passed
        // along with the chosen ayah.
        assertEquals(1, opened.getIntExtra("surah_index", -1));
        assertEquals(250, ((SurahModel) opened.getParcelableExtra("surah_model")).getAyahIndex());
        assertEquals(114, opened.getParcelableArrayListExtra("surahs_list").size());
    }

    @Test
    public void aTopicListsItsVersesAndAnUnknownWordIsNotFound() {
        // A topic id of 7 lists that topic's 4 verses instead of searching text.
        assertEquals(4, open(new TopicModel(7, "Oneness of Allah", "")).adapter.getItemCount());

        SearchResultActivity none = open(new TopicModel(0, "zebra", ""));
        // An unknown word shows the message with the word in quotes and leaves the search action
        // out of the menu.
        assertEquals(View.VISIBLE, none.binding.noDataTxtv.getVisibility());
        assertEquals("\"zebra\" not found.", none.binding.noDataTxtv.getText().toString());
        assertNull(none.binding.toolbar.getMenu().findItem(R.id.action_search));
    }
}
