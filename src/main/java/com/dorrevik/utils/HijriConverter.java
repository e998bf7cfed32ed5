package com.dorrevik.utils;

import com.dorrevik.prefs.AppPrefs;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.HashMap;

/**
 * Gregorian and Hijri (Umm al-Qura, as java.time's HijrahDate) dates in both directions. Hijri months
 * are 0-11 (Muharram is 0), Gregorian months 1-12. With adjust, the hijri_adjustment pref (days) is
 * added to the Hijri date, so a Hijri date maps back to a Gregorian date that many days earlier.
 */
public class HijriConverter {
    private static HijriConverter instance;

    /** Days of each Gregorian month, February as in a common year. */
    public final int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /** As DateFormats.dateFormat prints them. */
    public final String[] gregorianMonthNames = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    /** As "dd MMM yyyy" parses them in Locale.US. */
    public final String[] shortMonthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    public final String[] hijriMonthNames = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
            "Jumada al-Ula", "Jumada al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal",
            "Dhu al-Qadah", "Dhu al-Hijjah"};

    public static synchronized HijriConverter getInstance() {
        if (instance == null)
            instance = new HijriConverter();
        return instance;
    }

    private int adjustment(boolean adjust) {
        // In days, and may be negative.
        return adjust ? AppPrefs.getInstance().getInt("hijri_adjustment", 0) : 0;
    }

    /** A Gregorian date (month 1-12) as DAY, MONTH (0-11), YEAR of the Hijri calendar. */
    public HashMap<String, Integer> convert(int gDay, int gMonth, int gYear, boolean adjust) {
        // The adjustment moves the Gregorian day before conversion, so with 1 the day that
        // converts to the 1st gives the 2nd. Dates outside HijrahDate's range throw
        // DateTimeException.
        HijrahDate date = HijrahDate.from(LocalDate.of(gYear, gMonth, gDay).plusDays(adjustment(adjust)));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("DAY", date.get(ChronoField.DAY_OF_MONTH));
        // MONTH_OF_YEAR is 1-12; minus one gives the 0-11 index of hijriMonthNames.
        map.put("MONTH", date.get(ChronoField.MONTH_OF_YEAR) - 1);
        map.put("YEAR", date.get(ChronoField.YEAR));
        return map;
    }

    /** A Hijri date (month 0-11) as DAY, MONTH (1-12), YEAR of the Gregorian calendar. */
    public HashMap<String, Integer> hijriToGregorian(int hDay, int hMonth, int hYear, boolean adjust) {
        // Undoes convert: month back to 1-12, adjustment subtracted, so the round trip gives the
        // same date. A day past the month's length throws DateTimeException.
        LocalDate date = LocalDate.from(HijrahDate.of(hYear, hMonth + 1, hDay)).minusDays(adjustment(adjust));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("DAY", date.getDayOfMonth());
        map.put("MONTH", date.getMonthValue());
        map.put("YEAR", date.getYear());
        return map;
    }

    /** The Hijri year of today, with the adjustment. */
    public int getCurrentHijriYear() {
        LocalDate today = LocalDate.now();
        // The year follows the adjusted date, so near the new year the adjustment can change it.
        return convert(today.getDayOfMonth(), today.getMonthValue(), today.getYear(), true).get("YEAR");
    }
}
