/*
 * Room data access interface that declares no query methods.
 */
package com.example.mlog.dao;

import androidx.room.Dao;

@Dao
public interface ActionEventDao {
}
