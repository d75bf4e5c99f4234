// Stand-in for Apache Cordova's CordovaWebView interface (org.apache.cordova), shadowing the one of
// the served framework 10.1.1 (stubs come before target/aar-classes.jar). The app was built against
// a changed Cordova whose init also takes three strings (FirstFragment passes a page key, an
// environment and an app name); the framework's CordovaWebViewImpl does not know them, so that
// init hands on to the three-argument one. Every other member is 10.1.1's, unchanged.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient.CustomViewCallback;

import java.util.List;
import java.util.Map;

public interface CordovaWebView {
    String CORDOVA_VERSION = "10.1.1";

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    /** The changed Cordova's init: the three strings are not used by the served framework. */
    default void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences,
                      String pageKey, String environment, String appName) {
        init(cordova, pluginEntries, preferences);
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
