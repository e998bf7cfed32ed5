/*
 * Lists the dated events from EventStrings for one Hijri year and converts each one to its
 * Gregorian date when it is needed. The constructor filters EventStrings.eventDates once into
 * eventIndexes. getEvent maps a list position through that list, converts the Hijri day and month
 * for hijriYear with HijriConverter, and builds a CalendarDay. onBindViewHolder formats that
 * CalendarDay and hands it to the tap listener. hijriYear is read again at every bind, so after
 * changing it the caller must notify the adapter to refresh the rows already shown.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.EventStrings;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.CalendarDay;
import com.dorrevik.utils.HijriConverter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The special events of hijriYear in EventStrings order, each with its Gregorian date; an event whose
 * date has no day is left out. A tap reports the event to the listener.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {
    public interface ItemListener {
        void onItemClick(CalendarDay event);
    }

    public final Context context;
    public final ItemListener listener;
    public int hijriYear;
    /** EventStrings indexes of the dated events. */
    public final ArrayList<Integer> eventIndexes = new ArrayList<>();

    public EventsAdapter(Context context, int hijriYear, ItemListener listener) {
        this.context = context;
        this.hijriYear = hijriYear;
        this.listener = listener;
        // Dates are "day-month" strings. An entry starting with "0-" has day 0 and is skipped, so
        // a position in this adapter is not the same as an EventStrings index.
        for (int i = 0; i < EventStrings.eventDates.length; i++) {
            if (!EventStrings.eventDates[i].startsWith("0-"))
                eventIndexes.add(i);
        }
    }

    /** The event at position for hijriYear, with both dates filled. */
    public CalendarDay getEvent(int position) {
        int index = eventIndexes.get(position);
        // For an entry such as "10-1", hDay is 10 and hMonth is 1; the year always comes from
        // hijriYear.
        String[] date = EventStrings.eventDates[index].split("-");
        int hDay = Integer.parseInt(date[0]);
        int hMonth = Integer.parseInt(date[1]);
        HijriConverter converter = HijriConverter.getInstance();
        HashMap<String, Integer> gregorian = converter.hijriToGregorian(hDay, hMonth, hijriYear, true);
        // The converter's MONTH is treated as 1-based here, so month 3 picks
        // gregorianMonthNames[2].
        int gMonth = gregorian.get("MONTH");
        // The event is marked "within" and carries its EventStrings index, which onBindViewHolder
        // uses to look up the title.
        CalendarDay event = new CalendarDay("within", index);
        event.setGregorian(String.valueOf(gregorian.get("DAY")), gMonth, converter.gregorianMonthNames[gMonth - 1],
                String.valueOf(gregorian.get("YEAR")));
        event.setHijri(String.valueOf(hDay), hMonth, converter.hijriMonthNames[hMonth], String.valueOf(hijriYear));
        return event;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(context).inflate(R.layout.row_event, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        // The date conversion runs again on every bind, not once per event.
        final CalendarDay event = getEvent(position);
        holder.title.setText(EventStrings.eventTitles[event.getEventIndex()]);
        holder.hijriDate.setText(event.getDay() + " " + event.getMonth() + " " + event.getYear());
        holder.gregorianDate.setText(event.getGregorianDay() + " " + event.getGregorianMonth() + " " + event.getGregorianYear());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(event));
    }

    @Override
    public int getItemCount() {
        return eventIndexes.size();
    }

    public static class EventHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView hijriDate;
        public final TextView gregorianDate;

        public EventHolder(View view) {
            super(view);
            title = view.findViewById(R.id.event_title_txtv);
            hijriDate = view.findViewById(R.id.event_hijri_txtv);
            gregorianDate = view.findViewById(R.id.event_gregorian_txtv);
        }
    }
}
