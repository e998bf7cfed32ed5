/*
 * Robolectric tests for the prayer-alarm receiver. An "Asar_prayer_alarm" broadcast must post a
 * titled notification on the channel saved in preferences, with that channel's sound set from the
 * chosen adhan, and a tap must open AlarmNotification. A "prayer_alarms_rearm" broadcast must
 * schedule an alarm for each reminder switched on at the saved place.
 */
package com.dorrevik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorrevik.Islampro.AlarmNotification;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmReceiverTest {

    @Test
    public void anAsarAlarmPostsTheReminderWithTheChosenToneAndOpensPrayerTimings() {
        Application app = RuntimeEnvironment.getApplication();
        // Notification type 3 with a saved channel id and name means the channel must be created
        // with the azan_2 raw resource as its sound, whose URI ends in that resource id.
        AppPrefs.getInstance().editor.putInt("Asar_alarm_notif_type", 3).putString("Asar_channel_id", "Asar_adhan_2_channel")
                .putString("Asar_channel_name", "Asar_adhan_2").commit();
        app.sendBroadcast(new Intent("Asar_prayer_alarm").setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast and runs the receiver.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Asar", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Asar_adhan_2_channel", posted.getChannelId());
        assertTrue(manager.getNotificationChannel("Asar_adhan_2_channel").getSound().toString().endsWith("/" + R.raw.azan_2));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AlarmNotification.class.getName(), tap.getComponent().getClassName());
        assertEquals("prayer_alarm", tap.getStringExtra("alarm_from"));
    }

    @Test
    public void theDailyRearmSetsTheRemindersThatAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Only Isha is switched on, with saved coordinates and a zone, so exactly one alarm is
        // expected and its time is stored under "Isha_alarm_time".
        AppPrefs.getInstance().editor.putBoolean("Isha_alarm_set", true).putString("latitude", "51.5074")
                .putString("longitude", "-0.1278").putString("time_zone", "Europe/London").commit();
        app.sendBroadcast(new Intent("prayer_alarms_rearm").setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(!AppPrefs.getInstance().prefs.getString("Isha_alarm_time", "").isEmpty());
    }
}
