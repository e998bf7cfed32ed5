/*
 * Turns a position and a day into seven display strings of prayer times. The three stored
 * preference indexes pick entries from the static arrays below to configure the Adhan parameters.
 * PrayerTimes then computes that calendar day, and one SimpleDateFormat renders each resulting
 * instant as wall-clock text in the requested zone.
 */
package com.dorrevik.utils;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.dorrevik.prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The day's prayer times by the Adhan library, with the method, juristic and high-latitude choices
 * stored in prefs (indexes into calculation_method_array, juristic_array, latitude_adjustmnt_array).
 */
public class PrayerTimeCalculator {
    /**
     * The stored calculation_method int is a position in this array, so reordering or inserting
     * entries changes the meaning of every saved preference; a stored value of 10 or more throws
     * ArrayIndexOutOfBoundsException here, and the same holds for the two arrays below with 2 and
     * 3 entries.
     */
    public static final CalculationMethod[] METHODS = {CalculationMethod.MUSLIM_WORLD_LEAGUE,
            CalculationMethod.EGYPTIAN, CalculationMethod.KARACHI, CalculationMethod.UMM_AL_QURA,
            CalculationMethod.DUBAI, CalculationMethod.MOON_SIGHTING_COMMITTEE, CalculationMethod.NORTH_AMERICA,
            CalculationMethod.KUWAIT, CalculationMethod.QATAR, CalculationMethod.SINGAPORE};
    public static final Madhab[] MADHABS = {Madhab.SHAFI, Madhab.HANAFI};
    public static final HighLatitudeRule[] LATITUDE_RULES = {HighLatitudeRule.MIDDLE_OF_THE_NIGHT,
            HighLatitudeRule.SEVENTH_OF_THE_NIGHT, HighLatitudeRule.TWILIGHT_ANGLE};

    /**
     * Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha of the calendar day holding dateMillis (0 =
     * today), as "hh:mm a" in timeZone. Sunset is the Maghrib time.
     */
    public static ArrayList<String> getPrayerTimes(double latitude, double longitude, TimeZone timeZone, long dateMillis) {
        AppPrefs prefs = AppPrefs.getInstance();
        // With nothing stored, the default 0 in all three lookups selects MUSLIM_WORLD_LEAGUE,
        // SHAFI and MIDDLE_OF_THE_NIGHT.
        CalculationParameters params = METHODS[prefs.getInt("calculation_method", 0)].getParameters();
        params.madhab = MADHABS[prefs.getInt("juristic", 0)];
        params.highLatitudeRule = LATITUDE_RULES[prefs.getInt("latitude_adjustment", 0)];

        // A dateMillis of 0 means the current moment; any other value is used as given, and
        // DateComponents.from takes the calendar day of that instant.
        Date day = new Date(dateMillis == 0 ? System.currentTimeMillis() : dateMillis);
        PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude), DateComponents.from(day), params);

        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        // A null zone falls back to the device default; the computed times are absolute instants,
        // so the zone only changes the text, e.g. one Date reads 05:12 AM in a zone and 04:12 AM
        // in a zone one hour behind it.
        format.setTimeZone(timeZone != null ? timeZone : TimeZone.getDefault());
        ArrayList<String> list = new ArrayList<>();
        // maghrib appears twice, so positions 4 (Sunset) and 5 (Maghrib) hold the same text and
        // the list always has the seven documented positions.
        for (Date time : new Date[]{times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.maghrib, times.isha})
            list.add(format.format(time));
        return list;
    }
}
