package com.dorrevik.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorrevik.Islampro.PrayerData;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.DownloadItemModel;
import com.dorrevik.prefs.AppPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the screens.
 */
public class AppUtils {
    private static AppUtils instance;

    /**
     * Created on first use; synchronized so concurrent callers get the same object.
     */
    public static synchronized AppUtils getInstance() {
        if (instance == null)
            instance = new AppUtils();
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The ayah-of-the-day alarm ("mc_alarm"), daily at 09:00 while is_daily_ayah is on; cancel removes it. */
    public void scheduleDailyAyahAlarm(Context context, boolean cancel) {
        // cancel wins over the setting; is_daily_ayah counts as on when it was never saved.
        boolean on = !cancel && AppPrefs.getInstance().getBoolean("is_daily_ayah", true);
        // The action together with request code 1000 identifies this alarm's PendingIntent, and
        // both are needed to cancel it.
        setDailyBroadcast(context, "mc_alarm", 1000, 9, 0, on);
    }

    /** The daily re-arm of the prayer reminders ("prayer_alarms_rearm"), just after midnight while is_daily is on. */
    public void scheduleReminderAlarms(Context context) {
        // Fires at 00:01. Request code 1001 keeps it apart from the ayah alarm.
        setDailyBroadcast(context, "prayer_alarms_rearm", 1001, 0, 1, AppPrefs.getInstance().getBoolean("is_daily", true));
    }

    /**
     * Sets or removes one repeating daily broadcast to this app at hour:minute in the device's
     * zone.
     */
    private void setDailyBroadcast(Context context, String action, int requestCode, int hour, int minute, boolean on) {
        // setPackage keeps the broadcast inside this app. The same action and request code map to
        // the same PendingIntent, so FLAG_UPDATE_CURRENT replaces an earlier alarm instead of
        // adding a second.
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
        // A time already past today starts tomorrow; setRepeating with a past start fires at once.
        // For example, called at 10:15 for 09:00, the first run is 09:00 the next day.
        if (next.getTimeInMillis() <= System.currentTimeMillis())
            next.add(Calendar.DAY_OF_MONTH, 1);
        // Repeating alarms are inexact on current Android, so the system may deliver this late.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    /**
     * Keeps the screen's place (latitude, longitude, and its zone id or "default" for the device's
     * zone) so the prayer reminders can be set again without the screen.
     */
    public void saveLocation(Context context, String latitude, String longitude, String timeZoneId) {
        // One commit writes all three together, so a reader never sees a new latitude with an old
        // longitude.
        AppPrefs.getInstance().editor.putString("latitude", latitude).putString("longitude", longitude)
                .putString("time_zone", timeZoneId).commit();
    }

    /** The screen that shows the surah audio download in progress; told when a download ends. */
    public DownloadStatusListener downloadStatusListener;

    /** The recitation of the surah: the audio_base_url setting and the three-digit surah number. */
    public String getSurahAudioUrl(int surahNo) {
        // %03d pads to three digits: surah 7 gives "007.mp3", 114 gives "114.mp3". Locale.US keeps
        // ASCII digits on any device locale.
        return Global.instance.getString(R.string.audio_base_url) + String.format(Locale.US, "%03d.mp3", surahNo);
    }

    /** Enqueues the download to the item's temp file, records it in the downloads table and returns its id. */
    public long startDownload(Context context, DownloadItemModel item) {
        File tempFile = QuranFileUtils.getAudioFile(item.getTempFileName());
        // Creates the folder before enqueueing; mkdirs does nothing when it already exists.
        tempFile.getParentFile().mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()))
                .setTitle(item.getTitle())
                .setDestinationUri(Uri.fromFile(tempFile))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The row is inserted after enqueue because it stores the id enqueue returns. If the
        // insert fails, the download still runs but findBySurahNo will not find it.
        long downloadId = downloadManager.enqueue(request);

