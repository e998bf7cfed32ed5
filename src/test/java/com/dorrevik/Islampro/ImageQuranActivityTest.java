/*
 * Robolectric test of the image Quran reader's launch and its go-to dialog. The screen shows the
 * general error toast on launch yet still lists 114 surah names. The dialog rejects an
 * out-of-range page and stays open, and choosing the third option swaps the page field for a
 * 114-entry chapter spinner. The negative button closes it.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.utils.InputDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageQuranActivityTest {

    @Test
    public void hiddenPageListGivesTheErrorToastAndTheGotoDialogChecksItsInput() {
        ImageQuranActivity activity = Robolectric.buildActivity(ImageQuranActivity.class).setup().get();
        assertEquals(activity.getString(R.string.error_occurred_general_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(114, activity.surahNames.size());
        // Names use Arabic-Indic digits in the form "number - name", so index 113 is surah 114.
        assertEquals("١١٤ - الناس", activity.surahNames.get(113));

        shadowOf(activity).clickMenuItem(R.id.action_goto);
        AlertDialog dialog = InputDialogHelper.getInstance().dialog;
        assertTrue(dialog.isShowing());
        EditText page = dialog.findViewById(R.id.input_edtxtv);
        // 557 is one past the last page, 556, so the range toast appears and the dialog stays open
        // for another try.
        page.setText("557");
        dialog.findViewById(R.id.positive_btn).performClick();
        assertEquals(activity.getString(R.string.enter_number_range, 1, 556), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Spinner options = dialog.findViewById(R.id.options_spinner);
        // Idling delivers the spinner's selection callback, which shows the chapter spinner and
        // hides the page field.
        options.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Spinner chapters = dialog.findViewById(R.id.sec_options_spinner);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(114, chapters.getAdapter().getCount());

        dialog.findViewById(R.id.negative_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
