/*
 * Mirrors one row of the downloads table. An item is built either from its fields just before it
 * is enqueued, or from a Cursor over stored rows. The static methods look up an item by surah and
 * delete rows by any column.
 */
package com.dorrevik.models;

import android.database.Cursor;

import com.dorrevik.utils.DatabaseHelper;

/**
 * A surah audio download: a row of the downloads table while DownloadManager works on it.
 */
public class DownloadItemModel {
    /**
     * Both stay -1 for an item built from its fields until it is read back from a stored row.
     */
    public long id = -1, downloadId = -1;
    public int surahNo;
    public String fileName, tempFileName, title, url;

    public DownloadItemModel(int surahNo, String fileName, String tempFileName, String title, String url) {
        this.surahNo = surahNo;
        this.fileName = fileName;
        this.tempFileName = tempFileName;
        this.title = title;
        this.url = url;
    }

    /**
     * Needs all seven columns in the cursor; getColumnIndexOrThrow throws IllegalArgumentException
     * for any that is missing.
     */
    public DownloadItemModel(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndexOrThrow("surah_no")),
                cursor.getString(cursor.getColumnIndexOrThrow("file_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("temp_file_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("url")));
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("download_id"));
    }

    /** The latest download of the surah, or null. */
    public static DownloadItemModel findBySurahNo(int surahNo) {
        DownloadItemModel item = null;
        // Sorts by _id descending and keeps one row, so when a surah has several downloads the row
        // with the highest _id is returned.
        Cursor cursor = DatabaseHelper.getInstance().rawQuery("SELECT * FROM downloads WHERE surah_no = ? ORDER BY _id DESC LIMIT 1",
                new String[]{String.valueOf(surahNo)});
        if (cursor.moveToFirst())
            item = new DownloadItemModel(cursor);
        cursor.close();
        return item;
    }

    public static long deleteBy(String column, long value) {
        // column goes into the WHERE clause as written, so it must name a downloads column such as
        // download_id; only value is bound as a parameter, converted to a string.
        return DatabaseHelper.getInstance().delete("downloads", column + " = ?", new String[]{String.valueOf(value)});
    }

    public long getId() {
        return id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getSurahNo() {
        return surahNo;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
