/*
 * Plain data holder for one bundle the server offers, with no logic of its own. Every value is
 * whatever the caller sets; a field never set stays null, 0 or false.
 */
package com.fenterio.chcp.main.model;

/**
 * One bundle (mini-program or web) offered by the server: where to download it, its version and
 * the values its download is checked against.
 */
public class UpdateItem {
    private String appId;
    private String downUrl;
    private String versionName;
    /**
     * A double, so 1.10 and 1.1 are the same value; the text form is kept apart in versionName.
     */
    private double versionNumber;
    /**
     * Kept as text, so comparing it with a computed hash depends on both using the same letter
     * case.
     */
    private String md5;
    private String fileId;
    private String businessId;
    private String businessType;
    /**
     * A long, so sizes above about 2.1 billion bytes, the int limit, still fit.
     */
    private long fileSize;
    /**
     * false until set; the getter uses the is prefix that JavaBean tools expect for a boolean.
     */
    private boolean havePermission;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public double getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(double versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isHavePermission() {
        return havePermission;
    }

    public void setHavePermission(boolean havePermission) {
        this.havePermission = havePermission;
    }
}
