package com.example.ocp.activity.user.adapter;

/**
 * One mini-program or web app version row: app id as name, its version, and whether it is the
 * copy built into the package (true) or an installed update (false).
 */
public class VersionInfo {
    private String appName;
    private String appVersion;
    private boolean buildIn;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isBuildIn() {
        return buildIn;
    }

    public void setBuildIn(boolean buildIn) {
        this.buildIn = buildIn;
    }
}
