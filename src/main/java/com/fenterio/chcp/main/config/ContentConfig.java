package com.fenterio.chcp.main.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The release described by a bundle's app_config.json: {"appId": "...", "releaseVersion": "..."}.
 * The release version also names the release folder.
 */
public class ContentConfig {
    private static final String APP_ID = "appId";
    private static final String RELEASE_VERSION = "releaseVersion";

    private final String appId;
    private final String releaseVersion;

    private ContentConfig(String appId, String releaseVersion) {
        this.appId = appId;
        this.releaseVersion = releaseVersion;
    }

    /**
     * Both keys are required.
     */
    public static ContentConfig fromJson(JSONObject json) throws JSONException {
        return new ContentConfig(json.getString(APP_ID), json.getString(RELEASE_VERSION));
    }

    public String getAppId() {
        return appId;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }
}
