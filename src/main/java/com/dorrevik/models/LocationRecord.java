/*
 * Loads one saved place by its id from the locations table into a plain record whose fields the
 * getters return.
 */
package com.dorrevik.models;

import android.database.Cursor;

import com.dorrevik.utils.DatabaseHelper;

/**
 * A saved place: one row of the `locations` table.
 */
public class LocationRecord {
    public long id;
    public String name;
    public double latitude;
    public double longitude;
    public String timeZone;
    public String source;

    /** The row with that id, or null when there is none. */
    public static LocationRecord findById(long id) {
        // The reads below take columns by position, so this SELECT's order (name, latitude,
        // longitude, time_zone, source) must match indexes 0 to 4.
        Cursor cursor = DatabaseHelper.getInstance().rawQuery(
                "SELECT name, latitude, longitude, time_zone, source FROM locations WHERE _id = ?",
                new String[]{String.valueOf(id)});
        try {
            if (!cursor.moveToFirst())
                return null;
            LocationRecord record = new LocationRecord();
            // _id is not selected; the id passed in is stored instead.
            record.id = id;
            record.name = cursor.getString(0);
            record.latitude = cursor.getDouble(1);
            record.longitude = cursor.getDouble(2);
            record.timeZone = cursor.getString(3);
            record.source = cursor.getString(4);
            return record;
        } finally {
            cursor.close();
        }
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** "(Zone/Id) GMT+hh:mm" */
    public String getTimeZone() {
        return timeZone;
    }

    /** "(manual)" */
    public String getSource() {
        return source;
    }
}
