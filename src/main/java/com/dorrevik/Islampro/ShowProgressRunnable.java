package com.dorrevik.Islampro;

import android.app.ProgressDialog;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Shows the splash's progress dialog while the downloaded audio is moved; posted to the main thread.
 */
public class ShowProgressRunnable implements Runnable {
    public final SplashActivity activity;

    public ShowProgressRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new dialog is built on each run, with the activity as its context, so this must run on
        // the main thread.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        // Not cancelable, so back or an outside tap cannot close it while the move runs.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
