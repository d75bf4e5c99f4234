package cordova.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The disk key/value cache of the web pages and mini-programs (cacheType other than 0): one
 * preferences file per channel, opened for every process like SharePreferenceUtils' files.
 * init(context, channel) selects the channel the other calls work on.
 */
public class WebSharedPreferencesHelper {

    private static final WebSharedPreferencesHelper instance = new WebSharedPreferencesHelper();

    private SharedPreferences sharedPreferences;

    public static WebSharedPreferencesHelper getInstance() {
        return instance;
    }

    public void init(Context context, String channel) {
        sharedPreferences = context.getSharedPreferences("web_cache_" + channel, Context.MODE_MULTI_PROCESS);
    }

    public void setStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    /** null when the channel has no such key. */
    public String getStringValue(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void removeValue(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    public void clearAll() {
        sharedPreferences.edit().clear().commit();
    }
}
