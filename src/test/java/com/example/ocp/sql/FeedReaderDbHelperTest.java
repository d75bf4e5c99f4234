/*
 * Checks the helper's upgrade by faking older schemas on a freshly created database. Tables and
 * columns are dropped, rows inserted, the stored version lowered and the database reopened, so the
 * helper upgrades it to version 9. From version 1, the user, area and log rows survive with the
 * log's new columns null, while the request queue is emptied and the behaviour tables come back.
 * From version 8, the queue row is kept and only the dropped table is recreated.
 */
package com.example.ocp.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedReaderDbHelperTest {
    @Test
    public void anOlderDatabaseIsUpgradedKeepingWhatItsPathKeeps() {
        Application app = RuntimeEnvironment.getApplication();
        // a database of version 1: no behaviour tables yet, the log and the queue without their later columns
        SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
        for (String t : new String[]{"t_qms_behavior", "t_qms_block", "t_qms_stages", "t_qms_matterlist", "t_qms_matterform"}) {
            db.execSQL("DROP TABLE " + t);
        }
        // These drops make the log and the queue look as they did before their later columns were
        // added.
        db.execSQL("ALTER TABLE t_qms_weblog DROP COLUMN status");
        db.execSQL("ALTER TABLE t_qms_weblog DROP COLUMN upload_time");
        db.execSQL("ALTER TABLE qms_concrete_request DROP COLUMN error_description");
        db.execSQL("INSERT INTO user_info (sessionId, userId, user_type) VALUES ('s1', 'u1', 1)");
        db.execSQL("INSERT INTO t_qms_weblog (arg0, create_by, level) VALUES ('old', 'u1', 3000)");
        db.execSQL("INSERT INTO t_qms_area (areaId, areaName) VALUES ('A01', 'South')");
        db.execSQL("INSERT INTO qms_concrete_request (thekey, status) VALUES ('k1', 0)");
        // Lowering the stored version makes the next open run the helper's upgrade starting from
        // 1.
        db.setVersion(1);
        // Closing makes the next helper open the file afresh, so its version check runs again.
        db.close();

        db = new FeedReaderDbHelper(app).getWritableDatabase();
        assertEquals(9, db.getVersion());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "user_info"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t_qms_area"));
        Cursor log = db.rawQuery("SELECT arg0, status, upload_time FROM t_qms_weblog", null);
        assertTrue(log.moveToFirst());
        assertEquals("old", log.getString(0));
        // The columns added back by the upgrade are null for the row written before it.
        assertTrue(log.isNull(1) && log.isNull(2));
        log.close();
        // the path from 1 rebuilds the request queue; the behaviour tables are there
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "qms_concrete_request"));
        // The table dropped at the start exists again and is empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "t_qms_matterform"));

        // from 8 the queue is kept and only the missing tables come
        db.execSQL("INSERT INTO qms_concrete_request (thekey, status, error_description) VALUES ('k2', 0, 'e')");
        db.execSQL("DROP TABLE t_qms_matterform");
        db.setVersion(8);
        db.close();
        db = new FeedReaderDbHelper(app).getWritableDatabase();
        // One row, 'k2', so the path from 8 leaves the queue as it was.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "qms_concrete_request"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "t_qms_matterform"));
        db.close();
    }
}
