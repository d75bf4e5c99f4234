/*
 * Implements AlbumDao with SQL on the `album` table through a RoomDatabase. Writes begin a
 * transaction, mark it successful only after the statement runs, and end it in finally, so a
 * thrown exception rolls the change back. Reads acquire a pooled RoomSQLiteQuery, bind the
 * arguments, and run it through DBUtil.query. They map each row to an Album by column name and
 * release the cursor and query in finally. The insert adapter and the delete-by-time statement are
 * built once in the constructor and reused on every call.
 */
package com.example.ocp.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.ocp.bean.sqlite.Album;

import java.util.ArrayList;
import java.util.List;

public final class AlbumDao_Impl implements AlbumDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement text and the binding of an Album's eight fields; insertAlbum reuses
   * it.
   */
  private final EntityInsertionAdapter<Album> __insertionAdapterOfAlbum;

  /**
   * Compiled DELETE that deleteByTime borrows with acquire and must hand back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTime;

  public AlbumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbum = new EntityInsertionAdapter<Album>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowid of 0 into NULL, so an Album still holding rowid 0 gets a new
        // rowid assigned by SQLite. OR ABORT makes a constraint conflict abort the statement with
        // an exception.
        return "INSERT OR ABORT INTO `album` (`rowid`,`id`,`thekey`,`type`,`image`,`address`,`time`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Album value) {
        // Parameter indexes 1 to 8 follow the column order in the INSERT text. Each null string
        // field is bound as SQL NULL instead of being skipped.
        stmt.bindLong(1, value.getRowid());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getTheKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTheKey());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImagePath());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeStamp());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
        }
      }
    };
    this.__preparedStmtOfDeleteByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM album WHERE time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAlbum(final Album album) {
    // Room's guard against making this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfAlbum.insert(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTime(final String timeStamp) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The release in finally returns it so the next call
    // can reuse it rather than compile again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTime.acquire();
    int _argIndex = 1;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeStamp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTime.release(_stmt);
    }
  }

  @Override
  public List<Album> selectByTheKeyAndType(final String theKey) {
    // Filters only on thekey, and LIMIT 1 means the list holds at most one album: the one with the
    // greatest createTime. With no match, or a null theKey (thekey = NULL matches nothing in SQL),
    // the list is empty.
    final String _sql = "SELECT * FROM album WHERE thekey=? ORDER BY createTime DESC LIMIT 1";
    // The 1 is the number of bind arguments. The pooled query is returned by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (theKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, theKey);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop. getColumnIndexOrThrow throws if
      // the result lacks any of the eight columns.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thekey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Album _item;
        _item = new Album();
        _item.setRowid(_cursor.getInt(_cursorIndexOfRowid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setTheKey(_cursor.getString(_cursorIndexOfTheKey));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Album selectRecentContent(final String id) {
    // Returns the first matching row, or null when nothing matches. There is no ORDER BY, so if
    // several rows share the id, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM album WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thekey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Album _result;
      if(_cursor.moveToFirst()) {
        _result = new Album();
        _result.setRowid(_cursor.getInt(_cursorIndexOfRowid));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setTheKey(_cursor.getString(_cursorIndexOfTheKey));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Album> selectByTimeAndAddress(final String theKey, final String type) {
    // Rows must match both thekey and type. They are sorted by time descending, then address
    // ascending, then createTime descending. A null argument binds NULL and so matches no row.
    final String _sql = "SELECT * FROM album WHERE thekey=? AND type=? ORDER BY time DESC,address,createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (theKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, theKey);
    }
    // Parameter positions are fixed by the order of the ? marks: 1 is thekey, 2 is type.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thekey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Album _item;
        _item = new Album();
        _item.setRowid(_cursor.getInt(_cursorIndexOfRowid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setTheKey(_cursor.getString(_cursorIndexOfTheKey));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final String[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM album WHERE id in (");
    // The statement is built per call with one placeholder per id. For ids {"a","b"} the SQL is
    // "DELETE FROM album WHERE id in (?,?)", with "a" bound at 1 and "b" at 2. A null array throws
    // here before anything runs.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count varies with ids, unlike the shared
    // statement used by deleteByTime.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null element binds SQL NULL, and id in (NULL) matches no row, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction, so the delete is committed only when setTransactionSuccessful
      // has been reached.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
