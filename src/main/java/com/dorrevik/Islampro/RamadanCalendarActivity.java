/*
 * Shows one Hijri month for a chosen Hijri year as a table, with one row per day holding the
 * Gregorian date, weekday, sehr time and iftar time for the current location. setupViews builds
 * the header row and calls refreshLocation. That either asks LocationHelper for a device fix,
 * which answers through onLocationFound or onLocationError, or loads the saved location record
 * straight into applyLocation. applyLocation stores coordinates and time zone in fields and starts
 * a CalendarLoader. The loader fills the shared rows list on a background thread and hands it to
 * the adapter on the main thread.
 */
package com.dorrevik.Islampro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.utils.CalendarHelper;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityRamadanCalendarBinding;
import com.dorrevik.adapters.RamadanCalendarAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.HijriConverter;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.LocationHelper;
import com.dorrevik.utils.PrayerTimeCalculator;
import com.dorrevik.models.DayRow;
import com.dorrevik.models.LocationRecord;
import com.dorrevik.prefs.AppPrefs;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class RamadanCalendarActivity extends AppBaseActivity implements LocationHelper.OnLocationListener {
    public ActivityRamadanCalendarBinding binding;
    public LocationHelper locationHelper;
    public RamadanCalendarAdapter adapter;

    public String gregorianYear;
    /**
     * Hijri year currently shown; the year buttons and saveHijriAdjustment change it, and each
     * load reads it.
     */
    public int hijriYear;
    /**
     * Lower and upper limits for hijriYear, fixed once in setupViews.
     */
    public int minHijriYear;
    public int maxHijriYear;
    public String locationName;
    public double latitude;
    public double longitude;
    public TimeZone timeZone;
    /**
     * Set true once applyLocation has coordinates; while false, the year buttons do nothing and
     * onResume does not reload.
     */
    public boolean dataLoaded = false;
    /**
     * Reset to false at the start of every loadYearData and set true by any exception there;
     * onPostExecute uses it to pick between the new rows and the day-1 fallback.
     */
    public boolean loadFailed = false;
    /**
     * Filled on the loader's background thread and read on the main thread. The save action
     * briefly puts headerRow at index 0.
     */
    public final ArrayList<DayRow> rows = new ArrayList<>();
    /**
     * Fallback source for the date text above the table when rows is empty.
     */
    public DayRow todayRow;
    /**
     * Column captions, added to the table only while the save action captures the image.
     */
    public DayRow headerRow;

    @Override
    public View inflateContentView() {
        binding = ActivityRamadanCalendarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstance) {
        // refreshLocation, onActivityResult and onRequestPermissionsResult all use this helper.
        // refreshLocation skips the device request if it is null.
        locationHelper = new LocationHelper(this, this);
    }

    @Override
    public void setupViews(Bundle savedInstance) {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.ramadan_calendar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Analytics event
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Ramadan Calendar Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // Init Ads
        boolean isAdRemoved = AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false);

        if (!isAdRemoved) {
            interstitialAd = new InterstitialAdManager(this, binding.adPlaceholder);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        binding.dataRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RamadanCalendarAdapter(context);
        binding.dataRecyclerView.setAdapter(adapter);

        // The navigation range is computed once from the year current at this moment;
        // saveHijriAdjustment later resets hijriYear but not these limits.
        hijriYear = HijriConverter.getInstance().getCurrentHijriYear();
        minHijriYear = hijriYear - 50;
        maxHijriYear = hijriYear + 50;

        headerRow = new DayRow();
        headerRow.hijriDay = getString(R.string.ramadan);
        headerRow.weekDay = getString(R.string.week_day);
        headerRow.gregorianDay = getString(R.string.date);
        headerRow.gregorianMonth = "";
        headerRow.sehrTime = getString(R.string.sehr);
        headerRow.iftarTime = getString(R.string.iftar);

        // Starts the first load; the progress bar shown here is hidden by the loader or by an
        // error path.
        refreshLocation();
    }

    /**
     * Despite its name, this builds the row for day 1 of the displayed month of hijriYear, not
     * today's date. It uses the same converter call and index-8 month name as loadYearData, so the
     * fallback header matches the first table row.
     */
    public final void initTodayRow() {
        todayRow = new DayRow();

        HashMap<String, Integer> map = HijriConverter.getInstance().hijriToGregorian(1, 8, hijriYear, true);
        String englishDay = String.valueOf(map.get("DAY"));
        int englishMonth = map.get("MONTH");
        String englishYear = String.valueOf(map.get("YEAR"));
        // The converter's month number is 1-based, so 1 is subtracted to index shortMonthNames.
        String monthName = HijriConverter.getInstance().shortMonthNames[englishMonth - 1];

        todayRow.gregorianDay = englishDay;
        todayRow.gregorianMonth = monthName;
        todayRow.gregorianYear = englishYear;
        todayRow.hijriDay = "1";
        todayRow.hijriMonth = HijriConverter.getInstance().hijriMonthNames[8];
        todayRow.hijriYear = String.valueOf(hijriYear);
    }

    public void refreshLocation() {
        binding.progressLayout.progressBar.setVisibility(View.VISIBLE);

        // -1 means no location record is stored, so the device location is requested instead.
        long locationId = AppPrefs.getInstance().prefs.getLong("location_record_id", -1);

        if (locationId == -1) {
            if (locationHelper != null) {
                locationHelper.requestLocation();
            }
        } else {
            // The stored record is read inside applyLocation, so no city or Location is passed
            // here.
            applyLocation(false, "", null);
        }
    }

    @Override
    public void onLocationFound(boolean autodetectLocation, boolean permissionGranted, String city, Location location) {
        applyLocation(autodetectLocation, city, location);
    }

    @Override
    public void onLocationError(String message) {
        AppUtils.getInstance().showToast(context, message);
        // Clearing dataLoaded disables year navigation and the reload in onResume until a location
        // is applied.
        dataLoaded = false;
        binding.progressLayout.progressBar.setVisibility(View.GONE);
        binding.cityText.setText(getString(R.string.dashes));
        binding.errorLayout.setVisibility(View.VISIBLE);
        // Rows from an earlier successful load stay in the list, so updateDisplayedRow still
        // prefers them over this fallback.
        initTodayRow();
        updateDisplayedRow();
    }

    public void applyLocation(boolean autodetectLocation, String city, Location location) {
        if (binding.errorLayout.getVisibility() == View.VISIBLE) {
            binding.errorLayout.setVisibility(View.GONE);
        }

        String tzString = "";

        // On the detected path, location must be non-null, and the device's default zone is used
        // for times.
        if (autodetectLocation) {
            tzString = "default";
            locationName = city;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            timeZone = TimeZone.getDefault();
        } else {
            long locationId = AppPrefs.getInstance().prefs.getLong("location_record_id", -1);

            // An unknown id stops here with the progress bar hidden. No load starts and dataLoaded
            // stays unchanged.
            LocationRecord locationRecord = LocationRecord.findById(locationId);
            if (locationRecord == null) {
                binding.progressLayout.progressBar.setVisibility(View.GONE);
                AppUtils.getInstance().showToast(context, "Location not found.");
                return;
            }
            locationName = locationRecord.getName();
            latitude = locationRecord.getLatitude();
            longitude = locationRecord.getLongitude();
            String timezoneId = locationRecord.getTimeZone();
            // The zone id is the text from index 1 up to the first ')'
            tzString = timezoneId.substring(1, timezoneId.indexOf(")"));
            timeZone = TimeZone.getTimeZone(tzString);
        }

        // On the detected path the saved zone string is the literal "default" rather than a zone
        // id.
        AppUtils.getInstance().saveLocation(context, String.valueOf(latitude), String.valueOf(longitude), tzString);

        dataLoaded = true;
        binding.cityText.setText(locationName);
        reloadCalendar();
    }

    /**
     * Takes the first loaded row, or todayRow if nothing is loaded, and copies its dates into the
     * text above the table. The Gregorian parts go into the hijri*Text views and the Hijri parts
     * into the gregorian*Text views. gregorianYear is also cached here for the save file name.
     * With both sources empty, nothing changes.
     */
    public void updateDisplayedRow() {
        // Update current date text above the table
        if (rows.size() > 0) {
            gregorianYear = rows.get(0).gregorianYear;

            // update first day row above the table
            binding.hijriDateText.setText(rows.get(0).gregorianDay);
            binding.hijriMonthText.setText(rows.get(0).gregorianMonth);
            binding.hijriYearText.setText(gregorianYear);
            binding.gregorianDateText.setText(rows.get(0).hijriDay);
            binding.gregorianMonthText.setText(rows.get(0).hijriMonth);
            binding.gregorianYearText.setText(rows.get(0).hijriYear);

        } else if (todayRow != null) {
            gregorianYear = todayRow.gregorianYear;

            // update fallback first day row above the table
            binding.hijriDateText.setText(todayRow.gregorianDay);
            binding.hijriMonthText.setText(todayRow.gregorianMonth);
            binding.hijriYearText.setText(gregorianYear);
            binding.gregorianDateText.setText(todayRow.hijriDay);
            binding.gregorianMonthText.setText(todayRow.hijriMonth);
            binding.gregorianYearText.setText(todayRow.hijriYear);
        }
    }

    public void reloadCalendar() {
        // Each call starts a new loader. Overlapping loads share the same rows list and loadFailed
        // flag; loadYearData and the loader's main-thread update hold the class lock, so a new
        // load waits while an earlier one's rows are being shown.
        new CalendarLoader().execute("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 111, a successful result with any of the three change flags re-runs the
        // whole location-and-load path. Other results are ignored.
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    boolean isLocationSettingChanged = data.getBooleanExtra("is_location_setting_changed", false);
                    boolean isPraytimeSettingChanged = data.getBooleanExtra("is_prayer_setting_changed", false);
                    boolean isHijriSettingChanged = data.getBooleanExtra("is_hijri_setting_changed", false);

                    if (isLocationSettingChanged || isPraytimeSettingChanged || isHijriSettingChanged) {
                        refreshLocation();
                    }
                }
                break;
            case 1000:
            // Requests 1000 and the helper's settings request are passed to LocationHelper, which
            // finishes its own location flow.
            case LocationHelper.SETTINGS_REQUEST:
                locationHelper.onActivityResult(requestCode, resultCode);
                break;
        }
    }

    /**
     * Ignored while a load has failed or no location is set, so the year cannot move past data
     * that was never shown.
     */
    public void onClickNextYear(View view) {
        if (loadFailed || !dataLoaded) {
            return;
        }
        // The year is clamped to the range set in setupViews, 50 years either side of the year the
        // screen opened with. For example, if it opened at 1446, the range is 1396 to 1496.
        if (++hijriYear > maxHijriYear) {
            hijriYear = maxHijriYear;
        }

        reloadCalendar();
    }

    public void onClickPreviousYear(View view) {
        if (loadFailed || !dataLoaded) {
            return;
        }
        // Clamped the same way as onClickNextYear. At the lower limit, the load still runs for the
        // same year.
        if (--hijriYear < minHijriYear) {
            hijriYear = minHijriYear;
        }

        reloadCalendar();
    }

    public void onClickRefreshLocation(View view) {
        refreshLocation();
    }

    public void onClickLocationSource(View view) {
        // The stored source index, default 0, preselects the current choice in the dialog.
        int oldIndex = AppPrefs.getInstance().prefs.getInt("location_source", 0);
        InputDialogHelper.getInstance().showLocationSourceDialog(context, false, getString(R.string.location_detection),
                oldIndex, new LocationSourceCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar, menu);

        MenuItem item = menu.findItem(R.id.action_save);
        // The save item is hidden, so the action_save branch below only runs if the item is made
        // visible elsewhere.
        item.setVisible(false);

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                // The stored Hijri adjustment, default 0, is shown as the dialog's starting text.
                String oldOffset = String.valueOf(AppPrefs.getInstance().prefs.getInt("hijri_adjustment", 0));
                HashMap<String, String> dataModel = InputDialogHelper.getInstance().buildDialogValues(
                        getString(R.string.save),
                        getString(R.string.cancel),
                        getString(R.string.hijri_correction),
                        "");

                InputDialogHelper.getInstance().showInputDialog(context, false, dataModel, oldOffset, new HijriCorrectionCallback(this));
                return true;

            case R.id.action_save:
                try {
                    // The separator is hidden and the header row is added to the list so the
                    // captured image carries its own column captions.
                    binding.daysHeaderSeparator.setVisibility(View.GONE);
                    adapter.headerRequired = true;

                    // Insert header row
                    rows.add(0, headerRow);
                    adapter.setItems(rows);

                    // Take screenshot and save
                    Bitmap bitmap = CalendarHelper.captureBitmap(binding.dataRecyclerView);

                    if (bitmap != null) {
                        // gregorianYear comes from the last updateDisplayedRow, so the file is
                        // named after the Gregorian year of the first displayed row.
                        String filename = "Ramadan Calendar " + gregorianYear + ".jpg";

                        if (CalendarHelper.saveBitmap(context, filename, bitmap)) {
                            AppUtils.getInstance().showToast(context, getString(R.string.calendar_saved));
                        } else {
                            AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
                        }
                    }

                    // Reset changes
                    binding.daysHeaderSeparator.setVisibility(View.VISIBLE);
                    adapter.headerRequired = false;

                    // Remove header row
                    rows.remove(0);
                    adapter.setItems(rows);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CalendarLoader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // loadYearData catches its own exceptions, so this catch only sets loadFailed for
            // anything that escapes it.
            try {
                loadYearData(RamadanCalendarActivity.this);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                loadFailed = true;
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            synchronized (RamadanCalendarActivity.class) {
                try {
                    // After a failure the adapter keeps its previous items. Only the text above
                    // the table is refreshed, falling back to day 1 of the month.
                    if (loadFailed) {
                        initTodayRow();
                    } else {
                        adapter.setItems(rows);
                        // Scrolls back to the first day after each reload, including year changes.
                        binding.dataRecyclerView.scrollToPosition(0);
                    }

                    updateDisplayedRow();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    binding.errorLayout.setVisibility(View.VISIBLE);
                }
            }

            // Hidden outside the lock and on both the success and failure paths.
            binding.progressLayout.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static and synchronized, so it locks on the class and calls never overlap. It rebuilds
     * activity.rows from scratch for activity.hijriYear using the current coordinates and time
     * zone fields.
     */
    public static synchronized void loadYearData(RamadanCalendarActivity activity) {
        try {
            DateTime todayDate = new DateTime();
            LocalDate today = todayDate.toLocalDate();

            activity.loadFailed = false;
            activity.rows.clear();

            // The number of rows comes from java.time's Hijrah calendar length for month 9 of the
            // year. For example, a 30-day month yields 30 rows.
            int monthLength = HijrahDate.of(activity.hijriYear, 9, 1).lengthOfMonth();
            for (int day = 1; day <= monthLength; day++) {
                DayRow row = new DayRow();

                // The day is converted one at a time, giving DAY, MONTH and YEAR entries. MONTH is
                // 1-based, as the index below assumes.
                HashMap<String, Integer> map = HijriConverter.getInstance().hijriToGregorian(day, 8, activity.hijriYear, true);
                String englishDay = String.valueOf(map.get("DAY"));
                int englishMonth = map.get("MONTH");
                String englishYear = String.valueOf(map.get("YEAR"));

                String monthName = HijriConverter.getInstance().shortMonthNames[englishMonth - 1];
                // This text is reparsed below. Parsing succeeds only when shortMonthNames entries
                // are month abbreviations that SimpleDateFormat accepts for Locale.US.
                String gregorianDateString = englishDay + " " + monthName + " " + englishYear;

                row.gregorianDay = englishDay;
                row.gregorianMonth = monthName;
                row.gregorianYear = englishYear;

                row.hijriDay = String.valueOf(day);
                row.hijriMonth = HijriConverter.getInstance().hijriMonthNames[8];
                row.hijriYear = String.valueOf(activity.hijriYear);

                DateTime gregorianDate;
                try {
                    // The parsed Date is midnight in the device's default zone, and its millis are
                    // what the prayer calculation receives.
                    Date date = new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(gregorianDateString);
                    gregorianDate = new DateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A day that fails to parse is still added, but without weekday, today marker
                    // or times.
                    gregorianDate = null;
                }

                if (gregorianDate != null) {
                    LocalDate rowDate = gregorianDate.toLocalDate();
                    // Exactly one row is flagged when today's device date falls inside the month.
                    row.isToday = today.compareTo(rowDate) == 0;

                    // A null locale makes Joda use the default locale for the weekday name.
                    row.weekDay = gregorianDate.dayOfWeek().getAsText(null);

                    ArrayList<String> list = PrayerTimeCalculator.getPrayerTimes(
                            activity.latitude, activity.longitude, activity.timeZone, gregorianDate.getMillis());
                    // Entry 0 is used for sehr and entry 5 for iftar, so a non-empty list needs at
                    // least six entries. A shorter list throws, and the outer catch marks the load
                    // failed. An empty list leaves both times unset.
                    if (list.size() > 0) {
                        row.sehrTime = list.get(0);
                        row.iftarTime = list.get(5);
                    }
                }

                activity.rows.add(row);
            }
        } catch (Exception e) {
            // The list keeps the rows built before the exception, and updateDisplayedRow may still
            // show its first row.
            FirebaseCrashlytics.getInstance().recordException(e);
            activity.loadFailed = true;
        }
    }

    public static void saveHijriAdjustment(RamadanCalendarActivity activity, int value) {
        AppPrefs prefs = AppPrefs.getInstance();
        // commit writes synchronously, so the new adjustment is stored before the year is
        // recomputed below.
        prefs.editor.putInt("hijri_adjustment", value);
        prefs.editor.commit();

        // Resets any year navigation back to the current Hijri year.
        activity.hijriYear = HijriConverter.getInstance().getCurrentHijriYear();

        // With a location applied, only the table is rebuilt. Otherwise the location lookup is
        // retried, and it reloads on success.
        if (activity.dataLoaded) {
            activity.reloadCalendar();
        } else {
            activity.refreshLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationHelper != null) {
            locationHelper.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume rebuilds the table once a location is set, which also refreshes the isToday
        // marker.
        if (dataLoaded) {
            reloadCalendar();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the helper's own permission request is forwarded; other request codes go to the
        // base class alone.
        if (requestCode == LocationHelper.PERMISSION_REQUEST) {
            locationHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
