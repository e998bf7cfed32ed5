package com.dorrevik.Islampro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import app.core.utils.LaunchHelper;
import app.core.utils.AppUtils;

/**
 * Entry point for a tapped push notification; it opens a link or the app and then closes itself
 * without showing anything.
 */
public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String url = getIntent().getStringExtra("LINK");
        // A non-empty LINK extra takes priority over starting the app.
        if (!TextUtils.isEmpty(url)) {
            AppUtils.getInstance().openLink(this, url);
        } else if (LaunchHelper.shouldStartApp(this)) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // Called on every path so this activity never stays on the back stack.
        finish();
    }
}
