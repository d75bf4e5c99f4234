package com.fenterio.chcp.main.bean;

/**
 * A downloaded mini-program package: its app id, version and where the .wgt file lies.
 */
public class UniDownloadInfo {
    private String appId;
    private String version;
    private String localPath;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
