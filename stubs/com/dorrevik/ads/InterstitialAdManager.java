/*
 * STAND-IN for the ad network's interstitial and native ads: no ad network is reached here.
 * A load fails at once (onAdFailed) and counts loadAttempts; showAd closes at once (onAdClosed);
 * the placeholder stays empty.
 */
package com.dorrevik.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class InterstitialAdManager {
    public static final int ERROR_NO_FILL = 3;

    public final Activity activity;
    public final FrameLayout placeholder;
    public String adUnitId;
    public AdListener adListener;
    public long delay;
    public int loadAttempts;

    public InterstitialAdManager(Activity activity) {
        this(activity, null);
    }

    public InterstitialAdManager(Activity activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    public void loadAd() {
        loadAttempts++;
        if (adListener != null)
            adListener.onAdFailed(ERROR_NO_FILL);
    }

    public void loadAd(String nativeAdUnitId, String adSize, FrameLayout nativePlaceholder) {
        loadAttempts++;
    }

    public void showAd() {
        if (adListener != null)
            adListener.onAdClosed(0);
    }

    public void clearAd() {
        if (placeholder != null)
            placeholder.removeAllViews();
    }

    public void destroy() {
        adListener = null;
    }
}
