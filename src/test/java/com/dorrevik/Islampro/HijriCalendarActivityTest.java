/*
 * Robolectric tests of the Gregorian month grid that carries Hijri dates. They cover the today
 * cell and its selection, month paging across year ends, jumping to a picked date and opening its
 * event, and a one-day Hijri correction. They also check the leading and trailing cells that the
 * static fillDays computes. Expected Hijri days are taken from java.time's HijrahDate as an
 * independent reference.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.CalendarDay;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HijriCalendarActivityTest {

    @Before
    public void runTasksInline() {
        // Async tasks run inline, so the grid is already filled when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static HijriCalendarActivity launch() {
        HijriCalendarActivity activity = Robolectric.buildActivity(HijriCalendarActivity.class).setup().get();
        // Idling after setup runs anything posted during creation before the asserts read the
        // grid.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hijriDay(LocalDate date) {
        // Reference Hijri day of the month from java.time; it agrees with the screen only if the
        // app's converter follows the same calendar.
        return String.valueOf(HijrahDate.from(date).get(ChronoField.DAY_OF_MONTH));
    }

    @Test
    public void showsTodayPagesMonthsGoesToPickedDateAndOpensEventDetail() {
        HijriCalendarActivity activity = launch();
        LocalDate today = LocalDate.now();
        List<CalendarDay> cells = activity.adapter.items;
        // The first day of the month sits in its weekday's column (Sunday first).
        int leading = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        assertEquals("1", cells.get(leading).getGregorianDay());
        assertEquals("within", cells.get(leading).getState());
        CalendarDay todayCell = cells.get(activity.todayPosition);
        assertEquals("current", todayCell.getState());
        assertEquals(String.valueOf(today.getDayOfMonth()), todayCell.getGregorianDay());
        // The header shows the Hijri day of today, and the today cell starts out selected.
        assertEquals(hijriDay(today), activity.binding.hijriDateTxtv.getText().toString());
        assertEquals(activity.todayPosition, activity.adapter.selectedPosition);

        // Twelve steps forward pass a December/January wrap and land on the same month a year on.
        for (int i = 0; i < 12; i++)
            click(activity.binding.nextImgbtn);
        // After twelve forward taps, only currentYear changes, and the day field reads 1 because a
        // paged month shows its first day.
        assertEquals(today.getYear() + 1, activity.currentYear);
        assertEquals(String.valueOf(today.getYear() + 1), activity.binding.gregorianYearTxtv.getText().toString());
        assertEquals("1", activity.binding.gregorianDateTxtv.getText().toString());
        // Twelve backward taps must return to today's month and year.
        for (int i = 0; i < 12; i++)
            click(activity.binding.prevImgbtn);
        assertEquals(today.getYear(), activity.currentYear);
        assertEquals(today.getMonthValue(), activity.currentMonth);

        // Go to 16 June 2026, 1 Muharram 1448: the picked day is selected and shown.
        click(activity.binding.bottomBar.getChildAt(0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 means June.
        picker.updateDate(2026, 5, 16);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        CalendarDay picked = activity.adapter.items.get(activity.adapter.selectedPosition);
        assertEquals("16", picked.getGregorianDay());
        assertEquals("June", picked.getGregorianMonth());
        assertEquals("1", activity.binding.hijriDateTxtv.getText().toString());
        assertEquals("Muharram", activity.binding.hijriMonthTxtv.getText().toString());
        assertEquals("1448", activity.binding.hijriYearTxtv.getText().toString());
        // Event index 0 is the event stored for 1 Muharram, which matches the events list.
        assertEquals(0, picked.getEventIndex());

        // Tapping the event day (scrolled into the small test screen) shows the stand-in interstitial,
        // whose close opens the detail.
        activity.binding.dataRv.scrollToPosition(activity.adapter.selectedPosition);
        // The small test screen may not lay out the selected row, so it is scrolled into view and
        // given a second before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity.binding.dataRv.findViewHolderForAdapterPosition(activity.adapter.selectedPosition).itemView);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail intent carries the tapped CalendarDay, and its year field holds the Hijri
        // 1448, not 2026.
        CalendarDay event = started.getParcelableExtra("event_model");
        assertEquals(0, event.getEventIndex());
        assertEquals("1448", event.getYear());
    }

    @Test
    public void correctionOfOneDayShiftsTheHijriDates() {
        HijriCalendarActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        AlertDialog dialog = InputDialogHelper.getInstance().dialog;
        EditText input = (EditText) ((FrameLayout) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The field opens showing the saved correction, which is 0 while nothing is stored.
        assertEquals("0", input.getText().toString());
        input.setText("1");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(1, AppPrefs.getInstance().getInt("hijri_adjustment", 0));
        LocalDate today = LocalDate.now();
        // A correction of +1 shows for today the Hijri day that java.time gives for tomorrow, in
        // both the header and the today cell.
        assertEquals(hijriDay(today.plusDays(1)), activity.binding.hijriDateTxtv.getText().toString());
        assertEquals(hijriDay(today.plusDays(1)), activity.adapter.items.get(activity.todayPosition).getDay());
    }

    /** Leading cells end the month before, trailing cells fill the last week; February has 29 days in a leap year. */
    @Test
    public void gridRules() {
        HijriCalendarActivity activity = launch();
        // March 2024 starts on a Friday: five cells of the leap February (25..29), 31 days, six April days.
        HijriCalendarActivity.fillDays(activity, 3, 2024);
        // 1 March 2024 is a Friday, so 5 leading cells (25–29 February); 5 + 31 = 36, and 6
        // trailing cells bring it to 42, six full weeks.
        assertGrid(activity.days, 5, "25", "February", 31, 6);
        // February 2024 starts on a Thursday and has 29 days.
        HijriCalendarActivity.fillDays(activity, 2, 2024);
        // Thursday gives 4 leading cells, 28–31 January; 4 + 29 = 33, and 2 trailing cells make
        // 35.
        assertGrid(activity.days, 4, "28", "January", 29, 2);
        // February 2026 starts on a Sunday and fills exactly four weeks; 18 February is 1 Ramadan 1447.
        HijriCalendarActivity.fillDays(activity, 2, 2026);
        // Sunday start and 0 + 28 = 28 need no padding, so index 17 is 18 February.
        assertGrid(activity.days, 0, null, null, 28, 0);
        CalendarDay ramadan = activity.days.get(17);
        assertEquals("1", ramadan.getDay());
        assertEquals("Ramadan", ramadan.getMonth());
        // Event index 3 marks 1 Ramadan.
        assertEquals(3, ramadan.getEventIndex());
        // January 2026 begins with the last days of December 2025.
        HijriCalendarActivity.fillDays(activity, 1, 2026);
        // 4 + 31 = 35; the leading cells belong to the previous year, so each cell must carry its
        // own Gregorian year.
        assertGrid(activity.days, 4, "28", "December", 31, 0);
        assertEquals("2025", activity.days.get(0).getGregorianYear());
    }

    private static void assertGrid(List<CalendarDay> days, int leading, String firstDay, String firstMonth, int inMonth, int trailing) {
        assertEquals(leading + inMonth + trailing, days.size());
        // Every grid is a whole number of weeks.
        assertEquals(0, days.size() % 7);
        if (leading > 0) {
            assertEquals(firstDay, days.get(0).getGregorianDay());
            assertEquals(firstMonth, days.get(0).getGregorianMonth());
            // The last leading cell is the previous month's final day and must be marked
            // notWithin.
            assertEquals("notWithin", days.get(leading - 1).getState());
        }
        assertEquals("1", days.get(leading).getGregorianDay());
        assertEquals(String.valueOf(inMonth), days.get(leading + inMonth - 1).getGregorianDay());
        // The last day of the month must still carry a Hijri day.
        assertNotNull(days.get(leading + inMonth - 1).getDay());
        if (trailing > 0) {
            assertEquals("notWithin", days.get(leading + inMonth).getState());
            // Trailing cells restart at 1 in the following month and are also notWithin.
            assertEquals("1", days.get(leading + inMonth).getGregorianDay());
        }
    }
}
