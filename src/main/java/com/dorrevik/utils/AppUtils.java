package com.dorrevik.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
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

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.DownloadItemModel;
import com.dorrevik.prefs.AppPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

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

    /**
     * Keeps the screen's place (latitude, longitude, and its zone id or "default" for the device's
     * zone) so the prayer reminders can be set again without the screen.
     */
    public void saveLocation(Context context, String latitude, String longitude, String timeZoneId) {
        AppPrefs.getInstance().editor.putString("latitude", latitude).putString("longitude", longitude)
                .putString("time_zone", timeZoneId).commit();
    }

    /** The screen that shows the surah audio download in progress; told when a download ends. */
    public DownloadStatusListener downloadStatusListener;

    /** The recitation of the surah: the audio_base_url setting and the three-digit surah number. */
    public String getSurahAudioUrl(int surahNo) {
        return Global.instance.getString(R.string.audio_base_url) + String.format(Locale.US, "%03d.mp3", surahNo);
    }

    /** Enqueues the download to the item's temp file, records it in the downloads table and returns its id. */
    public long startDownload(Context context, DownloadItemModel item) {
        File tempFile = QuranFileUtils.getAudioFile(item.getTempFileName());
        tempFile.getParentFile().mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()))
                .setTitle(item.getTitle())
                .setDestinationUri(Uri.fromFile(tempFile))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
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
            DownloadStatusListener listener = getInstance().downloadStatusListener;
            if (listener != null) {
                listener.showDownloadProgress(false);
                listener.preparePlayer(false);
            }
        }
    }

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Opens the share sheet with the text. */
    public void shareText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
