/*
 * Holds one calendar cell's state, event index and both dates, and carries it between Android
 * components as a Parcelable. A cell is built with its state and event index first, then filled by
 * setGregorian and setHijri. The Parcel constructor calls the same two setters with values read in
 * exactly the order writeToParcel writes them.
 */
package com.dorrevik.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the calendar with its Gregorian and Hijri dates. state is "current", "within" or
 * "notWithin" (a day of the month before or after); eventIndex points into EventStrings, -1 for none.
 */
public class CalendarDay implements Parcelable {
    public String state;
    public int eventIndex;
    public String gregorianDay;
    public int gregorianMonthNo;
    public String gregorianMonth;
    public String gregorianYear;
    public String day;
    public int monthNo;
    public String month;
    public String year;

    /**
     * Leaves the six date strings null and both month numbers 0 until setGregorian and setHijri
     * are called.
     */
    public CalendarDay(String state, int eventIndex) {
        this.state = state;
        this.eventIndex = eventIndex;
    }

    public void setGregorian(String day, int monthNo, String month, String year) {
        this.gregorianDay = day;
        this.gregorianMonthNo = monthNo;
        this.gregorianMonth = month;
        this.gregorianYear = year;
    }

    public void setHijri(String day, int monthNo, String month, String year) {
        this.day = day;
        this.monthNo = monthNo;
        this.month = month;
        this.year = year;
    }

    public String getState() {
        return state;
    }

    public int getEventIndex() {
        return eventIndex;
    }

    public String getGregorianDay() {
        return gregorianDay;
    }

    public String getGregorianMonth() {
        return gregorianMonth;
    }

    public String getGregorianYear() {
        return gregorianYear;
    }

    /** The Hijri day of the month. */
    public String getDay() {
        return day;
    }

    /** The Hijri month name. */
    public String getMonth() {
        return month;
    }

    /** The Hijri year. */
    public String getYear() {
        return year;
    }

    /**
     * Java evaluates arguments left to right, so each setter reads its four values in turn: the
     * day string, the month number int, the month name, then the year; moving a read here or a
     * write in writeToParcel shifts every later field.
     */
    protected CalendarDay(Parcel in) {
        state = in.readString();
        eventIndex = in.readInt();
        setGregorian(in.readString(), in.readInt(), in.readString(), in.readString());
        setHijri(in.readString(), in.readInt(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten values in a fixed order: state, event index, the four Gregorian values, then
        // the four Hijri ones, with each month number written between its day and its month name.
        dest.writeString(state);
        dest.writeInt(eventIndex);
        dest.writeString(gregorianDay);
        dest.writeInt(gregorianMonthNo);
        dest.writeString(gregorianMonth);
        dest.writeString(gregorianYear);
        dest.writeString(day);
        dest.writeInt(monthNo);
        dest.writeString(month);
        dest.writeString(year);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel in) {
            return new CalendarDay(in);
        }

        @Override
        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };
}
