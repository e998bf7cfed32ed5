package com.dorrevik.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrevik.utils.DatabaseHelper;

import java.util.ArrayList;

/**
 * A row of the bookmarks table: a surah and the index of the ayah row in it.
 */
public class Bookmark {
    public long id;
    public int surahNo, ayahNo;

    /**
     * Columns are looked up by name, so the query's column order does not matter; a missing column
     * throws IllegalArgumentException.
     */
    public Bookmark(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        surahNo = cursor.getInt(cursor.getColumnIndexOrThrow("surah_no"));
        ayahNo = cursor.getInt(cursor.getColumnIndexOrThrow("ayah_no"));
    }

    public static ArrayList<Bookmark> getAll() {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        // Sorted by surah, then ayah, so the list comes back in reading order. An empty table
        // gives an empty list.
        Cursor cursor = DatabaseHelper.getInstance().rawQuery("SELECT * FROM bookmarks ORDER BY surah_no ASC, ayah_no ASC", null);
        while (cursor.moveToNext())
            bookmarks.add(new Bookmark(cursor));
        cursor.close();
        return bookmarks;
    }

    /** The new row's id, or -1 when it could not be stored. */
    public static long addBookmark(int surahNo, int ayahIndex) {
        ContentValues values = new ContentValues();
        values.put("surah_no", surahNo);
        // The ayah index goes into the ayah_no column.
        values.put("ayah_no", ayahIndex);
        return DatabaseHelper.getInstance().insert("bookmarks", values);
    }

    public long getId() {
        return id;
    }

    public int getSurahNo() {
        return surahNo;
    }

    public int getAyahNo() {
        return ayahNo;
    }
}
