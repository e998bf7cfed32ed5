/*
 * Binds CalendarDay entries, in the order of items, to grid cells and forwards each cell tap with
 * its position. The caller fills items and sets selectedPosition, and neither triggers a redraw,
 * so the caller notifies the adapter after changing them. Each bind recolours the text, event mark
 * and background from the day's state string, its event index and its position.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.CalendarDay;

import java.util.ArrayList;

/**
 * The cells of the Hijri calendar's seven-column month grid: the Gregorian day with its Hijri day.
 * Today ("current") is marked, days of the months around ("notWithin") are greyed, event days are
 * flagged and the selected cell is highlighted; a tap reports to the listener.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {
    public interface OnDayClickListener {
        void onDayClick(int position, CalendarDay day);
    }

    public final Context context;
    public final OnDayClickListener listener;
    public final ArrayList<CalendarDay> items = new ArrayList<>();
    /**
     * Defaults to 0, so the first cell counts as selected until the caller sets another.
     */
    public int selectedPosition;

    public CalendarAdapter(Context context, OnDayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.row_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final DayHolder holder, int position) {
        final CalendarDay day = items.get(position);
        holder.gregorianDay.setText(day.getGregorianDay());
        holder.hijriDay.setText(day.getDay());

        // Only the state "notWithin" greys the Gregorian number; any other state, including
        // "current", is shown in black.
        boolean within = !day.getState().equals("notWithin");
        holder.gregorianDay.setTextColor(ContextCompat.getColor(context, within ? R.color.black : R.color.grey));
        boolean event = day.getEventIndex() != -1;
        // The event colour wins over the within/outside choice, so an event day in a neighbouring
        // month still gets calendar_event.
        holder.hijriDay.setTextColor(ContextCompat.getColor(context, event ? R.color.calendar_event : within ? R.color.colorPrimary : R.color.grey));
        holder.eventMark.setVisibility(event ? View.VISIBLE : View.INVISIBLE);

        int background = R.color.white;
        // Today's highlight wins over selection, so selecting the current cell leaves it accent
        // coloured; every other cell is reset to white because holders are reused.
        if (day.getState().equals("current"))
            background = R.color.colorAccent;
        else if (position == selectedPosition)
            background = R.color.calendar_selected;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, background));

        // The position is read at tap time rather than captured at bind, so it stays right if
        // cells shift after this bind.
        holder.itemView.setOnClickListener(v -> listener.onDayClick(holder.getAdapterPosition(), day));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public final TextView gregorianDay;
        public final TextView hijriDay;
        public final View eventMark;

        public DayHolder(View view) {
            super(view);
            gregorianDay = view.findViewById(R.id.cell_gregorian_txtv);
            hijriDay = view.findViewById(R.id.cell_hijri_txtv);
            eventMark = view.findViewById(R.id.cell_event_mark);
        }
    }
}
