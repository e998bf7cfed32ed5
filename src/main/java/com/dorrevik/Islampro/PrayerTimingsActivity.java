/*
 * Shows the day's prayer times for one location, highlights the current interval's row, counts
 * down to the next time, and opens per-prayer alarm and settings screens. refreshLocation picks
 * the coordinates either from a saved location record or from LocationHelper, whose callbacks
 * arrive here; both paths go through applyLocation, which stores latitude, longitude and time zone
 * and calls loadPrayerTimes. loadPrayerTimes fills the rows and calls highlightNextPrayer, whose
 * timer calls loadPrayerTimes again when it runs out, so the cycle repeats. onPause stops the
 * timer and onResume recomputes once a location is loaded. Index 4 of the times list and of the
 * alarm arrays is skipped everywhere.
 */
package com.dorrevik.Islampro;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityPrayerTimingsBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ProgressLayoutBinding;
import com.dorrevik.utils.LocationHelper;
import com.dorrevik.models.LocationRecord;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.ErrorReporter;
import com.dorrevik.utils.PrayerTimeCalculator;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Gets location results through the OnLocationListener callbacks, after refreshLocation asks
 * LocationHelper for a position.
 */
public class PrayerTimingsActivity extends AppBaseActivity implements LocationHelper.OnLocationListener {

    /**
     * Assigned only in inflateContentView. Every other method reads it, so that method must run
     * first.
     */
    public ActivityPrayerTimingsBinding views;

    // Index 4 has no alarm row and stays null
    public final TextView[] alarmTimeViews = new TextView[7];
    /**
     * Same index scheme as alarmTimeViews. Slot 4 is null, and the times list's index 4 is never
     * shown.
     */
    public final ImageButton[] alarmButtons = new ImageButton[7];
    /**
     * Default for the stored "location_source" index that is passed to the source dialog.
     */
    public static final int defaultIndex = 0;

    public LocationHelper locationFinder;
    /**
     * Set to true only after applyLocation finishes, and cleared by onLocationError. It gates the
     * reload in onResume and the opening of the alarm screen.
     */
    public boolean locationLoaded = false;
    /**
     * True when the last calculation gave no list, an empty list, or threw. openPrayerAlarm
     * refuses to open while it is set.
     */
    public boolean timesUnavailable = false;

    /**
     * Times as display strings. Indices 0, 1, 2, 3, 5 and 6 map to the Fajar, Sunrise, Zuhur,
     * Asar, Maghrib and Isha rows.
     */
    public ArrayList<String> prayerTimes;
    public CountDownTimer countDownTimer;
    /**
     * One-shot flag read by the timer's onFinish. cancelCountdown sets it, and onFinish clears it
     * after skipping the reload.
     */
    public boolean countdownCancelled = false;
    /**
     * Not reset between calls. If no interval matches, the label from the previous highlight stays
     * on screen.
     */
    public String countdownLabel = "";

    public double latitude;
    public double longitude;
    public TimeZone timeZone;
    public String locationName;

    /**
     * The found value is passed on as applyLocation's first argument, and permissionGranted is not
     * used.
     */
    @Override
    public void onLocationFound(boolean found, boolean permissionGranted, String name, Location location) {
        // A false found value does not stop the load. It sends applyLocation down the saved-record
        // branch.
        applyLocation(found, name, location);
    }

    @Override

    public void onLocationError(String error) {
        AppUtils.getInstance().showToast(activity, error);
        // Clearing this blocks the onResume reload and the alarm screen until a later location
        // succeeds.
        locationLoaded = false;
        views.progressLayout.progressContainer.setVisibility(View.GONE);
        views.cityTxtv.setText(getString(R.string.dashes));
        // Lets the user retry. applyLocation hides this button again on the next attempt.
        views.refreshImgbtn.setVisibility(View.VISIBLE);
        resetHighlights();
        // Also cancels any running countdown, through showPlaceholders.
        showPlaceholders();
    }

