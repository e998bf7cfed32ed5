/*
 * Feeds a RecyclerView with one row per entry of its own copy of the AyahModel list. applyFontSize
 * must run before rows are bound, and again after the settings change, because only it sets the
 * sizes and show flags. Until then both sizes stay 0 and the translation and transliteration flags
 * stay false. Each row's menu opens a PopupMenu whose choice goes to the AyahActionListener. The
 * adapter itself never changes bookmarks or the highlight: the caller updates the list or
 * selectedPosition, then notifies.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.QuranFontSizes;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.AyahModel;
import com.dorrevik.prefs.AppPrefs;

import java.util.ArrayList;

/**
 * The rows of a surah: Arabic text with translation and transliteration as the Quran settings
 * choose, the juz name where a juz starts, a bookmark mark, the highlight of the ayah playing and
 * a menu per row (1 bookmark, 2 share, 3 play from here).
 */
public class AyahAdapter extends RecyclerView.Adapter<AyahAdapter.AyahHolder> {

    /**
     * actionType is the chosen menu item id, and position is the adapter position read when the
     * menu button was clicked.
     */
    public interface AyahActionListener {
        void onAyahMenuAction(int actionType, int position, AyahModel ayahModel);
    }

    public final Context context;
    /**
     * Affects only row numbering in onBindViewHolder. It is not final, so the rows show a new
     * value only after they are rebound.
     */
    public int surahNo;
    /** A copy of the screen's list: the screen refills it in place (clear, then addAll of its own list). */
    public final ArrayList<AyahModel> ayahs;
    public final AyahActionListener listener;
    /**
     * -1 means no row is highlighted. Because the background is set only on bind, changing this
     * value shows only after the old and new rows are rebound.
     */
    public int selectedPosition = -1;
    /**
     * Values passed to setTextSize, so they are in sp; transliteration text reuses
     * translationSize.
     */
    public int arabicSize, translationSize;
    public boolean showTranslation, showTransliteration;

    public AyahAdapter(Context context, int surahNo, ArrayList<AyahModel> ayahs, AyahActionListener listener) {
        this.context = context;
        this.surahNo = surahNo;
        this.ayahs = new ArrayList<>(ayahs);
        this.listener = listener;
    }

    /** Reads the font index, translation and transliteration settings; refresh redraws the rows. */
    public void applyFontSize(boolean refresh) {
        AppPrefs prefs = AppPrefs.getInstance();
        // Example: with the default fontIndex 2 on a large device, arabicSize becomes
        // largeArabicSizes[2]. A stored index outside the chosen arrays throws
        // ArrayIndexOutOfBoundsException.
        int fontIndex = prefs.getInt("fontIndex", 2);
        int[] arabicSizes = QuranFontSizes.mediumArabicSizes, translationSizes = QuranFontSizes.mediumTranslationSizes;
        // Any device string other than large or small keeps the medium tables set just above.
        switch (context.getString(R.string.device)) {
            case "large":
                arabicSizes = QuranFontSizes.largeArabicSizes;
                translationSizes = QuranFontSizes.largeTranslationSizes;
                break;
            case "small":
                arabicSizes = QuranFontSizes.smallArabicSizes;
                translationSizes = QuranFontSizes.smallTranslationSizes;
                break;
        }
        arabicSize = arabicSizes[fontIndex];
        translationSize = translationSizes[fontIndex];
        // Both switches default to true when nothing has been saved.
        showTranslation = prefs.getBoolean("translation", true);
        showTransliteration = prefs.getBoolean("transliteration", true);
        // With refresh false only the fields change, and rows already on screen keep their old
        // sizes until they are rebound.
        if (refresh)
            notifyDataSetChanged();
    }

    @Override
    public AyahHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AyahHolder(LayoutInflater.from(context).inflate(R.layout.row_ayah, parent, false));
    }

    @Override
    public void onBindViewHolder(AyahHolder holder, int position) {
        AyahModel ayah = ayahs.get(position);
        // Row 0 is the bismillah, except in surah 9, whose rows start at ayah 1.
        int ayahNo = surahNo == 9 ? position + 1 : position;
        // Number 0 maps to empty text, so the bismillah row shows no number.
        holder.numberText.setText(ayahNo == 0 ? "" : String.valueOf(ayahNo));
        holder.juzText.setVisibility(ayah.isJuzStart() ? View.VISIBLE : View.GONE);
        // The juz text is set even when hidden, so a recycled row never keeps the previous row's
        // juz name.
        holder.juzText.setText(ayah.getJuzChapter());
        holder.arabicText.setText(ayah.getArabicText());
        holder.arabicText.setTextSize(arabicSize);
        holder.translationText.setText(ayah.getTranslation());
        holder.translationText.setTextSize(translationSize);
        holder.translationText.setVisibility(showTranslation ? View.VISIBLE : View.GONE);
        holder.transliterationText.setText(ayah.getTransliteration());
        holder.transliterationText.setTextSize(translationSize);
        holder.transliterationText.setVisibility(showTransliteration ? View.VISIBLE : View.GONE);
        // A bookmark id of -1 means not bookmarked; any other id shows the icon and turns the
        // menu's first item into remove bookmark.
        holder.bookmarkImage.setVisibility(ayah.getBookmarkId() == -1 ? View.GONE : View.VISIBLE);
        // Both colours are set on every bind, because otherwise a recycled view would keep the
        // highlight of the row it showed before.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.highlight : R.color.white));
        // The position is read at click time rather than bind time, so rows inserted or removed
        // since binding do not shift the action onto another ayah.
        holder.menuText.setOnClickListener(view -> showMenu(view, holder.getAdapterPosition()));
    }

    public void showMenu(View anchor, int position) {
        // The model is captured when the menu opens, and the listener receives this same object
        // even if the list is refilled before an item is picked.
        AyahModel ayah = ayahs.get(position);
        PopupMenu popup = new PopupMenu(context, anchor);
        // Each item's id equals its order (1, 2, 3), and that id reaches the listener as
        // actionType.
        popup.getMenu().add(Menu.NONE, 1, 1, ayah.getBookmarkId() == -1 ? R.string.add_bookmark : R.string.remove_bookmark);
        popup.getMenu().add(Menu.NONE, 2, 2, R.string.ayah_share);
        popup.getMenu().add(Menu.NONE, 3, 3, R.string.play_from_here);
        popup.setOnMenuItemClickListener(item -> {
            listener.onAyahMenuAction(item.getItemId(), position, ayah);
            // Returning true marks the click as handled.
            return true;
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return ayahs.size();
    }

    /**
     * Finds the row's views once per created view, so each bind only sets values.
     */
    public static class AyahHolder extends RecyclerView.ViewHolder {
        public final TextView numberText, juzText, arabicText, translationText, transliterationText, menuText;
        public final ImageView bookmarkImage;

        public AyahHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.ayah_no_txtv);
            juzText = view.findViewById(R.id.juz_start_txtv);
            arabicText = view.findViewById(R.id.arabic_txtv);
            translationText = view.findViewById(R.id.translation_txtv);
            transliterationText = view.findViewById(R.id.transliteration_txtv);
            menuText = view.findViewById(R.id.menu_txtv);
            bookmarkImage = view.findViewById(R.id.bookmark_imgv);
        }
    }
}
