/*
 * Plain value object for one row of the album table, with a getter and setter for each field and
 * no checks, so any value, null included, is kept as given.
 */
package com.example.ocp.bean.sqlite;

/**
 * A row of the album table (AlbumDao): rowid, id, thekey (the user), type, image (the path),
 * address, time (yyyy-MM-dd) and createTime.
 */
public class Album {

    /**
     * Matches the table's INTEGER PRIMARY KEY AUTOINCREMENT column, the only NOT NULL one; as an
     * int it can never be null here.
     */
    private int rowid;
    private String id;
    private String theKey;
    private String type;
    private String imagePath;
    private String address;
    /**
     * Holds the time column's yyyy-MM-dd text, while createTime is a separate column whose format
     * is not set here.
     */
    private String timeStamp;
    private String createTime;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheKey() {
        return theKey;
    }

    public void setTheKey(String theKey) {
        this.theKey = theKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
