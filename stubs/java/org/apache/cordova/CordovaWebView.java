// Stand-in for Apache Cordova's CordovaWebView interface (org.apache.cordova), shadowing the one of
// the served framework 10.1.1 (stubs come before target/aar-classes.jar). The app was built against
// a changed Cordova whose init also takes three strings (FirstFragment passes the web app's id, an
// environment and an app name); that init hands on to the framework's three-argument one and then
// loads the web app's page: its release installed by the hot-update library (com.fenterio.chcp) or
// else its built-in copy in assets/apps/<appId>/www. Every other member is 10.1.1's, unchanged.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient.CustomViewCallback;

import com.fenterio.chcp.main.model.PluginFilesStructure;
import com.fenterio.chcp.main.storage.PluginInternalPreferencesStorage;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface CordovaWebView {
    String CORDOVA_VERSION = "10.1.1";

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    /** The changed Cordova's init: loads the index page of web app appId; environment and appName are not used. */
    default void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences,
                      String appId, String environment, String appName) {
        init(cordova, pluginEntries, preferences);
        String release = new PluginInternalPreferencesStorage(getContext(), appId).loadFromPreference().getCurrentReleaseVersionName();
        File page = new File(new PluginFilesStructure(getContext(), appId, release).getWwwFolder(), "index.html");
        loadUrl(!release.isEmpty() && page.isFile() ? Uri.fromFile(page).toString() : "file:///android_asset/apps/" + appId + "/www/index.html");
    }

    boolean isInitialized();

    View getView();

    void loadUrlIntoView(String url, boolean recreatePlugins);

    void stopLoading();

    boolean canGoBack();

    void clearCache();

    @Deprecated
    void clearCache(boolean b);

    void clearHistory();

    boolean backHistory();

    void handlePause(boolean keepRunning);

    void onNewIntent(Intent intent);

    void handleResume(boolean keepRunning);

    void handleStart();

    void handleStop();

    void handleDestroy();

    @Deprecated
    void sendJavascript(String statememt);

    void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params);

    @Deprecated
    boolean isCustomViewShowing();

    @Deprecated
    void showCustomView(View view, CustomViewCallback callback);

    @Deprecated
    void hideCustomView();

    CordovaResourceApi getResourceApi();

    void setButtonPlumbedToJs(int keyCode, boolean override);

    boolean isButtonPlumbedToJs(int keyCode);

    void sendPluginResult(PluginResult cr, String callbackId);

    PluginManager getPluginManager();

    CordovaWebViewEngine getEngine();

    CordovaPreferences getPreferences();

    ICordovaCookieManager getCookieManager();

    String getUrl();

    Context getContext();

    void loadUrl(String url);

    Object postMessage(String id, Object data);
}
