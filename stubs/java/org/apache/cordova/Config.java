// Stand-in for Apache Cordova's Config (org.apache.cordova), shadowing the class of the served
// framework 10.1.1 (stubs come before target/aar-classes.jar). The app was built against a changed
// Cordova in which the parser field is public (MainActivity and WebViewActivity assign it); this
// keeps every member of 10.1.1's Config with the same behaviour and only opens that field.
package org.apache.cordova;

import android.app.Activity;

import java.util.List;

@Deprecated
public class Config {
    public static ConfigXmlParser parser;

    private Config() {
    }

    public static void init(Activity action) {
        parser = new ConfigXmlParser();
        parser.parse(action);
        parser.getPreferences().setPreferencesBundle(action.getIntent().getExtras());
    }

    public static void init() {
        if (parser == null) {
            parser = new ConfigXmlParser();
        }
    }

    public static String getStartUrl() {
        if (parser == null) {
            return "file:///android_asset/www/index.html";
        }
        return parser.getLaunchUrl();
    }

    public static String getErrorUrl() {
        return parser.getPreferences().getString("errorurl", null);
    }

    public static List<PluginEntry> getPluginEntries() {
        return parser.getPluginEntries();
    }

    public static CordovaPreferences getPreferences() {
        return parser.getPreferences();
    }

    public static boolean isInitialized() {
        return parser != null;
    }
}
