package com.dorrevik.Islampro;

/**
 * Per-prayer constants, indexed like the calculated time list (0 Fajar ... 6 Isha; 4, Sunset, has
 * no reminder and an empty name).
 */
public class PrayerData {
    /** Names used in the reminder pref keys, actions and titles. */
    public static final String[] prayerNames = {"Fajar", "Sunrise", "Zuhur", "Asar", "", "Maghrib", "Isha"};
    /** Reminder tones, in the order of the tone radios: silent, default, adhan 1-3. */
    public static final String[] notifTypeNames = {"silent", "default", "adhan_1", "adhan_2", "adhan_3"};
    /** Alarm request codes, one per prayer. */
    public static final int[] requestCodes = {101, 102, 103, 104, 105, 106, 107};
    /** Minutes added to the prayer time, in the order of offset_selection_array. */
    public static final int[] offsetMinutes = {-30, -15, -5, 0};
}
