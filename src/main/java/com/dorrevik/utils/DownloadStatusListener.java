package com.dorrevik.utils;

/**
 * The screen told about a finished surah audio download.
 */
public interface DownloadStatusListener {
    void showDownloadProgress(boolean isDownloading);

    void preparePlayer(boolean startPlaying);
}
