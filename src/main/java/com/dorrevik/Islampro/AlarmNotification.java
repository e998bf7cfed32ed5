/*
 * Trampoline activity opened from an alarm: it copies the alarm_from, surah_no and ayah_no extras
 * (the numbers default to 0) into an intent for SplashActivity marked from_notif, starts it only
 * when NotificationHelper.shouldLaunchApp allows, and finishes itself in every case.
 */
package com.dorrevik.Islampro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.dorrevik.helper.NotificationHelper;

public class AlarmNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String alarmFrom = getIntent().getStringExtra("alarm_from");
        int surahNo = getIntent().getIntExtra("surah_no", 0);
        int ayahNo = getIntent().getIntExtra("ayah_no", 0);

        if (NotificationHelper.shouldLaunchApp(this)) {
            Intent intent = new Intent(this, SplashActivity.class);

            intent.putExtra("alarm_from", alarmFrom);
            intent.putExtra("surah_no", surahNo);
            intent.putExtra("ayah_no", ayahNo);
            intent.putExtra("from_notif", true);

            startActivity(intent);
        }

        finish();
    }
}
