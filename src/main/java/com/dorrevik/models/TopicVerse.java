package com.dorrevik.models;

import android.database.Cursor;

/**
 * A verse found for a topic or a search: its surah, ayah, juz (para) and text.
 */
public class TopicVerse {
    /**
     * Kept as long because the Cursor constructor reads them with getLong.
     */
    public long surahNo, ayahNo, paraNo;
    public String text;

    public TopicVerse(long surahNo, long ayahNo, long paraNo, String text) {
        this.surahNo = surahNo;
        this.ayahNo = ayahNo;
        this.paraNo = paraNo;
        this.text = text;
    }

    /** A row of the topics_detail table. */
    public TopicVerse(Cursor cursor) {
        // A query without para_no or text throws IllegalArgumentException here.
        this(cursor.getLong(cursor.getColumnIndexOrThrow("surah_no")), cursor.getLong(cursor.getColumnIndexOrThrow("ayah_no")),
                cursor.getLong(cursor.getColumnIndexOrThrow("para_no")), cursor.getString(cursor.getColumnIndexOrThrow("text")));
    }

    public long getSurahNo() {
        return surahNo;
    }

    public long getAyahNo() {
        return ayahNo;
    }

    public String getText() {
        return text;
    }
}
