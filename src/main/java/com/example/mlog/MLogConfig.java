/*
 * A plain mutable holder for the logging settings: app ID, days to keep logs, whether to collect,
 * upload, show and compress logs, deletion and per-upload counts, upload interval, the iss string,
 * a production flag and minUpdataNum. Values arrive either all at once through the twelve-argument
 * constructor or one at a time through setters after the no-argument constructor. Every accessor
 * returns or stores the field as given, with no range checks or defaults applied.
 */
package com.example.mlog;

public class MLogConfig {
    private String client_id;//应用ID
    private int cacheDay;//日志保存天数
    private boolean isCollect;//是否收集日志
    private boolean isUplog;//是否上传日志
    private boolean isShowLog;//是否显示日志
    private int maxDelectLogNum;//删除日志的数量
    private int upLoadTime;//循环上传时间
    private boolean isCompress;//上传时是否压缩日志
    private int maxSendLogNum;//每次上传日志的最大数量
    /**
     * Has no comment and no use in this class beyond its getter and setter; note that it is the
     * last constructor argument.
     */
    private int minUpdataNum;

    private String iss;
    private boolean isProduction;//是否是生产环境

    /**
     * Arguments follow this order, not the field order: iss and isProduction come before
     * minUpdataNum, so callers passing positional values must match it exactly.
     */
    public MLogConfig(String client_id, int cacheDay, boolean isCollect, boolean isUplog, boolean isShowLog, int maxDelectLogNum, int upLoadTime, boolean isCompress, int maxSendLogNum, String iss, boolean isProduction, int minUpdataNum) {
        this.client_id = client_id;
        this.cacheDay = cacheDay;
        this.isCollect = isCollect;
        this.isUplog = isUplog;
        this.isShowLog = isShowLog;
        this.maxDelectLogNum = maxDelectLogNum;
        this.upLoadTime = upLoadTime;
        this.isCompress = isCompress;
        this.maxSendLogNum = maxSendLogNum;
        this.iss = iss;
        this.isProduction = isProduction;
        this.minUpdataNum = minUpdataNum;
    }

    /**
     * Leaves Java defaults until setters run: client_id and iss are null, all ints 0, all booleans
     * false.
     */
    public MLogConfig() {
    }

    public int getMinUpdataNum() {
        return minUpdataNum;
    }

    public void setMinUpdataNum(int minUpdataNum) {
        this.minUpdataNum = minUpdataNum;
    }

    public boolean isProduction() {
        return isProduction;
    }

    public void setProduction(boolean production) {
        isProduction = production;
    }

    public String getIss() {
        return iss;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public void setMaxSendLogNum(int maxSendLogNum) {
        this.maxSendLogNum = maxSendLogNum;
    }

    public int getMaxSendLogNum() {
        return maxSendLogNum;
    }

    public int getCacheDay() {
        return cacheDay;
    }

    public boolean isUplog() {
        return isUplog;
    }

    public void setUplog(boolean uplog) {
        isUplog = uplog;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * Returns the same int as getCacheDay despite the boolean-style name.
     */
    public int isCacheDay() {
        return cacheDay;
    }

    public void setCacheDay(int cacheDay) {
        this.cacheDay = cacheDay;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * This pair reads and writes the same isUplog field as isUplog and setUplog, so a change
     * through either pair is visible through the other.
     */
    public boolean isIsuplog() {
        return isUplog;
    }

    public void setIsuplog(boolean isuplog) {
        this.isUplog = isuplog;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public int getMaxDelectLogNum() {
        return maxDelectLogNum;
    }

    public void setMaxDelectLogNum(int maxDelectLogNum) {
        this.maxDelectLogNum = maxDelectLogNum;
    }

    public int getUpLoadTime() {
        return upLoadTime;
    }

    public void setUpLoadTime(int upLoadTime) {
        this.upLoadTime = upLoadTime;
    }
}
