/*
 * Checks HijriConverter's singleton against fixed dates, Gregorian to Hijri and back, with and
 * without the stored day correction. It also checks that its month-name arrays agree with
 * DateFormats output and with US-locale parsing. Each conversion returns a map that is read
 * through the DAY, MONTH and YEAR keys.
 */
package com.dorrevik.utils;

import static org.junit.Assert.assertEquals;

import com.dorrevik.Islampro.DateFormats;
import com.dorrevik.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HijriConverterTest {

    /**
     * Unboxing a missing key throws NullPointerException, so an absent field fails the test
     * instead of being compared.
     */
    private static void assertDate(int day, int month, int year, HashMap<String, Integer> date) {
        assertEquals(day, (int) date.get("DAY"));
        assertEquals(month, (int) date.get("MONTH"));
        assertEquals(year, (int) date.get("YEAR"));
    }

    /** Umm al-Qura: 1 Ramadan 1447 is 18 February 2026, 1 Muharram 1448 is 16 June 2026; Hijri months 0-11. */
    @Test
    public void convertsKnownDatesBothWaysWithTheCorrection() {
        HijriConverter converter = HijriConverter.getInstance();
        // Gregorian months are 1-based on input and output (2 is February), while Hijri months are
        // 0-based, so 8 is Ramadan.
        assertDate(1, 8, 1447, converter.convert(18, 2, 2026, false));
        // 15 June is the day before 1 Muharram 1448, so it is the 29th of month 11, which makes
        // that month 29 days long here.
        assertDate(29, 11, 1447, converter.convert(15, 6, 2026, false));
        assertDate(18, 2, 2026, converter.hijriToGregorian(1, 8, 1447, false));
        assertDate(16, 6, 2026, converter.hijriToGregorian(1, 0, 1448, false));
        assertEquals("Ramadan", converter.hijriMonthNames[8]);

        // A correction of +1 day moves the Hijri date on, so 1 Ramadan falls a day earlier.
        AppPrefs.getInstance().putInt("hijri_adjustment", 1);
        // Passing true makes both directions apply the stored adjustment, so 17 February plus one
        // day yields what unadjusted 18 February gave.
        assertDate(1, 8, 1447, converter.convert(17, 2, 2026, true));
        assertDate(17, 2, 2026, converter.hijriToGregorian(1, 8, 1447, true));
        assertDate(2, 8, 1447, converter.convert(18, 2, 2026, true));
    }

    /** The month names match how the calendar screens print and parse dates. */
    @Test
    public void monthNamesMatchTheDateFormats() throws Exception {
        HijriConverter converter = HijriConverter.getInstance();
        for (int month = 0; month < 12; month++) {
            String printed = DateFormats.dateFormat.format(new GregorianCalendar(2026, month, 5).getTime());
            assertEquals(printed, "05-" + converter.gregorianMonthNames[month] + "-2026");
            // Each short name must parse under MMM with Locale.US and give the same midnight as
            // the calendar.
            assertEquals(new GregorianCalendar(2026, month, 5).getTime(),
                    new SimpleDateFormat("dd MMM yyyy", Locale.US).parse("5 " + converter.shortMonthNames[month] + " 2026"));
        }
    }
}
