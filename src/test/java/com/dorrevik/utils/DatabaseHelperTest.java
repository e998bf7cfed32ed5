/*
 * Copies the app's database with copy(), then runs a query with a bound "?" parameter against the
 * locations table and checks the stored coordinates, zone label and source of one named place.
 */
package com.dorrevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsSchemaFromAssetsAndAnswersParameterisedQuery() throws Exception {
        DatabaseHelper.getInstance().copy();
        // The "?" in the SQL is bound from the string array.
        Cursor cursor = DatabaseHelper.getInstance().rawQuery(
                "SELECT latitude, longitude, time_zone, source FROM locations WHERE name = ?", new String[]{"Makkah"});
        assertTrue(cursor.moveToFirst());
        // Doubles are compared within 1e-4, because stored coordinates need not be exact.
        assertEquals(21.4225, cursor.getDouble(0), 1e-4);
        assertEquals(39.8262, cursor.getDouble(1), 1e-4);
        assertEquals("(Asia/Riyadh) GMT+03:00", cursor.getString(2));
        assertEquals("(manual)", cursor.getString(3));
        // The cursor is closed once its row has been read.
        cursor.close();
    }
}
