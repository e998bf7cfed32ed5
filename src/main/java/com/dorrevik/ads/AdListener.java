package com.dorrevik.ads;

/**
 * Events of an ad; each defaults to doing nothing.
 */
public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(int errorCode) {
    }

    /**
     * Implementations override only the events they need.
     */
    default void onAdClosed(int errorCode) {
    }
}
