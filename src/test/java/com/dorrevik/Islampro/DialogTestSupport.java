/*
 * Test helpers that act on whichever dialog Robolectric recorded last, cast to the AppCompat
 * AlertDialog, so each call must come after the step that showed that dialog.
 */
package com.dorrevik.Islampro;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps on the dialog on screen: tap a list row or a button.
 */
public final class DialogTestSupport {
    private DialogTestSupport() {
    }

    public static AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void pickItem(int position) {
        ListView list = shown().getListView();
        // performItemClick needs a row view; getView with no recycled view builds one, so the
        // listener receives the same position and id as a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Taps the row showing text. */
    public static void pickItem(String text) {
        ListView list = shown().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                pickItem(i);
                return;
            }
        }
        // Fails the test when no row's toString equals the text, rather than silently tapping
        // nothing.
        throw new AssertionError("no row " + text);
    }

    public static void clickPositive() {
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button handler posted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
