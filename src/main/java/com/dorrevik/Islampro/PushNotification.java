/*
 * Handles a notification tap without any screen of its own: a non-empty LINK extra is opened as a
 * URL, otherwise the splash screen starts if NotificationHelper allows it, and the activity always
 * finishes itself.
 */
package com.dorrevik.Islampro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.dorrevik.helper.NotificationHelper;
import com.dorrevik.utils.AppUtils;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String url = getIntent().getStringExtra("LINK");
        if (!TextUtils.isEmpty(url)) {
            AppUtils.getInstance().openUrl(this, url);
        } else if (NotificationHelper.shouldLaunchApp(this)) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }
}
