package com.dorrevik.Islampro;

/**
 * Shows SurahActivity's download ring for a download still under way.
 */
public class ShowDownloadProgressRunnable implements Runnable {
    public final SurahActivity activity;

    public ShowDownloadProgressRunnable(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wrapped as a Runnable so the call can be posted and run later.
        activity.showDownloadProgress(true);
    }
}
