/*
 * Robolectric check that the About screen takes its toolbar title and app-name text from string
 * resources, and that tapping the toolbar's navigation arrow finishes the activity.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTitleAndAppNameAndClosesOnBackArrow() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(activity.getString(R.string.about_us), activity.binding.toolbar.getTitle().toString());
        assertEquals(activity.getString(R.string.app_name), activity.binding.tvAppName.getText().toString());

        ScreenTestSupport.clickNavigation(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
    }
}
