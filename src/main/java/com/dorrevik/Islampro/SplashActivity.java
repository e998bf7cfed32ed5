/*
 * Runs the launch screen. It binds the splash layout, reads any alarm or notification extras,
 * copies bundled data in a background task, and polls on the main thread until the data copy and
 * the ad wait are both done. Ad-free users (the is_ad_removed preference) skip the interstitial:
 * adFailed is set at once, the first poll comes after 2 s, and navigateNext opens MainActivity.
 * Other users wait at least 7 s while an interstitial loads. Once the poll passes, the loading
 * layout is shown and navigation comes from the ad listener's onAdClosed, which leads to
 * PurchaseActivity.
 */
package com.dorrevik.Islampro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.wang.avi.AVLoadingIndicatorView;

import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppPaths;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.SplashBinding;
import com.dorrevik.ads.AdListener;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.DatabaseHelper;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends AppBaseActivity {

    /**
     * Fallback for surah_no and ayah_no when the launching intent carries no such extra.
     */
    public static final int defaultCode = 0;

    public SplashBinding views;
    /**
     * Serves as both the first poll delay and a running count. updateAdViews resets it to 2000 or
     * 7000, each failed poll adds 1000, and the poll stops waiting on the ad once it reaches
     * 10000.
     */
    public long delayMillis = 2000L;
    public ProgressDialog progressDialog;
    /**
     * Set when the ad reports failure, or at once in ad-free mode, so that the poll only has to
     * wait for dataReady.
     */
    public boolean adFailed = false;
    /**
     * Set in CopyDataTask.onPostExecute whether or not the copy succeeded; the poll never leaves
     * the splash while this is false.
     */
    public boolean dataReady = false;

    /**
     * Read in readIntentExtras and forwarded unchanged by navigateNext.
     */
    public String alarmFrom;
    public int surahNo;
    public int ayahNo;
    public boolean fromNotif = false;

    /**
     * Both write and read external storage must be granted; if either is missing, CopyDataTask
     * skips the folder copy but still copies the database.
     */
    public static boolean hasStoragePermission(SplashActivity activity) {
        return ContextCompat.checkSelfPermission(activity
                , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity
                , Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View inflateContentView() {
        // Each required view is looked up in turn, and id is updated before each lookup so the
        // exception at the end names the first missing view. The binding is built and the view
        // returned only when all ten are found.
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        int id = R.id.adplaceholder_fl;
        FrameLayout adplaceholderFl = (FrameLayout) view.findViewById(id);
        if (adplaceholderFl != null) {
            id = R.id.ads_ll;
            LinearLayout adsLl = (LinearLayout) view.findViewById(id);
            if (adsLl != null) {
                id = R.id.avi_paid;
                AVLoadingIndicatorView aviPaid = (AVLoadingIndicatorView) view.findViewById(id);
                if (aviPaid != null) {
                    id = R.id.avi_unpaid;
                    AVLoadingIndicatorView aviUnpaid = (AVLoadingIndicatorView) view.findViewById(id);
                    if (aviUnpaid != null) {
                        id = R.id.img_about;
                        ImageView imgAbout = (ImageView) view.findViewById(id);
                        if (imgAbout != null) {
                            id = R.id.loading_ll;
                            LinearLayout loadingLl = (LinearLayout) view.findViewById(id);
                            if (loadingLl != null) {
                                id = R.id.paid_rl;
                                RelativeLayout paidRl = (RelativeLayout) view.findViewById(id);
                                if (paidRl != null) {
                                    id = R.id.start_btn;
                                    Button startBtn = (Button) view.findViewById(id);
                                    if (startBtn != null) {
                                        id = R.id.tv_app_name_label;
                                        TextView tvAppNameLabel = (TextView) view.findViewById(id);
                                        if (tvAppNameLabel != null) {
                                            id = R.id.unpaid_rl;
                                            RelativeLayout unpaidRl = (RelativeLayout) view.findViewById(id);
                                            if (unpaidRl != null) {
                                                // The root of activity_splash is cast to
                                                // RelativeLayout, so the layout's top element must
                                                // stay one.
                                                this.views = new SplashBinding((RelativeLayout) view, adplaceholderFl, adsLl, aviPaid, aviUnpaid, imgAbout, loadingLl, paidRl, startBtn, tvAppNameLabel, unpaidRl);
                                                return view;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Ad-free mode marks the ad as failed up front and creates no ad manager here.
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            adFailed = true;
        } else {
            interstitialAd = new InterstitialAdManager(this);
            interstitialAd.delay = 700;
            interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_splash);
            // The listener routes a failure to adFailed and a close to navigateNext.
            interstitialAd.adListener = this.adListener;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Splash Screen");
        ((Global) SplashActivity.this.getApplication()).analytics.logEvent("view_item", bundle);
        // Sets the starting poll delay (2000 or 7000 ms) and shows the ads layout rather than the
        // loading layout.
        updateAdViews(false);
        // The copy runs off the main thread, and its completion sets dataReady.
        new CopyDataTask().execute(new String[]{""});
    }

    /**
     * A non-static inner task, so its callbacks can reach the activity's dataReady and
     * progressDialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class CopyDataTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objs) {
            try {
                // The database copy is attempted before the storage check, so it runs even without
                // storage permission.
                DatabaseHelper.getInstance().copy();
                if (SplashActivity.hasStoragePermission(SplashActivity.this)) {
                    File sourceDir = AppPaths.sourceDir;
                    if (sourceDir.exists()) {
                        // The progress dialog is shown through the UI thread because
                        // doInBackground runs on a worker thread.
                        SplashActivity.this.runOnUiThread(new ShowProgressRunnable(SplashActivity.this));
                        // The copy into targetDir finishes before tempDir is deleted; if the copy
                        // throws, the delete is skipped.
                        FileUtils.copyDirectory(sourceDir, AppPaths.targetDir);
                        FileUtils.deleteDirectory(AppPaths.tempDir);
                    }
                }
            } catch (StackOverflowError | IOException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            return "";
        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // Set first, so a failure while dismissing the dialog cannot keep the splash
                // waiting; any exception below is only printed.
                SplashActivity.this.dataReady = true;

                if (SplashActivity.this.progressDialog.isShowing()) {
                    SplashActivity.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true swaps the ads layout for the loading layout, and false does the reverse. Either way the
     * poll delay is reset to its mode's start value: 2000 ms ad-free, 7000 ms otherwise.
     */
    public final void updateAdViews(boolean isLoading) {
        // Check If Ad Free Paid Mode or not?
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            delayMillis = 2000L;
        } else {
            delayMillis = 7000L;
        }
        if (isLoading) {
            views.adsLayout.setVisibility(View.GONE);
            views.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            views.adsLayout.setVisibility(View.VISIBLE);
            views.loadingLayout.setVisibility(View.GONE);
        }
    }

    public final void navigateNext() {
        // Pass the intent extras on to the next screen
        Bundle bundle = new Bundle();
        bundle.putString("alarm_from", alarmFrom);
        bundle.putInt("surah_no", surahNo);
        bundle.putInt("ayah_no", ayahNo);
        bundle.putBoolean("from_notif", fromNotif);
        // Check If Ad Free Paid Mode or not?
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // Ad-free users go straight to MainActivity; others go to PurchaseActivity, tagged as
            // coming from the splash screen.
            openActivity(MainActivity.class, bundle);
        } else {
            bundle.putString("from", "splash_screen");
            openActivity(PurchaseActivity.class, bundle);
        }
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // When the launcher starts this activity on top of an existing task, it finishes at once
        // and skips the rest of this method.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // views must already be bound here, since it is used without a null check.
            views.paidLayout.setVisibility(View.VISIBLE);
            views.unpaidLayout.setVisibility(View.GONE);
        } else {
            views.paidLayout.setVisibility(View.GONE);
            views.unpaidLayout.setVisibility(View.VISIBLE);
        }

        alarmFrom = getIntent().getStringExtra("alarm_from");
        surahNo = getIntent().getIntExtra("surah_no", defaultCode);
        ayahNo = getIntent().getIntExtra("ayah_no", defaultCode);
        fromNotif = getIntent().getBooleanExtra("from_notif", false);

        String appVersion;
        try {
            // If the package lookup fails, appVersion is empty and the version check below is
            // skipped.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "";
        }
        // A stored name that differs from the installed one resets the alarm flag, turns both
        // daily flags on and saves the new name, so this runs once per version change. With
        // nothing stored yet, the default 1.5 is compared instead.
        String prevVersion = AppPrefs.getInstance().prefs.getString("version_name", "1.5");
        if (!TextUtils.isEmpty(appVersion) && !appVersion.equals(prevVersion)) {
            AppPrefs.getInstance().editor.putBoolean("is_alarms_set", false);
            // Each put is followed by commit, which writes synchronously before the next put.
            AppPrefs.getInstance().editor.commit();
            AppPrefs.getInstance().editor.putBoolean("is_daily", true);
            AppPrefs.getInstance().editor.commit();
            AppPrefs.getInstance().editor.putBoolean("is_daily_ayah", true);
            AppPrefs.getInstance().editor.commit();
            AppPrefs.getInstance().editor.putString("version_name", appVersion);
            AppPrefs.getInstance().editor.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the indicators and drops the pending poll, so nothing fires while the screen is
        // paused.
        views.aviPaid.hide();
        views.aviUnpaid.hide();
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        views.aviPaid.show();
        views.aviUnpaid.show();
        // Removes any earlier post first so that only one poll chain runs. The restart uses the
        // current delayMillis, which may already have grown past its start value.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, delayMillis);

        if (interstitialAd != null) {
            // On each resume, loads the interstitial and also a native ad into the placeholder.
            interstitialAd.loadAd();
            this.interstitialAd.loadAd(getString(R.string.admob_native_id_splash),
                    "ad_size_three_thirty",
                    views.adPlaceholder);
        }
    }

    /**
     * With an ad manager, navigation waits for the ad's onAdClosed; without one, it happens at
     * once.
     */
    public void onStartClick(View v) {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else {
            navigateNext();
        }
    }

    /**
     * Created with the constructing thread's looper, which for an activity is the main thread, so
     * the poll runs on the same thread as onPostExecute.
     */
    public final Handler handler = new Handler();
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The ad wait ends after three load attempts, on a failure, or when delayMillis
            // reaches 10000. In ad mode the first run comes at 7000 ms; each miss adds 1000 and
            // reposts after 1 s, so the checks see 7000, 8000 and 9000 and pass at 10000, about 10
            // s after resume.
            if ((interstitialAd != null && interstitialAd.loadAttempts >= 3) || delayMillis >= 10000L || adFailed) {
                if (dataReady) {
                    // Check If Ad Free Paid Mode or not?
                    if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
                        // In ad mode the poll ends here without reposting: the loading layout is
                        // shown, delayMillis goes back to 7000, and leaving the screen is left to
                        // onStartClick and the ad listener.
                        updateAdViews(true);
                    } else {
                        navigateNext();
                    }
                } else {
                    // Data is not ready yet, so polling continues every second.
                    delayMillis = delayMillis + 1000L;
                    handler.postDelayed(pollRunnable, 1000L);
                }
            } else {
                delayMillis = delayMillis + 1000L;
                handler.postDelayed(pollRunnable, 1000L);
            }
        }
    };

    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdFailed(int code) {
            adFailed = true;
        }

        @Override
        public void onAdClosed(int code) {
            SplashActivity.this.navigateNext();
        }
    };
}
