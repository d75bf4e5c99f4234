package com.fenterio.chcp.main.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bundle's application config file (app_config.json), read from an unpacked download or from the
 * app's assets.
 */
public class ApplicationConfig {

    private final ContentConfig contentConfig;

    private ApplicationConfig(ContentConfig contentConfig) {
        this.contentConfig = contentConfig;
    }

    /**
     * Null when the text is not a valid config.
     */
    public static ApplicationConfig fromJson(String json) {
        try {
            return new ApplicationConfig(ContentConfig.fromJson(new JSONObject(json)));
        } catch (JSONException e) {
            Log.w("CHCP", "Invalid application config: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads assets/apps/&lt;appId&gt;/www/&lt;configFileName&gt;, the config of the built-in bundle;
     * null when it is missing or invalid.
     */
    public static ApplicationConfig configFromAssets(Context context, String configFileName, String appId) {
        String path = "apps/" + appId + "/www/" + configFileName;
        try (InputStream in = context.getAssets().open(path)) {
            return fromJson(IOUtils.toString(in, "UTF-8"));
        } catch (IOException e) {
            Log.w("CHCP", "Can't read " + path + ": " + e.getMessage());
            return null;
        }
    }

    public ContentConfig getContentConfig() {
        return contentConfig;
    }
}
