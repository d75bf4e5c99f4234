/*
 * Holds an app's three release names and converts them to and from one JSON text. fromJson builds
 * an instance from stored text, the setters change the names, and toString writes them back as
 * JSON for storage. An empty string stands for no release in that slot.
 */
package com.fenterio.chcp.main.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which releases of an app are installed: current, previous and the one ready for installation.
 * Stored as JSON text (toString) under config_json in the app's preferences.
 */
public class PluginInternalPreferences {
    private static final String CURRENT_RELEASE_VERSION_NAME = "current_release_version_name";
    private static final String PREVIOUS_RELEASE_VERSION_NAME = "previous_release_version_name";
    private static final String READY_FOR_INSTALLATION_RELEASE_VERSION_NAME = "ready_for_installation_release_version_name";

    /**
     * Each name starts as "" so a new instance reads as nothing installed, current, previous or
     * pending.
     */
    private String currentReleaseVersionName = "";
    private String previousReleaseVersionName = "";
    private String readyForInstallationReleaseVersionName = "";

    /**
     * Keys left out stay empty.
     */
    public static PluginInternalPreferences fromJson(String json) throws JSONException {
        // Throws JSONException only when the text as a whole is not a JSON object, such as "abc";
        // missing keys are not an error.
        JSONObject object = new JSONObject(json);
        PluginInternalPreferences prefs = new PluginInternalPreferences();
        // optString with "" keeps a missing key at the same empty value as a new instance.
        prefs.setCurrentReleaseVersionName(object.optString(CURRENT_RELEASE_VERSION_NAME, ""));
        prefs.setPreviousReleaseVersionName(object.optString(PREVIOUS_RELEASE_VERSION_NAME, ""));
        prefs.setReadyForInstallationReleaseVersionName(object.optString(READY_FOR_INSTALLATION_RELEASE_VERSION_NAME, ""));
        return prefs;
    }

    public String getCurrentReleaseVersionName() {
        return currentReleaseVersionName;
    }

    public void setCurrentReleaseVersionName(String currentReleaseVersionName) {
        this.currentReleaseVersionName = currentReleaseVersionName;
    }

    public String getPreviousReleaseVersionName() {
        return previousReleaseVersionName;
    }

    public void setPreviousReleaseVersionName(String previousReleaseVersionName) {
        this.previousReleaseVersionName = previousReleaseVersionName;
    }

    public String getReadyForInstallationReleaseVersionName() {
        return readyForInstallationReleaseVersionName;
    }

    public void setReadyForInstallationReleaseVersionName(String readyForInstallationReleaseVersionName) {
        this.readyForInstallationReleaseVersionName = readyForInstallationReleaseVersionName;
    }

    @Override
    public String toString() {
        // Android's JSONObject drops a key whose value is null, so a name set to null is left out
        // here and comes back as "" through fromJson.
        JSONObject object = new JSONObject();
        try {
            object.put(CURRENT_RELEASE_VERSION_NAME, currentReleaseVersionName);
            object.put(PREVIOUS_RELEASE_VERSION_NAME, previousReleaseVersionName);
            object.put(READY_FOR_INSTALLATION_RELEASE_VERSION_NAME, readyForInstallationReleaseVersionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
