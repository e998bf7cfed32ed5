package com.dorrevik.Islampro;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shared by the calendar screens.
 */
public class DateFormats {
    /** "05-March-2026": the form HijriCalendarActivity.fillDays builds for each day. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.US);
}
