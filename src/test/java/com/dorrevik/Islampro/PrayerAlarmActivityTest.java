/*
 * Covers the prayer reminder screen end to end. It is opened from the Asar row of the timings
 * screen, configured, and saved, and its result is fed back so the timings screen schedules, shows
 * and later cancels the alarm. A second test checks that a launch without extras closes with the
 * general error toast.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmActivityTest {
    /**
     * Reads the drawable resource id an image button was created from, so icons can be compared by
     * id.
     */
    private static int image(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void asarReminderSetFromItsTimingsRowThenSwitchedOff() {
        PrayerTimingsActivityTest.giveDeviceLocation(51.5074, -0.1278);
        PrayerTimingsActivity timings = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();
        timings.views.asarAlarmImgbtn.performClick();
        ShadowActivity.IntentForResult started = shadowOf(timings).getNextStartedActivityForResult();
        // The reminder screen is built from this same intent below, so it gets whatever extras the
        // timings row put into the launch.
        assertEquals(112, started.requestCode);

        // Gives every azan sample a 1000 ms length and no preparation delay so that the preview
        // players can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PrayerAlarmActivity activity = Robolectric.buildActivity(PrayerAlarmActivity.class, started.intent).setup().get();
        assertEquals("Asar Reminder", activity.binding.alarmSwitchTxtv.getText().toString());
        activity.binding.alarmSwitch.performClick();
        activity.findViewById(R.id.show_reminder_ll).performClick();
        ListView options = InputDialogHelper.getInstance().dialog.getListView();
        // Position and id are both 1, and getChildAt(1) supplies the row view the click is
        // attributed to.
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertEquals("15 minutes before", activity.binding.showReminderTxtv.getText().toString());
        activity.findViewById(R.id.azan_three_imgbtn).performClick();
        assertTrue(activity.players[2].isPlaying());
        // Choosing the third azan as the sound must stop its own preview, which is still playing
        // at this point.
        activity.findViewById(R.id.azan_three_rdbtn).performClick();
        assertFalse(activity.players[2].isPlaying());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.isFinishing());
        // Hands the saved result back to the timings screen as if the reminder activity had
        // returned; the alarm checks below depend on this step.
        shadowOf(timings).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        DateTimeFormatter format = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        // The expected trigger is the Asar time, index 3 of the list, moved 15 minutes earlier in
        // the same 12-hour format; for example, 04:52 PM becomes 04:37 PM.
        String expected = LocalTime.parse(timings.prayerTimes.get(3), format).minusMinutes(15).format(format);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals("Asar_prayer_alarm", shadowOf(alarm.operation).getSavedIntent().getAction());
        // SimpleDateFormat formats in the default zone, so this holds only if the alarm was
        // scheduled against that zone's clock.
        assertEquals(expected, new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(alarm.triggerAtTime)));
        assertEquals(R.drawable.ic_alarm_on, image(timings.views.asarAlarmImgbtn));
        assertEquals(expected, timings.views.asarAlarmTimeTxtv.getText().toString());
        assertEquals(4, AppPrefs.getInstance().getInt("Asar_alarm_notif_type", 0));

        // The switch must start checked on a fresh instance, so the saved reminder state is read
        // back on launch.
        activity = Robolectric.buildActivity(PrayerAlarmActivity.class, started.intent).setup().get();
        assertTrue(activity.binding.alarmSwitch.isChecked());
        activity.binding.alarmSwitch.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        shadowOf(timings).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // Saving with the switch off must remove the scheduled alarm and turn the row icon back
        // off.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(R.drawable.ic_alarm_off, image(timings.views.asarAlarmImgbtn));
    }

    @Test
    public void missingExtrasCloseTheScreenWithTheToast() {
        PrayerAlarmActivity activity = Robolectric.buildActivity(PrayerAlarmActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.error_occurred_general_msg), ShadowToast.getTextOfLatestToast());
    }
}
