/*
 * Holds the parameters for one package download: where to fetch it, which app it belongs to, the
 * expected MD5 and release version, and whether to verify by byte count instead of hash. Values
 * come from a JSON object or from one of two constructors, and setters allow later changes.
 */
package com.fenterio.chcp.main.config;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo {
    /**
     * JSON keys read by the JSON constructor. Only these four values come from JSON.
     */
    private static final String DOWNLOAD_URL = "downloadUrl";
    private static final String APP_ID = "appId";
    private static final String MD5 = "md5";
    private static final String RELEASE_VERSION = "releaseVersion";

    private String downloadUrl;
    private String appId;
    private String md5;
    private String releaseVersion;
    /**
     * When true, DownloadWorkerForUni checks the download by comparing fileSize with the bytes
     * received instead of using md5.
     */
    private boolean checkByFileSize;
    private long fileSize;

    /**
     * Leaves checkByFileSize false and fileSize 0, so a download built this way is verified by
     * md5.
     */
    public DownloadInfo(String downloadUrl, String appId, String md5, String releaseVersion) {
        this.downloadUrl = downloadUrl;
        this.appId = appId;
        this.md5 = md5;
        this.releaseVersion = releaseVersion;
    }
    public DownloadInfo(String downloadUrl, String appId, String md5, String releaseVersion, boolean checkByFileSize, long fileSize) {
        this.downloadUrl = downloadUrl;
        this.appId = appId;
        this.md5 = md5;
        this.releaseVersion = releaseVersion;
        this.checkByFileSize = checkByFileSize;
        this.fileSize = fileSize;
    }

    /**
     * A missing key becomes an empty string rather than null. checkByFileSize and fileSize are not
     * read from JSON, so they stay false and 0. A null object is rejected with JSONException.
     */
    public DownloadInfo(final JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("Can't parse null json object");
        }

        downloadUrl = json.optString(DOWNLOAD_URL, "");
        appId = json.optString(APP_ID, "");
        md5 = json.optString(MD5, "");
        releaseVersion = json.optString(RELEASE_VERSION, "");
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isCheckByFileSize() {
        return checkByFileSize;
    }

    public void setCheckByFileSize(boolean checkByFileSize) {
        this.checkByFileSize = checkByFileSize;
    }
}
