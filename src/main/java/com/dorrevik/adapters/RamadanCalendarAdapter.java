/*
 * Renders DayRow entries as a five-column table, one holder per row. setItems copies the caller's
 * list and redraws. onBindViewHolder writes the row's own texts into the cells and picks colour
 * and weight from headerRequired, the position and isToday. The header row takes its labels from
 * the first DayRow itself, so that row must carry the header texts whenever headerRequired is set.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.DayRow;

import java.util.ArrayList;

/**
 * The Ramadan table, one row a day: Hijri day, weekday, Gregorian date, sehr and iftar. With
 * headerRequired the first row is drawn as the column header (for the saved image); today's row is
 * marked.
 */
public class RamadanCalendarAdapter extends RecyclerView.Adapter<RamadanCalendarAdapter.RowHolder> {
    public final Context context;
    public final ArrayList<DayRow> items = new ArrayList<>();
    /**
     * Read only during bind; after toggling it, the first row keeps its old style until it is
     * redrawn.
     */
    public boolean headerRequired = false;

    public RamadanCalendarAdapter(Context context) {
        this.context = context;
    }

    /** Copies the rows, so the caller may rebuild its list while these are shown. */
    public void setItems(ArrayList<DayRow> rows) {
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_ramadan_day, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DayRow row = items.get(position);
        boolean header = headerRequired && position == 0;
        holder.hijriDay.setText(row.hijriDay);
        holder.weekDay.setText(row.weekDay);
        // trim drops the stray space when the day or the month is empty, e.g. "12 " becomes "12".
        holder.date.setText((row.gregorianDay + " " + row.gregorianMonth).trim());
        holder.sehr.setText(row.sehrTime);
        holder.iftar.setText(row.iftarTime);

        // Header styling wins over today's: with headerRequired set, row 0 is primary-coloured
        // even if isToday is true.
        int background = header ? R.color.colorPrimary : row.isToday ? R.color.colorAccent : R.color.white;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, background));
        int text = ContextCompat.getColor(context, header ? R.color.white : R.color.black);
        // Colour and typeface are reset on every cell at each bind, so a reused holder never keeps
        // bold or white text left over from a header or today row.
        for (TextView view : holder.cells) {
            view.setTextColor(text);
            view.setTypeface(null, header || row.isToday ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView hijriDay;
        public final TextView weekDay;
        public final TextView date;
        public final TextView sehr;
        public final TextView iftar;
        public final TextView[] cells;

        public RowHolder(View view) {
            super(view);
            hijriDay = view.findViewById(R.id.row_hijri_day_txtv);
            weekDay = view.findViewById(R.id.row_week_day_txtv);
            date = view.findViewById(R.id.row_date_txtv);
            sehr = view.findViewById(R.id.row_sehr_txtv);
            iftar = view.findViewById(R.id.row_iftar_txtv);
            // Groups the five text views so that bind can style them in one loop.
            cells = new TextView[]{hijriDay, weekDay, date, sehr, iftar};
        }
    }
}
