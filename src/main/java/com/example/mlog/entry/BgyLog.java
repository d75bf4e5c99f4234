/*
 * Holds one log line as a Room row. Room assigns uid on insert and reaches the private columns
 * through their getter and setter pairs. MLog.saveLog fills level, time, platform, user, text,
 * exception, system code and module and sets status to waiting. MLog.uploadLog sends every column
 * except uid, status and arg1..arg6, then sets status to uploaded and writes the rows back.
 */
package com.example.mlog.entry;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored log line (table bgylog). status 0 = waiting for upload, 1 = uploaded. platform 1 =
 * native code, 2 = a mini-program. arg1..arg6 carry caller-specific extras.
 */
@Entity(tableName = "bgylog")
public class BgyLog {

    /**
     * Room treats 0 as unset on insert and assigns the next key; rows read back from the table
     * carry it.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    /**
     * The int passed to addMLog or addUniMLog, stored unchanged.
     */
    @ColumnInfo(name = "log_level")
    private int logLevel;

    /**
     * Milliseconds since the epoch, taken when saveLog runs; deleteLog compares it against now
     * minus cacheDay days.
     */
    @ColumnInfo(name = "create_time")
    private long createTime;

    @ColumnInfo(name = "platform")
    private int platform;

    /**
     * uploadLog selects rows with status 0 and deleteLog selects rows with status 1, so a row
     * moves from one query to the other when it is marked uploaded.
     */
    @ColumnInfo(name = "status")
    private int status;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "log")
    private String log;

    @ColumnInfo(name = "exception")
    private String exception;

    /**
     * saveLog does not set traceId or spanId, so they stay null unless set elsewhere; org.json's
     * put with a null value drops the key from the uploaded item.
     */
    @ColumnInfo(name = "trace_id")
    private String traceId;

    @ColumnInfo(name = "span_id")
    private String spanId;

    /**
     * For mini-program lines addUniMLog stores dplm here and tag in modelId.
     */
    @ColumnInfo(name = "system_code")
    private String systemCode;

    @ColumnInfo(name = "model_id")
    private String modelId;

    /**
     * arg1..arg6 are neither filled by saveLog nor included in the upload.
     */
    @ColumnInfo(name = "arg1")
    private String arg1;

    @ColumnInfo(name = "arg2")
    private String arg2;

    @ColumnInfo(name = "arg3")
    private String arg3;

    @ColumnInfo(name = "arg4")
    private String arg4;

    @ColumnInfo(name = "arg5")
    private String arg5;

    @ColumnInfo(name = "arg6")
    private String arg6;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getSpanId() {
        return spanId;
    }

    public void setSpanId(String spanId) {
        this.spanId = spanId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public String getArg6() {
        return arg6;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }
}
