package com.dorrevik.Islampro;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Pins the device's clock reading for the prayer tests: the wall time stays real, the default zone
 * is chosen so that it reads hour:minute now.
 */
public final class PrayerTestSupport {
    private PrayerTestSupport() {
    }

    /** Sets the default zone so the local time is now hour:minute; returns its offset in minutes. */
    public static int pinClock(int hour, int minute) {
        // Minutes since UTC midnight, 0 to 1439.
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        // Wrapped into -720..719; e.g. 14:00 (840) at 09:30 UTC (570) gives +270, so GMT+04:30.
        int offset = (int) (((hour * 60 + minute - utcMinutes) % 1440 + 1440 + 720) % 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return offset;
    }

    /** The longitude on whose meridian the mean solar time is now hour:minute (the default zone reads the same). */
    public static double meridianAt(int hour, int minute) {
        // Mean solar time moves 4 minutes per degree; +270 minutes is 67.5 degrees east.
        return pinClock(hour, minute) / 4.0;
    }
}
