/*
 * Posts a daily notification with a randomly chosen ayah whenever an "mc_alarm" broadcast arrives.
 * onReceive calls goAsync and starts DailyAyahTask. Its background step writes a surah number,
 * ayah number and text into this receiver's fields. Its main-thread step creates the notification
 * channel where needed, posts the notification from those fields and finishes the broadcast.
 * Because the steps share these fields, showAyahNotification must run after pickRandomAyah.
 * Tapping the notification opens AlarmNotification with alarm_from, surah_no and ayah_no extras.
 */
package com.dorrevik.helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorrevik.Islampro.AlarmNotification;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.ErrorReporter;
import com.dorrevik.utils.QuranFileUtils;

import java.util.ArrayList;
import java.util.Random;

public class DailyAyahAlarmReceiver extends BroadcastReceiver {
    public String ayahText;
    public Context context;
    public int surahNumber;
    public int ayahNumber;

    /**
     * Waits 500 ms, then vibrates for 500 ms. On Android O and later the channel's vibration
     * setting applies instead.
     */
    public long[] vibrationPattern = new long[]{500, 500};
    // Keeps the broadcast, and so the process, alive until onPostExecute has posted.
    public PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null && intent.getAction() != null) {
                this.context = context;
                // Other actions are ignored. goAsync must be called within onReceive; the returned
                // PendingResult is finished in onPostExecute.
                if (intent.getAction().equals("mc_alarm")) {
                    DailyAyahTask dailyAyahTask = new DailyAyahTask();
                    pendingResult = goAsync();
                    dailyAyahTask.execute("");
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DailyAyahTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            try {
                // Any failure here is only printed. onPostExecute still runs and posts whatever
                // the fields hold.
                AppUtils.getInstance().init(context, true);
                pickRandomAyah(DailyAyahAlarmReceiver.this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // When suppressed, nothing is posted, but the broadcast is still finished below.
                if (!NotificationHelper.shouldSuppress()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The id must match the one passed to the builder in showAyahNotification.
                        // Creating an existing channel again leaves settings the user changed as
                        // they are.
                        String id_alarm = "mcd_channel";
                        CharSequence name_alarm = "Muslim Connect Daily Alarm"; // The user-visible name of the channel.
                        int importance_alarm = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel mChannel_alarm = new NotificationChannel(id_alarm, name_alarm, importance_alarm);
                        mChannel_alarm.setDescription("Muslim Connect Daily Alarm");
                        mChannel_alarm.enableVibration(true);
                        mChannel_alarm.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(mChannel_alarm);
                        }
                    }

                    showAyahNotification(DailyAyahAlarmReceiver.this);
                }
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
            // Outside the try block so the broadcast is finished even when posting throws.
            if (pendingResult != null) {
                pendingResult.finish();
            }
        }
    }

    public static void pickRandomAyah(DailyAyahAlarmReceiver receiver) {
        ArrayList<String> ayaList = null;
        try {
            int[] totalVerses = receiver.context.getResources().getIntArray(R.array.surah_verses_array);
            Random generator = new Random();
            // nextInt(114) + 1 gives surah numbers 1 to 114.
            receiver.surahNumber = generator.nextInt(114) + 1;
            // The ayah is drawn from 1 to count - 1. For a surah of 7 verses, nextInt(6) + 1 gives
            // 1 to 6, used as a direct index into the parsed list.
            receiver.ayahNumber = generator.nextInt(totalVerses[receiver.surahNumber - 1] - 1) + 1;
            // Reads the chosen surah's ayahs from the bundled XML; the third argument is a fixed
            // string literal.
            ayaList = QuranFileUtils.parseAyahs(receiver.context.getResources().getXml(R.xml.quran_uthmani), receiver.surahNumber,
                    "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650");
            receiver.ayahText = ayaList.get(receiver.ayahNumber);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            // The fallback runs only when the ayah list was already read. Otherwise ayahText stays
            // as it was. Its text is read from surah 2, so it matches the numbers.
            if (ayaList != null && ayaList.size() > 0) {
                receiver.surahNumber = 2;
                receiver.ayahNumber = 50;
                receiver.ayahText = QuranFileUtils.parseAyahs(receiver.context.getResources().getXml(R.xml.quran_uthmani), receiver.surahNumber, "").get(receiver.ayahNumber);
            }
        }
    }

    public static void showAyahNotification(DailyAyahAlarmReceiver receiver) {
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The same id serves as the request code and the notification id. A new alarm therefore
        // replaces the previous notification, and FLAG_UPDATE_CURRENT puts the new surah and ayah
        // extras into the existing PendingIntent.
        int notificationId = 1212;
        Intent intent = new Intent(receiver.context, AlarmNotification.class);
        intent.putExtra("alarm_from", "daily_alarm");
        intent.putExtra("surah_no", receiver.surahNumber);
        intent.putExtra("ayah_no", receiver.ayahNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent pendingIntent = PendingIntent.getActivity(receiver.context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The ayah text is the title and a fixed label is the body. Priority, sound and vibration
        // take effect before Android O; from O on, the channel governs them.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(receiver.context, "mcd_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(receiver.ayahText)
                .setContentText("Ayah of the Day")
                .setSound(notificationSoundUri)
                .setVibrate(receiver.vibrationPattern)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setShowWhen(true);
        NotificationManager notificationManager = (NotificationManager) receiver.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