    @Override
    public View inflateContentView() {
        // Inflated without a parent. The root cast below needs the layout's top element to be a
        // RelativeLayout.
        View inflate = getLayoutInflater().inflate(R.layout.activity_prayer_timings, null, false);
        // Before each lookup, i is set to the ID about to be checked. When a lookup returns null,
        // the chain falls through to the throw, and i names that first missing view.
        int i = R.id.adplaceholder_fl;
        FrameLayout layout = (FrameLayout) inflate.findViewById(R.id.adplaceholder_fl);
        if (layout != null) {
            i = R.id.ads_inner_ll;
            LinearLayout layout2 = (LinearLayout) inflate.findViewById(R.id.ads_inner_ll);
            if (layout2!=null){
                i = R.id.ads_layout;
                LinearLayout layout3 = (LinearLayout) inflate.findViewById(R.id.ads_layout);
                if (layout3 !=null){
                    i=R.id.asar_alarm_imgbtn;
                    ImageButton button = (ImageButton) inflate.findViewById(R.id.asar_alarm_imgbtn);
                    if (button!=null){
                        i = R.id.asar_alarm_time_txtv;
                        TextView asarTv = (TextView) inflate.findViewById(R.id.asar_alarm_time_txtv);
                        if (asarTv!=null){
                            i=R.id.asar_rl;
                            RelativeLayout asarRl = (RelativeLayout) inflate.findViewById(R.id.asar_rl);
                            if (asarRl!=null){
                                i=R.id.asar_time_txtv;
                                TextView asarTv2 =(TextView) inflate.findViewById(R.id.asar_time_txtv);
                                if (asarTv2!=null){
                                    i=R.id.city_txtv;
                                    TextView cityTv = (TextView) inflate.findViewById(R.id.city_txtv);
                                    if (cityTv !=null){
                                        i=R.id.counter_label_txtv;
                                        TextView counterTv =(TextView) inflate.findViewById(R.id.counter_label_txtv);
                                        if (counterTv!=null){
                                            i=R.id.counter_ll;
                                            LinearLayout counterLl = (LinearLayout) inflate.findViewById(R.id.counter_ll);
                                            if (counterLl!=null){
                                                i=R.id.counter_value_txtv;
                                                TextView counterVTv = (TextView) inflate.findViewById(R.id.counter_value_txtv);
                                                if (counterVTv!=null){
                                                    i=R.id.fajar_alarm_imgbtn;
                                                    ImageButton fajarIb = (ImageButton) inflate.findViewById(R.id.fajar_alarm_imgbtn);
                                                    if (fajarIb!=null){
                                                        i=R.id.fajar_alarm_time_txtv;
                                                        TextView fajarTv = (TextView) inflate.findViewById(R.id.fajar_alarm_time_txtv);
                                                        if (fajarTv!=null){
                                                            i=R.id.fajar_time_txtv;
                                                            TextView fajarV = (TextView) inflate.findViewById(R.id.fajar_time_txtv);
                                                            if (fajarV!=null){
                                                                i=R.id.fajr_rl;
                                                                RelativeLayout fajrRl =(RelativeLayout) inflate.findViewById(R.id.fajr_rl);
                                                                if (fajrRl!=null){
                                                                    i = R.id.isha_alarm_imgbtn;
                                                                    ImageButton ishaIb = (ImageButton) inflate.findViewById(R.id.isha_alarm_imgbtn);
                                                                    if (ishaIb!=null){
                                                                        i=R.id.isha_alarm_time_txtv;
                                                                        TextView ishaTv = (TextView) inflate.findViewById(R.id.isha_alarm_time_txtv);
                                                                        if (ishaTv !=null){
                                                                            i=R.id.isha_rl;
                                                                            RelativeLayout ishaRl = (RelativeLayout) inflate.findViewById(R.id.isha_rl);
                                                                            if (ishaRl!=null){
                                                                                i=R.id.isha_time_txtv;
                                                                                TextView ishaV = (TextView) inflate.findViewById(R.id.isha_time_txtv);
                                                                                if (ishaV!=null){
                                                                                    i=R.id.location_source_ll;
                                                                                    LinearLayout locaSouLl = (LinearLayout) inflate.findViewById(R.id.location_source_ll);
                                                                                    if (locaSouLl!=null){
                                                                                        i=R.id.maghrib_alarm_imgbtn;
                                                                                        ImageButton maghribIb = (ImageButton) inflate.findViewById(R.id.maghrib_alarm_imgbtn);
                                                                                        if (maghribIb!=null){
                                                                                            i=R.id.maghrib_alarm_time_txtv;
                                                                                            TextView maghribTv = (TextView) inflate.findViewById(R.id.maghrib_alarm_time_txtv);
                                                                                            if (maghribTv!=null){
                                                                                                i=R.id.maghrib_rl;
                                                                                                RelativeLayout maghribRl =(RelativeLayout) inflate.findViewById(R.id.maghrib_rl);
                                                                                                if (maghribRl!=null){
                                                                                                    i=R.id.maghrib_time_txtv;
                                                                                                    TextView maghribTv2 = (TextView) inflate.findViewById(R.id.maghrib_time_txtv);
                                                                                                    if (maghribTv2!=null) {
                                                                                                        i = R.id.progress_layout;
                                                                                                        View prog_view = inflate.findViewById(R.id.progress_layout);
                                                                                                        if (prog_view != null) {
                                                                                                            // The progress element is a nested layout, so it
                                                                                                            // gets its own binding, which is then passed into
                                                                                                            // the outer one.
                                                                                                            ProgressLayoutBinding prog_layout = ProgressLayoutBinding.bind(prog_view);
                                                                                                            i = R.id.refresh_imgbtn;
                                                                                                            ImageButton refreshBtn = (ImageButton) inflate.findViewById(R.id.refresh_imgbtn);
                                                                                                            if (refreshBtn != null) {
                                                                                                                i = R.id.sunrise_alarm_imgbtn;
                                                                                                                ImageButton sunriseIb = (ImageButton) inflate.findViewById(R.id.sunrise_alarm_imgbtn);
                                                                                                                if (sunriseIb != null) {
                                                                                                                    i = R.id.sunrise_alarm_time_txtv;
                                                                                                                    TextView sunriseTv = (TextView) inflate.findViewById(R.id.sunrise_alarm_time_txtv);
                                                                                                                    if (sunriseTv != null) {
                                                                                                                        i = R.id.sunrise_rl;
                                                                                                                        RelativeLayout sunriseRl = (RelativeLayout) inflate.findViewById(R.id.sunrise_rl);
                                                                                                                        if (sunriseRl != null) {
                                                                                                                            i = R.id.sunrise_time_txtv;
                                                                                                                            TextView sunriseV = (TextView) inflate.findViewById(R.id.sunrise_time_txtv);
                                                                                                                            if (sunriseV!= null) {
                                                                                                                                i = R.id.toolbar;
                                                                                                                                Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
                                                                                                                                if (toolbar != null){
                                                                                                                                    i=R.id.zuhur_alarm_imgbtn;
                                                                                                                                    ImageButton zuhurIb = (ImageButton) inflate.findViewById(R.id.zuhur_alarm_imgbtn);
                                                                                                                                    if (zuhurIb !=null){
                                                                                                                                        i=R.id.zuhur_alarm_time_txtv;
                                                                                                                                        TextView zuhurTv = (TextView) inflate.findViewById(R.id.zuhur_alarm_time_txtv);
                                                                                                                                        if (zuhurTv !=null){
                                                                                                                                            i=R.id.zuhur_rl;
                                                                                                                                            RelativeLayout zuhurRl = (RelativeLayout) inflate.findViewById(R.id.zuhur_rl);
                                                                                                                                            if (zuhurRl != null){
                                                                                                                                                i=R.id.zuhur_time_txtv;
                                                                                                                                                TextView zuhurTv2 =(TextView) inflate.findViewById(R.id.zuhur_time_txtv);
                                                                                                                                                if (zuhurTv2!=null){
                                                                                                                                                    RelativeLayout root = (RelativeLayout) inflate;
                                                                                                                                                    // The argument order must match the binding
                                                                                                                                                    // constructor. It is the same order as the lookups
                                                                                                                                                    // above, with the root first.
                                                                                                                                                    this.views = new ActivityPrayerTimingsBinding(root,layout,layout2,layout3,button,asarTv,asarRl,asarTv2,
                                                                                                                                                            cityTv,counterTv,counterLl,counterVTv,fajarIb,fajarTv,fajarV,fajrRl,ishaIb,
                                                                                                                                                            ishaTv,ishaRl,ishaV,locaSouLl,maghribIb,maghribTv,maghribRl,maghribTv2,
                                                                                                                                                            prog_layout,refreshBtn,sunriseIb,sunriseTv,sunriseRl,sunriseV,
                                                                                                                                                            toolbar,zuhurIb,zuhurTv,zuhurRl,zuhurTv2);
                                                                                                                                                    return root;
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
                        }
                    }
                }
            }

        }
        // Reached only when some view was missing. getResourceName turns the recorded ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // Created before setupViews, which calls refreshLocation. That call may use this helper to
        // ask for a position.
        locationFinder = new LocationHelper(this, this);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {

        // The action bar title is cleared and the toolbar's own title is set. That way the string
        // resource is the only title shown.
        setSupportActionBar(views.toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
        }
        views.toolbar.setTitle(R.string.prayer_timings);
        views.toolbar.setNavigationIcon(R.drawable.ic_back);
        views.toolbar.setNavigationOnClickListener(view -> onBackPressed());


        Bundle event_bundle=new Bundle();
        event_bundle.putString("item_name","Prayer Timings Screen");
        ((Global)getApplication()).analytics.logEvent("view_item",event_bundle);

        // When ads have been removed, the whole ad area is hidden and no interstitial manager is
        // created.
        boolean isAdreemoved = AppPrefs.getInstance().prefs
                .getBoolean("is_ad_removed", false);
        if (!isAdreemoved) {
            interstitialAd = new InterstitialAdManager(this, views.adplaceholderFl);

        } else {
            views.adsLayout.setVisibility(View.GONE);
        }


        // These IDs are the same views the binding holds. They are indexed to line up with the
        // times list so loops can use one index.
        alarmTimeViews[0] = findViewById(R.id.fajar_alarm_time_txtv);
        alarmTimeViews[1] = findViewById(R.id.sunrise_alarm_time_txtv);
        alarmTimeViews[2] = findViewById(R.id.zuhur_alarm_time_txtv);
        alarmTimeViews[3] = findViewById(R.id.asar_alarm_time_txtv);
        alarmTimeViews[4] = null;
        alarmTimeViews[5] = findViewById(R.id.maghrib_alarm_time_txtv);
        alarmTimeViews[6] = findViewById(R.id.isha_alarm_time_txtv);

        alarmButtons[0] = findViewById(R.id.fajar_alarm_imgbtn);
        alarmButtons[1] = findViewById(R.id.sunrise_alarm_imgbtn);
        alarmButtons[2] = findViewById(R.id.zuhur_alarm_imgbtn);
        alarmButtons[3] = findViewById(R.id.asar_alarm_imgbtn);
        alarmButtons[4] = null;
        alarmButtons[5] = findViewById(R.id.maghrib_alarm_imgbtn);
        alarmButtons[6] = findViewById(R.id.isha_alarm_imgbtn);

        // Reads only preferences, so it can run before any location is known.
        updateAlarmViews();

        // Starts the location and time pipeline. The progress overlay stays up until a result or
        // an error arrives.
        refreshLocation();


    }

    /**
     * Loops over PrayerData.prayerNames and skips empty names. That list must therefore have an
     * empty name wherever the arrays hold null, as at index 4.
     */
    public final void updateAlarmViews() {
        String fieldName;
        for (int i = 0; i < PrayerData.prayerNames.length; i++) {
            fieldName = PrayerData.prayerNames[i];
            if (!TextUtils.isEmpty(fieldName)) {
                // For a name N, the keys are "N_alarm_set" and "N_alarm_time". The time defaults
                // to "On Time" when it was never stored.
                String alarmSetField = fieldName + "_alarm_set";
                String alarmTimeField = fieldName + "_alarm_time";

                boolean isAlarmSet = AppPrefs.getInstance().getBoolean(alarmSetField, false);
                String alarmTime = AppPrefs.getInstance().getString(alarmTimeField, "On Time");

                if (isAlarmSet) {
                    alarmButtons[i].setImageResource(R.drawable.ic_alarm_on);
                    alarmTimeViews[i].setVisibility(View.VISIBLE);
                    alarmTimeViews[i].setText(alarmTime);
                } else {
                    alarmButtons[i].setImageResource(R.drawable.ic_alarm_off);
                    // INVISIBLE, unlike GONE, keeps the row's space, so the layout does not shift
                    // when alarms are toggled.
                    alarmTimeViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Tests consecutive intervals in order: 0 to 1 gives Sunrise, 1 to 2 Zuhur, 2 to 3 Asar, 3 to
     * 5 Maghrib, 5 to 6 Isha, and 6 to 0 Fajar. The first match sets the label, highlights that
     * row and sets the remaining milliseconds. Callers must have reset the highlights first, as
     * loadPrayerTimes does.
     */
    public final void highlightNextPrayer() {
        // Stays at -1 when no interval matches. The check below then starts no timer.
        long countdownMillis = -1;

        boolean isCurrentTimeBetween = AppUtils.getInstance().isCurrentTimeBetween(activity, false,
                prayerTimes.get(0), prayerTimes.get(1));

        if (isCurrentTimeBetween) {
            countdownLabel = "Sunrise in ";
            views.sunriseRl.setBackgroundResource(R.drawable.bg_white_primary_border);
            countdownMillis = AppUtils.getInstance().getRemainingMillis(activity, false,
                    prayerTimes.get(1));
        }
        // Each later test runs only if every earlier one failed, so at most one row gets
        // highlighted.
        if (!isCurrentTimeBetween) {
            isCurrentTimeBetween = AppUtils.getInstance().isCurrentTimeBetween(activity, false,
                    prayerTimes.get(1), prayerTimes.get(2));
            if (isCurrentTimeBetween) {
                countdownLabel = "Zuhur in ";
                views.zuhurRl.setBackgroundResource(R.drawable.bg_white_primary_border);
                countdownMillis = AppUtils.getInstance().getRemainingMillis(activity, false,
                        prayerTimes.get(2));
            }
        }

        if (!isCurrentTimeBetween) {
            isCurrentTimeBetween = AppUtils.getInstance().isCurrentTimeBetween(activity, false,
                    prayerTimes.get(2), prayerTimes.get(3));
            if (isCurrentTimeBetween) {
                countdownLabel = "Asar in ";
                views.asarRl.setBackgroundResource(R.drawable.bg_white_primary_border);
                countdownMillis = AppUtils.getInstance().getRemainingMillis(activity, false,
                        prayerTimes.get(3));
            }
        }

        if (!isCurrentTimeBetween) {
            isCurrentTimeBetween = AppUtils.getInstance().isCurrentTimeBetween(activity, false,
                    prayerTimes.get(3), prayerTimes.get(5));
            if (isCurrentTimeBetween) {
                countdownLabel = "Maghrib in ";
                views.maghribRl.setBackgroundResource(R.drawable.bg_white_primary_border);
                countdownMillis = AppUtils.getInstance().getRemainingMillis(activity, false,
                        prayerTimes.get(5));
            }
        }

        if (!isCurrentTimeBetween) {
            isCurrentTimeBetween = AppUtils.getInstance().isCurrentTimeBetween(activity, false,
                    prayerTimes.get(5), prayerTimes.get(6));
            if (isCurrentTimeBetween) {
                countdownLabel = "Isha in ";
                views.ishaRl.setBackgroundResource(R.drawable.bg_white_primary_border);
                countdownMillis = AppUtils.getInstance().getRemainingMillis(activity, false,
                        prayerTimes.get(6));
            }
        }

        // Between Isha and the next day's Fajar
        if (!isCurrentTimeBetween) {
            // The only call that passes true, in both isCurrentTimeBetween and getRemainingMillis.
            // It is used for the interval that ends at index 0.
            isCurrentTimeBetween = AppUtils.getInstance().isCurrentTimeBetween(activity, true,
                    prayerTimes.get(6), prayerTimes.get(0));
            if (isCurrentTimeBetween) {
                countdownLabel = "Fajar in: ";
                views.fajrRl.setBackgroundResource(R.drawable.bg_white_primary_border);
                countdownMillis = AppUtils.getInstance().getRemainingMillis(activity, true,
                        prayerTimes.get(0));
            }
        }

        views.counterLabelTxtv.setText(countdownLabel);

        // A zero or negative remaining time starts no countdown. The old timer is cancelled before
        // a new one is built, so only one ticks at a time.
        if (countdownMillis > 0) {
            cancelCountdown();
            // Ticks once per second. Each tick shows the remaining time as hours, minutes and
            // seconds.
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 =
                        // 5 seconds, shown as 01:02:05. Hours are not wrapped, so a gap of 24
                        // hours or more shows as 24 or more.
                        String hms = String.format(Locale.US, "%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) %
                                        TimeUnit.HOURS.toMinutes(1),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) %
                                        TimeUnit.MINUTES.toSeconds(1));
                        views.counterValueTxtv.setText(hms);
                    } catch (NullPointerException e) {
                        // On error the timer cancels itself. cancelCountdown then runs onFinish,
                        // which only clears the flag.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        cancelCountdown();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        cancelCountdown();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // A natural finish reloads the times. That recomputes the current interval
                        // and starts a fresh countdown, so the display keeps advancing through the
                        // day.
                        if (!countdownCancelled) {
                            loadPrayerTimes();

                        } else {
                            countdownCancelled = false;
                        }
                    } catch (NullPointerException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();

                        cancelCountdown();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        cancelCountdown();
                    }
                }
            }.start();
        }
    }

    /**
     * Cancelling alone does not run onFinish. So onFinish is called here by hand, with the flag
     * set, so it clears the flag instead of reloading. The next natural finish then reloads as
     * normal.
     */
    public final void cancelCountdown() {
        if (countDownTimer != null) {
            // The flag makes the manual onFinish call skip reloading the times
            countdownCancelled = true;
            countDownTimer.cancel();
            countDownTimer.onFinish();
            // Clearing the field makes further calls do nothing until a new timer is created.
            countDownTimer = null;
        }
    }

    /**
     * Recomputes from the stored latitude, longitude and time zone. applyLocation must have set
     * them, which the locationLoaded checks in onResume and onActivityResult ensure.
     */
    public void loadPrayerTimes() {
        try {
            // Cleared first so that highlightNextPrayer leaves only the current interval's row
            // marked.
            resetHighlights();
            prayerTimes = PrayerTimeCalculator.getPrayerTimes(latitude, longitude,
                    timeZone, 0L);
            // Index 4 of the list is computed but never written to a row.
            if (prayerTimes != null && prayerTimes.size() > 0) {
                timesUnavailable = false;
                views.fajarTimeTxtv.setText(prayerTimes.get(0));
                views.sunriseTimeTxtv.setText(prayerTimes.get(1));
                views.zuhurTimeTxtv.setText(prayerTimes.get(2));
                views.asarTimeTxtv.setText(prayerTimes.get(3));
                views.maghribTimeTxtv.setText(prayerTimes.get(5));
                views.ishaTimeTxtv.setText(prayerTimes.get(6));
                highlightNextPrayer();
            } else {
                // Failure and exception paths end the same way. The flag blocks the alarm screen,
                // and the placeholders also stop any countdown.
                timesUnavailable = true;
                AppUtils.getInstance().showToast(activity, "Sorry, unable to calculate prayer time of your location.");
                showPlaceholders();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            timesUnavailable = true;
            AppUtils.getInstance().showToast(activity, "Sorry, unable to calculate prayer time of your location.");
            showPlaceholders();
        }

        // Runs on every path, so the overlay shown by refreshLocation is always dismissed here.
        views.progressLayout.progressContainer.setVisibility(View.GONE);
    }

    public final void resetHighlights() {
        views.sunriseRl.setBackgroundResource(R.drawable.bg_white_grey_border);
        views.zuhurRl.setBackgroundResource(R.drawable.bg_white_grey_border);
        views.asarRl.setBackgroundResource(R.drawable.bg_white_grey_border);
        views.maghribRl.setBackgroundResource(R.drawable.bg_white_grey_border);
        views.ishaRl.setBackgroundResource(R.drawable.bg_white_grey_border);
        views.fajrRl.setBackgroundResource(R.drawable.bg_white_grey_border);
    }

    /**
     * Cancels the countdown before blanking the counter. Otherwise a later tick would overwrite
     * the dashes.
     */
    public final void showPlaceholders() {
        cancelCountdown();
        views.counterValueTxtv.setText(getString(R.string.dashes));
        views.counterLabelTxtv.setText(getString(R.string.dashes));
        views.fajarTimeTxtv.setText(getString(R.string.dashes));
        views.sunriseTimeTxtv.setText(getString(R.string.dashes));
        views.zuhurTimeTxtv.setText(getString(R.string.dashes));
        views.asarTimeTxtv.setText(getString(R.string.dashes));
        views.maghribTimeTxtv.setText(getString(R.string.dashes));
        views.ishaTimeTxtv.setText(getString(R.string.dashes));
    }

    /**
     * Shows the progress overlay before choosing a source. loadPrayerTimes, onLocationError, or
     * applyLocation's missing-record branch hides it again.
     */
    public void refreshLocation() {
        views.progressLayout.progressContainer.setVisibility(View.VISIBLE);

        // A stored record ID other than -1 means a manual location was chosen. It takes priority
        // over device location.
        boolean isManualLocationSet = (AppPrefs.getInstance().prefs
                .getLong("location_record_id", -1) != -1);

        if (isManualLocationSet) {
            // Runs synchronously. The device path instead finishes later through onLocationFound
            // or onLocationError.
            applyLocation(false, "", null);
        } else {
            if (locationFinder != null) {
                locationFinder.requestLocation();
            }
        }
    }

    /**
     * Fills the location fields from one of two sources. A found device location uses the device's
     * default time zone and saves the ID "default". Otherwise the location comes from the saved
     * record.
     */
    public void applyLocation(boolean hasLocation, String name, Location location) {
        if (views.refreshImgbtn.getVisibility() == View.VISIBLE) {
            views.refreshImgbtn.setVisibility(View.GONE);
        }
        String timeZoneId;
        if (hasLocation) {
            locationName = name;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            timeZone = TimeZone.getDefault();
            timeZoneId = "default";

        } else {

            long recordId = AppPrefs.getInstance().prefs
                    .getLong("location_record_id", -1);
            LocationRecord savedLocation = LocationRecord.findById(recordId);
            // Returns before locationLoaded is set, so onResume does not reload with stale or
            // empty coordinates.
            if (savedLocation == null) {
                views.progressLayout.progressContainer.setVisibility(View.GONE);

                AppUtils.getInstance().showToast(activity, "Location not found.");
                return;
            }

            locationName = savedLocation.getName();
            latitude = savedLocation.getLatitude();
            longitude = savedLocation.getLongitude();

            // The stored value wraps the zone id in parentheses
            timeZoneId = savedLocation.getTimeZone();
            // Takes the text between the first character and the first closing parenthesis. For
            // example, "(Asia/Karachi) GMT+5" yields "Asia/Karachi".
            timeZoneId = timeZoneId.substring(1, timeZoneId.indexOf(")"));
            timeZone = TimeZone.getTimeZone(timeZoneId);

        }

        // Saves the coordinates as strings along with the zone ID or "default". This happens
        // before the times are computed.
        AppUtils.getInstance().saveLocation(activity, String.valueOf(latitude),
                String.valueOf(longitude), timeZoneId);

        // Set before loadPrayerTimes. So even if the calculation fails, onResume will retry it.
        locationLoaded = true;

        views.cityTxtv.setText(locationName);
        loadPrayerTimes();
    }

    public void onClickLocationSource(View view) {
        int index = AppPrefs.getInstance().prefs
                .getInt("location_source", defaultIndex);
        // The dialog receives the stored source index, so it can mark the current choice. The
        // selection is handled by LocationSourceSelectListener.
        InputDialogHelper.getInstance().showLocationSourceDialog(activity,
                false,
                getString(R.string.location_detection),
                index,
                new LocationSourceSelectListener(this));
    }

    /**
     * The index is one of 0, 1, 2, 3, 5 or 6, as mapped by onClickAlarmButton. The matching time
     * string is sent with request code 112, and a successful result refreshes the alarm icons.
     */
    public final void openPrayerAlarm(int prayerIndex) {
        if (locationLoaded && !timesUnavailable) {
            Bundle bundle = new Bundle();
            bundle.putInt("prayer_index", prayerIndex);
            bundle.putString("prayer_time", prayerTimes.get(prayerIndex));
            openActivityForResult(112, PrayerAlarmActivity.class, bundle);
        }
    }

    public void onClickAlarmButton(View view) {
        // Tags "1" to "4" map to indices 0 to 3. Tags "5" and "6" skip index 4 and map to 5 and 6.
        // Any other tag does nothing.
        String tag = view.getTag().toString();
        switch (tag){
            case "1":
                openPrayerAlarm(0);
                break;

            case "2" :
                openPrayerAlarm(1);
                break;
            case "3" :
                openPrayerAlarm(2);
                break;
            case "4" :
                openPrayerAlarm(3);
                break;
            case "5" :
                openPrayerAlarm(5);
                break;
            case "6" :
                openPrayerAlarm(6);
                break;

        }

    }

    public void onClickRefreshLocation(View view) {
        refreshLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationFinder != null) {
            locationFinder.release();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Code 111 is handled in onActivityResult, where location or prayer setting changes
            // trigger a reload.
            openActivityForResult(111, PrayerSettingsActivity.class, null);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is not visible. onResume restarts it by recomputing
        // the times.
        cancelCountdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location permission request is forwarded. Its result is handled inside the
        // helper.
        if (requestCode == LocationHelper.PERMISSION_REQUEST) {
            locationFinder.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputing picks up any time that passed while paused and starts a new countdown for
        // the current interval.
        if (locationLoaded) {
            loadPrayerTimes();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    boolean isLocationSettingsChanged = data.getBooleanExtra("is_location_setting_changed", false);
                    boolean isPrayerSettingsChanged = data.getBooleanExtra("is_prayer_setting_changed", false);

                    // A location change takes precedence because refreshLocation also recomputes
                    // the times. The prayer-setting reload is needed only when the location is
                    // unchanged.
                    if (isLocationSettingsChanged) {
                        refreshLocation();
                    } else if (isPrayerSettingsChanged) {
                        loadPrayerTimes();
                    }
                }
                break;
            case 112:
                if (resultCode == RESULT_OK) {
                    updateAlarmViews();
                }
                break;
            // Both codes go to the helper, which handles its own results, including the location
            // settings request.
            case 1000:
            case LocationHelper.SETTINGS_REQUEST:
                locationFinder.onActivityResult(requestCode, resultCode);
                break;
        }
    }
}
