/*
 * Shows SurahModel rows for one list type and narrows them with filter. items starts as the very
 * list passed in, shared with allItems. filter either points items back at allItems or swaps in a
 * new list of matches, then redraws. listType decides what the number column and the detail line
 * show, and detail is also the text that filter searches, so what is shown and what is matched
 * stay in step.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.SurahModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of a surah list (surahs, juz, sajdahs, bookmarks or search results); a tap reports the row.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.RowHolder> {

    public interface SearchResultAdapterListener {
        void onSurahClick(int position, SurahModel surah);
    }

    public final Context context;
    public final String listType;
    /** The rows shown: allItems, or the part of it that the last filter matched. */
    public ArrayList<SurahModel> items;
    public final ArrayList<SurahModel> allItems;
    public final SearchResultAdapterListener listener;

    public SearchResultAdapter(Context context, String listType, ArrayList<SurahModel> items, SearchResultAdapterListener listener) {
        this.context = context;
        this.listType = listType;
        this.items = items;
        this.allItems = items;
        this.listener = listener;
    }

    /** Keeps the rows whose Arabic name, title or detail text holds the text (any case). */
    public void filter(String text) {
        // Lowercasing with Locale.US keeps matching independent of the device language; the query
        // " Baq " becomes "baq" and matches a title "Al-Baqarah".
        String query = text.trim().toLowerCase(Locale.US);
        if (query.isEmpty()) {
            // An empty or blank query restores the full list by reference, without copying it.
            items = allItems;
        } else {
            items = new ArrayList<>();
            for (SurahModel surah : allItems) {
                // The Arabic name is compared with the lowercased query as it is, while the title
                // and detail are lowercased first.
                if (surah.getArabicName().contains(query) || surah.getTitle().toLowerCase(Locale.US).contains(query)
                        || detail(surah).toLowerCase(Locale.US).contains(query))
                    items.add(surah);
            }
        }
        notifyDataSetChanged();
    }

    /** The row's second line: the verse of a search result, the ayah of a sajdah or bookmark, else the surah's facts. */
    public String detail(SurahModel surah) {
        // Any listType not named here, such as a plain surah list, falls through to the default
        // line of revealed place and ayah count.
        switch (listType) {
            case "topics_list":
                return surah.getJuzInfo();
            case "juz_list":
                return context.getString(R.string.juz_starts_at, surah.getSurahNo(), surah.getAyahIndex());
            case "sajdahs_list":
            case "bookmarks_list":
                return context.getString(R.string.surah_ayah, surah.getName(), surah.getAyahIndex());
            default:
                return context.getString(R.string.surah_facts, surah.getRevealedPlace(), surah.getAyahCount());
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_surah, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        SurahModel surah = items.get(position);
        // Juz lists put getJuzInfo in the number column; every other list type shows the surah
        // number.
        holder.numberText.setText(String.valueOf(listType.equals("juz_list") ? surah.getJuzInfo() : surah.getSurahNo()));
        holder.nameText.setText(surah.getTitle());
        holder.arabicText.setText(surah.getArabicName());
        holder.detailText.setText(detail(surah));
        // Both the position and the surah are read from the current items at tap time, so after a
        // filter the tap reports the position in the filtered list together with its surah.
        holder.itemView.setOnClickListener(view -> listener.onSurahClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView numberText, nameText, arabicText, detailText;

        public RowHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.number_txtv);
            nameText = view.findViewById(R.id.name_txtv);
            arabicText = view.findViewById(R.id.arabic_name_txtv);
            detailText = view.findViewById(R.id.detail_txtv);
        }
    }
}
