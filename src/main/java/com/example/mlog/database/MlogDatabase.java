/*
 * Room database with the BgyLog and ActionEvent tables at schema version 1. getInstance builds one
 * instance on first use and hands the same instance out afterwards.
 */
package com.example.mlog.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.mlog.dao.ActionEventDao;
import com.example.mlog.dao.BgyLogDao;
import com.example.mlog.entry.ActionEvent;
import com.example.mlog.entry.BgyLog;

@Database(entities = {BgyLog.class, ActionEvent.class}, version = 1, exportSchema = false)
public abstract class MlogDatabase extends RoomDatabase {
    public abstract BgyLogDao bgyLogDao();
    public abstract ActionEventDao actionEventDao();

    private final static String DB_NAME = "mlogdebug.db";
    private static MlogDatabase mlogDatabase;

    // Synchronized, so concurrent first callers build only one database. After that, the context
    // passed in is ignored.
    public static synchronized MlogDatabase getInstance(Context context) {
        if (mlogDatabase == null) {
            mlogDatabase = create(context);
        }
        return mlogDatabase;
    }

    private static MlogDatabase create(final Context context) {
        // Uses Room's builder defaults, with no migrations or main-thread allowance added.
        return Room.databaseBuilder(context, MlogDatabase.class, DB_NAME).build();
    }
}
