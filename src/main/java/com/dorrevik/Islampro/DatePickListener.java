package com.dorrevik.Islampro;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The date picked on the Hijri calendar: shows that month with the picked day selected.
 */
public class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final HijriCalendarActivity activity;

    public DatePickListener(HijriCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.currentYear = year;
        // The picker's month is 0-based; the calendar's is 1 to 12.
        activity.currentMonth = month + 1;
        activity.selectedDay = dayOfMonth;
        // navigationMode and selectedDay are set before loadCalendar, which runs last.
        activity.navigationMode = "picker";
        activity.loadCalendar();
    }
}
