package com.caldevan.usagestats.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages events in the SQLite database.
 */

public class EventStoreManager {
    private static String TAG = EventStoreManager.class.getSimpleName();

    private Context context;
    private EventDatabaseHelper helper;
    private SQLiteDatabase database;
    private final int queryLimit = 30;
    private String[] columns = {"eventId", "eventData", "dateCreated"};

    /**
     * Construction still succeeds if opening fails. Every method then returns its empty or failure
     * value: -1, 0, false or an empty list.
     */
    public EventStoreManager(Context context) {
        this.context = context;
        helper = EventDatabaseHelper.getInstance(context);
        openDatabase();
        if (!isDatabaseOpen())
            Log.w(TAG, "Database open fail.");
    }

    /**
     * Catch-all method for querying events
     */
    private synchronized List<EventDOBean> queryEvents(String tableName, String selection, String orderBy) {
        List<EventDOBean> events = new ArrayList<>();
        if (isDatabaseOpen()) {

            // A null selection reads every row. orderBy also carries the LIMIT clause from
            // fetchEvents.
            Cursor eventCursor = database.query(tableName, columns, selection, null, null, null, orderBy);
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    EventDOBean event = new EventDOBean();
                    event.setId(eventCursor.getInt(eventCursor.getColumnIndex("eventId")));
                    event.setEventData(eventCursor.getString(eventCursor.getColumnIndex("eventData")));
                    event.setDateCreated(eventCursor.getString(eventCursor.getColumnIndex("dateCreated")));
                    events.add(event);
                    eventCursor.moveToNext();
                }
            }

            // Close cursor to avoid potential leak
            eventCursor.close();
        }

        return events;
    }

    /**
     * Opens writeable database instance if it isn't open already.
     */
    private synchronized void openDatabase() {
        // On failure, database stays null and isDatabaseOpen() keeps reporting false.
        if (!isDatabaseOpen()) {
            try {
                database = helper.getWritableDatabase();
            } catch (SQLiteCantOpenDatabaseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true if database is not null and is open, otherwise false.
     */
    private boolean isDatabaseOpen() {
        boolean isDatabaseOpen = database != null && database.isOpen();
        if (!isDatabaseOpen)
            Log.d(TAG, "database not open!");

        return isDatabaseOpen;
    }

    /**
     * Inserts an EventPayloadBean into the database as a EventDOBean.
     */
    public synchronized long insertEvent(EventPayloadBean event) {
        // -1 means the event was not stored: the database was closed or locked, or insert itself
        // returned -1.
        long result = -1;
        if (isDatabaseOpen()) {
            try {
                EventDOBean eventDO = EventDOBean.fromPayload(event);
                ContentValues cv = new ContentValues();
                // Only eventData is written. eventId and dateCreated come from the autoincrement
                // key and the CURRENT_TIMESTAMP default.
                cv.put("eventData", eventDO.getEventData());
                result = database.insert("events", null, cv);
            } catch (SQLiteDatabaseLockedException e) {
                e.printStackTrace();
            }


        }

        return result;
    }

    /**
     * Returns the event count of all rows, using the specified WHERE clause for selection (may be null).
     *
     * @param where WHERE clause for SQLite or null for all
     */
    public synchronized long countEvents(String where) {
        long count = 0;
        if (isDatabaseOpen()) {
            // A null where counts every row.
            count = DatabaseUtils.queryNumEntries(database, "events", where);
        }

        return count;
    }

    /**
     * Returns {@link EventEmittableBean} for pending events in SQLite, bounded {@link #queryLimit}
     */
    public synchronized ArrayList<EventEmittableBean> getPendingEvents() {
        ArrayList<EventEmittableBean> emittableList = new ArrayList<EventEmittableBean>();
        // Reads at most queryLimit (30) of the oldest rows. Rows whose data doesn't parse are left
        // out of the list but stay in the table.
        List<EventDOBean> eventDOs = fetchEvents(null, queryLimit);
        for (EventDOBean eventDO : eventDOs) {
            long id = eventDO.getId();
            EventPayloadBean event = EventDOBean.toPayload(eventDO);
            if (event != null)
                emittableList.add(new EventEmittableBean(id, event));
        }

        return emittableList;
    }

    /**
     * Fetches up to maxEvents events, oldest first
     */
    public synchronized List<EventDOBean> fetchEvents(String where, int maxEvents) {
        // This query overload has no limit parameter, so the LIMIT travels in the ORDER BY text,
        // e.g. "eventId ASC LIMIT 30".
        return queryEvents("events", where, "eventId ASC LIMIT " + maxEvents);
    }

    /**
     * Removes the event matching the specified identifier from SQLite.
     */
    public synchronized boolean deleteEvent(long id) {
        int result = -1;
        if (isDatabaseOpen()) {
            try {
                result = database.delete("events", "eventId=" + id, null);
            } catch (SQLiteDatabaseLockedException e) {
                e.printStackTrace();
            }

        }

        // True only if exactly one row was removed. The initial -1 from a closed or locked
        // database also yields false.
        return result == 1;
    }
}
