/*
 * Launches the names list with a stubbed media player and checks that neither a name list nor an
 * adapter is set up. It also checks that each click on the play menu item swaps its icon between
 * pause and play.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NamesListActivityTest {

    @Test
    public void hiddenNamesLeaveTheListEmptyAndPlayTogglesTheIcon() {
        // Robolectric's media player needs media info for any data source it opens; this one
        // reports a 60000 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        NamesListActivity activity = Robolectric.buildActivity(NamesListActivity.class).setup().get();
        assertNull(activity.names);
        assertNull(activity.binding.dataRv.getAdapter());

        shadowOf(activity).clickMenuItem(R.id.action_play);
        assertEquals(R.drawable.ic_pause_white, shadowOf(activity.menu.findItem(R.id.action_play).getIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(R.id.action_play);
        assertEquals(R.drawable.ic_play_white, shadowOf(activity.menu.findItem(R.id.action_play).getIcon()).getCreatedFromResId());
    }
}
