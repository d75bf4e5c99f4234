/*
 * Room data access interface for the bgylog table. Inserts replace any row whose primary key
 * clashes, and deletes and updates match rows by primary key. Reads either watch every row newest
 * first through LiveData, or select by status in ascending create_time order: all of them, one
 * page, or up to a time bound.
 */
package com.example.mlog.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.example.mlog.entry.BgyLog;

import java.util.List;

@Dao
public interface BgyLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BgyLog... bgyLogs);

    @Delete
    void delete(BgyLog... bgyLogs);

    @Update
    void update(BgyLog... bgyLogs);

    @Query("select * from bgylog ORDER BY create_time DESC")
    LiveData<List<BgyLog>> getAllBgyLog();

    // index is a zero-based page number of size rows
    @Query("select * from bgylog where status = :status ORDER BY create_time ASC LIMIT :size OFFSET (:index*:size)")
    LiveData<List<BgyLog>> findBgyLogbyStatus(int status, int size, int index);

    @Query("select * from bgylog where status = :status ORDER BY create_time ASC")
    List<BgyLog> qureyBgyLogbyStatus(int status);

    /**
     * Same paging as findBgyLogbyStatus but returns the rows at once. For example, size 20 and
     * index 2 skip 40 rows and return rows 41 to 60.
     */
    @Query("select * from bgylog where status = :status ORDER BY create_time ASC LIMIT :size OFFSET (:index*:size)")
    List<BgyLog> qureyBgyLogbyStatus(int status, int size, int index);

    /**
     * The bound is inclusive, so a row created exactly at time is returned.
     */
    @Query("select * from bgylog where status = :status and create_time <= :time ORDER BY create_time ASC")
    List<BgyLog> qureyBgyLogbyStatusTime(int status, long time);
}
