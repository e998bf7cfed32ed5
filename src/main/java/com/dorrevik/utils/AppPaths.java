package com.dorrevik.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The folders of the downloaded Quran audio, set once the application starts.
 */
public class AppPaths {
    /** The shared-storage folder older versions downloaded the audio to. */
    public static File sourceDir;
    /** The app's own files folder the audio is read from and downloaded to. */
    public static File targetDir;
    /** The old shared-storage root, removed once its audio has been copied. */
    public static File tempDir;

    public static void init(Context context) {
        // Built from shared storage, not from the Context, so it points to the same folder for
        // every install. All three fields stay null until init runs.
        tempDir = new File(Environment.getExternalStorageDirectory(), "EasyQuranMp3");
        sourceDir = new File(tempDir, "audio");
        // getExternalFilesDir(null) can return null when external storage is unavailable.
        targetDir = new File(context.getExternalFilesDir(null), "audio");
    }
}
