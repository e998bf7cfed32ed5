/*
 * Shows one Gregorian month as a grid of day cells, each paired with its Hijri date, and opens an
 * event detail screen when a tapped day carries an event. setupViews prepares the toolbar, ads and
 * grid, records today's month and year, and starts the first load. Every change of month goes
 * through loadCalendar: CalendarLoadTask runs fillDays off the main thread and then refreshGrid on
 * it. The next, previous, today and picker handlers only change currentMonth, currentYear and
 * navigationMode before that reload. refreshGrid reads navigationMode to pick the cell to select,
 * so the mode must be set before the load starts.
 */
package com.dorrevik.Islampro;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.adapters.CalendarAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.ads.AdListener;
import com.dorrevik.models.CalendarDay;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityHijriCalendarBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ProgressLayoutBinding;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.ErrorReporter;
import com.dorrevik.utils.HijriConverter;
import com.dorrevik.utils.InputDialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Calendar screen that shows one Gregorian month as a seven-column grid, with each cell carrying
 * its Hijri date and an event index. currentMonth and todayMonth are 1-based (1 to 12). days is
 * rebuilt on a background thread and then copied into the adapter on the main thread. fillDays and
 * refreshGrid hold the class lock, so a rebuild waits while an earlier result is being applied.
 */
public class HijriCalendarActivity extends AppBaseActivity implements CalendarAdapter.OnDayClickListener {

    /**
     * Assigned only in inflateContentView, from views found there by id; every other method reads
     * its children through it.
     */
    public ActivityHijriCalendarBinding binding;
    public CalendarAdapter adapter;
    public int currentMonth;
    public int currentYear;
    /**
     * Index into days of today's cell; fillDays sets it only when a cell matches todayDate, and
     * otherwise it keeps its earlier value.
     */
    public int todayPosition;
    public int todayMonth;
    public int todayYear;
    public int todayDayOfMonth;
    /**
     * Holds "current", "next", "previous" or "picker" as set in this class and its listeners;
     * refreshGrid branches on it to choose which cell starts selected.
     */
    public String navigationMode = "current";
    public CalendarDay eventItem;
    public CalendarDay currentItem;
    /**
     * Today formatted with DateFormats.dateFormat; fillDays matches it against a
     * "dd-monthName-year" string to find today's cell.
     */
    public String todayDate;
    public final ArrayList<CalendarDay> days = new ArrayList<>();
    /**
     * Gregorian day of month that refreshGrid looks for when navigationMode is "picker".
     */
    public int selectedDay;
    /**
     * Fallback selection used when no cell matches in refreshGrid, so the first cell of the grid
     * is shown.
     */
    public static final int defaultIndex = 0;

