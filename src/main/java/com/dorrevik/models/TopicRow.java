/*
 * Reads one row of the topics table, its _id and name, from a Cursor positioned on it.
 */
package com.dorrevik.models;

import android.database.Cursor;

/**
 * A row of the topics table.
 */
public class TopicRow {
    public long id;
    public String name;

    /**
     * Throws IllegalArgumentException if either column is missing.
     */
    public TopicRow(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
