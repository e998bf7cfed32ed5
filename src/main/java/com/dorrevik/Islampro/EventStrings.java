/*
 * Holds three parallel arrays for the Hijri events: eventDates, eventTitles and eventDetails share
 * an index, so entry i of each describes the same event. Each array has eight entries.
 */
package com.dorrevik.Islampro;

/**
 * The special events of the Hijri year, in the order of HijriCalendarActivity's eventDates.
 */
public class EventStrings {
    /** "day-month", month 0-11; day 0 is an event with no fixed date. */
    public static final String[] eventDates = {"1-0", "10-0", "12-2", "1-8", "0-0", "1-9", "10-11", "11-11"};

    /**
     * These are the display names. Adding an event means adding its date and detail at the same
     * index, or lookups by index go out of step.
     */
    public static final String[] eventTitles = {
            "Islamic New Year",
            "Day of Ashura",
            "Mawlid an-Nabi",
            "Start of Ramadan",
            "Laylat al-Qadr",
            "Eid al-Fitr",
            "Eid al-Adha",
            "Days of Tashreeq",
    };

    /**
     * These are the longer descriptions. For example, index 4 (Laylat al-Qadr) pairs with date
     * 0-0, the event with no fixed day.
     */
    public static final String[] eventDetails = {
            "1 Muharram begins the Hijri year, counted from the Prophet's migration from Makkah to Madinah.",
            "10 Muharram, the day Musa and his people were saved from Pharaoh; many Muslims fast on it.",
            "12 Rabi al-Awwal, remembered by many Muslims as the birthday of the Prophet Muhammad.",
            "1 Ramadan, the first day of the month of fasting from dawn to sunset.",
            "The Night of Decree, better than a thousand months, sought in the odd nights of the last ten days of Ramadan.",
            "1 Shawwal, the festival that ends the fast of Ramadan, with the Eid prayer and charity.",
            "10 Dhu al-Hijjah, the festival of sacrifice during the Hajj, remembering Ibrahim's obedience.",
            "11 to 13 Dhu al-Hijjah, the days after Eid al-Adha of remembrance of Allah, when fasting is not allowed.",
    };
}
