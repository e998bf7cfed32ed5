/*
 * Builds the app's AlertDialogs from a map made by buildDialogValues, whose positive_value,
 * negative_value, dialog_title and dialog_message keys set the buttons, title and message; an
 * empty title, message or negative label leaves that part out. Number dialogs check the entry
 * themselves and call InputListener only with a value in range, while choice dialogs dismiss on
 * tap and pass the position to OptionSelectListener. The location-source dialog chains two choice
 * dialogs and writes location_source and location_record_id to AppPrefs before notifying. The last
 * dialog shown is kept in the shared dialog field.
 */
package com.dorrevik.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's dialogs: alert, number input, go-to number, single choice, location source, translation.
 */
public class InputDialogHelper {
    private static InputDialogHelper instance;
    /**
     * Overwritten by each show method, so it refers only to the most recent dialog.
     */
    public AlertDialog dialog;

    /** The chosen position of a single-choice dialog. */
    public interface OptionSelectListener {
        void onOptionSelected(int index);
    }

    /** The number entered in an input or go-to dialog. */
    public interface InputListener {
        void onInput(int value);
    }

    public static synchronized InputDialogHelper getInstance() {
        if (instance == null)
            instance = new InputDialogHelper();
        return instance;
    }

    public HashMap<String, String> buildDialogValues(String positive, String negative, String title, String message) {
        HashMap<String, String> values = new HashMap<>();
        values.put("positive_value", positive);
        values.put("negative_value", negative);
        values.put("dialog_title", title);
        values.put("dialog_message", message);
        return values;
    }

    /**
     * Shared by the alert and number dialogs; the callers add the buttons.
     */
    private AlertDialog.Builder builder(Context context, boolean cancelable, HashMap<String, String> values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (!isEmpty(values.get("dialog_title")))
            builder.setTitle(values.get("dialog_title"));
        if (!isEmpty(values.get("dialog_message")))
            builder.setMessage(values.get("dialog_message"));
        return builder;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public void showAlertDialog(Context context, boolean cancelable, HashMap<String, String> values, final DialogClickListener listener) {
        // The positive button is always added, even with an empty label.
        AlertDialog.Builder builder = builder(context, cancelable, values)
                .setPositiveButton(values.get("positive_value"), (d, which) -> listener.onPositiveClick());
        if (!isEmpty(values.get("negative_value")))
            builder.setNegativeButton(values.get("negative_value"), (d, which) -> listener.onNegativeClick());
        dialog = builder.create();
        dialog.show();
    }

    /** A number field prefilled with currentValue; an empty or non-number entry keeps the dialog open. */
    public void showInputDialog(Context context, boolean cancelable, HashMap<String, String> values, String currentValue, InputListener listener) {
        // With the full int range the range check never rejects a number, and the negative minimum
        // lets the field accept a sign.
        showNumberDialog(context, cancelable, values, currentValue, Integer.MIN_VALUE, Integer.MAX_VALUE, listener);
    }

    /** A number field for a position 1..max (an ayah, a name); the owner is the item the number belongs to. */
    public void showGotoDialog(Context context, boolean cancelable, HashMap<String, String> values, int owner, int max, InputListener listener) {
        // The field starts empty; e.g. with max 10 an entry of 0 or 11 shows the range toast and
        // the dialog stays open.
        showNumberDialog(context, cancelable, values, "", 1, max, listener);
    }

    private void showNumberDialog(final Context context, boolean cancelable, HashMap<String, String> values, String currentValue,
                                  final int min, final int max, final InputListener listener) {
        final EditText input = new EditText(context);
        // The signed flag is added only when min is negative, so the go-to field takes digits
        // only.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | (min < 0 ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0));
        input.setText(currentValue);
        input.setSelection(input.getText().length());
        AlertDialog.Builder builder = builder(context, cancelable, values)
                .setView(input)
                .setPositiveButton(values.get("positive_value"), null);
        if (!isEmpty(values.get("negative_value")))
            builder.setNegativeButton(values.get("negative_value"), null);
        final AlertDialog numberDialog = builder.create();
        dialog = numberDialog;
        numberDialog.show();
        numberDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            int value;
            try {
                // An empty field, a non-number or a number beyond the int range throws here and
                // shows the enter_number toast.
                value = Integer.parseInt(input.getText().toString().trim());
            } catch (NumberFormatException e) {
                AppUtils.getInstance().showToast(context, context.getString(R.string.enter_number));
                return;
            }
            if (value < min || value > max) {
                AppUtils.getInstance().showToast(context, context.getString(R.string.enter_number_range, min, max));
                return;
            }
            // Only a valid number closes the dialog; the negative button keeps its default
            // dismiss.
            numberDialog.dismiss();
            listener.onInput(value);
        });
    }

    public void showOptionsDialog(Context context, boolean cancelable, String title, int checkedItem, String[] options, final OptionSelectListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setSingleChoiceItems(options, checkedItem, (d, which) -> {
                    // A tap both closes the dialog and reports the position; there is no confirm
                    // button.
                    d.dismiss();
                    listener.onOptionSelected(which);
                })
                .create();
        dialog.show();
    }

    /**
     * Automatic or Manual. The choice is stored here (location_source, location_record_id); Manual
     * first lists the cities of the locations table. The listener is told once the choice is stored.
     */
    public void showLocationSourceDialog(final Context context, boolean cancelable, String title, int checkedItem, final OptionSelectListener listener) {
        String[] sources = context.getResources().getStringArray(R.array.location_source_array);
        showOptionsDialog(context, cancelable, title, checkedItem, sources, index -> {
            // Automatic stores source 0 with record id -1 and needs no city list.
            if (index == 0) {
                storeLocationSource(0, -1);
                listener.onOptionSelected(0);
                return;
            }
            final ArrayList<Integer> ids = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // All cities are read at once, sorted by name, with ids kept in the same order so a
            // chosen position maps back to its _id.
            Cursor cursor = DatabaseHelper.getInstance().rawQuery("SELECT _id, name FROM locations ORDER BY name ASC", null);
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
            // Stored as a long and narrowed to int for the lookup; when it is not among the ids,
            // indexOf gives -1 and no city is checked.
            int stored = (int) AppPrefs.getInstance().prefs.getLong("location_record_id", -1);
            // This second dialog is always cancelable; cancelling it stores nothing and the
            // listener is not called.
            showOptionsDialog(context, true, context.getString(R.string.select_city), ids.indexOf(stored),
                    names.toArray(new String[0]), city -> {
                        // Manual is stored only here, after a city is picked.
                        storeLocationSource(1, ids.get(city));
                        listener.onOptionSelected(1);
                    });
        });
    }

    private void storeLocationSource(int source, long recordId) {
        AppPrefs.getInstance().editor.putInt("location_source", source).putLong("location_record_id", recordId).commit();
    }

    /** A single choice whose rows show the flag drawable named in flagNames beside each name. */
    public void showTranslationDialog(final Context context, boolean cancelable, String title, int checkedItem,
                                      String[] names, final String[] flagNames, final OptionSelectListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.row_translation, R.id.trans_name_txtv, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // getIdentifier returns 0 when no drawable has that name, and the image is then
                // not set.
                int flagId = context.getResources().getIdentifier("drawable/" + flagNames[position], null, context.getPackageName());
                ImageView flag = row.findViewById(R.id.trans_flag_imgv);
                if (flagId > 0)
                    flag.setImageResource(flagId);
                return row;
            }
        };
        dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setSingleChoiceItems(adapter, checkedItem, (d, which) -> {
                    d.dismiss();
                    listener.onOptionSelected(which);
                })
                .create();
        dialog.show();
    }
}
