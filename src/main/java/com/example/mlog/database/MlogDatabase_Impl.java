/*
 * Room's implementation of MlogDatabase. It builds the SQLite open helper whose callback creates,
 * drops and validates the bgylog and actionevent tables, starts change tracking for both tables,
 * empties them on request, and lazily makes one DAO object of each kind. RoomOpenHelper drives the
 * delegate while opening: createAllTables runs on a new file, and onValidateSchema checks an
 * existing file against the expected columns. onOpen then stores the connection and starts
 * invalidation tracking. The DAO fields are shared by all callers and set under double-checked
 * locking on this instance.
 */
package com.example.mlog.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.mlog.dao.ActionEventDao;
import com.example.mlog.dao.ActionEventDao_Impl;
import com.example.mlog.dao.BgyLogDao;
import com.example.mlog.dao.BgyLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MlogDatabase_Impl extends MlogDatabase {
  // volatile, so a DAO assigned inside the synchronized block is seen fully built by threads that
  // read the field without taking the lock.
  private volatile BgyLogDao _bgyLogDao;

  private volatile ActionEventDao _actionEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, which matches version = 1 on MlogDatabase.
    // RoomOpenHelper compares it with the version stored in the file to decide whether a migration
    // is needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the maps in onValidateSchema, or
        // reopening the file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bgylog` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_level` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `platform` INTEGER NOT NULL, `status` INTEGER NOT NULL, `user_id` TEXT, `log` TEXT, `exception` TEXT, `trace_id` TEXT, `span_id` TEXT, `system_code` TEXT, `model_id` TEXT, `arg1` TEXT, `arg2` TEXT, `arg3` TEXT, `arg4` TEXT, `arg5` TEXT, `arg6` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `actionevent` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT, `user_id` TEXT, `param` TEXT, `create_time` INTEGER NOT NULL)");
        // Stores the schema identity hash, the same string passed at the end of this constructor,
        // so later opens can check that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '88ed598f503d9116290e47899c1ba956')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, then tells each registered callback about the destructive migration.
        // The null check skips notification when there is no callback list.
        _db.execSQL("DROP TABLE IF EXISTS `bgylog`");
        _db.execSQL("DROP TABLE IF EXISTS `actionevent`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Only forwards creation to the callbacks; the tables themselves are made in
        // createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection for RoomDatabase and starts the invalidation tracker on it before
        // any callback runs. LiveData queries such as getAllBgyLog depend on that tracker to learn
        // of table changes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of bgylog: 18 columns, with uid as the only primary-key column
        // (position 1) and no foreign keys or indices. This shape is compared with what
        // TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsBgylog = new HashMap<String, TableInfo.Column>(18);
        _columnsBgylog.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("log_level", new TableInfo.Column("log_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("platform", new TableInfo.Column("platform", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("exception", new TableInfo.Column("exception", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("trace_id", new TableInfo.Column("trace_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("span_id", new TableInfo.Column("span_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("system_code", new TableInfo.Column("system_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("model_id", new TableInfo.Column("model_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("arg1", new TableInfo.Column("arg1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("arg2", new TableInfo.Column("arg2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("arg3", new TableInfo.Column("arg3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("arg4", new TableInfo.Column("arg4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("arg5", new TableInfo.Column("arg5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgylog.put("arg6", new TableInfo.Column("arg6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBgylog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBgylog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBgylog = new TableInfo("bgylog", _columnsBgylog, _foreignKeysBgylog, _indicesBgylog);
        final TableInfo _existingBgylog = TableInfo.read(_db, "bgylog");
        // Any difference, such as a missing column or changed nullability, returns a failed result
        // holding both descriptions, and RoomOpenHelper then refuses to open the database.
        if (! _infoBgylog.equals(_existingBgylog)) {
          return new RoomOpenHelper.ValidationResult(false, "bgylog(com.example.mlog.entry.BgyLog).\n"
                  + " Expected:\n" + _infoBgylog + "\n"
                  + " Found:\n" + _existingBgylog);
        }
        // Same check for actionevent with 5 columns. bgylog is checked first, so only its mismatch
        // is reported when both tables differ.
        final HashMap<String, TableInfo.Column> _columnsActionevent = new HashMap<String, TableInfo.Column>(5);
        _columnsActionevent.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionevent.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionevent.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionevent.put("param", new TableInfo.Column("param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionevent.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionevent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionevent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionevent = new TableInfo("actionevent", _columnsActionevent, _foreignKeysActionevent, _indicesActionevent);
        final TableInfo _existingActionevent = TableInfo.read(_db, "actionevent");
        if (! _infoActionevent.equals(_existingActionevent)) {
          return new RoomOpenHelper.ValidationResult(false, "actionevent(com.example.mlog.entry.ActionEvent).\n"
                  + " Expected:\n" + _infoActionevent + "\n"
                  + " Found:\n" + _existingActionevent);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "88ed598f503d9116290e47899c1ba956", "4136af2f537396e370abdb5d7e5f7df7");
    // Wraps the callback in a configuration using the file name from the builder. The factory
    // chosen on the builder then creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views, so both maps are empty and only
    // the two real tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bgylog","actionevent");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one throws,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bgylog`");
      _db.execSQL("DELETE FROM `actionevent`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction comes first because VACUUM cannot run inside one.
      super.endTransaction();
      // Runs in finally, even after a failed delete. The checkpoint copies write-ahead log pages
      // into the main file, and VACUUM runs only when no outer transaction is still open on this
      // connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BgyLogDao bgyLogDao() {
    // Lock-free fast path once the DAO exists. The second null check inside the lock stops two
    // threads that both saw null from each building one.
    if (_bgyLogDao != null) {
      return _bgyLogDao;
    } else {
      synchronized(this) {
        if(_bgyLogDao == null) {
          _bgyLogDao = new BgyLogDao_Impl(this);
        }
        return _bgyLogDao;
      }
    }
  }

  @Override
  public ActionEventDao actionEventDao() {
    // Same double-checked lazy creation as bgyLogDao, locking on this same instance.
    if (_actionEventDao != null) {
      return _actionEventDao;
    } else {
      synchronized(this) {
        if(_actionEventDao == null) {
          _actionEventDao = new ActionEventDao_Impl(this);
        }
        return _actionEventDao;
      }
    }
  }
}
