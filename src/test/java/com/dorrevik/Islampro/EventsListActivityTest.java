/*
 * Robolectric tests of the Hijri events list. They page years with the previous and next buttons,
 * read the row texts for 1448 and open the detail screen. They also apply a date correction from
 * the settings dialog, which must reload the list and be reported back through the result on back.
 * Every click idles the main looper, so posted work settles before the asserts.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.HijriConverter;
import com.dorrevik.utils.InputDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventsListActivityTest {

    private static String rowText(RecyclerView list, int position, int viewId) {
        // The row must be laid out, because findViewHolderForAdapterPosition returns null for an
        // off-screen row, which would throw here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    private static void click(android.view.View view) {
        view.performClick();
        // One second of main-looper time runs posted and short delayed work, such as an ad closing
        // and the navigation after it, before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void stepsYearsWithinFiftyAndOpensTheEventDetail() {
        EventsListActivity activity = Robolectric.buildActivity(EventsListActivity.class).setup().get();
        int current = HijriConverter.getInstance().getCurrentHijriYear();
        assertEquals("Hijri Year " + current, activity.binding.hijriYearTxtv.getText().toString());
        // Seven dated events; Laylat al-Qadr has no fixed day.
        assertEquals(7, activity.adapter.getItemCount());

        // Sixty taps back stop at current - 50, so the year is clamped fifty below; then 120 taps
        // forward cross the whole range and stop at current + 50.
        for (int i = 0; i < 60; i++)
            click(activity.binding.prevImgbtn);
        assertEquals("Hijri Year " + (current - 50), activity.binding.hijriYearTxtv.getText().toString());
        for (int i = 0; i < 120; i++)
            click(activity.binding.nextImgbtn);
        assertEquals(current + 50, activity.hijriYear);
        // Steps back to 1448, a year with known dates; the loop ends only when 1448 lies within
        // the reachable range of current ± 50.
        while (activity.hijriYear > 1448)
            click(activity.binding.prevImgbtn);

        RecyclerView list = activity.binding.dataRv;
        assertEquals("Islamic New Year", rowText(list, 0, R.id.event_title_txtv));
        // With no correction saved, the converter puts 1 Muharram 1448 on 16 June 2026, and row 0
        // is the year's first event.
        assertEquals("1 Muharram 1448", rowText(list, 0, R.id.event_hijri_txtv));
        assertEquals("16 June 2026", rowText(list, 0, R.id.event_gregorian_txtv));

        // The tap goes through the stand-in interstitial to the detail screen.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The tap has to pass the interstitial's close before the detail activity is started,
        // which is why the click idles first.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), started.getComponent().getClassName());
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, started).setup().get();
        assertEquals("Islamic New Year", detail.binding.toolbar.getTitle().toString());
        // Row 0 maps to EventStrings.eventDetails[0], so the list order and the detail text table
        // share indexes.
        assertEquals(EventStrings.eventDetails[0], detail.binding.eventDetailTxtv.getText().toString());
        // The detail screen splits both dates into separate day, month-name and year fields.
        assertEquals("1", detail.binding.hijriDateTxtv.getText().toString());
        assertEquals("Muharram", detail.binding.hijriMonthTxtv.getText().toString());
        assertEquals("1448", detail.binding.hijriYearTxtv.getText().toString());
        assertEquals("16", detail.binding.gregorianDateTxtv.getText().toString());
        assertEquals("June", detail.binding.gregorianMonthTxtv.getText().toString());
        assertEquals("2026", detail.binding.gregorianYearTxtv.getText().toString());
        ScreenTestSupport.clickNavigation(detail.binding.toolbar);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void correctionReloadsTheCurrentYearAndIsReportedOnBack() {
        EventsListActivity activity = Robolectric.buildActivity(EventsListActivity.class).setup().get();
        // Moving one year ahead first shows that the correction brings the list back to the
        // current Hijri year, not the year on screen.
        click(activity.binding.nextImgbtn);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        AlertDialog dialog = InputDialogHelper.getInstance().dialog;
        // The dialog's custom area is a FrameLayout whose first child is the number field.
        EditText input = (EditText) ((FrameLayout) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("1");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The correction is stored as an int under hijri_adjustment.
        assertEquals(1, AppPrefs.getInstance().getInt("hijri_adjustment", 0));
        assertEquals(HijriConverter.getInstance().getCurrentHijriYear(), activity.hijriYear);
        // Back must report the change through RESULT_OK and the is_hijri_setting_changed extra.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("is_hijri_setting_changed", false));
    }
}
