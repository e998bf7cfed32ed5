/*
 * Unit tests for AppUtils' clock arithmetic and alarm setup: time windows that may cross midnight,
 * time left until a given time, scheduling at an offset with rollover to the next day, cancelling,
 * and rearming prayer reminders from the saved location. PrayerTestSupport pins the clock for each
 * case, and the default time zone is restored after each test because one test changes it.
 */
package com.dorrevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dorrevik.Islampro.PrayerTestSupport;
import com.dorrevik.prefs.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * Captured when the test instance is built and put back in restoreZone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppUtils utils = AppUtils.getInstance();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void windowsOfTheDayAndAcrossMidnight() {
        PrayerTestSupport.pinClock(23, 30);
        // At 23:30 the 7 PM to 5 AM window holds only when the true flag treats it as crossing
        // midnight; with false it does not, and 3 PM to 7 PM does not hold either.
        assertTrue(utils.isCurrentTimeBetween(context, true, "07:00 PM", "05:00 AM"));
        assertFalse(utils.isCurrentTimeBetween(context, false, "07:00 PM", "05:00 AM"));
        assertFalse(utils.isCurrentTimeBetween(context, false, "03:00 PM", "07:00 PM"));
        // after midnight, the next Fajar is today: 3 hours away, not 27
        PrayerTestSupport.pinClock(2, 0);
        assertTrue(utils.isCurrentTimeBetween(context, true, "07:00 PM", "05:00 AM"));
        // ceil on whole minutes absorbs any sub-minute part: 02:00 to 05:00 is 180 minutes.
        assertEquals(3 * 60, (long) Math.ceil(utils.getRemainingMillis(context, true, "05:00 AM") / 60000.0));
        // A window within one night, 1:00 to 2:30, holds at 2:00 with no crossing flag.
        assertTrue(utils.isCurrentTimeBetween(context, false, "01:00 AM", "02:30 AM"));
    }

    @Test
    public void remainingTimeGoesToTheNextDayOnlyWhenAsked() {
        PrayerTestSupport.pinClock(22, 0);
        // At 22:00, 05:00 is 7 hours away when the next day is allowed; without it the target is
        // today's 05:00, already past, so the result is negative, while 11 PM is 60 minutes ahead.
        assertEquals(7 * 60, (long) Math.ceil(utils.getRemainingMillis(context, true, "05:00 AM") / 60000.0));
        assertTrue(utils.getRemainingMillis(context, false, "05:00 AM") < 0);
        assertEquals(60, (long) Math.ceil(utils.getRemainingMillis(context, false, "11:00 PM") / 60000.0));
    }

    @Test
    public void alarmAtPastTimeGoesToTomorrowAndBadTimeIsNotSet() {
        PrayerTestSupport.pinClock(16, 0);
        // 3 PM minus 15 minutes gives 2:45 PM, already past at 16:00, so the alarm goes to
        // tomorrow, about 22 h 45 min ahead, inside the 22 to 23 hour check.
        assertEquals("02:45 PM", utils.scheduleAlarm(context, 104, "Asar_prayer_alarm", "03:00 PM", -15));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long inHours = (alarms.getScheduledAlarms().get(0).triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue(inHours > 22 * 60 && inHours <= 23 * 60);

        // "--" is not a time, so nothing is scheduled, the result is empty and one alarm remains;
        // cancelling with the same request code and action removes it.
        assertEquals("", utils.scheduleAlarm(context, 105, "Maghrib_prayer_alarm", "--", 0));
        assertEquals(1, alarms.getScheduledAlarms().size());
        utils.cancelAlarm(context, 104, "Asar_prayer_alarm");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void rearmSetsOnlyTheSwitchedOnRemindersAtTheSavedPlace() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // With no saved location, rearm schedules nothing.
        utils.schedulePrayerAlarms(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        utils.saveLocation(context, "51.5074", "-0.1278", "Europe/London");
        AppPrefs.getInstance().putBoolean("Isha_alarm_set", true);
        utils.schedulePrayerAlarms(context);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("Isha_prayer_alarm", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getAction());
        // Entry 6 of the computed list is the Isha time the scheduler must have stored, at offset
        // 0.
        String isha = PrayerTimeCalculator.getPrayerTimes(51.5074, -0.1278, TimeZone.getTimeZone("Europe/London"), 0).get(6);
        assertEquals(isha, AppPrefs.getInstance().getString("Isha_alarm_time", ""));

        // Qibla saves its location source, "manual", as the zone: that is no zone id, so the device's zone is used
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        utils.saveLocation(context, "-6.2088", "106.8456", "manual");
        utils.schedulePrayerAlarms(context);
        String jakartaIsha = PrayerTimeCalculator.getPrayerTimes(-6.2088, 106.8456, TimeZone.getTimeZone("Asia/Jakarta"), 0).get(6);
        assertEquals(jakartaIsha, AppPrefs.getInstance().getString("Isha_alarm_time", ""));
    }
}
