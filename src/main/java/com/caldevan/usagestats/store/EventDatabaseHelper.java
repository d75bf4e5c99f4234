/*
 * Gives one shared SQLiteOpenHelper for a version-1 database file holding an events table.
 * getInstance is synchronized and builds the helper only on the first call, so every later call
 * returns that same helper whatever Context it passes.
 */
package com.caldevan.usagestats.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    private static EventDatabaseHelper instance;

    private EventDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    public static synchronized EventDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the long-lived singleton does not keep the caller's
            // own Context.
            instance = new EventDatabaseHelper(context.getApplicationContext(), "wdusagestatsapp.db");
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase database) {
        // eventId autoincrements and dateCreated defaults to the insert time, so an insert only
        // needs eventData.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'events' (eventId INTEGER PRIMARY KEY autoincrement, eventData TEXT, dateCreated TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs the versions; the schema is left unchanged.
        Log.d("EventDatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion);
    }
}
