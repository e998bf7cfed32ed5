/*
 * Robolectric tests for the daily-ayah broadcast "mc_alarm": with the setting on, the receiver
 * goes async and finishes its pending result once notification 1212 is posted. That notification's
 * tap intent names a surah and ayah, and its title must match that ayah in the bundled Quran XML.
 * With the "is_daily_ayah" setting off, nothing is posted.
 */
package com.dorrevik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.QuranFileUtils;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyAyahAlarmReceiverTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // Background work runs inline, so one idle of the main looper completes the receiver's
        // whole path.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void fire() {
        // setPackage limits the broadcast to this app's receivers; idle() then runs onReceive and
        // anything it posts to the main thread.
        app.sendBroadcast(new Intent("mc_alarm").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsTheAyahOfTheDayAndItsTapLeadsToThatAyah() {
        // The receiver is looked up before firing so its shadow can be checked afterwards for
        // async use.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(new Intent("mc_alarm")).get(0);
        fire();
        // the broadcast was kept open until the notification went out
        assertTrue(shadowOf(receiver).wentAsync());
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(shadowOf(receiver).getOriginalPendingResult())).getFuture().isDone());
        Notification posted = notifications.getNotification(1212);
        assertEquals("Ayah of the Day", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("daily_alarm", tap.getStringExtra("alarm_from"));
        int surahNo = tap.getIntExtra("surah_no", 0);
        // The surah named in the tap intent is parsed from the same XML resource, and ayah_no is
        // used directly as an index into that list to get the expected title.
        List<String> ayahs = QuranFileUtils.parseAyahs(app.getResources().getXml(R.xml.quran_uthmani), surahNo, "");
        assertEquals(ayahs.get(tap.getIntExtra("ayah_no", 0)), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void nothingIsPostedWhileSwitchedOff() {
        // commit() writes at once, so the receiver already sees the setting off when it fires.
        AppPrefs.getInstance().editor.putBoolean("is_daily_ayah", false).commit();
        fire();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
