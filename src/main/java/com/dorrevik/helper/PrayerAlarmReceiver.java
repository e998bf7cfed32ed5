/*
 * Handles alarm broadcasts whose action names either the daily re-arm or one prayer. onReceive
 * prepares AppUtils, then either asks it to schedule the prayer alarms again or strips the suffix
 * to get the prayer name and posts that prayer's notification. showReminder reads per-prayer keys
 * from AppPrefs for the channel id, name, description and tone. It creates the channel on Android
 * O and later, then posts a notification that opens AlarmNotification.
 */
package com.dorrevik.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorrevik.Islampro.AlarmNotification;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;

/**
 * Fires the prayer reminders set on the reminder screen ("<prayer>_prayer_alarm") and re-arms them
 * once a day ("prayer_alarms_rearm").
 */
public class PrayerAlarmReceiver extends BroadcastReceiver {
    public static final String PRAYER_ACTION_SUFFIX = "_prayer_alarm";
    public static final String REARM_ACTION = "prayer_alarms_rearm";
    public static final int[] azanTones = {R.raw.azan_1, R.raw.azan_2, R.raw.azan_3};

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action does nothing, not even the AppUtils setup.
        if (action == null)
            return;
        AppUtils.getInstance().init(context, true);
        if (action.equals(REARM_ACTION)) {
            AppUtils.getInstance().schedulePrayerAlarms(context);
        } else if (action.endsWith(PRAYER_ACTION_SUFFIX)) {
            // An action such as "Fajr_prayer_alarm" yields the prayer name "Fajr"; actions that
            // match neither form are ignored.
            showReminder(context, action.substring(0, action.length() - PRAYER_ACTION_SUFFIX.length()));
        }
    }

    /** The tone saved for the prayer: 0 silent, 1 the default sound, 2-4 the three adhans. */
    public static Uri toneUri(Context context, int notifType) {
        if (notifType == 0)
            return null;
        if (notifType == 1)
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Types 2 to 4 map to azanTones[0] to [2], e.g. 3 picks azan_2, addressed as an
        // android.resource URI inside this package.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + azanTones[notifType - 2]);
    }

    public static void showReminder(Context context, String prayerName) {
        AppPrefs prefs = AppPrefs.getInstance();
        String channelId = prefs.getString(prayerName + "_channel_id", prayerName + "_channel");
        String channelName = prefs.getString(prayerName + "_channel_name", prayerName);
        Uri tone = toneUri(context, prefs.getInt(prayerName + "_alarm_notif_type", 1));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(prefs.getString(prayerName + "_channel_description", channelName));
            // On Android O and later the channel's sound is what plays, and the builder's setSound
            // is used on older versions. Android keeps the first sound given to a channel id, so a
            // changed tone only takes effect under a new channel id.
            channel.setSound(tone, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            manager.createNotificationChannel(channel);
        }
        Intent open = new Intent(context, AlarmNotification.class);
        open.putExtra("alarm_from", "prayer_alarm");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The hash of the prayer name serves as the request code and, below, as the notification
        // id. Each prayer therefore keeps its own pending intent and notification, and a repeat
        // for the same prayer replaces the earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, prayerName.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(prayerName)
                .setContentText(context.getString(R.string.prayer_reminder_text, prayerName))
                .setSound(tone)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(prayerName.hashCode(), builder.build());
    }
}
