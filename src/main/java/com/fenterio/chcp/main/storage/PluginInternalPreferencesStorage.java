/*
 * Opens one private preferences file per app and turns its stored JSON into a
 * PluginInternalPreferences, with an empty instance whenever nothing usable is stored.
 */
package com.fenterio.chcp.main.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenterio.chcp.main.config.PluginInternalPreferences;

import org.json.JSONException;

/**
 * Reads an app's installed releases from the preferences file chcp_plugin_config_pref_&lt;appId&gt;,
 * key config_json.
 */
public class PluginInternalPreferencesStorage {

    /**
     * The appId is appended, so appId "demo" is read from chcp_plugin_config_pref_demo and apps
     * never share entries.
     */
    private static final String PREF_FILE_NAME = "chcp_plugin_config_pref_";
    private static final String PREF_KEY = "config_json";

    private final SharedPreferences preferences;

    public PluginInternalPreferencesStorage(Context context, String appId) {
        preferences = context.getSharedPreferences(PREF_FILE_NAME + appId, Context.MODE_PRIVATE);
    }

    /**
     * Empty preferences (nothing installed yet) when nothing valid is stored.
     */
    public PluginInternalPreferences loadFromPreference() {
        String json = preferences.getString(PREF_KEY, null);
        // isEmpty covers both a missing key (null) and a stored "".
        if (!TextUtils.isEmpty(json)) {
            try {
                return PluginInternalPreferences.fromJson(json);
            } catch (JSONException e) {
                // Unreadable text is logged and falls through to the empty result instead of
                // throwing to the caller.
                e.printStackTrace();
            }
        }
        return new PluginInternalPreferences();
    }
}
