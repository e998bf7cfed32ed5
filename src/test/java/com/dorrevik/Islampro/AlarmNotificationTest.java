/*
 * Follows the launch chain that an alarm intent starts. AlarmNotification hands off to
 * SplashActivity with from_notif set, Splash hands off to MainActivity, and Main goes to the
 * screen that alarm_from names. Each hop builds the next activity from the intent the previous one
 * started, so a broken link shows up as a wrong class name or a null intent.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrevik.models.SurahModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    @Before
    public void launchWithoutAds() {
        // Paused async tasks run on the calling thread, so background work the screens start is
        // finished before the asserts read it; ads are also marked removed before launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ScreenTestSupport.setAdsRemoved(true);
    }

    /** Starts the screen as the intent says, lets it settle and returns what it started next. */
    private static Intent follow(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Advancing the main looper by three seconds runs delayed posts up to that time, so a
        // screen that starts its successor after a delay has done so before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent throughSplashAndMain(Intent alarm) {
        Intent splash = follow(AlarmNotification.class, alarm);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("from_notif", false));
        Intent main = follow(SplashActivity.class, splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return follow(MainActivity.class, main);
    }

    @Test
    public void prayerAlarmEndsOnPrayerTimings() {
        // prayer_alarm is the alarm_from value under which Main goes on to the prayer timings
        // screen.
        Intent next = throughSplashAndMain(new Intent().putExtra("alarm_from", "prayer_alarm"));
        assertEquals(PrayerTimingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dailyAlarmEndsOnTheSurahAtThatAyah() {
        // Surah 112 and ayah 3 must survive every hop; QuranActivity and SurahListActivity each
        // have to pass them on, so that SurahActivity receives a SurahModel at that exact place.
        Intent quran = throughSplashAndMain(new Intent().putExtra("alarm_from", "daily_alarm")
                .putExtra("surah_no", 112).putExtra("ayah_no", 3));
        assertEquals(QuranActivity.class.getName(), quran.getComponent().getClassName());
        Intent list = follow(QuranActivity.class, quran);
        Intent surah = follow(SurahListActivity.class, list);
        assertEquals(SurahActivity.class.getName(), surah.getComponent().getClassName());
        SurahModel model = surah.getParcelableExtra("surah_model");
        assertEquals(112, model.getSurahNo());
        assertEquals(3, model.getAyahIndex());
    }
}
