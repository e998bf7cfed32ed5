package com.dorrevik.models;

/**
 * One row of the Ramadan table: the Hijri and Gregorian dates, the weekday and the sehr and iftar
 * times; the header row holds the column titles in the same fields.
 */
public class DayRow {
    /**
     * Every date field is a string, so the header row can carry its column titles in the same
     * fields.
     */
    public String hijriDay;
    public String hijriMonth;
    public String hijriYear;
    public String gregorianDay;
    public String gregorianMonth;
    public String gregorianYear;
    public String weekDay;
    public String sehrTime;
    public String iftarTime;
    public boolean isToday;
}
