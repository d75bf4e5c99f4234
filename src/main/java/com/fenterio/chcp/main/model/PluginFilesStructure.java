package com.fenterio.chcp.main.model;

import android.content.Context;

import java.io.File;

/**
 * Folders of one app's releases: files/chcp/&lt;appId&gt;/&lt;release&gt;/ holds www/ (the installed
 * content) and update/ (the unpacked download waiting to be installed).
 */
public class PluginFilesStructure {

    private static final String MAIN_FOLDER = "chcp";

    private final String appFolder;
    private String contentFolder;

    public PluginFilesStructure(Context context, String appId, String releaseVersion) {
        appFolder = getAppFolder(context, appId);
        switchToRelease(releaseVersion);
    }

    /**
     * The folder that holds all releases of the app.
     */
    public static String getAppFolder(Context context, String appId) {
        return new File(new File(context.getFilesDir(), MAIN_FOLDER), appId).getAbsolutePath();
    }

    public void switchToRelease(String releaseVersion) {
        contentFolder = appFolder + File.separator + releaseVersion;
    }

    public String getContentFolder() {
        return contentFolder;
    }

    public String getWwwFolder() {
        return contentFolder + File.separator + "www" + File.separator;
    }

    public String getDownloadFolder() {
        return contentFolder + File.separator + "update" + File.separator;
    }
}