    @Override
    public View inflateContentView() {
        // Inflated without a parent; the returned root is handed back to the caller, which
        // attaches it.
        View view = getLayoutInflater().inflate(R.layout.activity_hijri_calendar, null, false);
        // Holds the id of the view being looked up, so the exception after the block can name the
        // first one that is missing.
        int id;
        missingId:
        {
            id = R.id.adplaceholder_fl;
            FrameLayout adplaceholderFl = view.findViewById(id);
            if (adplaceholderFl == null) break missingId;
            id = R.id.ads_inner_ll;
            LinearLayout adsInnerLl = view.findViewById(id);
            if (adsInnerLl == null) break missingId;
            id = R.id.ads_layout;
            LinearLayout adsLayout = view.findViewById(id);
            if (adsLayout == null) break missingId;
            id = R.id.bottom_bar;
            LinearLayout bottomBar = view.findViewById(id);
            if (bottomBar == null) break missingId;
            id = R.id.bottom_bar_separator;
            View bottomBarSeparator = view.findViewById(id);
            if (bottomBarSeparator == null) break missingId;
            id = R.id.bottom_separator;
            View bottomSeparator = view.findViewById(id);
            if (bottomSeparator == null) break missingId;
            id = R.id.data_rv;
            RecyclerView dataRv = view.findViewById(id);
            if (dataRv == null) break missingId;
            id = R.id.date_header_rl;
            RelativeLayout dateHeaderRl = view.findViewById(id);
            if (dateHeaderRl == null) break missingId;
            id = R.id.date_header_separator;
            View dateHeaderSeparator = view.findViewById(id);
            if (dateHeaderSeparator == null) break missingId;
            id = R.id.days_header_ll;
            LinearLayout daysHeaderLl = view.findViewById(id);
            if (daysHeaderLl == null) break missingId;
            id = R.id.days_header_separator;
            View daysHeaderSeparator = view.findViewById(id);
            if (daysHeaderSeparator == null) break missingId;
            id = R.id.gregorian_date_txtv;
            TextView gregorianDateTxtv = view.findViewById(id);
            if (gregorianDateTxtv == null) break missingId;
            id = R.id.gregorian_month_txtv;
            TextView gregorianMonthTxtv = view.findViewById(id);
            if (gregorianMonthTxtv == null) break missingId;
            id = R.id.gregorian_year_txtv;
            TextView gregorianYearTxtv = view.findViewById(id);
            if (gregorianYearTxtv == null) break missingId;
            id = R.id.hijri_date_txtv;
            TextView hijriDateTxtv = view.findViewById(id);
            if (hijriDateTxtv == null) break missingId;
            id = R.id.hijri_month_txtv;
            TextView hijriMonthTxtv = view.findViewById(id);
            if (hijriMonthTxtv == null) break missingId;
            id = R.id.hijri_year_txtv;
            TextView hijriYearTxtv = view.findViewById(id);
            if (hijriYearTxtv == null) break missingId;
            id = R.id.next_imgbtn;
            ImageButton nextImgbtn = view.findViewById(id);
            if (nextImgbtn == null) break missingId;
            id = R.id.prev_imgbtn;
            ImageButton prevImgbtn = view.findViewById(id);
            if (prevImgbtn == null) break missingId;
            id = R.id.progress_layout;
            View progressLayout = view.findViewById(id);
            if (progressLayout == null) break missingId;
            // The progress overlay is wrapped in its own binding, which the load task uses to show
            // and hide it.
            ProgressLayoutBinding progressBinding = ProgressLayoutBinding.bind(progressLayout);
            id = R.id.toolbar;
            Toolbar toolbar = view.findViewById(id);
            if (toolbar == null) break missingId;
            // The layout root is assumed to be a RelativeLayout; the binding constructor requires
            // that type.
            RelativeLayout root = (RelativeLayout) view;
            binding = new ActivityHijriCalendarBinding(root, adplaceholderFl, adsInnerLl, adsLayout,
                    bottomBar, bottomBarSeparator, bottomSeparator, dataRv, dateHeaderRl,
                    dateHeaderSeparator, daysHeaderLl, daysHeaderSeparator, gregorianDateTxtv, gregorianMonthTxtv,
                    gregorianYearTxtv, hijriDateTxtv, hijriMonthTxtv, hijriYearTxtv, nextImgbtn,
                    prevImgbtn, progressBinding, toolbar);
            return root;
        }
        // Reached only through a break, i.e. when a lookup above returned null; the message
        // carries the resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The action bar title is cleared so that only the toolbar's own title string is shown.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.hijri_calendar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        Bundle params = new Bundle();
        // Logs a single "view_item" event each time the screen is set up.
        params.putString("item_name", "Hijri Calendar Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", params);
        AppPrefs appPrefs = AppPrefs.getInstance();
        // With ads removed the interstitial manager is never created here, so interstitialAd stays
        // null and ad code below is skipped.
        boolean isAdRemoved = appPrefs.prefs.getBoolean("is_ad_removed", false);
        if (!isAdRemoved) {
            interstitialAd = new InterstitialAdManager(this);
            interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_hijri_calendar);
            interstitialAd.adListener = adListener;
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }
        // Seven columns, one per weekday, matching the Sunday-first layout that fillDays builds.
        binding.dataRv.setLayoutManager(new GridLayoutManager(context, 7));
        adapter = new CalendarAdapter(context, this);
        binding.dataRv.setAdapter(adapter);
        // Calendar.MONTH is 0-based, so one is added to keep currentMonth in the 1 to 12 range the
        // navigation handlers expect.
        Calendar cal = Calendar.getInstance(Locale.US);
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentYear = cal.get(Calendar.YEAR);
        // Today's month and year are stored so resetToToday and refreshGrid can tell when the
        // shown month is today's.
        todayDate = DateFormats.dateFormat.format(new Date());
        todayMonth = currentMonth;
        todayYear = currentYear;
        // Starts the first background build of the grid for today's month.
        loadCalendar();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
    }

    /**
     * Runs after an interstitial closes: it loads the next ad, then opens the event detail for
     * eventItem, which onDayClick stored before showing the ad.
     */
    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed(int errorCode) {
            loadNativeAd();
            Bundle args = new Bundle();
            args.putParcelable("event_model", eventItem);
            openActivity(EventDetailActivity.class, args);
        }
    };

    /**
     * Returns to today's month and marks the mode "current", so refreshGrid selects todayPosition
     * after the reload.
     */
    public void resetToToday() {
        navigationMode = "current";
        currentMonth = todayMonth;
        currentYear = todayYear;
        loadCalendar();
    }

    /**
     * Each instance is run once from loadCalendar; it shows the progress overlay, builds days off
     * the main thread, then fills the adapter on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class CalendarLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.progressBinding.root.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Reads currentMonth and currentYear at the moment the background work starts; any
                // failure is reported and the grid is still refreshed afterwards.
                fillDays(HijriCalendarActivity.this, currentMonth, currentYear);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            // The result string is unused; onPostExecute reads days directly.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Touches views and the adapter, which is why it runs here on the main thread
                // rather than in doInBackground.
                refreshGrid(HijriCalendarActivity.this);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
            }
            // Hidden after both success and failure, so the overlay never stays on screen.
            binding.progressBinding.root.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a 1-based month, and rebuilds days as trailing cells of the previous month, every day
     * of this month, then leading days of the next month until the row is complete. Being static
     * synchronized, it shares the class lock with refreshGrid.
     */
    public static synchronized void fillDays(HijriCalendarActivity activity, int currentMonth, int currentYear) {
        // Cells are appended from scratch, so positions stored later, such as todayPosition, index
        // into this fresh list.
        activity.days.clear();
        Calendar cal = Calendar.getInstance();
        // Today's day of month is refreshed on each build and used as a quick filter before the
        // full date comparison.
        activity.todayDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // From here currentMonth is 0-based, matching the daysInMonth and gregorianMonthNames
        // arrays and GregorianCalendar.
        currentMonth = currentMonth - 1;

        // Day counts come from a fixed table; February is corrected for leap years further down.
        int totalDays = HijriConverter.getInstance().daysInMonth[currentMonth];

        int nextMonth, nextYear, previousMonth, previousYear, firstDayOfWeekIndex, prevMonthDays;
        String gregorianDay;
        GregorianCalendar gc = new GregorianCalendar(currentYear, currentMonth, 1);
        // December and January cross a year boundary: for December the next month is January of
        // the following year, for January the previous month is December of the year before.
        if (currentMonth == 11) {
            previousMonth = currentMonth - 1;
            previousYear = currentYear;
            nextMonth = 0;
            nextYear = currentYear + 1;
            prevMonthDays = HijriConverter.getInstance().daysInMonth[previousMonth];

        } else if (currentMonth == 0) {
            nextMonth = 1;
            previousYear = currentYear - 1;
            nextYear = currentYear;
            previousMonth = 11;
            prevMonthDays = HijriConverter.getInstance().daysInMonth[previousMonth];
        } else {
            nextMonth = currentMonth + 1;
            previousMonth = currentMonth - 1;
            nextYear = previousYear = currentYear;
            prevMonthDays = HijriConverter.getInstance().daysInMonth[previousMonth];
        }

        //GET DAY OF FIRST WEEK AND MONTH
        firstDayOfWeekIndex = gc.get(Calendar.DAY_OF_WEEK) - 1;

        // check if current year is leap, then adjust days of february according to month
        if (gc.isLeapYear(gc.get(Calendar.YEAR))) {
            // The leap test uses the shown year. It adds the extra day either to the shown month,
            // when that is February, or to the previous month's length, when the shown month is
            // March and the leading cells come from February.
            if (currentMonth + 1 == 2)
                totalDays = totalDays + 1;
            else if (currentMonth + 1 == 3)
                prevMonthDays = prevMonthDays + 1;
        }

        int z, day, eventIndex;

        // ADD DATA OF PREVIOUS MONTH
        for (z = 0; z < firstDayOfWeekIndex; z++) {
            // firstDayOfWeekIndex is 0 for Sunday up to 6 for Saturday and counts the leading
            // cells. Example: a month starting on Wednesday gives index 3, and with a 30-day
            // previous month the cells are days 30-3+1+0 = 28, then 29 and 30.
            day = (prevMonthDays - firstDayOfWeekIndex) + 1 + z;
            // set hijri DATA
            HashMap<String, Integer> hijData = HijriConverter.getInstance().convert(day, previousMonth + 1, previousYear, true);
            // convert returns the Hijri day, month and year in a map; they are turned into strings
            // for display and parsed back to ints for the event lookup and the month-name index.
            String hday = String.valueOf(hijData.get("DAY"));
            String hmonth = String.valueOf(hijData.get("MONTH"));
            String hyear = String.valueOf(hijData.get("YEAR"));
            // add event if any
            eventIndex = activity.getEventIndex(Integer.parseInt(hday), Integer.parseInt(hmonth));

            // set state
            CalendarDay item = new CalendarDay("notWithin", eventIndex);
            // Leading cells are marked "notWithin", so refreshGrid never selects them in picker
            // mode.
            gregorianDay = String.valueOf(day);

            item.setGregorian(gregorianDay, previousMonth + 1, HijriConverter.getInstance().gregorianMonthNames[previousMonth], String.valueOf(previousYear));
            // The Hijri month number is used directly as the index into hijriMonthNames, with no
            // offset.
            item.setHijri(hday, Integer.parseInt(hmonth), HijriConverter.getInstance().hijriMonthNames[Integer.parseInt(hmonth)], hyear);
            activity.days.add(item);
        }

        String gday;

        // ADD DATA OF CURRENT MONTH
        for (day = 1; day <= totalDays; day++) {

            // set hijri DATA
            HashMap<String, Integer> hijData = HijriConverter.getInstance().convert(day, currentMonth + 1, currentYear, true);
            String hday = String.valueOf(hijData.get("DAY"));
            String hmonth = String.valueOf(hijData.get("MONTH"));
            String hyear = String.valueOf(hijData.get("YEAR"));
            // add event if any
            eventIndex = activity.getEventIndex(Integer.parseInt(hday), Integer.parseInt(hmonth));
            // set state

            String gmonth = HijriConverter.getInstance().gregorianMonthNames[currentMonth];
            // These name and year strings are stored on the cell and also form the date compared
            // with todayDate.
            String gyear = String.valueOf(currentYear);
            String strDay = "";
            // Days below 10 get a leading zero, so day 5 becomes "05".
            if (day < 10) {
                strDay = "0".concat(String.valueOf(day));
            } else {
                strDay = String.valueOf(day);
            }
            // Builds "day-monthName-year", for example "05-" plus the month name, "-" and the
            // year, the same shape compared with todayDate below.
            String date = strDay.concat("-").concat(gmonth).concat("-").concat(gyear);

            String state = "within";
            // Only a cell whose day number equals today's and whose full date string equals
            // todayDate becomes "current"; any other day of the month is "within".
            if (day == activity.todayDayOfMonth) {
                if (activity.todayDate.equals(date)) {
                    state = "current";
                    // The index is taken before the add, so it is this cell's position in days.
                    activity.todayPosition = activity.days.size();
                }
            }
            CalendarDay item = new CalendarDay(state, eventIndex);
            gday = String.valueOf(day);

            item.setGregorian(gday, currentMonth + 1, gmonth, gyear);
            item.setHijri(hday, Integer.parseInt(hmonth), HijriConverter.getInstance().hijriMonthNames[Integer.parseInt(hmonth)], hyear);
            activity.days.add(item);
        }

        // ADD REMAINING DATA IN FIRST WEEK OF NEXT MONTH
        // the bound is re-read after every added day, so the grid is filled up to a full week
        z = 0;
        // Example: 3 leading cells plus 28 days give 31 cells, 31 % 7 = 3, and the loop adds days
        // 1 to 4 of the next month, stopping at 35. When the count is already a multiple of 7
        // nothing is added.
        while (z < activity.days.size() % 7) {
            z++;
            // Trailing cells are numbered from day 1 of the next month because z counts up from
            // one.
            day = z;

            // set hijri DATA
            HashMap<String, Integer> hijData = HijriConverter.getInstance().convert(day, nextMonth + 1, nextYear, true);
            String hday = String.valueOf(hijData.get("DAY"));
            String hmonth = String.valueOf(hijData.get("MONTH"));
            String hyear = String.valueOf(hijData.get("YEAR"));
            // add event if any
            eventIndex = activity.getEventIndex(Integer.parseInt(hday), Integer.parseInt(hmonth));
            // set state
            CalendarDay item = new CalendarDay("notWithin", eventIndex);
            gregorianDay = String.valueOf(day);

            // nextMonth is 0-based, so one is added for the stored month number, while it indexes
            // the name array directly.
            item.setGregorian(gregorianDay, nextMonth + 1, HijriConverter.getInstance().gregorianMonthNames[nextMonth], String.valueOf(nextYear));
            item.setHijri(hday, Integer.parseInt(hmonth), HijriConverter.getInstance().hijriMonthNames[Integer.parseInt(hmonth)], hyear);
            activity.days.add(item);
        }
    }

    /**
     * Returns the position in eventDates of the entry equal to "day-month", or -1 when none
     * matches. Example: day 10 of month 0 gives "10-0" and returns 1.
     */
    public int getEventIndex(int day, int month) {
        String[] eventDates = new String[]{
                "1-0",
                "10-0",
                "12-2",
                "1-8",
                "0-0",
                "1-9",
                "10-11",
                "11-11",
        };
        try {
            // Every entry's month is one of these five values, so other months skip the string
            // build and return -1 straight away.
            if (month == 0 || month == 2 || month == 8 || month == 9 || month == 11) {
                String currentDay = day + "-" + month;
                for (int i = 0; i < eventDates.length; i++) {
                    // The first match wins; each day-month pair appears only once in the table.
                    if (currentDay.equals(eventDates[i])) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // -1 is the "no event" value that onDayClick tests before opening the detail screen.
        return -1;
    }

    /**
     * Does nothing when ads are removed, since interstitialAd is then null; otherwise it clears
     * the old ad and loads a new one into the placeholder.
     */
    public final void loadNativeAd() {
        if (interstitialAd != null) {
            interstitialAd.clearAd();
            interstitialAd.loadAd(getString(R.string.admob_native_id_hijri_calendar), "ad_size_one_thirty", binding.adplaceholderFl);
        }
    }

    /**
     * Runs on the main thread after fillDays. It picks the cell to select, shows it in the header,
     * then replaces the adapter's items with a full copy of days and sets that position as
     * selected.
     */
    public static synchronized void refreshGrid(HijriCalendarActivity activity) {
        int position = defaultIndex;
        // In picker mode the match must be a "current" or "within" cell, so a leading or trailing
        // cell with the same day number is skipped; with no match the position stays 0.
        if (activity.navigationMode.equals("picker")) {
            for (int i = 0; i < activity.days.size(); i++) {
                if (Integer.parseInt(activity.days.get(i).getGregorianDay()) == activity.selectedDay) {
                    if (activity.days.get(i).getState().equals("current") || activity.days.get(i).getState().equals("within")) {
                        position = i;
                        break;
                    }
                }
            }
        } else if (activity.navigationMode.equals("current") || (activity.currentMonth == activity.todayMonth && activity.currentYear == activity.todayYear)) {
            // When today's month is shown, whatever the mode, today's cell is selected.
            position = activity.todayPosition;
        } else {
            // For other months, such as after next or previous, the first cell with day 1 is
            // chosen. Leading cells are late days of the previous month, so this is the first day
            // of the shown month, e.g. position 3 when it starts on Wednesday.
            for (int i = 0; i < activity.days.size(); i++) {
                if (Integer.parseInt(activity.days.get(i).getGregorianDay()) == 1) {
                    position = i;
                    break;
                }
            }
        }
        // The header shows the chosen cell before the adapter is refreshed.
        activity.showDay(activity.days.get(position));
        CalendarAdapter adapter = activity.adapter;
        // Items are cleared and re-added rather than sharing the list, so a later fillDays on
        // another thread works on days and not on the adapter's list.
        adapter.items.clear();
        adapter.selectedPosition = position;
        adapter.items.addAll(activity.days);
        adapter.notifyDataSetChanged();
    }

    public void showDay(CalendarDay item) {
        // currentItem is kept from the first cell shown in "current" mode and is not replaced by
        // later calls.
        if (navigationMode.equals("current") && currentItem == null) {
            currentItem = item;
        }

        binding.hijriDateTxtv.setText(item.getDay());
        binding.hijriMonthTxtv.setText(item.getMonth());
        binding.hijriYearTxtv.setText(item.getYear());
        binding.gregorianDateTxtv.setText(item.getGregorianDay());
        binding.gregorianMonthTxtv.setText(item.getGregorianMonth());
        binding.gregorianYearTxtv.setText(item.getGregorianYear());
    }

    @Override
    public void onDayClick(int position, CalendarDay day) {
        // The selection is moved and redrawn before any event screen opens.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        showDay(day);
        // Only cells with an event start the detail flow; other taps just update the header.
        if (day.getEventIndex() != -1) {
            // Kept in a field because, when an ad is shown, the detail opens later from onAdClosed.
            eventItem = day;
            // With an ad manager the detail screen opens from adListener.onAdClosed; without one
            // it opens at once with the same argument.
            if (interstitialAd != null) {
                interstitialAd.showAd();
            } else {
                Bundle args = new Bundle();
                args.putParcelable("event_model", eventItem);
                openActivity(EventDetailActivity.class, args);
            }
        }
    }

    public void loadCalendar() {
        // A new task is needed for each load because an AsyncTask instance can execute only once;
        // execute uses AsyncTask's serial executor, so loads run one after another in call order.
        new CalendarLoadTask().execute("");
    }

    public void onClickNextMonth(View view) {
        // The mode is set before the month changes, so refreshGrid selects day 1 of the new month
        // unless it is today's month.
        navigationMode = "next";
        // Wraps from 12 to 1 and moves to the next year; other months just advance by one.
        if (currentMonth > 11) {
            currentMonth = 1;
            currentYear = currentYear + 1;
        } else {
            currentMonth = currentMonth + 1;
        }
        loadCalendar();
    }

    public void onClickPreviousMonth(View view) {
        navigationMode = "previous";
        // Wraps from 1 to 12 and moves to the previous year; other months step back by one.
        if (currentMonth <= 1) {
            currentMonth = 12;
            currentYear = currentYear - 1;
        } else {
            currentMonth = currentMonth - 1;
        }
        loadCalendar();
    }

    public void onClickGoto(View view) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, which is the form DatePickerDialog takes, so it is passed
        // without adjustment.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picked date is handled by DatePickListener, which is given this activity.
        DatePickListener listener = new DatePickListener(this);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void onClickToday(View view) {
        resetToToday();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The stored adjustment, default 0, is shown as the dialog's starting text.
            String currentValue = String.valueOf(AppPrefs.getInstance().prefs.getInt("hijri_adjustment", 0));
            HashMap<String, String> inputMap = InputDialogHelper.getInstance().
                    buildDialogValues(getString(R.string.save), getString(R.string.cancel), getString(R.string.hijri_correction), "");
            // The value entered in the dialog is handled by HijriAdjustmentListener, which is
            // given this activity.
            InputDialogHelper.getInstance().showInputDialog(context, false, inputMap, currentValue, new HijriAdjustmentListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickSpecialEvents(View view) {
        // Request code 111 is matched in onActivityResult to tell when the events list returns.
        openActivityForResult(111, EventsListActivity.class, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The events screen asks for a reset to today when the Hijri setting changed there.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // Only a positive result from request 111 is read; the flag defaults to false, so a
            // missing extra leaves the grid as it is.
            boolean isReset = data.getBooleanExtra("is_hijri_setting_changed", false);
            if (isReset) {
                resetToToday();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh native ad is requested each time the screen comes to the front.
        loadNativeAd();
    }
}
