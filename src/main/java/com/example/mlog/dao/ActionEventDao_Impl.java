/*
 * Room's implementation of the empty ActionEventDao interface; it only keeps the database it was
 * built with.
 */
package com.example.mlog.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionEventDao_Impl implements ActionEventDao {
  private final RoomDatabase __db;

  public ActionEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