        ContentValues values = new ContentValues();
        values.put("surah_no", item.getSurahNo());
        values.put("download_id", downloadId);
        values.put("file_name", item.getFileName());
        values.put("temp_file_name", item.getTempFileName());
        values.put("title", item.getTitle());
        values.put("url", item.getUrl());
        DatabaseHelper.getInstance().insert("downloads", values);
        return downloadId;
    }

    /** The DownloadManager.STATUS_* of the download, or -1 when DownloadManager has no such download. */
    public int getDownloadStatus(Context context, long downloadId) {
        // -1 is none of the STATUS_ constants, so callers can tell an unknown or removed download
        // apart.
        int status = -1;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst())
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            cursor.close();
        }
        return status;
    }

    /** Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE: the waiting screen settles the download. */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is not matched to a download id, so any finished download triggers the
            // listener. With no listener set, it does nothing.
            DownloadStatusListener listener = getInstance().downloadStatusListener;
            if (listener != null) {
                listener.showDownloadProgress(false);
                listener.preparePlayer(false);
            }
        }
    }

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public <T> T fromJson(String json, Class<T> type) {
        // Malformed JSON throws JsonSyntaxException to the caller.
        return new Gson().fromJson(json, type);
    }

    /** Opens the share sheet with the text. */
    public void shareText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows every time, with subject as its title.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /** Today's date at a time of day in the calculator's "hh:mm a" form, in the device's zone. */
    private Calendar todayAt(String time) {
        Calendar parsed = Calendar.getInstance();
        try {
            // Locale.US lets "AM"/"PM" parse on any device locale. Only the hour and minute of the
            // result are used; the parsed 1 Jan 1970 date is dropped.
            parsed.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
        } catch (ParseException e) {
            // An unchecked exception, so callers need no throws clause; scheduleAlarm catches it.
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
        // now is read once, so both bounds are compared with the same instant.
        long now = System.currentTimeMillis();
        long from = todayAt(start).getTimeInMillis();
        long to = todayAt(end).getTimeInMillis();
        // With start "09:00 PM" and end "05:00 AM": 23:00 and 03:00 are inside, 12:00 is not.
        if (spansMidnight)
            return now >= from || now < to;
        return now >= from && now < to;
    }

    /** Milliseconds from now to time today, or with nextDay to its next coming, which may be tomorrow. */
    public long getRemainingMillis(Context context, boolean nextDay, String time) {
        Calendar target = todayAt(time);
        long now = System.currentTimeMillis();
        // Without nextDay a past time gives a negative result. At 20:00 for "06:00 PM" that is
        // -7,200,000; with nextDay it is 79,200,000 (22 hours).
        if (nextDay && target.getTimeInMillis() <= now)
            target.add(Calendar.DAY_OF_MONTH, 1);
        return target.getTimeInMillis() - now;
    }

    private PendingIntent alarmIntent(Context context, int requestCode, String action) {
        // The same action, package and request code give back the same PendingIntent, which is how
        // cancelAlarm finds the alarm scheduleAlarm set.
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
            // The offset is applied before the past check. With "05:00 AM", offset -10 and now
            // 04:55, the alarm time 04:50 is past, so it moves to 04:50 tomorrow.
            alarm.add(Calendar.MINUTE, offsetMinutes);
            if (alarm.getTimeInMillis() <= System.currentTimeMillis())
                alarm.add(Calendar.DAY_OF_MONTH, 1);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A one-shot, inexact alarm; it fires once and the system may deliver it late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTimeInMillis(), alarmIntent(context, requestCode, action));
            // Formatted in the device's zone, in the same "hh:mm a" form as the input.
            return new SimpleDateFormat("hh:mm a", Locale.US).format(alarm.getTime());
        } catch (Exception e) {
            // Any failure, parsing or system service, gives "", and schedulePrayerAlarms then
            // keeps the previously saved time.
            ErrorReporter.report(e);
            return "";
        }
    }

    public void cancelAlarm(Context context, int requestCode, String action) {
        PendingIntent pendingIntent = alarmIntent(context, requestCode, action);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the PendingIntent too means the next alarmIntent call creates a new one.
        pendingIntent.cancel();
    }

    /** Sets again every reminder that is switched on, at today's time for the saved location. */
    public void schedulePrayerAlarms(Context context) {
        AppPrefs prefs = AppPrefs.getInstance();
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");
        // No saved location means nothing to schedule.
        if (latitude.isEmpty() || longitude.isEmpty())
            return;
        String zone = prefs.getString("time_zone", "default");
        // "default", or any value that is no zone id (Qibla saves its location source here), is the device's zone.
        ArrayList<String> times = PrayerTimeCalculator.getPrayerTimes(Double.parseDouble(latitude), Double.parseDouble(longitude),
                Arrays.asList(TimeZone.getAvailableIDs()).contains(zone) ? TimeZone.getTimeZone(zone) : TimeZone.getDefault(), 0);
        // Index i must mean the same prayer in times, prayerNames, requestCodes and offsetMinutes.
        for (int i = 0; i < PrayerData.prayerNames.length; i++) {
            String name = PrayerData.prayerNames[i];
            // An empty name, or a reminder switched off, skips that slot.
            if (name.isEmpty() || !prefs.getBoolean(name + "_alarm_set", false))
                continue;
            // The saved _alarm_offset is an index into offsetMinutes, not minutes; 3 is the
            // default index.
            String alarmTime = scheduleAlarm(context, PrayerData.requestCodes[i], name + "_prayer_alarm", times.get(i),
                    PrayerData.offsetMinutes[prefs.getInt(name + "_alarm_offset", 3)]);
            if (!alarmTime.isEmpty())
                prefs.putString(name + "_alarm_time", alarmTime);
        }
    }

    /** Makes the app's singletons usable when the process was started by an alarm rather than a screen. */
    public void init(Context context, boolean fromAlarm) {
        // AppPrefs.getInstance builds on Global.instance, so in a receiver this must run before
        // any setting is read. An existing instance is left as is.
        if (Global.instance == null && context.getApplicationContext() instanceof Global)
            Global.instance = (Global) context.getApplicationContext();
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e);
        }
    }

    /** The store page of the package, in the store app when there is one, else on the web. */
    public void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // null means no installed app handles market: links, so the web page opens instead.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }
}
