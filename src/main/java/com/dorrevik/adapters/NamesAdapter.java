/*
 * Shows a list of NameItem rows in the surah row layout and reports taps by position. The caller
 * owns names and highlightPosition. After moving highlightPosition it must notify the rows
 * involved, because the highlight colour is only applied during bind.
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
import com.dorrevik.models.NameItem;
import com.dorrevik.utils.TextUtil;

import java.util.ArrayList;

/**
 * The names of Allah; the row being recited (highlightPosition) is marked, a tap reports the row.
 */
public class NamesAdapter extends RecyclerView.Adapter<NamesAdapter.NameHolder> {

    public interface Listener {
        void onItemClick(int position);
    }

    public final Context context;
    public final ArrayList<NameItem> names;
    public final Listener listener;
    /**
     * -1 matches no position, so no row is highlighted until this is set.
     */
    public int highlightPosition = -1;

    public NamesAdapter(Context context, ArrayList<NameItem> names, Listener listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses row_surah: its number, Arabic, name and detail views hold the index, the Arabic
        // name, the English name and the meaning.
        return new NameHolder(LayoutInflater.from(context).inflate(R.layout.row_surah, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        NameItem name = names.get(position);
        // The number is the 1-based list position, not a value taken from NameItem; position 0
        // shows 1.
        holder.numberText.setText(String.valueOf(position + 1));
        holder.arabicText.setText(TextUtil.formatArabic(name.getArabicName()));
        holder.englishText.setText(name.getEnglishName());
        holder.meaningText.setText(name.getMeaning());
        // Both colours are set on every bind, so a reused holder that was highlighted goes back to
        // white.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, position == highlightPosition ? R.color.highlight : R.color.white));
        // The position is read at tap time, so it matches the row's current place in the list.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class NameHolder extends RecyclerView.ViewHolder {
        public final TextView numberText, arabicText, englishText, meaningText;

        public NameHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.number_txtv);
            arabicText = view.findViewById(R.id.arabic_name_txtv);
            englishText = view.findViewById(R.id.name_txtv);
            meaningText = view.findViewById(R.id.detail_txtv);
        }
    }
}
