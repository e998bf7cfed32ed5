package com.dorrevik.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorrevik.prefs.AppPrefs;

import java.util.Calendar;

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
}
