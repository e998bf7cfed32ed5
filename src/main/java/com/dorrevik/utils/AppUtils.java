package com.dorrevik.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorrevik.Islampro.PrayerData;
import com.dorrevik.prefs.AppPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the screens.
 */
public class AppUtils {
    private static AppUtils instance;

    public static synchronized AppUtils getInstance() {
        if (instance == null)
            instance = new AppUtils();
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the screen's place (latitude, longitude, and its zone id or "default" for the device's
     * zone) so the prayer reminders can be set again without the screen.
     */
    public void saveLocation(Context context, String latitude, String longitude, String timeZoneId) {
        AppPrefs.getInstance().editor.putString("latitude", latitude).putString("longitude", longitude)
                .putString("time_zone", timeZoneId).commit();
    }

    /** The ayah-of-the-day alarm ("mc_alarm"), daily at 09:00 while is_daily_ayah is on; cancel removes it. */
    public void scheduleDailyAyahAlarm(Context context, boolean cancel) {
        boolean on = !cancel && AppPrefs.getInstance().getBoolean("is_daily_ayah", true);
        setDailyBroadcast(context, "mc_alarm", 1000, 9, 0, on);
    }

    /** The daily re-arm of the prayer reminders ("prayer_alarms_rearm"), just after midnight while is_daily is on. */
    public void scheduleReminderAlarms(Context context) {
        setDailyBroadcast(context, "prayer_alarms_rearm", 1001, 0, 1, AppPrefs.getInstance().getBoolean("is_daily", true));
    }

    private void setDailyBroadcast(Context context, String action, int requestCode, int hour, int minute, boolean on) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (!on) {
            alarmManager.cancel(pending);
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis())
            next.add(Calendar.DAY_OF_MONTH, 1);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    /** Today's date at a time of day in the calculator's "hh:mm a" form, in the device's zone. */
    private Calendar todayAt(String time) {
        Calendar parsed = Calendar.getInstance();
        try {
            parsed.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a time: " + time, e);
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** Whether now lies in [start, end); a window that spans midnight runs from start to end of the next day. */
    public boolean isCurrentTimeBetween(Context context, boolean spansMidnight, String start, String end) {
        long now = System.currentTimeMillis();
        long from = todayAt(start).getTimeInMillis();
        long to = todayAt(end).getTimeInMillis();
        if (spansMidnight)
            return now >= from || now < to;
        return now >= from && now < to;
    }

    /** Milliseconds from now to time today, or with nextDay to its next coming, which may be tomorrow. */
    public long getRemainingMillis(Context context, boolean nextDay, String time) {
        Calendar target = todayAt(time);
        long now = System.currentTimeMillis();
        if (nextDay && target.getTimeInMillis() <= now)
            target.add(Calendar.DAY_OF_MONTH, 1);
        return target.getTimeInMillis() - now;
    }

    private PendingIntent alarmIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets the broadcast alarm at time plus offsetMinutes, tomorrow when that is already past, and
     * returns its time as shown on the timings screen ("" when it could not be set).
     */
    public String scheduleAlarm(Context context, int requestCode, String action, String time, int offsetMinutes) {
        try {
            Calendar alarm = todayAt(time);
            alarm.add(Calendar.MINUTE, offsetMinutes);
            if (alarm.getTimeInMillis() <= System.currentTimeMillis())
                alarm.add(Calendar.DAY_OF_MONTH, 1);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTimeInMillis(), alarmIntent(context, requestCode, action));
            return new SimpleDateFormat("hh:mm a", Locale.US).format(alarm.getTime());
        } catch (Exception e) {
            ErrorReporter.report(e);
            return "";
        }
    }

    public void cancelAlarm(Context context, int requestCode, String action) {
        PendingIntent pendingIntent = alarmIntent(context, requestCode, action);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /** Sets again every reminder that is switched on, at today's time for the saved location. */
    public void schedulePrayerAlarms(Context context) {
        AppPrefs prefs = AppPrefs.getInstance();
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");
        if (latitude.isEmpty() || longitude.isEmpty())
            return;
        String zone = prefs.getString("time_zone", "default");
        ArrayList<String> times = PrayerTimeCalculator.getPrayerTimes(Double.parseDouble(latitude), Double.parseDouble(longitude),
                "default".equals(zone) ? TimeZone.getDefault() : TimeZone.getTimeZone(zone), 0);
        for (int i = 0; i < PrayerData.prayerNames.length; i++) {
            String name = PrayerData.prayerNames[i];
            if (name.isEmpty() || !prefs.getBoolean(name + "_alarm_set", false))
                continue;
            String alarmTime = scheduleAlarm(context, PrayerData.requestCodes[i], name + "_prayer_alarm", times.get(i),
                    PrayerData.offsetMinutes[prefs.getInt(name + "_alarm_offset", 3)]);
            if (!alarmTime.isEmpty())
                prefs.putString(name + "_alarm_time", alarmTime);
        }
    }
}
