/*
 * Checks that writeData2DB keeps one user_info row holding the latest sign-in. Two calls with
 * different values are made, and the table, read through FeedReaderDbHelper, must show a single
 * row with the second call's values.
 */
package com.example.ocp.sql;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedReaderContractTest {
    @Test
    public void writeData2DBKeepsOneUserRow() {
        Application app = RuntimeEnvironment.getApplication();
        FeedReaderContract.writeData2DB(app, "s1", "t1", "u1", 1);
        FeedReaderContract.writeData2DB(app, "s2", "t2", "u2", 2);
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        // The columns are listed in a fixed order, so index 0 is sessionId, 2 is userId and 3 is
        // user_type; access_token at 1 is not checked.
        Cursor c = db.rawQuery("SELECT sessionId, access_token, userId, user_type FROM user_info", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("s2", c.getString(0));
        assertEquals("u2", c.getString(2));
        assertEquals(2, c.getInt(3));
        c.close();
    }
}
