/*
 * Opens the app's single SQLite database at version 1 and builds it on first open by running the
 * SQL asset one line at a time. getInstance hands out one helper tied to Global.instance, and copy
 * forces the open so a missing asset surfaces as an IOException.
 */
package com.dorrevik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database, created from the SQL file in assets on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "islampro.db";
    public static final String SCHEMA_ASSET = "islampro.sql";
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance() {
        // A different Global.instance context gives a new helper, so a helper bound to an earlier
        // context is not reused.
        if (instance == null || instance.context != Global.instance)
            instance = new DatabaseHelper(Global.instance);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCHEMA_ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each non-blank line runs as one statement, so every statement in the asset must
                // fit on a single line.
                if (!line.trim().isEmpty())
                    db.execSQL(line);
            }
        } catch (IOException e) {
            // Unchecked so it can leave onCreate; copy turns it back into an IOException.
            throw new IllegalStateException("Cannot read " + SCHEMA_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes sure the database exists, creating it from the assets SQL on the first run. */
    public void copy() throws IOException {
        try {
            // Opening for writing runs onCreate when the database file does not exist yet.
            getWritableDatabase();
        } catch (IllegalStateException e) {
            throw new IOException(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public long delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }
}
