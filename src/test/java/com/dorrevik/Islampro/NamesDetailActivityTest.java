/*
 * Drives the names detail screen over a three-item list that starts at index 0. It checks that the
 * prev and next buttons switch off at each end and that clicks past an end leave currentIndex
 * unchanged. It then checks that sharing carries the shown name, and that the go-to dialog jumps
 * by number and recomputes both buttons for the new position.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorrevik.models.NameItem;
import com.dorrevik.utils.InputDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NamesDetailActivityTest {

    @Test
    public void stepsWithinTheListSharesAndGoesToANumber() {
        ArrayList<NameItem> names = new ArrayList<>();
        names.add(new NameItem("ٱلرَّحْمَـٰنُ", "Ar-Rahman", "The Most Gracious", "b1"));
        names.add(new NameItem("ٱلرَّحِيمُ", "Ar-Rahim", "The Most Merciful", "b2"));
        names.add(new NameItem("ٱلْمَلِكُ", "Al-Malik", "The King", "b3"));
        Intent intent = new Intent().putExtra("index", 0).putParcelableArrayListExtra("data_list", names);
        NamesDetailActivity activity = Robolectric.buildActivity(NamesDetailActivity.class, intent).setup().get();
        assertEquals("Ar-Rahman", activity.binding.engNameTxtv.getText().toString());
        assertFalse(activity.binding.prevImgbtn.isEnabled());

        // performClick runs the click listener even on a disabled view, so this checks that the
        // screen's own bounds guard keeps the index at 0.
        activity.binding.prevImgbtn.performClick();
        assertEquals(0, activity.currentIndex);
        activity.binding.nextImgbtn.performClick();
        activity.binding.nextImgbtn.performClick();
        assertEquals("The King", activity.binding.meaningTxtv.getText().toString());
        assertFalse(activity.binding.nextImgbtn.isEnabled());
        // Same guard at the top end: a third next click must leave the index at 2, the last of the
        // three names.
        activity.binding.nextImgbtn.performClick();
        assertEquals(2, activity.currentIndex);

        activity.findViewById(com.dorrevik.Islampro.qiblafinder.quranprayerdua.R.id.share_imgbtn).performClick();
        // The started intent is a chooser, and the send intent being inspected sits inside it
        // under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Al-Malik"));

        // from the first name straight to the last: prev must come back on
        activity.binding.prevImgbtn.performClick();
        activity.binding.prevImgbtn.performClick();
        activity.findViewById(com.dorrevik.Islampro.qiblafinder.quranprayerdua.R.id.goto_imgbtn).performClick();
        AlertDialog dialog = InputDialogHelper.getInstance().dialog;
        // The number typed is one-based, so 3 selects index 2, the last name in the list.
        SurahActivityTest.findEditText(dialog.getWindow().getDecorView()).setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Al-Malik", activity.binding.engNameTxtv.getText().toString());
        assertTrue(activity.binding.prevImgbtn.isEnabled());
        assertFalse(activity.binding.nextImgbtn.isEnabled());
    }
}
