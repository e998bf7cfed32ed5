/*
 * Checks the Quran search screen. Its topic list shows verse counts, the filter narrows and
 * restores the list, tapping a topic opens its results, and the word search button validates its
 * input. Started screens are read from the shadow's queue. Both a topic and a typed word travel to
 * SearchResultActivity as a TopicModel under "topic_model", with id 0 for a typed word.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.models.TopicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchQuranActivityTest {

    @Test
    public void listsTopicsWithVerseCountsFiltersThemAndOpensOne() {
        SearchQuranActivity activity = Robolectric.buildActivity(SearchQuranActivity.class).setup().get();
        // Eight topics are listed. Labels use the singular for one verse ("1 verse") and the
        // plural otherwise ("4 verses").
        assertEquals(8, activity.adapter.getItemCount());
        TopicModel first = activity.adapter.filteredTopics.get(0);
        assertEquals("Forgiveness", first.getName());
        assertEquals("1 verse", first.getVersesText());
        assertEquals("4 verses", activity.adapter.filteredTopics.get(4).getVersesText());

        activity.binding.topicSearchBtn.performClick();
        assertEquals(View.VISIBLE, activity.binding.topicSearchLayout.getVisibility());
        // Typing "refuge" into the filter leaves one matching topic. The cross button clears the
        // filter and brings back all 8.
        activity.binding.topicSearchEdit.setText("refuge");
        assertEquals(1, activity.adapter.getItemCount());
        activity.binding.topicCrossBtn.performClick();
        assertEquals(8, activity.adapter.getItemCount());

        RecyclerView list = activity.binding.dataRv;
        // A RecyclerView creates its view holders only after measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Forgiveness", ((TopicModel) opened.getParcelableExtra("topic_model")).getName());
    }

    @Test
    public void searchButtonSendsTheWordsAndAnEmptySearchGivesTheToast() {
        SearchQuranActivity activity = Robolectric.buildActivity(SearchQuranActivity.class).setup().get();
        // An empty field shows a toast and starts nothing, so the started-activity queue stays
        // empty.
        activity.binding.searchBtn.performClick();
        assertEquals("No word entered to search!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Surrounding spaces are trimmed, so "  Lord " is sent as "Lord" with id 0.
        activity.binding.searchEdit.setText("  Lord ");
        activity.binding.searchBtn.performClick();
        TopicModel search = shadowOf(activity).getNextStartedActivity().getParcelableExtra("topic_model");
        assertEquals(0, search.getId());
        assertEquals("Lord", search.getName());
    }
}
