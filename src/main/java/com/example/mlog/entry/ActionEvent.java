package com.example.mlog.entry;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One user action (table actionevent): its name, the user, its parameters as text and the time.
 */
@Entity(tableName = "actionevent")
public class ActionEvent {

    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "param")
    public String param;

    @ColumnInfo(name = "create_time")
    public long createTime;
}
