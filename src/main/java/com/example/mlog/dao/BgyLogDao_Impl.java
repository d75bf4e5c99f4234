/*
 * Implements BgyLogDao against a Room database for the `bgylog` table. Inserts, deletes and
 * updates go through three statement adapters built once in the constructor, and each write call
 * wraps its whole batch in one transaction on the shared RoomDatabase. Reads run a SELECT and turn
 * every cursor row into a new BgyLog by looking up its 18 columns by name. Two reads return
 * LiveData that re-runs the query whenever the database's invalidation tracker reports a change to
 * `bgylog`; the other reads run at once on the calling thread and return a List. In every
 * statement the bind positions must match the order of the `?` placeholders in its SQL string.
 */
package com.example.mlog.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.mlog.entry.BgyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BgyLogDao_Impl implements BgyLogDao {
  /**
   * Shared by all adapters and queries. It opens and ends transactions, runs cursors and supplies
   * the invalidation tracker that drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the per-row binding for it; every call to insert reuses this one
   * adapter.
   */
  private final EntityInsertionAdapter<BgyLog> __insertionAdapterOfBgyLog;

  /**
   * Adapter for DELETE; binds only the uid, so a row is removed by key alone.
   */
  private final EntityDeletionOrUpdateAdapter<BgyLog> __deletionAdapterOfBgyLog;

  /**
   * Adapter for UPDATE; binds all 18 columns plus the uid again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<BgyLog> __updateAdapterOfBgyLog;

  /**
   * Builds the three adapters once, each tied to the same database. Their bind methods must list
   * columns in the same order as their SQL strings, or values land in the wrong columns.
   */
  public BgyLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBgyLog = new EntityInsertionAdapter<BgyLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL and leaves any other uid as given. For example,
        // uid 0 is stored as NULL and uid 7 as 7. OR ABORT makes a constraint violation throw;
        // inside insert() that exception skips setTransactionSuccessful, so every row of the same
        // call is rolled back.
        return "INSERT OR ABORT INTO `bgylog` (`uid`,`log_level`,`create_time`,`platform`,`status`,`user_id`,`log`,`exception`,`trace_id`,`span_id`,`system_code`,`model_id`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BgyLog value) {
        // Positions 1 to 18 follow the column list of the INSERT. uid is read from the public
        // field and the rest through getters; the int values are widened to long by bindLong.
        stmt.bindLong(1, value.uid);
        stmt.bindLong(2, value.getLogLevel());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getPlatform());
        stmt.bindLong(5, value.getStatus());
        // Each nullable text column binds SQL NULL for a null value, because bindString does not
        // accept null. The same pattern repeats for the remaining text columns through position
        // 18.
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getLog() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLog());
        }
        if (value.getException() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getException());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTraceId());
        }
        if (value.getSpanId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSpanId());
        }
        if (value.getSystemCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSystemCode());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModelId());
        }
        if (value.getArg1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArg1());
        }
        if (value.getArg2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArg2());
        }
        if (value.getArg3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getArg3());
        }
        if (value.getArg4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArg4());
        }
        if (value.getArg5() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getArg5());
        }
        if (value.getArg6() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArg6());
        }
      }
    };
    this.__deletionAdapterOfBgyLog = new EntityDeletionOrUpdateAdapter<BgyLog>(__db) {
      @Override
      public String createQuery() {
        // Matches on uid only, so the other fields of the BgyLog passed in are ignored. A uid that
        // is not in the table deletes nothing and raises no error.
        return "DELETE FROM `bgylog` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BgyLog value) {
        // The single placeholder is the key taken from the object's public uid field.
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfBgyLog = new EntityDeletionOrUpdateAdapter<BgyLog>(__db) {
      @Override
      public String createQuery() {
        // Finds the row by uid and overwrites every column, uid included. A null string field
        // therefore clears that column rather than leaving it unchanged.
        return "UPDATE OR ABORT `bgylog` SET `uid` = ?,`log_level` = ?,`create_time` = ?,`platform` = ?,`status` = ?,`user_id` = ?,`log` = ?,`exception` = ?,`trace_id` = ?,`span_id` = ?,`system_code` = ?,`model_id` = ?,`arg1` = ?,`arg2` = ?,`arg3` = ?,`arg4` = ?,`arg5` = ?,`arg6` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BgyLog value) {
        // Positions 1 to 18 mirror the insert binding exactly; position 19 is the WHERE key.
        stmt.bindLong(1, value.uid);
        stmt.bindLong(2, value.getLogLevel());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getPlatform());
        stmt.bindLong(5, value.getStatus());
        // Nullable text again binds NULL when absent, which is what lets an update erase a stored
        // value.
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getLog() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLog());
        }
        if (value.getException() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getException());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTraceId());
        }
        if (value.getSpanId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSpanId());
        }
        if (value.getSystemCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSystemCode());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModelId());
        }
        if (value.getArg1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArg1());
        }
        if (value.getArg2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArg2());
        }
        if (value.getArg3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getArg3());
        }
        if (value.getArg4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArg4());
        }
        if (value.getArg5() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getArg5());
        }
        if (value.getArg6() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArg6());
        }
        // The WHERE key is the same uid bound at position 1, so the key itself never changes
        // through this update.
        stmt.bindLong(19, value.uid);
      }
    };
  }

  /**
   * Inserts all given rows in one transaction. If any row throws, endTransaction in the finally
   * block runs without a successful mark and the whole batch rolls back. An empty argument list
   * opens and commits an empty transaction.
   */
  @Override
  public void insert(final BgyLog... bgyLogs) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared INSERT once per element of the array, in array order.
      __insertionAdapterOfBgyLog.insert(bgyLogs);
      // Reached only if every row was inserted. Without this mark, endTransaction would discard
      // the writes.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all given rows by uid inside one transaction. Any exception rolls back the deletes
   * already made in the same call.
   */
  @Override
  public void delete(final BgyLog... bgyLogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element and returns the count of affected rows,
      // which this method discards.
      __deletionAdapterOfBgyLog.handleMultiple(bgyLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given row by uid in one transaction. Rows whose uid is absent are skipped
   * silently, and an exception from any row rolls back the whole batch.
   */
  @Override
  public void update(final BgyLog... bgyLogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the UPDATE once per element; rows whose uid matches nothing add zero to the
      // discarded affected count.
      __updateAdapterOfBgyLog.handleMultiple(bgyLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of rows with the given status as LiveData. It skips pageIndex * pageSize
   * rows, so pageIndex counts from 0: with pageSize 20, pageIndex 0 gives rows 1 to 20 and
   * pageIndex 2 skips 40 and gives rows 41 to 60. The query has no ORDER BY, so page contents
   * follow whatever order SQLite yields.
   */
  @Override
  public LiveData<List<BgyLog>> findBgyLogbyStatus(final int status, final int pageSize,
      final int pageIndex) {
    // OFFSET multiplies its two placeholders in SQL, so the product is computed by SQLite rather
    // than in Java. In SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT * FROM bgylog WHERE status = ? LIMIT ? OFFSET (?*?) ";
    // Four placeholders are declared because pageSize appears twice, once for LIMIT and once in
    // the OFFSET product.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    // Position 3 takes pageIndex and position 4 takes pageSize again, giving OFFSET pageIndex *
    // pageSize.
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    // The callable runs when the LiveData becomes active and again each time a write to `bgylog`
    // invalidates the table. The second argument false means it is not run inside a transaction.
    // Because the statement is reused on every run, it is not released here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bgylog"}, false, new Callable<List<BgyLog>>() {
      @Override
      public List<BgyLog> call() throws Exception {
        // Runs the bound statement with no cancellation signal. The false flag asks Room not to
        // copy the cursor into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "log_level");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
          final int _cursorIndexOfSpanId = CursorUtil.getColumnIndexOrThrow(_cursor, "span_id");
          final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "system_code");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
          final int _cursorIndexOfArg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg1");
          final int _cursorIndexOfArg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg2");
          final int _cursorIndexOfArg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg3");
          final int _cursorIndexOfArg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg4");
          final int _cursorIndexOfArg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg5");
          final int _cursorIndexOfArg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg6");
          // Sized to the row count up front. A status with no rows yields an empty list, never
          // null.
          final List<BgyLog> _result = new ArrayList<BgyLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgyLog _item;
            _item = new BgyLog();
            // getInt and getLong read the numeric columns. getString returns null for SQL NULL, so
            // null text fields come back as null.
            _item.uid = _cursor.getInt(_cursorIndexOfUid);
            _item.setLogLevel(_cursor.getInt(_cursorIndexOfLogLevel));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setPlatform(_cursor.getInt(_cursorIndexOfPlatform));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setLog(_cursor.getString(_cursorIndexOfLog));
            _item.setException(_cursor.getString(_cursorIndexOfException));
            _item.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
            _item.setSpanId(_cursor.getString(_cursorIndexOfSpanId));
            _item.setSystemCode(_cursor.getString(_cursorIndexOfSystemCode));
            _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
            _item.setArg1(_cursor.getString(_cursorIndexOfArg1));
            _item.setArg2(_cursor.getString(_cursorIndexOfArg2));
            _item.setArg3(_cursor.getString(_cursorIndexOfArg3));
            _item.setArg4(_cursor.getString(_cursorIndexOfArg4));
            _item.setArg5(_cursor.getString(_cursorIndexOfArg5));
            _item.setArg6(_cursor.getString(_cursorIndexOfArg6));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, whether the mapping finished or threw.
          _cursor.close();
        }
      }

      // The statement outlives each query run, so it goes back to Room's pool only when this
      // callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the whole table with no filter or paging. Every write to `bgylog` re-runs the full
   * query and emits a new list.
   */
  @Override
  public LiveData<List<BgyLog>> getAllBgyLog() {
    final String _sql = "SELECT * FROM bgylog";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"bgylog"}, false, new Callable<List<BgyLog>>() {
      @Override
      public List<BgyLog> call() throws Exception {
        // Same cursor-to-BgyLog mapping as the paged LiveData query; the statement stays held by
        // the callable between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "log_level");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
          final int _cursorIndexOfSpanId = CursorUtil.getColumnIndexOrThrow(_cursor, "span_id");
          final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "system_code");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
          final int _cursorIndexOfArg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg1");
          final int _cursorIndexOfArg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg2");
          final int _cursorIndexOfArg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg3");
          final int _cursorIndexOfArg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg4");
          final int _cursorIndexOfArg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg5");
          final int _cursorIndexOfArg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg6");
          final List<BgyLog> _result = new ArrayList<BgyLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgyLog _item;
            _item = new BgyLog();
            _item.uid = _cursor.getInt(_cursorIndexOfUid);
            _item.setLogLevel(_cursor.getInt(_cursorIndexOfLogLevel));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setPlatform(_cursor.getInt(_cursorIndexOfPlatform));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setLog(_cursor.getString(_cursorIndexOfLog));
            _item.setException(_cursor.getString(_cursorIndexOfException));
            _item.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
            _item.setSpanId(_cursor.getString(_cursorIndexOfSpanId));
            _item.setSystemCode(_cursor.getString(_cursorIndexOfSystemCode));
            _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
            _item.setArg1(_cursor.getString(_cursorIndexOfArg1));
            _item.setArg2(_cursor.getString(_cursorIndexOfArg2));
            _item.setArg3(_cursor.getString(_cursorIndexOfArg3));
            _item.setArg4(_cursor.getString(_cursorIndexOfArg4));
            _item.setArg5(_cursor.getString(_cursorIndexOfArg5));
            _item.setArg6(_cursor.getString(_cursorIndexOfArg6));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is released later in finalize because
          // the LiveData may run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs at once on the caller's thread and returns every row with the given status as a new list,
   * empty if none match. Unlike the LiveData reads it does not follow later changes to the table.
   */
  @Override
  public List<BgyLog> qureyBgyLogbyStatus(final int status) {
    final String _sql = "SELECT * FROM bgylog WHERE status = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the status; status is an int widened to long.
    _statement.bindLong(_argIndex, status);
    // Blocks if called from inside a suspending transaction, which Room guards against here.
    __db.assertNotSuspendingTransaction();
    // Executes on the calling thread, so the call blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "log_level");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
      final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
      final int _cursorIndexOfSpanId = CursorUtil.getColumnIndexOrThrow(_cursor, "span_id");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "system_code");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfArg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg1");
      final int _cursorIndexOfArg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg2");
      final int _cursorIndexOfArg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg3");
      final int _cursorIndexOfArg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg4");
      final int _cursorIndexOfArg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg5");
      final int _cursorIndexOfArg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg6");
      // Each row becomes a fresh BgyLog, so changing a returned object has no effect on the table
      // until it is passed to update().
      final List<BgyLog> _result = new ArrayList<BgyLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgyLog _item;
        _item = new BgyLog();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.setLogLevel(_cursor.getInt(_cursorIndexOfLogLevel));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPlatform(_cursor.getInt(_cursorIndexOfPlatform));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setLog(_cursor.getString(_cursorIndexOfLog));
        _item.setException(_cursor.getString(_cursorIndexOfException));
        _item.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
        _item.setSpanId(_cursor.getString(_cursorIndexOfSpanId));
        _item.setSystemCode(_cursor.getString(_cursorIndexOfSystemCode));
        _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
        _item.setArg1(_cursor.getString(_cursorIndexOfArg1));
        _item.setArg2(_cursor.getString(_cursorIndexOfArg2));
        _item.setArg3(_cursor.getString(_cursorIndexOfArg3));
        _item.setArg4(_cursor.getString(_cursorIndexOfArg4));
        _item.setArg5(_cursor.getString(_cursorIndexOfArg5));
        _item.setArg6(_cursor.getString(_cursorIndexOfArg6));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only once here, so both cursor and statement are freed in the
      // finally block even if mapping throws.
      _statement.release();
    }
  }

  /**
   * Paged status lookup identical in SQL and bindings to findBgyLogbyStatus, but it runs once on
   * the calling thread and returns a plain List. Example: pageSize 50 and pageIndex 1 return rows
   * 51 to 100 of the matching set.
   */
  @Override
  public List<BgyLog> qureyBgyLogbyStatus(final int status, final int pageSize, final int pageIndex) {
    final String _sql = "SELECT * FROM bgylog WHERE status = ? LIMIT ? OFFSET (?*?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 4;
    // pageSize is bound a second time as the other factor of the OFFSET product.
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "log_level");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
      final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
      final int _cursorIndexOfSpanId = CursorUtil.getColumnIndexOrThrow(_cursor, "span_id");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "system_code");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfArg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg1");
      final int _cursorIndexOfArg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg2");
      final int _cursorIndexOfArg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg3");
      final int _cursorIndexOfArg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg4");
      final int _cursorIndexOfArg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg5");
      final int _cursorIndexOfArg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg6");
      final List<BgyLog> _result = new ArrayList<BgyLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgyLog _item;
        _item = new BgyLog();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.setLogLevel(_cursor.getInt(_cursorIndexOfLogLevel));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPlatform(_cursor.getInt(_cursorIndexOfPlatform));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setLog(_cursor.getString(_cursorIndexOfLog));
        _item.setException(_cursor.getString(_cursorIndexOfException));
        _item.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
        _item.setSpanId(_cursor.getString(_cursorIndexOfSpanId));
        _item.setSystemCode(_cursor.getString(_cursorIndexOfSystemCode));
        _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
        _item.setArg1(_cursor.getString(_cursorIndexOfArg1));
        _item.setArg2(_cursor.getString(_cursorIndexOfArg2));
        _item.setArg3(_cursor.getString(_cursorIndexOfArg3));
        _item.setArg4(_cursor.getString(_cursorIndexOfArg4));
        _item.setArg5(_cursor.getString(_cursorIndexOfArg5));
        _item.setArg6(_cursor.getString(_cursorIndexOfArg6));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after this single use, unlike the LiveData versions, which keep their
      // statement.
      _statement.release();
    }
  }

  /**
   * Returns rows with the given status whose create_time is strictly less than time. Example: with
   * time 1000 a row stamped 999 is included and one stamped 1000 is not.
   */
  @Override
  public List<BgyLog> qureyBgyLogbyStatusTime(final int status, final long time) {
    // The comparison is strict, so equality with time excludes the row.
    final String _sql = "SELECT * FROM bgylog WHERE status = ? AND create_time<?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    // time is a long and is bound without narrowing, matching the getLong read of create_time.
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "log_level");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
      final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
      final int _cursorIndexOfSpanId = CursorUtil.getColumnIndexOrThrow(_cursor, "span_id");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "system_code");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfArg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg1");
      final int _cursorIndexOfArg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg2");
      final int _cursorIndexOfArg3 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg3");
      final int _cursorIndexOfArg4 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg4");
      final int _cursorIndexOfArg5 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg5");
      final int _cursorIndexOfArg6 = CursorUtil.getColumnIndexOrThrow(_cursor, "arg6");
      final List<BgyLog> _result = new ArrayList<BgyLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgyLog _item;
        _item = new BgyLog();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.setLogLevel(_cursor.getInt(_cursorIndexOfLogLevel));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setPlatform(_cursor.getInt(_cursorIndexOfPlatform));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setLog(_cursor.getString(_cursorIndexOfLog));
        _item.setException(_cursor.getString(_cursorIndexOfException));
        _item.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
        _item.setSpanId(_cursor.getString(_cursorIndexOfSpanId));
        _item.setSystemCode(_cursor.getString(_cursorIndexOfSystemCode));
        _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
        _item.setArg1(_cursor.getString(_cursorIndexOfArg1));
        _item.setArg2(_cursor.getString(_cursorIndexOfArg2));
        _item.setArg3(_cursor.getString(_cursorIndexOfArg3));
        _item.setArg4(_cursor.getString(_cursorIndexOfArg4));
        _item.setArg5(_cursor.getString(_cursorIndexOfArg5));
        _item.setArg6(_cursor.getString(_cursorIndexOfArg6));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Frees the one-shot statement after the cursor closes, whether the method returns or
      // throws.
      _statement.release();
    }
  }
}
