package com.evlenor.ocp.qmsuat.jpush.activity.web;

import com.example.ocp.global.HostSettings;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlenor.filepreview.FilePreviewActivity;
import com.evlenor.filepreview.KdFileInfo;
import com.evlenor.filepreview.MediaDispositionFormat;
import com.evlenor.filepreview.UserAgent;
import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.event.CloseWebViewEvent;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.octbusinesssdk.utils.AES;
import com.evlenor.octbusinesssdk.utils.TypeUtil;
import com.example.mlog.MLog;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.NetWorkUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WebViewActivity extends CordovaActivity {

    /**
     * The same view as appView.getView(), cast in onCreate after super.init() has built it; null
     * until then, so later callbacks check it.
     */
    private SystemWebView wv;
    /**
     * Built once in onCreate; every later load, whether after the SSO cookie, after an SSO error
     * or the first direct load, reuses this value.
     */
    private String loadUrl;
    private String cachejson;
    private ProgressBar progress;
    private TextView hint;
    /**
     * Copied from the needSsoToken intent extra; when true, the first page load waits for
     * getSsoToken instead of happening in onCreate.
     */
    private boolean needSsoToken = false;
    /**
     * Listens for title broadcasts; registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    private boolean isCloseWebView = false;

    @Override
    protected void loadConfig() {
        // Cordova's onCreate calls loadConfig before init(), so the plugin list must be trimmed
        // here, before the web view and its plugins are created.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        preferences = parser.getPreferences();
        // Intent extras are attached to the preferences, so Cordova also consults them when it
        // reads a preference.
        preferences.setPreferencesBundle(getIntent().getExtras());
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
        // Drop the hot code push plugin for this screen
        Iterator<PluginEntry> iterator = pluginEntries.iterator();
        while (iterator.hasNext()) {
            if ("HotCodePush".equals(iterator.next().service)) {
                iterator.remove();
                // Only the first entry with that service name is removed, so a second identical
                // entry would stay.
                break;
            }
        }
        // Cordova's static Config accessors then read this same parsed configuration.
        Config.parser = parser;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

    @Override
    protected void createViews() {
        // super.init() calls createViews after building appView, so appView is already available
        // here.
        setContentView(R.layout.activity_webview);

        appView.getView().setId(100);
        appView.getView().setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout webViewContainer = (RelativeLayout) findViewById(R.id.wv);
        // Clears whatever the layout put inside the container, so the Cordova view is its only
        // child.
        webViewContainer.removeAllViews();
        webViewContainer.addView(appView.getView());

        if (preferences.contains("BackgroundColor")) {
            try {
                // getInteger throws NumberFormatException for a value it cannot parse; the catch
                // keeps the view's default background.
                int bkgdValue = preferences.getInteger("BackgroundColor", Color.BLACK);
                // Background of activity:
                appView.getView().setBackgroundColor(bkgdValue);
            }
            catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

        // Gives the web view focus so touch and key input go to the page.
        appView.getView().requestFocusFromTouch();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds appView and calls createViews; must come before appView.getView() is cast into wv
        // below.
        super.init();

        Intent intent = getIntent();
        // The url extra must be present: loadUrl.contains is called on it without a null check.
        loadUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        String param = intent.getStringExtra("param");

        int userTyp = OcpApplication.getInstance().getUserType();

        if (param != null && !TextUtils.isEmpty(param) ) {
            if (param.endsWith("&")) {
                if (userTyp == 2) {
                    if (!loadUrl.contains("source=ISP")) {
                    }
                }
            } else {
                if (userTyp == 2) {
                    if (!loadUrl.contains("source=ISP")) {
                    }
                }
            }
            if (loadUrl.contains("?")) {
                if (loadUrl.endsWith("?"))
                    loadUrl += param;
                else if (loadUrl.endsWith("&"))
                    loadUrl += param;
                else
                    loadUrl += "&" + param;
            } else {
                loadUrl += "?" + param;
            }
        } else {
            if (loadUrl.contains("?")) {
                if (loadUrl.endsWith("?")) {
                    if (userTyp == 2) {
                        if (!loadUrl.contains("source=ISP")) {
                        }
                    }
                } else if (loadUrl.endsWith("&")) {
                    if (userTyp == 2) {
                        if (!loadUrl.contains("source=ISP")) {
                        }
                    }
                } else {
                    if (userTyp == 2) {
                        if (!loadUrl.contains("source=ISP")) {
                        }
                    }
                }
            } else {
                if (userTyp == 2) {
                    if (!loadUrl.contains("source=ISP")) {
                    }
                }
            }
        }
        if (loadUrl.contains("?")) {
            if (userTyp == 2) {
                if (!loadUrl.contains("source=ISP")) {
                    loadUrl += "&clientOs=android&source=ISP";
                }
            }
        } else {
            if (userTyp == 2) {
                if (!loadUrl.contains("source=ISP")) {
                    loadUrl += "?source=ISP";
                }
            }
        }

        wv = (SystemWebView) appView.getView();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setAllowContentAccess(true);
        wv.getSettings().setAllowFileAccess(true);
        // With LOAD_NO_CACHE, every load of the page goes to the network rather than the HTTP
        // cache.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Updates the title bar from a local broadcast carrying a title extra; a missing or empty
        // title leaves the current text.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.hasExtra("title")) {
                    String title = intent.getStringExtra("title");
                    TextView titleview = (TextView) findViewById(R.id.title);
                    if (!TextUtils.isEmpty(title)) {
                        titleview.setText(title);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixvilix.web.title");
        // Local broadcasts stay inside this app's process; onDestroy unregisters this same
        // receiver instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);

        // Prepend the app's user agent to the WebView's default one
        wv.getSettings().setUserAgentString(UserAgent.getUserAgent() + wv.getSettings().getUserAgentString());

        // From API 17, only methods marked @JavascriptInterface are exposed, and the object is
        // reachable from the page as window.AndroidInterface.
        if (Build.VERSION.SDK_INT >= 17) {
            wv.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public String call(final String json) {

                    try {
                        // parse runs first, for the log line, so a message with fewer than three
                        // colon-separated parts throws here and neither action runs.
                        Log.e("AndroidInterface", parse(json).toString());
                        if (json.contains("closeWebView")) {
                            isCloseWebView = true;
                            // Reads the delay saved by getTodoListRefresh. A value of -1 or 0
                            // falls back to 1200 ms; otherwise the broadcast waits that many
                            // milliseconds, e.g. 3000 gives a 3 s wait.
                            int delay = SharePreferenceUtils.getIntValue(getApplicationContext(), "TODOLISTREFRESH_DELAY_KEY");
                            if (delay == -1 || delay == 0) {
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent("com.example.refresh.todo");
                                                LocalBroadcastManager.getInstance(WebViewActivity.this).sendBroadcast(intent);
                                            }
                                        },
                                        1200);
                            } else {
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent("com.example.refresh.todo");
                                                LocalBroadcastManager.getInstance(WebViewActivity.this).sendBroadcast(intent);
                                            }
                                        },
                                        delay);
                            }

                            // The refresh is only scheduled, not sent, so it fires after the
                            // screen has begun closing. isCloseWebView, set above, stops onDestroy
                            // from sending another.
                            finish();
                        } else if (json.contains("showFile")) {

                            JSONObject object = parse(json);
                            KdFileInfo kdFileInfo = new KdFileInfo();
                            kdFileInfo.setBgyDownloadUrl(object.optString("fileDownloadUrl").replace("\\", ""));
                            kdFileInfo.setDownloadUrl(object.optString("fileDownloadUrl").replace("\\", ""));
                            kdFileInfo.setFileLength(object.optInt("fileSize"));
                            kdFileInfo.setFileExt(object.optString("fileExt"));
                            kdFileInfo.setFileName(object.optString("fileName"));
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, FilePreviewActivity.class);
                            intent.putExtra("previewfile", kdFileInfo);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }

                @JavascriptInterface
                public void close() {
                    finish();
                }
            }, "AndroidInterface");
        }


        // Turns every download the page starts into a preview. The web view's cookies for that URL
        // are copied so the preview can fetch the file with the same session.
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                KdFileInfo kdFileInfo = new KdFileInfo();
                kdFileInfo.setBgyDownloadUrl(url);
                kdFileInfo.setDownloadUrl(url);
                kdFileInfo.setFileLength(contentLength);
                kdFileInfo.setFileType(mimetype);
                kdFileInfo.setCookie(CookieManager.getInstance().getCookie(url));
                // Fills in the file name and extension from the MIME type, the URL and the
                // Content-Disposition header.
                MediaDispositionFormat.handleLightAppFileNameAndExt(mimetype, url, contentDisposition, kdFileInfo);
                Intent intent = new Intent();
                intent.setClass(WebViewActivity.this, FilePreviewActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing preview activity in the task is
                // brought forward instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("previewfile", kdFileInfo);
                startActivity(intent);
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Steps back through the page history first and closes the screen only when there
                // is no history left.
                if (wv != null && wv.canGoBack()) {
                    wv.goBack();
                }
                else finish();
            }
        });

        progress = (ProgressBar) findViewById(android.R.id.progress);
        hint = (TextView) findViewById(android.R.id.hint);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hint.setVisibility(View.GONE);
                // Returns this fixed result code to the caller, then closes.
                setResult(587);
                finish();
            }
        });
        needSsoToken = getIntent().getBooleanExtra("needSsoToken", false);

        // With an SSO token the page loads only after the token request finishes (see getSsoToken
        // and onSSOTokenError); otherwise it loads now.
        if (needSsoToken) {
            long iLastGetTokenTime = SharePreferenceUtils.getPROCESSLong(getApplicationContext(), "LAST_INJECT_BIP_COOKIE_TIME");
            long iCurrTime = System.currentTimeMillis();

            getSsoToken();
        } else {
            loadUrl(loadUrl);
        }

        // The cache value is in seconds and the last fetch time is in milliseconds. Example: a
        // cache of 300 with a last fetch 400000 ms ago gives 400000 > 300000, so the config is
        // fetched again. A cache of -1 or no recorded fetch always fetches.
        long cacheSeconds = SharePreferenceUtils.getIntValue(getApplicationContext(), "TODOLISTREFRESH_CACHE_KEY");
        long lastGetTime = SharePreferenceUtils.getLongValue(getApplicationContext(), "todolistrefresh_last_time");
        if (cacheSeconds != -1) {
            if (lastGetTime > 0) {
                long currTime = System.currentTimeMillis();
                if (currTime - lastGetTime > cacheSeconds * 1000) {
                    //check待办配置
                    getTodoListRefresh();
                }
            } else {
                //check待办配置
                getTodoListRefresh();
            }
        } else {
            //check待办配置
            getTodoListRefresh();
        }
        // Registers this activity for CloseWebViewEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // The flag is held on the application object, so once one refresh succeeds no screen
        // repeats it.
        if (OcpApplication.getInstance().isTokenRefreshed)
            return;

        SharedPreferences sharedPref = getSharedPreferences(
                getPackageName() + ".OCP_USERLOGIN_KEY", Context.MODE_PRIVATE);
        String username = sharedPref.getString("user_name", "");
        String password = sharedPref.getString("user_password", "");


        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        // User type 1 uses a different grant type and sends the stored password as is. Every other
        // type sends it encrypted with AES.encrypt.
        int userType = TypeUtil.getUserTypeByUserName(username);
        String grant_type = "sso-UsernamePassword";
        if (userType == 1) {
            grant_type = "ssp-UsernamePassword";
        }
        if (userType != 1) {
            password = AES.encrypt(password);
        }


        FormBody requestBody = new FormBody.Builder()
                .add("grant_type", grant_type)
                .add("state", "key")
                .add("scop", "read")
                .add("username", username)
                .add("password", password)
                .add("client_id", "CLIENT_ID")
                .add("client_secret", "CLIENT_SECRET")
                .build();

        HttpUtils.getService()
                .login(HostSettings.url("https://gateway.example/gateway/auth/oauth/token"), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    // Network failures and other errors are ignored, leaving the token and the
                    // flag unchanged.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (null == response.body())
                            return;

                        ResponseBody body = response.body();
                        MediaType type = body.contentType();
                        // Accepts only bodies whose media subtype is json, e.g. "application/json;
                        // charset=utf-8"; "text/html" is rejected and closed.
                        if (null == type
                                || !"json".equalsIgnoreCase(type.subtype())) {
                            //解析数据不是json
                            body.close();
                            return;
                        }

                        Reader reader = body.charStream();
                        char[] buf = new char[1024];
                        try {
                            StringBuilder result = new StringBuilder();
                            int readLen;
                            // read returns -1 at end of stream, which ends the loop; with a
                            // 1024-char buffer it never returns 0 before that.
                            while ((readLen = reader.read(buf)) > 0) {
                                result.append(buf, 0, readLen);
                            }

                            String msg = result.toString();

                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(msg);
                                // Stores the token and sets the flag only when access_token is
                                // present and non-empty; any other JSON is ignored.
                                if (jsonObject.has("access_token")) {
                                    String token = jsonObject.optString("access_token", "");
                                    if (TextUtils.isEmpty(token)) {
                                        return;
                                    }
                                    OcpApplication.getInstance().setAccessToken(token);
                                    OcpApplication.getInstance().isTokenRefreshed = true;
                                }
                            } catch (JSONException e) {
                            }
                        } catch (IOException e) {
                        } finally {
                            // Runs on every path once the reader is open, including the early
                            // returns above.
                            body.close();
                        }
                    }
                });
    }

    private void getSsoToken() {
        if (progress != null)
            progress.setVisibility(View.VISIBLE);

        // Sends the current access token as a bearer header. Callbacks arrive on an IO thread, so
        // every view change below goes through post or postDelayed to reach the UI thread.
        HttpUtils.getService().
                getSsoTokenId(HostSettings.url("https://gateway.example/gateway/auth/v1/ssoTokenId/tokenId"),
                "bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        // Hides the spinner 1 s after a completed request; the error paths hide it
                        // through onSSOTokenError instead.
                        if (progress != null)
                            progress.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setVisibility(View.GONE);
                                }
                            }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSSOTokenError(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // A missing response or body, a body that is not JSON, or an empty body
                        // all report the same fixed message through onSSOTokenError.
                        if (null == response
                                || null == response.body()) {
                            onSSOTokenError("网络错误");
                            return;
                        }

                        ResponseBody body = response.body();
                        MediaType type = body.contentType();
                        if (null == type
                                || !"json".equalsIgnoreCase(type.subtype())) {
                            //解析数据不是json
                            body.close();
                            onSSOTokenError("网络错误");
                            return;
                        }

                        Reader reader = body.charStream();
                        char[] buf = new char[1024];
                        try {
                            StringBuilder result = new StringBuilder();
                            int readLen;
                            while ((readLen = reader.read(buf)) > 0) {
                                result.append(buf, 0, readLen);
                            }

                            String msg = result.toString();

                            if (TextUtils.isEmpty(msg)) {
                                onSSOTokenError("网络错误");
                                return;
                            }

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(msg);
                                if (jsonObject.has("code")) {
                                    // Only code S0000 with an obj field counts as a token. Any
                                    // other code except A0302, or a missing code, is passed to
                                    // onSSOTokenError with the raw body text.
                                    if ("S0000".equals(jsonObject.optString("code"))) {

                                        if (jsonObject.has("obj")) {
                                            String ssoToken = jsonObject.optString("obj");

                                            // The cookie is injected for the login host before the
                                            // page loads, and the token and injection time are
                                            // saved to process-shared preferences.
                                            NetWorkUtils.injectBipCookie(getApplicationContext(),ssoToken,HostSettings.host("login.example"));
                                            SharePreferenceUtils.putPROCESSString(getApplicationContext(), "SSO_TOKEN", ssoToken);
                                            long currTime = System.currentTimeMillis();
                                            SharePreferenceUtils.putPROCESSLong(getApplicationContext(), "LAST_INJECT_BIP_COOKIE_TIME", currTime);
                                            if (wv != null)
                                                wv.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Runs on the web view's UI thread 1000 ms after the
                                                        // cookie is set.
                                                        loadUrl(loadUrl);
                                                    }
                                                }, 1000);
                                        } else {
                                            onSSOTokenError(msg);
                                        }
                                    } else if ("A0302".equals(jsonObject.optString("code"))) {
                                        //token 失效
                                        OcpApplication.getInstance().logout(WebViewActivity.this);
                                    } else {
                                        onSSOTokenError(msg);
                                    }
                                } else {
                                    onSSOTokenError(msg);
                                }
                            } catch (JSONException e) {
                                onSSOTokenError(e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            onSSOTokenError(e.getMessage());
                            e.printStackTrace();
                        } finally {
                            body.close();
                        }
                    }
                });
    }

    /**
     * Sends a log entry with the error text, the access token and fixed type and category codes,
     * which are passed as is.
     */
    private void uploadGetSSOTokenError(String errorMessage) {

        String userMenuJson = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        QueryMenuAuthorityResponse authorityResponse = new QueryMenuAuthorityResponse();
        authorityResponse.parseBean(userMenuJson);
        String userId = "";
        // For the "3rd" user type the phone number identifies the user; otherwise the user id
        // does. An empty result falls back to the application's getUserId_2.
        if ("3rd".equals(authorityResponse.getUserType())) {
            userId = authorityResponse.getPhoneNo();
        } else {
            userId = authorityResponse.getUserId();
        }

        MLog.getInstance().addMLog(
                4, TextUtils.isEmpty(userId) ? OcpApplication.getInstance().getUserId_2() : userId, errorMessage,
                OcpApplication.getInstance().getAccessToken(),
                "BU00011", "submit");

    }

    private void getTodoListRefresh() {
        HttpUtils.getService().
                getTodoListRefresh(HostSettings.url("https://gateway.example/reconfig/api/app-pedestal/v1/sys/config/get/todoListRefresh"), "bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (null == response
                                || null == response.body())
                            return;

                        ResponseBody body = response.body();
                        MediaType type = body.contentType();
                        if (null == type
                                || !"json".equalsIgnoreCase(type.subtype())) {
                            //解析数据不是json
                            body.close();
                            return;
                        }

                        Reader reader = body.charStream();
                        char[] buf = new char[1024];
                        try {
                            StringBuilder result = new StringBuilder();
                            int readLen;
                            while ((readLen = reader.read(buf)) > 0) {
                                result.append(buf, 0, readLen);
                            }

                            String msg = result.toString();

                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("obj")) {
                                // The fetch time is recorded whenever obj exists, even if it holds
                                // neither field, so the cache check in onCreate then waits out the
                                // old interval.
                                SharePreferenceUtils.saveLongValue(getApplicationContext(), "todolistrefresh_last_time", System.currentTimeMillis());
                                // optString turns a nested object into its JSON text, so obj may
                                // arrive as an object or as a JSON string. Example:
                                // {"obj":{"delay":2000,"cache":600}} saves a 2000 ms delay and a
                                // 600 s cache.
                                jsonObject = new JSONObject(jsonObject.optString("obj"));
                                if (jsonObject.has("delay")) {

                                    SharePreferenceUtils.saveIntValue(getApplicationContext(),
                                            "TODOLISTREFRESH_DELAY_KEY",
                                            jsonObject.optInt("delay", -1));
                                }
                                if (jsonObject.has("cache")) {
                                    SharePreferenceUtils.saveIntValue(getApplicationContext(),
                                            "TODOLISTREFRESH_CACHE_KEY",
                                            jsonObject.optInt("cache", -1));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            body.close();
                        }
                    }
                });
    }

    private void onSSOTokenError(final String errorMessage) {
        // The upload runs at once on the calling thread, which may be an IO thread.
        uploadGetSSOTokenError(errorMessage);
        if (progress != null)
            progress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshToken();
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                    // The page still loads, now without an SSO cookie, 1 s after the error, and
                    // after refreshToken has started a background request for the next attempt.
                    loadUrl(loadUrl);
                }
            }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getClipData() != null) {
                    // A multi-select result lists its files in ClipData; a single pick arrives
                    // through getData and is decoded by parseResult. Any other result, including a
                    // cancel, leaves results null.
                    final int numFiles = data.getClipData().getItemCount();
                    results = new Uri[numFiles];
                    for (int i = 0; i < numFiles; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                }
            }
        }


        if (filePathsCallback != null) {
            // Answering with null still releases a pending file chooser. Clearing the field
            // afterwards means each callback is answered once.
            filePathsCallback.onReceiveValue(results);
            filePathsCallback = null;
        }
    }

    private ValueCallback<Uri[]> filePathsCallback;

    @Override
    public void onDestroy() {
        // Both registrations from onCreate are undone first, so no broadcast or event reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);

        // Sent immediately unless the closeWebView bridge call has already scheduled a delayed
        // refresh.
        if (!isCloseWebView) {
            Intent intent = new Intent("com.example.refresh.todo");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        if (wv != null) {
            // The web view is destroyed before Cordova's own teardown in super.onDestroy.
            wv.clearCache(true);
            wv.destroy();
        }
        if (appView != null) {
            // Clears cookies through Cordova's cookie manager, then the cache and history, at both
            // engine and view level.
            appView.getCookieManager().clearCookies();
            appView.getEngine().clearCache();
            appView.getEngine().clearHistory();

            appView.clearCache();
            appView.clearHistory();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseWebViewEvent event) {
        finish();
    }

    /**
     * 解析请求参数
     *
     * @param mRequestStr
     *            请求字符串
     *
     * @return 请求参数对象
     *
     * @throws Exception
     */
    public JSONObject parse(String mRequestStr) throws Exception {

        //[api_context]:[api_msgId]:[api_event]:[api_params]
        // 请求为空
        if (mRequestStr == null || mRequestStr.trim().length() == 0) {
            // A null or blank request gives an empty object rather than an error.
            return new JSONObject();
        }

        // Only the fourth part is read as parameters, so the parameters must be URL-encoded (":"
        // as %3A). Otherwise a raw colon splits them and the text after it is lost.
        String[] request = mRequestStr.split(":");

        // 判断请求格式是否有误
        if (request.length < 3) {
            // Fewer than three parts, e.g. "ctx:closeWebView", is rejected; the bridge's catch
            // swallows it.
            throw new IllegalArgumentException("输入参数无法识别");
        }

        // 请求字符串中是否包含参数
        if (request.length > 3) {
            // 无请求参数
            String paramValueTemp = request[3];
            if (paramValueTemp == null || paramValueTemp.trim().length() == 0) {
                return new JSONObject();
            }

            // 请求参数解码处理
            String paramValue;
            try {
                // Example: "ctx:1:showFile:%7B%22fileName%22%3A%22a.pdf%22%7D" decodes to
                // {"fileName":"a.pdf"}. Text that is not JSON makes the JSONObject constructor
                // throw.
                paramValue = URLDecoder.decode(paramValueTemp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException("输入参数无法识别");
            }
            // The page may send the literal text undefined when it has no arguments; this is
            // treated as an empty object.
            if ("undefined".equals(paramValue)) {
                return new JSONObject();
            }
            return new JSONObject(paramValue);
        }

        // Exactly three parts, e.g. "ctx:1:closeWebView", carry no parameters.
        return new JSONObject();
    }
}
