/*
 * Gives every screen a fixed start-up order: onCreate stores this instance as context and
 * activity, sets the view from inflateContentView, lets the subclass read its extras, and runs
 * setupViews only if the screen is not already finishing. The two open helpers start another
 * screen with an optional bundle of extras, one plainly and one with a request code for a result.
 */
package com.dorrevik.Islampro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevik.ads.InterstitialAdManager;

/**
 * Base of every screen: onCreate sets the content view, reads the extras, then sets up the views.
 */
public abstract class AppBaseActivity extends AppCompatActivity {
    public Context context;
    public Activity activity;
    public InterstitialAdManager interstitialAd;
    public boolean adPending = false;

    public abstract View inflateContentView();

    public abstract void readIntentExtras(Bundle savedInstanceState);

    public abstract void setupViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(inflateContentView());
        readIntentExtras(savedInstanceState);
        // If readIntentExtras has already finished the screen, setupViews is skipped.
        if (!isFinishing())
            setupViews(savedInstanceState);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    public void openActivityForResult(int requestCode, Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null)
            intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }
}
