/*
 * Hosts the main tabbed screen and starts most of the work that follows sign-in. onCreate reads
 * the Cordova config, sets the window mode and fires the update checks, the version report and the
 * push and analytics registration. initView wires the bottom tabs and fires the data requests,
 * whose results land in preferences, OcpApplication and local caches. The update checks lead into
 * getNativeAppDownloadInfo, and most of their paths end by posting to mOpenUni, which opens the
 * user's saved shortcut app once project data exists. EventBus events install downloaded packages,
 * and activity results drive APK installation and logout.
 */
package com.example.ocp.activity.main;

import com.example.ocp.global.HostSettings;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jiguang.analytics.android.api.Account;
import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.evlenor.ocp.qmsuat.databinding.ActivityMainBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.update.UpdateAppActivity;
import com.evlenor.ocp.qmsuat.jpush.bean.FileInfo;
import com.evlenor.ocp.qmsuat.jpush.bean.NativeAppUpdateInfo;
import com.evlenor.ocp.qmsuat.jpush.bean.WgtFileInfo;
import com.evlenor.ocp.qmsuat.jpush.event.FaceCheckChangeEvent;
import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageFragment;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CacheUtil;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.ixvilix.camera.business.BusinessData;
import com.example.ocp.activity.cache.ProjectCacheHelper;
import com.example.ocp.activity.main.first.FirstFragment;
import com.example.ocp.activity.main.newmy.NewMyFragment;
import com.example.ocp.activity.main.newworkbench.NewWorkbenchFragment;
import com.example.ocp.activity.main.newworkbench.WorkBenchUtil;
import com.example.ocp.activity.main.todo.TodoFragment;
import com.example.ocp.activity.main.workbench.WorkbenchFragment;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.activity.user.adapter.VersionInfo;
import com.example.ocp.activity.user.util.VersionUtil;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.MyProjectBean;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.utils.CodeManager;
import com.example.ocp.utils.CommonUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.NetWorkUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.UiUtils;
import com.example.ocp.utils.WdUsageStatsUtils;
import com.google.gson.Gson;
import com.bririnix.netcache.NetWorkCacheHelper;
import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.config.ContentConfig;
import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.config.PluginInternalPreferences;
import com.fenterio.chcp.main.events.UniReleaseFinishedEvent;
import com.fenterio.chcp.main.events.UpdateDownloadErrorEvent;
import com.fenterio.chcp.main.events.UpdateInstalledEvent;
import com.fenterio.chcp.main.events.UpdateIsReadyToInstallEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.model.UpdateItem;
import com.fenterio.chcp.main.network.FileDownloader;
import com.fenterio.chcp.main.queue.UniDownloadQueue;
import com.fenterio.chcp.main.storage.PluginInternalPreferencesStorage;
import com.fenterio.chcp.main.updater.Downloader;
import com.fenterio.chcp.main.updater.DownloaderForUni;
import com.fenterio.chcp.main.updater.UpdateDownloadRequest;
import com.fenterio.chcp.main.updater.UpdatesInstaller;
import com.fenterio.chcp.main.utils.CleanUpHelper;
import com.orhanobut.logger.Logger;
import com.taobao.weex.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tpns.baseapi.XGApiConfig;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The generic binding type supplies the inherited binding field, through which initView,
 * switchSelected and getWorkbenchData reach the tab containers rlHomePage, rlHome, rlNewWork and
 * rlMy and their text and icon children.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Log tag for the Cordova LOG calls in onCreate, onActivityResult and
     * onRequestPermissionsResult; the other logs in this class pass their tags as literals.
     */
    public static String TAG = "kratos";
    /**
     * Tab view whose fragment is currently shown, or null before the first onSwitch. Its view id,
     * turned into a string, is the fragment tag that onSwitch and onResume look up, so every tab
     * view needs a distinct id.
     */
    private View mTarget;
    /**
     * Menu entries from the latest non-empty workbench result in getWorkbenchData; it stays null
     * until such a result arrives.
     */
    public List<WorkBean> works;
    /**
     * Set the first time mOpenUni passes its data check with isJump still true, before the saved
     * shortcut is even read. The update paths post mOpenUni from several responses, and this flag
     * limits the shortcut app to one opening per activity instance.
     */
    private boolean fastAppOpened;
    /**
     * Cleared when a native package update screen is launched, so neither mOpenUni nor the end of
     * getNativeAppDownloadInfo opens the shortcut app on top of it; nothing in this class sets it
     * back to true.
     */
    boolean isJump = true;

    // The webview for our app
    public CordovaWebView appView;
    /**
     * Registered in onCreate and unregistered in onDestroy; each broadcast of the pushDataToH5
     * action inside the app re-sends the current project to the web page.
     */
    private BroadcastReceiver mReceiver;
    /**
     * launchUrl, pluginEntries and preferences are filled by loadConfig from config.xml;
     * preferences is read in onCreate and onReceivedError, so loadConfig has to run before either
     * of them.
     */
    public  String launchUrl;
    public ArrayList<PluginEntry> pluginEntries;
    public CordovaPreferences preferences;
    /**
     * Created in onCreate before super.onCreate, because startActivityForResult, onActivityResult,
     * onSaveInstanceState and onRequestPermissionsResult all dereference it.
     */
    public CordovaInterfaceImpl cordovaInterface;

    /**
     * True when onCreate chose immersive fullscreen; onWindowFocusChanged then reapplies the
     * immersive flags each time the window regains focus.
     */
    protected boolean immersiveMode;
    /**
     * Polls every 500 ms until project data exists, then opens the user's saved shortcut app once.
     * Callers start the loop with sendEmptyMessageDelayed(1, 500); the message code is never
     * inspected. The no-argument Handler binds to the looper of the thread that constructs the
     * activity, so handleMessage runs on the main thread.
     */
    private Handler mOpenUni = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.e("测试","快捷应用1" + fastAppOpened );
            // Waits while both the current project node and the area list are null; either one
            // being set ends the wait. Example: if the area list arrives 1.2 s after the first
            // post, the check fails at 0.5 s and 1.0 s and passes at 1.5 s.
            if(OcpApplication.getCurProjectNode() == null && OcpApplication.getAreas() == null){
                Log.e("测试","快捷应用3" + fastAppOpened );
                // Re-posts itself; the loop ends only when data appears or onDestroy removes the
                // pending messages.
                mOpenUni.sendEmptyMessageDelayed(1,500);
            }else {
                Log.e("测试","快捷应用2" + fastAppOpened );
                // Skips the open when a shortcut was already handled or a native update screen
                // took over. fastAppOpened is set before the preference is read, so a user with
                // nothing saved also ends any further attempts.
                if(!fastAppOpened){
                    if(isJump){
                        fastAppOpened = true;
                        String fastWork = "";
                        // The shortcut is stored per user under "fast_applications_" plus the user
                        // id; with an empty user id no key is read, fastWork stays empty and
                        // nothing opens.
                        if(!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())){
                            fastWork = SharePreferenceUtils.getStringValue(getApplicationContext(),"fast_applications_"+OcpApplication.getInstance().getUserId_2());
                        }

                        if(!TextUtils.isEmpty(fastWork)){
                            // The saved JSON is parsed with fastjson into a WorkBean, and jumpWork
                            // derives the mini-app id and page from its menu path.
                            WorkBean workBean = JSON.parseObject(fastWork,WorkBean.class);
                            if(workBean != null){
                                jumpWork(workBean);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered through the application context's LocalBroadcastManager, so only broadcasts
        // sent inside this app process reach it; onDestroy unregisters through the same manager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ocp.pushDataToH5");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushDataToH5();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, intentFilter);

        // Must run first: it creates preferences, which the log level and window-mode checks below
        // read, and it publishes the parser through Config.parser.
        loadConfig();

        // The log level comes from the loglevel preference and falls back to ERROR when neither
        // config.xml nor the intent extras set it.
        LOG.setLogLevel(preferences.getString("loglevel", "ERROR"));

        LOG.i(TAG, "Apache Cordova native platform version 10.1.1 is starting");
        LOG.d(TAG, "CordovaActivity.onCreate()");

        // Android accepts requestFeature only before content is added to the window, so this and
        // the other window flags are applied ahead of super.onCreate.
        if (!preferences.getBoolean("ShowTitle", false)) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The older SetFullscreen preference is folded into Fullscreen, so the check below treats
        // both names the same way.
        if (preferences.getBoolean("SetFullscreen", false)) {
            LOG.d(TAG, "The SetFullscreen configuration is deprecated in favor of Fullscreen, and will be removed in a future version.");
            preferences.set("Fullscreen", true);
        }

        // Three outcomes: Fullscreen alone means immersive mode, which hides status and navigation
        // bars and remembers immersiveMode for focus changes; Fullscreen with
        // FullscreenNotImmersive only sets FLAG_FULLSCREEN; without Fullscreen the window is
        // forced to stay non-fullscreen.
        if (preferences.getBoolean("Fullscreen", false)) {
            if (!preferences.getBoolean("FullscreenNotImmersive", false)) {
                this.immersiveMode = true;
                setImmersiveUiVisibility();
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // The Cordova interface is built before super.onCreate, and the state of a recreated
        // activity is restored into it before anything can call back into it.
        this.cordovaInterface = this.makeCordovaInterface();
        if(savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // An intent extra cdvStartInBackground set to true sends the task to the back right after
        // creation; setup still continues below.
        if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }


        // These requests run asynchronously and their responses arrive in no fixed order. Both
        // update checks post mOpenUni on most of their paths, which is what eventually opens the
        // shortcut app.
        initJGAccount();
        getNativeAppUpdateInfo();

        getUniAppUpdateInfo();
        long todoRefreshCacheTime = SharePreferenceUtils.getIntValue(getApplicationContext(),"TODOLISTREFRESH_CACHE_KEY");
        long todoRefreshLastTime = SharePreferenceUtils.getLongValue(getApplicationContext(),"todolistrefresh_last_time");
        if(todoRefreshCacheTime != -1){
            if(todoRefreshLastTime > 0){
                if(System.currentTimeMillis() - todoRefreshLastTime > todoRefreshCacheTime * 1000){
                    getTodoListRefresh();
                }
            }else{
                getTodoListRefresh();
            }
        }else{
            getTodoListRefresh();
        }
        initReportInfo();

        registerTCPush();
        // If an SSO token is stored and was last injected within five hours (5 × 60 × 60 × 1000 =
        // 18,000,000 ms), it is injected again as a cookie for the login host. Example: last
        // injection 2 hours ago gives 7,200,000 ≤ 18,000,000, so it is injected; 6 hours ago, or a
        // stored time of 0, skips it.
        String ssotoken = SharePreferenceUtils.getPROCESSString(getApplicationContext(),
                "SSO_TOKEN");
        if (ssotoken != null && !TextUtils.isEmpty(ssotoken)) {
            long lastInjectBipCookieTime = SharePreferenceUtils.getPROCESSLong(getApplicationContext(),
                    "LAST_INJECT_BIP_COOKIE_TIME");
            if (System.currentTimeMillis() - lastInjectBipCookieTime <= 5 * 60 * 60 * 1000) {
                NetWorkUtils.injectBipCookie(getApplicationContext(),ssotoken,HostSettings.host("login.example"));
            }
        }
    }

    /**
     * Registers the device with XGPushManager and, only after registration succeeds, binds the
     * account "ww_" plus the stored userId. Debug logging is switched on every time. Failures are
     * only logged and nothing retries.
     */
    private void registerTCPush() {
        XGPushConfig.enableDebug(this, true);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush","注册成功，设备token为：" + data);
                Log.d("TPush","注册结果："+ XGApiConfig.isRegistered(getApplicationContext()));
                String account = "ww_" + SharePreferenceUtils.getStringValue(getApplicationContext(), "userId");

                // 设置账号
                XGIOperateCallback callback = new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.d("TPush", "onSuccess, data:" + data + ", flag:" + flag);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.d("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
                    }
                };
                // The account is upserted with type UNKNOWN; the callback only logs whether the
                // binding succeeded.
                List<XGPushManager.AccountInfo> accounts = new ArrayList<>();
                accounts.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), account));
                XGPushManager.upsertAccounts(getApplicationContext(), accounts, callback);

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush","注册失败，错误码："+ errCode +",错误信息："+ msg);
            }
        });
    }

    /**
     * Builds the device report: OS name, OS release, model plus brand, an appList of installed
     * mini-app versions (present only when local version info exists) and a nativeVersion block,
     * then passes the JSON text to reportVersionInfo. A JSONException while building skips the
     * report entirely.
     */
    private void initReportInfo(){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("os","ANDROID");
            jsonObject.put("osVersion",android.os.Build.VERSION.RELEASE);
            jsonObject.put("mobileModel",android.os.Build.MODEL + " " + android.os.Build.BRAND);
            List<VersionInfo> localVersionInfoList = VersionUtil.getLocalUniVersionInfo(this);
            if(localVersionInfoList.size() > 0){
                JSONArray versionInfoArray = new JSONArray();
                // Keeps one entry per app name. The first entry wins unless it is built-in, in
                // which case a later entry replaces it. Example: [A built-in 1.0, A 1.2] reports
                // 1.2; [A 1.2, A built-in 1.0] also reports 1.2; with two built-in entries the
                // later one is reported.
                Map<String,VersionInfo> map = new HashMap<>();
                for (VersionInfo versionInfo : localVersionInfoList){
                    if(!map.containsKey(versionInfo.getAppName())){
                        map.put(versionInfo.getAppName(),versionInfo);
                    }else {
                        VersionInfo v = map.get(versionInfo.getAppName());
                        if(v != null){
                            if(v.isBuildIn()){
                                map.remove(versionInfo.getAppName());
                                map.put(versionInfo.getAppName(),versionInfo);
                            }
                        }
                    }
                }
                // HashMap iteration order is unspecified, so the order of the appList entries can
                // differ between runs.
                Set<Map.Entry<String, VersionInfo>> entrySet = map.entrySet();
                for (Map.Entry<String, VersionInfo> entry : entrySet) {
                    VersionInfo versionInfo = entry.getValue();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("appId",versionInfo.getAppName());
                    jsonObject1.put("appVersion",versionInfo.getAppVersion());
                    versionInfoArray.put(jsonObject1);
                }

                jsonObject.put("appList",versionInfoArray);
            }
            // The native version block is written from literal values rather than read from the
            // installed package; getNativeAppUpdateInfo compares against the same literal version
            // string.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("appVersion", "2.6.7");
            jsonObject1.put("env","PROD");
            jsonObject1.put("appBuild", 384);

            jsonObject.put("nativeVersion",jsonObject1);

            reportVersionInfo(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device report with the bearer token. The endpoint is the configured URL followed
     * by the device fingerprint passed through CommonUtils.stringConvert, so each device reports
     * to its own path. Both scheduling steps use the io scheduler, so the callback runs off the
     * main thread.
     */
    private void reportVersionInfo(String json){
        String api = HostSettings.url(" https://portal.example/reconfig/api/app-pedestal/v1/device/info/reported/");
        api += CommonUtils.stringConvert(Build.FINGERPRINT);

        okhttp3.MediaType MEDIA_TYPE_JSON = okhttp3.MediaType.get("application/json; charset=UTF-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,json.getBytes());
        HttpUtils.getService().reportVersionInfo("bearer " + OcpApplication.getInstance().getAccessToken(),requestBody,
                api)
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
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        // Body reading used throughout this class: with a known length, a buffer
                        // of exactly that many chars; otherwise 1024-char chunks. read returns -1
                        // at end of stream, which ends the > 0 loop. An IOException keeps the text
                        // read so far in the known-length case, but leaves result null in the
                        // unknown-length case.
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {

                                }
                            }

                            if(retrofitResponse.code() == 200 && result != null){
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                                if(jsonObject.containsKey("code")){
                                    String code = jsonObject.getString("code");
                                    if ("S0000".equals(code)) {
                                        jsonObject.containsKey("obj");
                                    }
                                }
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                int code = retrofitResponse.raw().code();

                            } catch (IOException e) {

                            }
                        }
                    }
                });

    }

    /**
     * Fetches dynamic form definitions created since the last successful download and unpacks them
     * under the external cache folder pileFoundationFormCache, one RT_<millis> subfolder per
     * download. A missing or empty cache folder first clears the stored time, so the request
     * starts again from the fixed earliest start.
     */
    private void getAllFormFileZip(){
        File file = new File(getExternalCacheDir(), "pileFoundationFormCache");
        if(!file.exists()){
            SharePreferenceUtils.remove(getApplicationContext(),"KEY_GET_ALL_FORM_ZIP_TIME");
        }else if(file.listFiles() == null || file.listFiles().length == 0){
            SharePreferenceUtils.remove(getApplicationContext(),"KEY_GET_ALL_FORM_ZIP_TIME");
        }
        // A negative stored time selects the fixed earliest start; any other value, zero included,
        // is formatted as a yyyy-MM-dd HH:mm:ss string in the device's time zone.
        long lastGetTime = SharePreferenceUtils.getLongValue(getApplicationContext(),"KEY_GET_ALL_FORM_ZIP_TIME");
        String api = HostSettings.url("https://portal.example/reconfig/api/engineering/v1/dynamicForm/getAllFormField2Zip");

        Map<String, String> requestHeader = new HashMap<>();
        requestHeader.put("Authorization","bearer " + OcpApplication.getInstance().getAccessToken());
        JSONObject json = new JSONObject();
        if(lastGetTime < 0){
            try {
                json.put("startCreateTime","2021-01-01 00:00:00");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            try {
                json.put("startCreateTime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastGetTime)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // NetWorkCacheHelper performs the POST with the bearer header and reports through the
        // UniJSCallback; only invoke is handled, and only a fastjson object carrying zipPath is
        // acted on.
        NetWorkCacheHelper helper = new NetWorkCacheHelper(getExternalCacheDir().getAbsolutePath(),"pileFoundationFormCache",60L);
        helper.doRequest("post", api, null, requestHeader, 2, json.toString(), null, new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                if (data instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject callbackData = (com.alibaba.fastjson.JSONObject) data;
                    if (callbackData.containsKey("zipPath")) {
                        String zipPath = callbackData.getString("zipPath");
                        File cacheDir = new File(getExternalCacheDir(), "pileFoundationFormCache");
                        if(!cacheDir.exists()){
                            cacheDir.mkdirs();
                        }
                        // The timestamp is taken before unzipping but saved only after unzipping
                        // succeeds, so the next request asks from this moment on. An IOException
                        // leaves the old time and the zip file, and the next run asks again from
                        // the previous start.
                        long lastCacheSaveTime = System.currentTimeMillis();
                        File unzipDir = new File(cacheDir, "RT_" + lastCacheSaveTime);
                        if(!unzipDir.exists()){
                            unzipDir.mkdirs();
                        }
                        // An empty zipPath leaves the freshly created, empty RT_ folder behind and
                        // saves no time.
                        if(!TextUtils.isEmpty(zipPath)){
                            try {
                                FileDownloader.unzipFile(zipPath,unzipDir.getAbsolutePath());
                                new File(zipPath).delete();
                                SharePreferenceUtils.saveLongValue(getApplicationContext(),"KEY_GET_ALL_FORM_ZIP_TIME",lastCacheSaveTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void invokeAndKeepAlive(Object o) {

            }
        },false);
    }

    /**
     * Asks the server for the current mini-app list and decides per app, on the main thread,
     * whether a package must be fetched. Each qualifying app starts its own
     * getNativeAppDownloadInfo request with business type APP_PACKAGE, so one response can start
     * several downloads.
     */
    private void getUniAppUpdateInfo(){
        HttpUtils.getServiceNew().queryUniUpdate("bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {

                                }
                            }

                            if(retrofitResponse.code() == 200 && result != null){
                                try {
                                    // An obj without appList ends processing; a response without
                                    // obj but with code A0302 logs the user out.
                                    JSONObject jsonObject = new JSONObject(result);
                                    if(jsonObject.has("obj")){
                                        JSONObject jsonObject2 = jsonObject.optJSONObject("obj");
                                        if(jsonObject2 == null || !jsonObject2.has("appList")){
                                            return;
                                        }
                                        JSONArray array = jsonObject2.optJSONArray("appList");
                                        if(array != null && array.length() > 0){
                                            // Entries are skipped unless they have an app id
                                            // starting with __UNI__ and a non-empty version id;
                                            // the version id is the business id of the
                                            // download-info request.
                                            for(int i = 0 ; i < array.length() ; i ++){
                                                String appListItem = array.getString(i);
                                                if(!TextUtils.isEmpty(appListItem)){
                                                    WgtFileInfo wgtFileInfo = WgtFileInfo.parse(appListItem);
                                                    if(wgtFileInfo != null){
                                                        if(TextUtils.isEmpty(wgtFileInfo.getAppId())){
                                                            continue;
                                                        }
                                                        if(!wgtFileInfo.getAppId().startsWith("__UNI__")){
                                                            continue;
                                                        }
                                                        if(TextUtils.isEmpty(wgtFileInfo.getAppVersionId())){
                                                            continue;
                                                        }
                                                        String appVersion = wgtFileInfo.getAppVersion();
                                                        // needUniAppUpdateByVersion returns a version string
                                                        // or a marker: empty (neither saved nor built in),
                                                        // JSONException, buildInVersionNameNull or equal.
                                                        // Versions are compared as plain strings, so any
                                                        // difference from the server, older or newer,
                                                        // fetches. Example: server 1.0.3 and stored 1.0.2
                                                        // return "1.0.2" and fetch with that as the current
                                                        // version; stored 1.0.3 returns equal and skips.
                                                        String buildInAppVersion = needUniAppUpdateByVersion(wgtFileInfo.getAppId(),appVersion);
                                                        // No local trace of the app: fetched as a new
                                                        // install, with an empty current version.
                                                        if(TextUtils.isEmpty(buildInAppVersion)){
                                                            //新安装
                                                            getNativeAppDownloadInfo(wgtFileInfo.getAppVersionId(),"APP_PACKAGE","","FORCE".equals(wgtFileInfo.getUpdateType()),wgtFileInfo.getAppId(),appVersion,buildInAppVersion,"");
                                                        }else if(buildInAppVersion.equals("JSONException")){
                                                            //解析出现异常
                                                            continue;
                                                        }else if(buildInAppVersion.equals("buildInVersionNameNull")){
                                                            //buildIn读版本号失败
                                                            getNativeAppDownloadInfo(wgtFileInfo.getAppVersionId(),"APP_PACKAGE","","FORCE".equals(wgtFileInfo.getUpdateType()),wgtFileInfo.getAppId(),appVersion,buildInAppVersion,"");
                                                        }else if(buildInAppVersion.equals("equal")){//buildIn与后台返回一致
                                                            continue;
                                                        } else if(buildInAppVersion.equals(appVersion)){
                                                            continue;
                                                        } else{
                                                            //在版本库中或buildIn中找到，且不等于后台返回值
                                                            getNativeAppDownloadInfo(wgtFileInfo.getAppVersionId(),"APP_PACKAGE","","FORCE".equals(wgtFileInfo.getUpdateType()),wgtFileInfo.getAppId(),appVersion,buildInAppVersion,"");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }else if(jsonObject.has("code")){
                                        String code = jsonObject.getString("code");
                                        if("A0302".equals(code)) {
                                            OcpApplication.getInstance().logout(getApplicationContext());
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                if(!TextUtils.isEmpty(result2)){
                                    int errCode = -1;
                                    JSONObject jsonObject = new JSONObject(result2);
                                    errCode = jsonObject.optInt("code",-1);
                                    if(errCode == 401){
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }
                                }
                                int code = retrofitResponse.raw().code();
                                switch (code){
                                    case 200:
                                        break;

                                    case 401:
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        break;

                                    default:
                                        break;
                                }
                            } catch (IOException | JSONException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Shorthand for native packages: no app id or version values, only the remark shown on the
     * update screen.
     */
    private void getNativeAppDownloadInfo(String businessId, String businessType, String fileId, boolean isForceUpdate,String remark){
        getNativeAppDownloadInfo(businessId,businessType,fileId,isForceUpdate,"","","",remark);
    }
    /**
     * Resolves download URLs for a business id and type, then acts by type. NATIVE_PACKAGE opens
     * the update screen for the first complete entry and returns; APP_PACKAGE records and starts a
     * download for every complete entry. Transport errors, empty lists, non-200 responses and
     * parse failures of the success body post mOpenUni, so the shortcut app can still open.
     */
    private void getNativeAppDownloadInfo(String businessId, String businessType, String fileId, boolean isForceUpdate,String id,String updateV,String currV,String remark){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId",businessId);
            jsonObject.put("businessType",businessType);
            jsonObject.put("fileId",fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.MediaType MEDIA_TYPE_JSON = okhttp3.MediaType.get("application/json; charset=UTF-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString().getBytes());
        HttpUtils.getServiceNew().getDownloadUrl("bearer " + OcpApplication.getInstance().getAccessToken()
                ,requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mOpenUni.sendEmptyMessageDelayed(1,500);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];
                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {
                                }
                            }

                            if(retrofitResponse.code() == 200 && result != null){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if(jsonObject.has("obj")){
                                        JSONArray array = jsonObject.optJSONArray("obj");
                                        if(array != null && array.length() > 0){
                                            for(int i = 0 ; i < array.length() ; i++){
                                                FileInfo fileInfo = FileInfo.parse(array.optString(i));
                                                if(fileInfo != null){
                                                    // Entries missing an id, business id or business
                                                    // type are skipped; an array made only of such
                                                    // entries still reaches the isJump check below.
                                                    if(TextUtils.isEmpty(fileInfo.getId()) || TextUtils.isEmpty(fileInfo.getBusinessId()) || TextUtils.isEmpty(fileInfo.getBusinessType())){
                                                        continue;
                                                    }
                                                    // The branch follows the requested business type,
                                                    // not the type on the returned entry.
                                                    if("NATIVE_PACKAGE".equals(businessType)){
                                                        onPackageDownloadInfo(fileInfo.getDownloadUrl(),isForceUpdate,fileInfo.getBusinessId(),fileInfo.getBusinessType(),fileInfo.getId() ,remark);
                                                        // isJump is cleared so that a pending mOpenUni
                                                        // message, or one posted later by the mini-app path,
                                                        // does not open the shortcut app over the update
                                                        // screen.
                                                        isJump = false;
                                                        return;
                                                    }else if("APP_PACKAGE".equals(businessType)) {
                                                        UpdateItem updateItem = new UpdateItem();
                                                        updateItem.setFileSize(fileInfo.getFileSize());
                                                        updateItem.setAppId(id);
                                                        updateItem.setVersionName(updateV);
                                                        updateItem.setMd5("");
                                                        updateItem.setBusinessId(fileInfo.getBusinessId());
                                                        updateItem.setBusinessType(fileInfo.getBusinessType());
                                                        updateItem.setFileId(fileInfo.getId());
                                                        updateItem.setDownUrl(fileInfo.getDownloadUrl());

                                                        // The URL and size are stored in process-wide
                                                        // preferences under "obs_download_url" and
                                                        // "obs_download_size" plus the app id, the download
                                                        // is started, and the item is added to the
                                                        // application's update list.
                                                        SharePreferenceUtils.putPROCESSString(getApplicationContext(),"obs_download_url" + id,fileInfo.getDownloadUrl());
                                                        SharePreferenceUtils.putPROCESSLong(getApplicationContext(),"obs_download_size" + id,fileInfo.getFileSize());
                                                        downloadUniNew(updateItem,currV,fileInfo.getBusinessId(),fileInfo.getBusinessType(),fileInfo.getId());
                                                        OcpApplication.getInstance().addUpdateAppList(updateItem);
                                                    }
                                                }
                                            }
                                            // Posted once per response after all entries are
                                            // processed, and only while no native update screen
                                            // has taken over.
                                            if(isJump){
                                                mOpenUni.sendEmptyMessageDelayed(1,500);
                                            }
                                        }else {
                                            mOpenUni.sendEmptyMessageDelayed(1,500);
                                        }
                                    }else{
                                        mOpenUni.sendEmptyMessageDelayed(1,500);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mOpenUni.sendEmptyMessageDelayed(1,500);
                                }
                            }else{
                                mOpenUni.sendEmptyMessageDelayed(1,500);
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                if(!TextUtils.isEmpty(result2)){
                                    int errCode = -1;
                                    JSONObject jsonObject = new JSONObject(result2);
                                    errCode = jsonObject.optInt("code",-1);
                                    if(errCode == 401){
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }else{
                                        mOpenUni.sendEmptyMessageDelayed(1,500);
                                    }
                                }else{
                                    mOpenUni.sendEmptyMessageDelayed(1,500);
                                }

                                int code = retrofitResponse.raw().code();
                                switch (code){
                                    case 200:
                                        break;

                                    case 401:
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        break;

                                    default:
                                        break;
                                }
                            } catch (IOException | JSONException e) {

                            }
                        }else{
                            // A response with neither body nor error body still posts mOpenUni.
                            mOpenUni.sendEmptyMessageDelayed(1,500);
                        }
                    }
                });
    }

    /**
     * Starts UpdateAppActivity with the download details, the force flag and the remark.
     * onActivityResult does not match request code 497; it branches on result codes 588 and 587
     * whatever the request code. The call goes through this class's startActivityForResult
     * override, which also registers the code with Cordova.
     */
    public void onPackageDownloadInfo(String url,boolean isForceUpdate,String businessId, String businessType, String fileId,String remark){
        Intent intent = new Intent(MainActivity.this,UpdateAppActivity.class);
        intent.putExtra("forceUpdate",isForceUpdate);
        intent.putExtra("url",url);
        intent.putExtra("businessId",businessId);
        intent.putExtra("businessType",businessType);
        intent.putExtra("fileId",fileId);
        intent.putExtra("newWay",true);
        intent.putExtra("remark",remark);


        startActivityForResult(intent, 497);
    }

    /**
     * Checks for a newer native build for ANDROID, handling the answer on the main thread. It also
     * stores the server's env value in process preferences under ENV. An update goes to
     * getNativeAppDownloadInfo as NATIVE_PACKAGE, with FORCE mapped to a forced update; most other
     * outcomes, except a 401 logout, post mOpenUni.
     */
    private void getNativeAppUpdateInfo(){
        HttpUtils.getServiceNew().queryNativeUpdate("bearer " + OcpApplication.getInstance().getAccessToken()
                ,"ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mOpenUni.sendEmptyMessageDelayed(1,500);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];
                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {
                                }
                            }

                            if(retrofitResponse.code() == 200){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if(jsonObject.has("obj")){
                                        // obj is read twice: as raw text for
                                        // NativeAppUpdateInfo.parse and as an object for the env
                                        // value; an obj that is not a JSON object still reaches
                                        // the parser as text.
                                        String nativeInfoStr = jsonObject.optString("obj","");
                                        JSONObject jsonObject2 = jsonObject.optJSONObject("obj");
                                        if(jsonObject2 != null){
                                            if(jsonObject2.has("env")){
                                                SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                                        "ENV",jsonObject2.optString("env"));
                                            }
                                        }
                                        if(!TextUtils.isEmpty(nativeInfoStr)){
                                            NativeAppUpdateInfo updateInfo = NativeAppUpdateInfo.parse(nativeInfoStr);
                                            if(updateInfo != null){
                                                if(TextUtils.isEmpty(updateInfo.getAppVersion())){
                                                    mOpenUni.sendEmptyMessageDelayed(1,500);
                                                }else{
                                                    // VersionUtil.compareUniVersionName compares the
                                                    // literal native version with the server's; when it
                                                    // returns true the download info is requested,
                                                    // otherwise the shortcut path continues.
                                                    if(com.example.ocp.utils.VersionUtil.compareUniVersionName("2.6.7",updateInfo.getAppVersion())){
                                                        getNativeAppDownloadInfo(updateInfo.getId(),"NATIVE_PACKAGE","","FORCE".equals(updateInfo.getUpdateType()),updateInfo.getRemark());
                                                    }else {
                                                        mOpenUni.sendEmptyMessageDelayed(1,500);
                                                    }
                                                }
                                            }else{
                                                mOpenUni.sendEmptyMessageDelayed(1,500);
                                            }
                                        }else{
                                            mOpenUni.sendEmptyMessageDelayed(1,500);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mOpenUni.sendEmptyMessageDelayed(1,500);
                                }
                            }else{
                                mOpenUni.sendEmptyMessageDelayed(1,500);
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                if(!TextUtils.isEmpty(result2)){
                                    int errCode = -1;
                                    JSONObject jsonObject = new JSONObject(result2);
                                    errCode = jsonObject.optInt("code",-1);
                                    if(errCode == 401){
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }else{
                                        mOpenUni.sendEmptyMessageDelayed(1,500);
                                    }
                                }else{
                                    mOpenUni.sendEmptyMessageDelayed(1,500);
                                }

                                int code = retrofitResponse.raw().code();
                                switch (code){
                                    case 200:
                                        break;

                                    case 401:
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        break;

                                    default:
                                        break;
                                }
                            } catch (IOException | JSONException e) {
                                mOpenUni.sendEmptyMessageDelayed(1,500);
                            }
                        }
                    }
                });
    }

    /**
     * Identifies the analytics account from the cached menu-authority JSON: users of type "3rd"
     * are identified by phone number, everyone else by user id. The result callback only logs the
     * code and message.
     */
    private void initJGAccount(){
        String userInfo = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_menu_authority");
        QueryMenuAuthorityResponse authorityData = new QueryMenuAuthorityResponse();
        authorityData.parseBean(userInfo);
        Account account;
        if("3rd".equals(authorityData.getUserType())){
            account = new Account(authorityData.getPhoneNo());
        }else{
            account = new Account(authorityData.getUserId());
        }
        JAnalyticsInterface.identifyAccount(getApplicationContext(), account,
                (i, s) -> Log.d("tag","code = " + i + " msg =" + s));
    }

    /**
     * Reads config.xml into the preferences, launch url and plugin entries.
     */
    protected void loadConfig() {
        // Parses config.xml, lets intent extras override its preferences, and publishes the parser
        // through the static Config.parser for other Cordova code to read.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getIntent().getExtras());
        this.launchUrl = parser.getLaunchUrl();
        this.pluginEntries = parser.getPluginEntries();
        Config.parser = parser;
    }

    /**
     * Hides the status and navigation bars and lays content out behind them; with the sticky
     * immersive flag a swipe shows the bars only briefly and the mode stays on.
     */
    protected void setImmersiveUiVisibility() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Anonymous subclass that routes every Cordova message to this activity's onMessage.
     */
    protected CordovaInterfaceImpl makeCordovaInterface() {
        return new CordovaInterfaceImpl(this) {
            @Override
            public Object onMessage(String id, Object data) {
                return MainActivity.this.onMessage(id, data);
            }
        };
    }

    /**
     * Removing all messages stops the mOpenUni loop, which would otherwise keep re-posting itself
     * and keep this activity referenced; the receiver is unregistered from the manager it was
     * registered with.
     */
    @Override
    protected void onDestroy() {
        if (mOpenUni != null) {
            mOpenUni.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Sends the current project selection to the web page by running a JavaScript function in the
     * Cordova web view. Org type 00 sends {"areaType":0,"areaList":[id]} to BGYBridge_getArea;
     * type 01 sends the org fields to BGYBridge_getProject. Other org types, a node without data,
     * or a null appView send nothing.
     */
    private void pushDataToH5() {
        ProjectNode node = OcpApplication.getCurProjectNode();
        if (node != null) {
            Log.d("bridge", "cordova onPageFinished node != null");
            if (node.getData() != null) {
                JSONObject data = new JSONObject();
                if (node.getData().getOrgType().equals("00")) {//区域
                    try {
                        data.put("areaType", 0);
                        JSONArray areaList = new JSONArray();
                        areaList.put(node.getId());
                        data.put("areaList", areaList);
                        String result = data.toString();
                        if (null != appView) {
                            ((WebView) appView.getView()).loadUrl("javascript:BGYBridge_getArea(" + result + ")");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (node.getData().getOrgType().equals("01")) {//项目
                    try {
                        data.put("convertId", node.getData().getConvertId());
                        data.put("orgId", node.getData().getOrgId());
                        data.put("orgName", node.getData().getOrgName());
                        data.put("orgType", node.getData().getOrgType());
                        data.put("orgTypeName", node.getData().getOrgTypeName());
                        data.put("parentId", node.getData().getParentId());
                        data.put("planOrgId", node.getData().getPlanOrgId());
                        String result = data.toString();
                        if (null != appView) {
                            ((WebView) appView.getView()).loadUrl("javascript:BGYBridge_getProject(" + result + ")");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.d("bridge", "cordova onPageFinished node == null");
        }
    }

    /**
     * Handles messages forwarded by the Cordova interface.
     */
    public Object onMessage(String id, Object data) {
        // Dispatches Cordova messages: onReceivedError unpacks errorCode, description and url from
        // the JSON payload, onPageFinished re-sends the project selection, and exit finishes the
        // activity. Every id returns null, and unknown ids are ignored.
        if ("onReceivedError".equals(id)) {
            JSONObject d = (JSONObject) data;
            try {
                this.onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("onPageFinished".equals(id)) {
            pushDataToH5();
        } else if ("exit".equals(id)) {
            this.finish();
        }
        return null;
    }

    /**
     * Reacts to project selection events. EVENT_PROJECT stores the node as current, clears the
     * all-projects flag and pushes the node to the web page in the same format as pushDataToH5.
     * EVENT_PROJECT_ALL sets the flag and sends every area id with areaType 1.
     */
    @Override
    protected void onEvent(BaseEventbusBean baseEventbusBean) {
        super.onEvent(baseEventbusBean);
        Log.e("测试","快捷应用是否每次走这个方法");
        if (baseEventbusBean.getType() == Global.EVENT_PROJECT) {//选中1个项目
            OcpApplication.setIsAll(getApplicationContext(), false);
            OcpApplication.setCurProjectNode((ProjectNode) baseEventbusBean.getObj());

            ProjectNode node = (ProjectNode) baseEventbusBean.getObj();
            if (node != null) {
                if (node.getData() != null) {
                    JSONObject data = new JSONObject();
                    if (node.getData().getOrgType().equals("00")) {//区域
                        try {
                            data.put("areaType", 0);
                            JSONArray areaList = new JSONArray();
                            areaList.put(node.getId());
                            data.put("areaList", areaList);
                            String result = data.toString();
                            if (null != appView) {
                                Log.d("bridge", "cordova set area appView isn't null");
                                ((WebView) appView.getView()).loadUrl("javascript:BGYBridge_getArea(" + result + ")");
                            } else {
                                Log.d("bridge", "cordova set area appView is null");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (node.getData().getOrgType().equals("01")) {//项目
                        try {
                            data.put("convertId", node.getData().getConvertId());
                            data.put("orgId", node.getData().getOrgId());
                            data.put("orgName", node.getData().getOrgName());
                            data.put("orgType", node.getData().getOrgType());
                            data.put("orgTypeName", node.getData().getOrgTypeName());
                            data.put("parentId", node.getData().getParentId());
                            data.put("planOrgId", node.getData().getPlanOrgId());
                            String result = data.toString();
                            if (null != appView) {
                                Log.d("bridge", "cordova set project appView isn't null");
                                ((WebView) appView.getView()).loadUrl("javascript:BGYBridge_getProject(" + result + ")");
                            } else {
                                Log.d("bridge", "cordova set project appView is null");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.e("测试","快捷应用" + fastAppOpened);
        } else if (baseEventbusBean.getType() == Global.EVENT_PROJECT_ALL) {//所有项目
            // Example: areas A1 and A2 send {"areaType":1,"areaList":["A1","A2"]}; a null or empty
            // area list only sets the flag.
            OcpApplication.setIsAll(getApplicationContext(), true);
            List<AreaNode> areas = OcpApplication.getAreas();
            if (areas != null) {
                if (areas.size() > 0) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("areaType", 1);
                        JSONArray areaList = new JSONArray();
                        for (int i = 0; i < areas.size(); i++) {
                            areaList.put(areas.get(i).getId());
                        }
                        data.put("areaList", areaList);
                        String result = data.toString();
                        if (appView != null) {
                            Log.d("bridge", "cordova set all appView isn't null");
                            ((WebView) appView.getView()).loadUrl("javascript:BGYBridge_getArea(" + result + ")");
                        } else {
                            Log.d("bridge", "cordova set all appView is null");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public void jumpWork(WorkBean bean){
        String appId = "";
        String appKey = "";
        String path = bean.getMenuPath();
        String[] pathArr = path.split("://");
        if(pathArr.length > 0){
            appId = pathArr[0];
        }

        if(pathArr.length > 1){
            appKey = pathArr[1];
        }

        JSONObject param = new JSONObject();
        // Launch parameters carry the user info with session and token from getParam, the bearer
        // access token, and accessType ssp for user type 2 or sso for any other type; a
        // JSONException leaves the fields put so far.
        com.alibaba.fastjson.JSONObject userInfo = getParam();
        try {
            param.put("jsfrom","android");
            param.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            param.put("envType",Global.ENV_TYPE);
            param.put("qmsType",Global.QMS);
            param.put("userInfo",userInfo);
            param.put("accessToken","bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {

        }

        // The parameters carry the access token and session, so only the target is logged
        Log.d("kratos","open uni app " + appId);

        // The count event, tagged with the menu name, is recorded before opening, so clicks count
        // even when opening fails.
        CountEvent event = new CountEvent("gray_workbench_uni_click_event");
        event.addKeyValue("gray_menuName",bean.getMenuName());
        JAnalyticsInterface.onEvent(this, event);
        UniOpenHelper.openUniApp(this, appId, appKey, param, new UniOpenHelper.OpenUniCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if(errCode == -4){
                    ToastUtils.show(MainActivity.this,errMsg,Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Returns the cached menu-authority JSON as a fastjson object with sessionId, access_token,
     * user_id and user_name added from process preferences; keys of the same name already in the
     * cached object are overwritten.
     */
    public com.alibaba.fastjson.JSONObject getParam(){
        com.alibaba.fastjson.JSONObject retValue = null;
        String userInfo = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"sessionId");
        String accessToken = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"access_token");
        retValue = com.alibaba.fastjson.JSONObject.parseObject(userInfo);
        retValue.put("sessionId",sessionId);
        retValue.put("access_token",accessToken);
        retValue.put("user_id",SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_id"));
        retValue.put("user_name",SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_name"));

        return retValue;
    }

    /**
     * Loads the configured error page, or shows an error dialog unless the host lookup failed.
     *
     * @param errorCode   the error code corresponding to a ERROR_* value in WebViewClient
     * @param description human-readable message describing the error
     * @param failingUrl  URL for which the error occurred
     */
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // Chooses between two responses to a load error: load errorUrl from the preferences when
        // it is set, differs from the failing URL and the web view exists; otherwise hide the web
        // view and show an exit dialog. On that second path a host lookup failure shows nothing
        // and leaves the page as it is.
        final MainActivity me = this;

        // If errorUrl specified, then load it
        final String errorUrl = preferences.getString("errorUrl", null);
        // Comparing with errorUrl keeps a failing error page from reloading itself in a loop.
        if ((errorUrl != null) && (!failingUrl.equals(errorUrl)) && (appView != null)) {
            // Load URL on UI thread
            me.runOnUiThread(new Runnable() {
                public void run() {
                    me.appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
        // If not, then display error dialog
        else {
            // exit is false only for ERROR_HOST_LOOKUP, and then the posted runnable does nothing.
            final boolean exit = errorCode != WebViewClient.ERROR_HOST_LOOKUP;
            me.runOnUiThread(new Runnable() {
                public void run() {
                    if (exit) {
                        me.appView.getView().setVisibility(View.GONE);
                        me.displayError("Application Error", description + " (" + failingUrl + ")", "OK", exit);
                    }
                }
            });
        }
    }

    /**
     * Display an error dialog and optionally exit application.
     */
    public void displayError(final String title, final String message, final String button, final boolean exit) {
        // Builds a non-cancelable dialog on the UI thread; its single button dismisses it and
        // finishes the activity when exit is true. If building or showing the dialog throws, the
        // activity finishes whatever exit says.
        final MainActivity me = this;
        me.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(me);
                    dlg.setMessage(message);
                    dlg.setTitle(title);
                    dlg.setCancelable(false);
                    dlg.setPositiveButton(button,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (exit) {
                                        finish();
                                    }
                                }
                            });
                    dlg.create();
                    dlg.show();
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The system can reset immersive flags while other windows hold focus, so they are set again
     * whenever focus returns and immersiveMode is on.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && this.immersiveMode) {
            setImmersiveUiVisibility();
        }
    }

    /**
     * Activity's two-argument startActivityForResult delegates to this overload, so every launch
     * for a result, the update and install screens included, records its request code with the
     * Cordova interface first.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        this.cordovaInterface.setActivityResultRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Handles the results of the update flow and forwards all other results to the Cordova interface.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult().
     * @param resultCode The integer result code returned by the child activity.
     * @param intent An Intent object containing the result data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Routes results in order: request code 6482 starts the returned intent and finishes this
        // activity; result code 588 installs the APK at the returned path; 587 logs out; anything
        // else goes to Cordova. The 588 and 587 checks ignore the request code, and the first
        // three branches never reach Cordova.
        LOG.d(TAG, "Incoming Result. Request code = " + requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 6482) {
            if (null != intent) {
                startActivity(intent);
                finish();
            }
        } else if (resultCode == 588 && null != intent) {
            String path = intent.getStringExtra("path");
            // The path extra is used as given; install builds the provider or file URI from it.
            install(new File(path));
        } else if (resultCode == 587) {
            String businessId = "";
            if (null != intent) {
                businessId = intent.getStringExtra("businessId");
            }
            // An empty or missing businessId means a plain logout through LogoutTransferActivity;
            // a present one opens the browser download page and logs out silently.
            if(TextUtils.isEmpty(businessId)){
                logout();
            }else{
                logoutAndUpdateAppSilent(businessId);
            }
        } else {
            cordovaInterface.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Full logout: restores the user type from preferences when it is unset (-1), picks the logout
     * path for user type 1 or 2 (empty for any other), closes running mini-apps, clears local user
     * state and hands the path and the session cookie to LogoutTransferActivity along with
     * needLogout true.
     */
    private void logout(){
        if(OcpApplication.getInstance().getUserType() == -1){
            OcpApplication.getInstance().setUserType(SharePreferenceUtils.getPROCESSInt(getApplicationContext(),
                    "user_type"));
        }
        String api = "";
        if(OcpApplication.getInstance().getUserType() == 1){
            api += "OperPlatformAppServer/qmsv1/proxy/user/commonLogout";
        }else if(OcpApplication.getInstance().getUserType() == 2) {
            api += "/qms/app/user/commonLogout";
        }
        Set<String> keys = OcpApplication.getInstance().getUniAppKeys();
        Iterator<String> stringIterator = keys.iterator();
        if(keys.size() > 0){
            while (stringIterator.hasNext()){
                String key = stringIterator.next();
                // Only keys that still map to a live mini-app instance are closed and removed
                // through the iterator; keys without one stay.
                IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                if(uniMP != null){
                    uniMP.closeUniMP();
                    stringIterator.remove();
                }
            }
        }
        // Both cookies carry the same session id. The cookie is built before UserHelper.logout
        // runs, so it holds the session id that was active at that moment.
        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
        UserHelper.getInstance(getApplicationContext()).logout(getApplicationContext());

        Intent intent = new Intent(this, LogoutTransferActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("needLogout",true);
        intent.putExtra("api",api);
        intent.putExtra("cookie",cookie);
        startActivity(intent);
        // The logging-out flag is reset right after the hand-off, not when the transfer screen
        // finishes.
        OcpApplication.isLoggingOut = false;

    }


    /**
     * Logout without the transfer screen: sends the logout request itself and ignores the
     * response, then after 500 ms closes running mini-apps, clears local user state, resets the
     * logging-out flag and finishes this activity. The Handler binds to the calling thread's
     * looper; the caller here runs from onActivityResult on the main thread.
     */
    private void logoutSilent(){
        if(OcpApplication.getInstance().getUserType() == -1){
            OcpApplication.getInstance().setUserType(SharePreferenceUtils.getPROCESSInt(getApplicationContext(),
                    "user_type"));
        }
        String api = "";
        if(OcpApplication.getInstance().getUserType() == 1){
            api += "OperPlatformAppServer/qmsv1/proxy/user/commonLogout";
        }else if(OcpApplication.getInstance().getUserType() == 2) {
            api += "/qms/app/user/commonLogout";
        }

        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
        HttpUtils.getService().logout(api,OcpApplication.getInstance().getAccessToken(),
                cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                    }
                });

        new Handler().postDelayed(() -> {
            Set<String> keys = OcpApplication.getInstance().getUniAppKeys();
            Iterator<String> stringIterator = keys.iterator();
            if(keys.size() > 0){
                while (stringIterator.hasNext()){
                    String key = stringIterator.next();
                    IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                    if(uniMP != null){
                        uniMP.closeUniMP();
                        stringIterator.remove();
                    }
                }
            }
            UserHelper.getInstance(getApplicationContext()).logout(getApplicationContext());
            OcpApplication.isLoggingOut = false;
            finish();
        },500);
    }

    /**
     * Opens the download page for the given version id in a browser, with FLAG_ACTIVITY_NO_HISTORY
     * so it leaves no history entry, then logs out silently.
     */
    private void logoutAndUpdateAppSilent(String businessId){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(HostSettings.url("https://portal.example/reconfig/open/downloadApp?versionId=") + businessId));
        startActivity(intent);

        logoutSilent();
    }

    /**
     * Opens the system package installer for an APK. From Android 7.0 on, file URIs cannot be
     * shared with other apps, so a FileProvider content URI with temporary read permission is
     * used; the authority must match a provider declared in the manifest. Request code 111 falls
     * to the Cordova branch of onActivityResult unless the installer returns 587 or 588.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.evlenor.ocp.qmspro.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivityForResult(intent, 111);
    }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
       // Cordova state goes into the bundle before the superclass saves its own; onCreate restores
       // it from the same bundle.
       cordovaInterface.onSaveInstanceState(outState);
       super.onSaveInstanceState(outState);
   }


    /**
     * Called by the system when the user grants permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to the Cordova interface; a JSONException from that
        // hand-off is logged and swallowed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            LOG.d(TAG, "JSONException: Parameters fed into the method are not valid");
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Requests the medal count after each tab tap. Only the error path acts: a JSON code of 401 in
     * the error body, or otherwise an HTTP 401 status, logs the user out.
     */
    private void getMedalCount(){
        HttpUtils.getService().getMedalCount(Global.getUrlTag()
                + "/qms-extension/bgyqms/extension/knowledgeUserMadel/countMedalByBip",
                OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response.errorBody() != null) {
                            Reader reader = response.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0) {
                                    stringBuilder.append(buffer, 0, rs);
                                }
                                String result2 = stringBuilder.toString();
                                if(!TextUtils.isEmpty(result2)){
                                    int errCode = -1;
                                    JSONObject jsonObject = new JSONObject(result2);
                                    errCode = jsonObject.optInt("code",-1);
                                    if(errCode == 401){
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }
                                }

                                int code = response.raw().code();
                                switch (code) {
                                    case 200:
                                        break;

                                    case 401:
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        break;

                                    default:
                                        break;
                                }
                            } catch (IOException | JSONException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Overridden with an empty body, so the base class's status bar handling does not run for this
     * activity.
     */
    @Override
    protected void onStatusBar() {

    }

    /**
     * Sets up the tab bar and fires the data requests. Every tab tap switches fragments and
     * refreshes the medal count; tapping the current tab only refreshes the count, since onSwitch
     * ignores it. The My tab is shown first, and getWorkbenchData may switch to another tab once
     * the tab list arrives.
     */
    @Override
    protected void initView() {
        super.initView();

        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        binding.rlHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitch(HomePageFragment.class,binding.rlHomePage);

                getMedalCount();
            }
        });
        binding.rlHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitch(FirstFragment.class,binding.rlHome);
                getMedalCount();
            }
        });

        binding.rlMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitch(NewMyFragment.class, binding.rlMy);
                getMedalCount();
            }
        });

        binding.rlNewWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitch(NewWorkbenchFragment.class, binding.rlNewWork);
                getMedalCount();
            }
        });

        onSwitch(NewMyFragment.class, binding.rlMy);
        switchSelected(binding.rlMy);

        UserHelper.getInstance(getApplicationContext()).startUniEventService(MainActivity.this);
        // getAreaProjectDataNew chains queryNewPermission2 after its tree is parsed; the other
        // calls run independently and write their results into preferences, local storage or
        // OcpApplication.
        getWorkbenchData();
        getAreaProjectData();
        getAreaProjectDataNew();
        getSsoToken();

        getResourceByUser();
        getAllFormFileZip();
        getFormEditRole();
        findBuildIdPost();
        CodeManager.getInstance().getEntry("APP_TODO_UNITYPE_URL");
        CodeManager.getInstance().getEntry("businessType");
    }

    /**
     * Fetches the user's post and permission data and, on S0000, stores the whole response under
     * KEY_NEW_PERMISSIONS. If no company is cached yet, the first obj entry carrying both
     * supplierCode and supplierName becomes the current company. Example: for obj [{no supplier},
     * {supplierCode S1, supplierName N1}] this caches S1, while queryNewPermission2 caches nothing
     * because it only looks at index 0.
     */
    private void queryNewPermission(){
        HttpUtils.getService().getUserPermission("bearer " + OcpApplication.getInstance().getAccessToken(),
                HostSettings.url("https://portal.example/reconfig-base/api/auth/v1/userPostRelation/geUserPost"))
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
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {

                                }
                            }

                            if(retrofitResponse.code() == 200 && result != null){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if(jsonObject.has("code")){
                                        String code = jsonObject.optString("code","");
                                        if("S0000".equals(code)){
                                            SharePreferenceUtils.putPROCESSString(getApplicationContext(),"KEY_NEW_PERMISSIONS",result);

                                            String companyCache = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"KEY_CURR_COMPANY");
                                            if(companyCache == null || TextUtils.isEmpty(companyCache)){
                                                if(jsonObject.has("obj")){
                                                    JSONArray array = jsonObject.optJSONArray("obj");
                                                    if(array != null && array.length() > 0){
                                                        for(int i = 0 ; i < array.length() ; i++){
                                                            JSONObject companyItem = array.optJSONObject(i);
                                                            if(companyItem != null && companyItem.has("supplierCode") && companyItem.has("supplierName")){
                                                                JSONObject companyCacheObj = new JSONObject();
                                                                companyCacheObj.put("supplierCode",companyItem.optString("supplierCode",""));
                                                                companyCacheObj.put("supplierName",companyItem.optString("supplierName",""));

                                                                SharePreferenceUtils.putPROCESSString(getApplicationContext(),"KEY_CURR_COMPANY",companyCacheObj.toString());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                int code = retrofitResponse.raw().code();
                            } catch (IOException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Loads the build ids for the current user and, on S0000 with obj present, writes the obj
     * object to the local database through CacheUtil. Both scheduling steps use the io scheduler,
     * so the write happens off the main thread.
     */
    private void findBuildIdPost(){
        HttpUtils.getService().findBuildIdPost("bearer " + OcpApplication.getInstance().getAccessToken(),
                HostSettings.url("https://portal.example/reconfig/api/engineering/v1/pileFouondationRecordForm/findBuildIdPost"))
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
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {

                                }
                            }
                            if(retrofitResponse.code() == 200 && result != null){
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                                if(jsonObject.containsKey("code")){
                                    String code = jsonObject.getString("code");
                                    if ("S0000".equals(code)) {
                                        if (jsonObject.containsKey("obj")) {
                                            CacheUtil.writeBuildId2db(jsonObject.getJSONObject("obj"),getApplicationContext());
                                        }
                                    }
                                }
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                int code = retrofitResponse.raw().code();
                            } catch (IOException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Loads the FORM_EDIT_ROLE dictionary and, on S0000 with obj present, writes the obj array to
     * the local database through CacheUtil on an io thread.
     */
    private void getFormEditRole(){
        HttpUtils.getService().listByTypeCode("bearer " + OcpApplication.getInstance().getAccessToken(),
                HostSettings.url("https://portal.example/reconfig/api/basic/v1/dataDict/listByTypeCode/FORM_EDIT_ROLE"))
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
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {

                                }
                            }
                            if(retrofitResponse.code() == 200 && result != null){
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                                if(jsonObject.containsKey("code")){
                                    String code = jsonObject.getString("code");
                                    if ("S0000".equals(code)) {
                                        if (jsonObject.containsKey("obj")) {
                                            CacheUtil.writeFormEditRole2db(jsonObject.getJSONArray("obj"),getApplicationContext());
                                        }
                                    }
                                }
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                int code = retrofitResponse.raw().code();
                            } catch (IOException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Shows the fragment for a tab and hides the previous one in one transaction. Fragments are
     * tagged with the tab view's id, created on first use and only hidden afterwards, so each
     * keeps its state between switches. Selecting the tab already shown returns at once, without
     * refreshing the selection.
     */
    private void onSwitch(Class<? extends Fragment> clazz, View target){
        if(target == mTarget){
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        String tag = target.getId() + "";
        Fragment fragment = manager.findFragmentByTag(tag);
        if(fragment == null){
            try {
                // clazz.newInstance needs a public no-argument constructor; if it throws, nothing
                // is added, but the old fragment is still hidden and the tab still marked
                // selected.
                ft.add(R.id.content,clazz.newInstance(),tag);
            }catch (Exception e){

            }
        }else{
            ft.show(fragment);
        }
        if(mTarget != null){
            Fragment shownFragment = manager.findFragmentByTag(mTarget.getId() + "");
            if(shownFragment != null){
                ft.hide(shownFragment);
            }
        }
        // commit is asynchronous, so the fragment is attached on a later main-thread pass, not by
        // the time onSwitch returns.
        ft.commit();
        switchSelected(target);
        mTarget = target;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(OcpApplication.getInstance().isProjectManager){
            hasFaceCheck();
        }
        if(mTarget != null){
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mTarget.getId() + "");
            if(fragment != null) {
                if(fragment instanceof WorkbenchFragment){
                    ((WorkbenchFragment) fragment).changeStatusBar();
                }else if(fragment instanceof TodoFragment){
                    ((TodoFragment) fragment).changeStatusBar();
                }else if(fragment instanceof FirstFragment){
                    ((FirstFragment) fragment).changeStatusBar();
                }
            }

        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

    /**
     * Clears the selected state on every tab element, then selects the target's elements and
     * records a usage event. The home-page tab marks its container; the other tabs mark their text
     * and icon views.
     */
    private void switchSelected(View target){
        binding.tvHome.setSelected(false);
        binding.tvMy.setSelected(false);
        binding.tvNewWork.setSelected(false);
        binding.ivHome.setSelected(false);
        binding.ivMy.setSelected(false);
        binding.ivNewWork.setSelected(false);
        binding.rlHomePage.setSelected(false);

        if (target.getId() == binding.rlHomePage.getId()) {
            WdUsageStatsUtils.trackEvent("一级分类","首页","","首页","","","");
            binding.rlHomePage.setSelected(true);
            binding.rlHomePage.setSelected(true);
        } else if (target.getId() == binding.rlHome.getId()) {
            WdUsageStatsUtils.trackEvent("一级分类","首页","","首页","","","");
            binding.tvHome.setSelected(true);
            binding.ivHome.setSelected(true);
        } else if (target.getId() == binding.rlNewWork.getId()) {
            WdUsageStatsUtils.trackEvent("一级分类","新工作台","","新工作台","","","");
            binding.tvNewWork.setSelected(true);
            binding.ivNewWork.setSelected(true);
        } else if (target.getId() == binding.rlMy.getId()) {
            WdUsageStatsUtils.trackEvent("一级分类","我的","","我的","","","");
            binding.tvMy.setSelected(true);
            binding.ivMy.setSelected(true);
        }
    }

    /**
     * Refreshes face verification in OcpApplication: a data object in the response means verified,
     * with its imageId; no data object means not verified, with imageId null. A
     * FaceCheckChangeEvent is posted in both cases; a 401 code in the error body logs out.
     */
    private void hasFaceCheck(){
        HttpUtils.getService().hasFaceCheck(Global.HAS_FACE_CHECK,
                OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {

                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs= 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {
                                }
                            }

                            if(retrofitResponse.code() == 200){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                                    if(jsonObject2 == null){
                                        OcpApplication.getInstance().hasFaceChecked = false;
                                        OcpApplication.getInstance().imageId = null;

                                        EventBus.getDefault().post(new FaceCheckChangeEvent());
                                    }else{
                                        OcpApplication.getInstance().hasFaceChecked = true;
                                        OcpApplication.getInstance().imageId = jsonObject2.optString("imageId");

                                        EventBus.getDefault().post(new FaceCheckChangeEvent());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                if(!TextUtils.isEmpty(result2)){
                                    int errCode = -1;
                                    String errMsg = "unknown error";
                                    JSONObject jsonObject = new JSONObject(result2);
                                    errCode = jsonObject.optInt("code",-1);
                                    errMsg = jsonObject.optString("message","unknown error");
                                    if(errCode == 401){
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }
                                }
                            } catch (IOException | JSONException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Loads the resources available to the user and caches the raw JSON under
     * KEY_GET_RESOURCE_BY_USER when code is S0000. It calls the service's getSsoTokenId method
     * with this URL. Only JSON responses are read, others are closed, and a response without a
     * content type is ignored.
     */
    private void getResourceByUser(){
        String api = HostSettings.url("https://portal.example/reconfig/api/auth/auth/resource/findResourceByUser");
        HttpUtils.getService().getSsoTokenId(api,"bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response == null || response.body() == null) {
                            return;
                        }

                        okhttp3.ResponseBody body = response.body();
                        MediaType mediaType = body.contentType();
                        if (mediaType != null) {
                            String subType = mediaType.subtype();
                            if (!"json".equalsIgnoreCase(subType)) {
                                body.close();
                                return;
                            }

                            Reader reader = body.charStream();
                            char[] buffer = new char[1024];
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0) {
                                    stringBuilder.append(buffer, 0, rs);
                                }

                                String json = stringBuilder.toString();
                                if (!TextUtils.isEmpty(json)) {
                                    try {
                                        JSONObject rootObj = new JSONObject(json);
                                        if (rootObj.has("code")) {
                                            String code = rootObj.optString("code");
                                            if("S0000".equals(code)){
                                                SharePreferenceUtils.putPROCESSString(getApplicationContext(),"KEY_GET_RESOURCE_BY_USER",json);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches an SSO token id and, on S0000 with obj present, injects it as a cookie for the login
     * host. Responses are filtered by JSON content type as in getResourceByUser.
     */
    private void getSsoToken(){
        long lastTime = SharePreferenceUtils.getPROCESSLong(getApplicationContext(),
                "KEY_OF_SSO_TOKEN_OBTAIN_TIME");

        String api = HostSettings.url("https://portal.example/gateway/auth/v1/ssoTokenId/tokenId");
        HttpUtils.getService().getSsoTokenId(api,"bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response == null || response.body() == null) {
                            return;
                        }

                        okhttp3.ResponseBody body = response.body();
                        MediaType mediaType = body.contentType();
                        if (mediaType != null) {
                            String subType = mediaType.subtype();
                            if (!"json".equalsIgnoreCase(subType)) {
                                body.close();
                                return;
                            }

                            Reader reader = body.charStream();
                            char[] buffer = new char[1024];
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0) {
                                    stringBuilder.append(buffer, 0, rs);
                                }

                                String json = stringBuilder.toString();
                                if (!TextUtils.isEmpty(json)) {
                                    try {
                                        JSONObject rootObj = new JSONObject(json);
                                        if (rootObj.has("code")) {
                                            String code = rootObj.optString("code");
                                            if("S0000".equals(code)){
                                                if (rootObj.has("obj")) {
                                                    String ssoTokenId = rootObj.optString("obj");
                                                    NetWorkUtils.injectBipCookie(getApplicationContext(),ssoTokenId,HostSettings.host("login.example"));
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the area and project tree, caches it through ProjectCacheHelper.parseProjectTree and
     * only then chains queryNewPermission2, so its ProjectCacheHelper.updateProjectAndArea calls
     * run after that parse. A non-JSON, empty or type-less response stops the chain.
     */
    private void getAreaProjectDataNew(){
        String uri = HostSettings.url("https://portal.example/reconfig/api/auth/v1/dataOrg/getAreaProjectTree");
        HttpUtils.getService().queryMyProjectTreeNew(uri,"bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if(response == null || response.body() == null){
                            return;
                        }

                        okhttp3.ResponseBody body = response.body();
                        MediaType mediaType = body.contentType();
                        if(mediaType != null){
                            String subType = mediaType.subtype();
                            if(!"json".equalsIgnoreCase(subType)){
                                body.close();
                                return;
                            }

                            Reader reader = body.charStream();
                            char[] buffer = new char[1024];
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }

                                String json = stringBuilder.toString();
                                if(!TextUtils.isEmpty(json)){
                                    ProjectCacheHelper.parseProjectTree(MainActivity.this,json);

                                    queryNewPermission2();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Like queryNewPermission it stores the response under KEY_NEW_PERMISSIONS on S0000, but
     * caches a company only from index 0 of obj, and only when none is cached yet. It also passes
     * every wwId under projectDataOrgList and dataOrgList to
     * ProjectCacheHelper.updateProjectAndArea with that entry's supplierCode and supplierName.
     */
    private void queryNewPermission2(){
        HttpUtils.getService().getUserPermission("bearer " + OcpApplication.getInstance().getAccessToken(),
                HostSettings.url("https://portal.example/reconfig-base/api/auth/v1/userPostRelation/geUserPost"))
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
                    public void onNext(Response<ResponseBody> retrofitResponse) {
                        String result = null;
                        if(retrofitResponse.body() != null){
                            Reader reader = retrofitResponse.body().charStream();
                            if(retrofitResponse.body().contentLength() > 0){
                                char[] buffer = new char[(int) retrofitResponse.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                } catch (IOException e) {
                                }
                                result = stringBuilder.toString();
                            }else{
                                char[] buffer = new char[1024];

                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int rs = 0;
                                    while ((rs = reader.read(buffer)) > 0){
                                        stringBuilder.append(buffer,0,rs);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {

                                }
                            }

                            if(retrofitResponse.code() == 200 && result != null){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if(jsonObject.has("code")){
                                        String code = jsonObject.optString("code","");
                                        if("S0000".equals(code)){
                                            if(getApplicationContext() != null){
                                                SharePreferenceUtils.putPROCESSString(getApplicationContext(),"KEY_NEW_PERMISSIONS",result);
                                                // companyCache is read once before the loop, so the
                                                // company written for index 0 does not change the
                                                // check for later entries.
                                                String companyCache = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"KEY_CURR_COMPANY");
                                                if(jsonObject.has("obj")){
                                                    JSONArray array = jsonObject.optJSONArray("obj");
                                                    if(array != null && array.length() > 0){
                                                        for(int i = 0 ; i < array.length() ; i++){
                                                            JSONObject companyItem = array.optJSONObject(i);
                                                            if(companyItem != null){
                                                                if((companyCache == null || TextUtils.isEmpty(companyCache))){
                                                                    if(i == 0){
                                                                        if(companyItem.has("supplierCode") && companyItem.has("supplierName")){
                                                                            JSONObject companyCacheObj = new JSONObject();
                                                                            companyCacheObj.put("supplierCode",companyItem.optString("supplierCode",""));
                                                                            companyCacheObj.put("supplierName",companyItem.optString("supplierName",""));

                                                                            SharePreferenceUtils.putPROCESSString(getApplicationContext(),"KEY_CURR_COMPANY",companyCacheObj.toString());
                                                                        }
                                                                    }
                                                                }

                                                                //supplierCode supplierName projectDataOrgList dataOrgList
                                                                String supplierCode = companyItem.optString("supplierCode","");
                                                                String supplierName = companyItem.optString("supplierName","");
                                                                // Missing supplier fields become empty strings, so
                                                                // entries without them still update their projects,
                                                                // only with blank company values.
                                                                if(companyItem.has("projectDataOrgList")){
                                                                    JSONArray projectArray = companyItem.optJSONArray("projectDataOrgList");
                                                                    if(projectArray != null && projectArray.length() > 0){
                                                                        for(int i2 = 0 ; i2 < projectArray.length() ; i2++){
                                                                            JSONObject projectItem = projectArray.optJSONObject(i2);
                                                                            if(projectItem != null){
                                                                                if(projectItem.has("wwId")){
                                                                                    String wwId = projectItem.optString("wwId");
                                                                                    if(!TextUtils.isEmpty(wwId)){
                                                                                        ProjectCacheHelper.updateProjectAndArea(getApplicationContext(),wwId,supplierCode,supplierName);
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                                if(companyItem.has("dataOrgList")){
                                                                    JSONArray projectArray2 = companyItem.optJSONArray("dataOrgList");
                                                                    if(projectArray2 != null && projectArray2.length() > 0){
                                                                        for(int i2 = 0 ; i2 < projectArray2.length() ; i2++){
                                                                            JSONObject projectItem = projectArray2.optJSONObject(i2);
                                                                            if(projectItem != null){
                                                                                if(projectItem.has("wwId")){
                                                                                    String wwId = projectItem.optString("wwId");
                                                                                    if(!TextUtils.isEmpty(wwId)){
                                                                                        ProjectCacheHelper.updateProjectAndArea(getApplicationContext(),wwId,supplierCode,supplierName);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if(retrofitResponse.errorBody() != null){
                            Reader reader = retrofitResponse.errorBody().charStream();
                            char[] buffer = new char[1024];

                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                int rs = 0;
                                while ((rs = reader.read(buffer)) > 0){
                                    stringBuilder.append(buffer,0,rs);
                                }
                                String result2 = stringBuilder.toString();
                                int code = retrofitResponse.raw().code();
                            } catch (IOException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Loads the older project tree, from Global.QUERY_MY_PROJECT_TREE for user type 1 and from the
     * daily-check path otherwise, then announces a current project through initAreaProject and
     * stores the areas, one of the two conditions mOpenUni waits for.
     */
    private void getAreaProjectData() {
        String uri = "";
        if(OcpApplication.getInstance().getUserType() == 1){
            uri = Global.QUERY_MY_PROJECT_TREE;
        }else{
            uri = "/qms/app/qms-projectprogress/bgyqms/dailycheck/plan/queryMyDataProjectTree";
        }

        HttpUtils.getService().queryMyProjectTree(uri,
                OcpApplication.getInstance().getAccessToken() ,
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            // HttpUtils.isRequestError decides whether the response is usable;
                            // when it returns true nothing is parsed.
                            if (HttpUtils.isRequestError(MainActivity.this, responseBodyResponse)) {
                                return;
                            }
                            String json = new String(responseBodyResponse.body().bytes());
                            if (StrUtils.isNotEmpty(json)) {
                                MyProjectBean bean = new Gson().fromJson(json, MyProjectBean.class);
                                List<AreaNode> datas = bean.getRootNode().getChildren();
                                initAreaProject(datas);
                                OcpApplication.setAreas(datas);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Picks the project to announce and posts it as an EVENT_PROJECT event. The in-memory current
     * node wins; otherwise a node saved in preferences is posted without being made current;
     * otherwise the first area becomes current and the all-projects flag is cleared. A null or
     * empty list posts nothing.
     */
    public void initAreaProject(List<AreaNode> datas) {
        if(datas == null || datas.size() == 0){
            return;
        }
        ProjectNode projectNode = new ProjectNode();
        AreaNode areaNode = datas.get(0);
        projectNode.setData(areaNode.getData());
        projectNode.setId(areaNode.getId());
        projectNode.setLeaf(areaNode.isLeaf());
        if (OcpApplication.getCurProjectNode() == null) {
            if (OcpApplication.getSPCurProjectNode() == null){
                OcpApplication.setCurProjectNode(projectNode);
                OcpApplication.setIsAll(getApplicationContext(), false);
            }else {
                projectNode = OcpApplication.getSPCurProjectNode();
            }
        } else if (OcpApplication.getCurProjectNode() != null) {
            projectNode = OcpApplication.getCurProjectNode();
        }

        BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, projectNode);

        EventBus.getDefault().post(baseEventbusBean);
    }

    /**
     * Loads the workbench menus and the tab list. On error, with no areas cached, the home,
     * home-page and My tabs are hidden. On a result, the menus seed BusinessData once and the
     * returned tab ids decide which tabs stay visible and which one is shown first.
     */
    private void getWorkbenchData(){
        WorkBenchUtil.getWorkbenchDataNew(getApplicationContext(), new WorkBenchUtil.WorkBenchListener() {
            @Override
            public void onError() {
                List<AreaNode> areaNodes = OcpApplication.getSPAreas();
                if(areaNodes == null || areaNodes.size() == 0){
                    binding.rlHome.setVisibility(View.GONE);
                    binding.rlHomePage.setVisibility(View.GONE);
                    binding.rlMy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(List<WorkBean> dataResults, List<WorkBean> tabResults) {

                if(dataResults != null && dataResults.size() > 0) {

                    // BusinessData is built on a background thread from a root entry with cid -1
                    // plus one child per menu, skipping engineeringCamera and engineeringPhoto.
                    if(!BusinessData.haveInitialized()){
                        new Thread(() -> {
                            com.alibaba.fastjson.JSONObject businessMap = new com.alibaba.fastjson.JSONObject();
                            businessMap.put("cid","-1");
                            businessMap.put("name","公共");
                            businessMap.put("leval", 0);
                            com.alibaba.fastjson.JSONArray  menuArray = new com.alibaba.fastjson.JSONArray();
                            for (WorkBean workBean : dataResults) {
                                if("engineeringCamera".equals(workBean.getMenuId()) || "engineeringPhoto".equals(workBean.getMenuId())){
                                    continue;
                                }
                                com.alibaba.fastjson.JSONObject menuItem = new com.alibaba.fastjson.JSONObject();
                                menuItem.put("leval",1);
                                menuItem.put("cid",workBean.getMenuId());
                                menuItem.put("name",workBean.getMenuName());
                                menuArray.add(menuItem);
                            }
                            businessMap.put("children",menuArray);
                            BusinessData.init(businessMap.toJSONString(),getApplicationContext());
                        }).start();
                    }
                    works = dataResults;
                }

                boolean haveTodo = false;
                boolean haveHomepage = false;
                boolean haveWorkbench = false;
                boolean haveMy = false;
                // Tab ids map onto views as the code reads: AppWorkbench controls rlNewWork,
                // AppTodo controls rlHomePage and AppIndex controls rlHome; APPMy is recorded, but
                // rlMy is never hidden here.
                if(tabResults != null && tabResults.size() > 0){
                    for (WorkBean tabItem : tabResults){
                        if("AppWorkbench".equals(tabItem.getMenuId())){
                            haveWorkbench = true;
                            continue;
                        }
                        if("AppTodo".equals(tabItem.getMenuId())){
                            haveHomepage = true;
                            continue;
                        }
                        if("AppIndex".equals(tabItem.getMenuId())){
                            haveTodo = true;
                            continue;
                        }
                        if("APPMy".equals(tabItem.getMenuId())){
                            haveMy = true;
                        }
                    }
                }
                if(!haveWorkbench){
                    binding.rlNewWork.setVisibility(View.GONE);
                }
                if(!haveHomepage){
                    binding.rlHomePage.setVisibility(View.GONE);
                }
                if(!haveTodo){
                    binding.rlHome.setVisibility(View.GONE);
                }

                // Initial tab by priority: home page, then rlHome, then the workbench, else My.
                // Example: tabs AppIndex and APPMy hide rlNewWork and rlHomePage and show
                // FirstFragment under rlHome.
                if (haveHomepage) {
                    onSwitch(HomePageFragment.class, binding.rlHomePage);
                    switchSelected(binding.rlHomePage);
                }else if(haveTodo){
                    onSwitch(FirstFragment.class, binding.rlHome);
                    switchSelected(binding.rlHome);
                }else if(haveWorkbench){
                    onSwitch(NewWorkbenchFragment.class, binding.rlNewWork);
                    switchSelected(binding.rlNewWork);
                }
                else{
                    onSwitch(NewMyFragment.class, binding.rlMy);
                    switchSelected(binding.rlMy);
                }
            }

            @Override
            public void onException(Exception error) {

            }
        });
    }

    /**
     * 判断APP需要升级
     */
    private void compareAndUpdate(List<WorkBean> works){

        // Permitted ids are one fixed mini-app id plus every __UNI id in the menu tree; the update
        // items are marked against them and stored back on the application. Versions are parsed as
        // doubles: server 3.0 against a local "2" downloads with "2" as the current version, and a
        // mini-app with no local trace downloads with the text "null" as the current version.
        List<String> ids = new ArrayList<>();
        ids.add("__UNI__0874BA0");
        obtainAppId(works, ids);
        List<UpdateItem> updateItemList = OcpApplication.getInstance().getUpdateAppList();

        if(updateItemList != null && updateItemList.size() > 0){

            markUniAppWithPermission(updateItemList,ids);
            OcpApplication.getInstance().setUpdateAppList(updateItemList);

            for (UpdateItem updateItem : updateItemList){
                if(updateItem.isHavePermission()){
                    Log.d("kratos","have permission " + updateItem.getAppId() + ":" + updateItem.getVersionName());
                    if(updateItem.getAppId().startsWith("__CDV__")){
                        String cordovaCurrVersion = needCordovaAppUpdate(updateItem.getAppId(), String.valueOf(updateItem.getVersionNumber()));
                        if(!TextUtils.isEmpty(cordovaCurrVersion)){
                            if(updateItem.getVersionNumber() > Double.parseDouble(cordovaCurrVersion)){
                                Log.d("kratos",updateItem.getAppId() + " need update from " + cordovaCurrVersion + " to " + updateItem.getVersionNumber());
                                downloadCordova(updateItem,cordovaCurrVersion);
                            }
                        }

                    }else if(updateItem.getAppId().startsWith("__UNI__")){
                        String uniCurrVersion = needUniAppUpdate(updateItem.getAppId(), String.valueOf(updateItem.getVersionNumber()));
                        if(TextUtils.isEmpty(uniCurrVersion)){
                            Log.d("kratos",updateItem.getAppId() + " need update from " + "新增" + " to " + updateItem.getVersionNumber());
                            downloadUni(updateItem,"null");
                        }else{
                            if(uniCurrVersion.equals("JSONException")){
                                //本地配置中的版本信息解析异常
                                continue;
                            }

                            if(uniCurrVersion.equals("equal")){ //本地版本号与后台一致
                                continue;
                            }


                            if(updateItem.getVersionNumber() > Double.parseDouble(uniCurrVersion)){
                                Log.d("kratos",updateItem.getAppId() + " need update from " + uniCurrVersion + " to " + updateItem.getVersionNumber());
                                downloadUni(updateItem,uniCurrVersion);
                            }
                        }
                    }
                }else{
                    Log.d("kratos","have not permission " + updateItem.getAppId() + ":" + updateItem.getVersionNumber());
                }
            }


        }
    }

    /**
     * Finds the local version of a mini-app by exact string comparison. A saved config_json under
     * chcp_plugin_config_pref_<appId> wins: its current_release_version_name, or -1 when absent,
     * is returned, or equal when it matches. Otherwise a built-in app's manifest version name is
     * used the same way, with buildInVersionNameNull when it is empty. Unparseable config yields
     * JSONException; an app neither saved nor built in yields an empty string.
     */
    private String needUniAppUpdateByVersion(String appId ,String newAppVersion){
        SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + appId, MODE_PRIVATE);
        String configStr = sp.getString("config_json", null);
        if(configStr != null && !TextUtils.isEmpty(configStr)){
            try {
                JSONObject json = new JSONObject(configStr);
                String currVersion = json.optString("current_release_version_name","-1");
                if(currVersion.equals(newAppVersion)){
                    return "equal";
                }else{
                    return currVersion;
                }
            } catch (JSONException e) {
                return "JSONException";
            }

        }else {
            List<String> buildInUniAppIds = obtainBuildInUniAppId();
            for(String buildInUniAppId : buildInUniAppIds){
                if(appId.equals(buildInUniAppId)){
                    String version = readBuildInUniAppVersionName(buildInUniAppId);
                    if(!TextUtils.isEmpty(version)){
                        if(newAppVersion.equals(version)){
                            return "equal";
                        }else {
                            return version;
                        }

                    }else {
                        return "buildInVersionNameNull";
                    }

                }
            }
        }
        return "";
    }

    /**
     * Numeric counterpart used by compareAndUpdate: the saved version and, for built-in apps, the
     * manifest version code are compared with the server value as doubles, so 1.10 and 1.1 count
     * as the same version. A matching saved config returns equal; otherwise the local version is
     * returned.
     */
    private  String needUniAppUpdate(String appId,String newAppVersion){
        SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + appId, MODE_PRIVATE);
        String configStr = sp.getString("config_json", null);
        if(configStr != null && !TextUtils.isEmpty(configStr)){
            try {
                JSONObject json = new JSONObject(configStr);
                String currVersion = json.optString("current_release_version_name","-1");
                Double newVersion = Double.valueOf(newAppVersion);
                if(newVersion.equals(Double.valueOf(currVersion))){
                    return "equal";
                }else{
                    return currVersion;
                }
            } catch (JSONException e) {
                return "JSONException";
            }

        }else {
            List<String> buildInUniAppIds = obtainBuildInUniAppId();
            for(String buildInUniAppId : buildInUniAppIds){
                if(appId.equals(buildInUniAppId)){
                    String version = readBuildInUniAppVersionCode(buildInUniAppId);
                    if(Double.valueOf(newAppVersion).equals(Double.valueOf(version))){
                        return "";
                    }else {
                        return version;
                    }

                }
            }
        }
        return "";
    }

    /**
     * Cordova counterpart: returns the local release version only when it differs numerically from
     * the server value, and an empty string when they match, the config cannot be parsed or the
     * app is unknown. Without a saved config, the built-in version comes from that app's
     * app_config.json asset.
     */
    private String needCordovaAppUpdate(String appId, String newAppVersion){
        SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + appId, MODE_PRIVATE);
        String configStr = sp.getString("config_json", null);
        if(configStr != null && !TextUtils.isEmpty(configStr)){
            try {
                JSONObject json = new JSONObject(configStr);
                String currVersion = json.optString("current_release_version_name","-1");
                Double newVersion = Double.valueOf(newAppVersion);
                if(newVersion.equals(Double.valueOf(currVersion))){
                    return "";
                }else{
                    return currVersion;
                }

            } catch (JSONException e) {
                return "";
            }
        }else{
            List<String> buildInCordovaAppIds = obtainBuildInCordovaAppId();
            for(String buildInCordovaAppId : buildInCordovaAppIds){
                if(appId.equals(buildInCordovaAppId)){
                    ApplicationConfig config = ApplicationConfig.configFromAssets(getApplicationContext(),"app_config.json",appId);
                    ContentConfig contentConfig = config.getContentConfig();
                    String buildInVersion = contentConfig.getReleaseVersion();
                    Double newVersion = Double.valueOf(newAppVersion);
                    if(newVersion.equals(Double.valueOf(buildInVersion))){
                        return "";
                    }else{
                        return buildInVersion;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Starts a mini-app package download through DownloaderForUni using the download URL and file
     * size recorded by getNativeAppDownloadInfo, with the bearer token as header. Only the
     * immediate return code is checked here, and a failure is only logged.
     */
    private void downloadUniNew(UpdateItem item,String uniCurrVersion,String businessId,String businessType,String fileId){
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization","bearer " + OcpApplication.getInstance().getAccessToken());

        DownloadInfo downloadInfo = new DownloadInfo(item.getDownUrl(), item.getAppId(), item.getMd5(),item.getVersionName(),true,item.getFileSize());
        ChcpError error = DownloaderForUni.download(UpdateDownloadRequest.builder(this)
                        .setConfigURL(downloadInfo.getDownloadUrl())
                        .setCurrentNativeVersion(10)
                        .setCurrentReleaseVersion(uniCurrVersion)
                        .setRequestHeaders(headerMap)
                        .setId(item.getAppId())
                        .build(),
                downloadInfo,headerMap);
        if (error != ChcpError.NONE) {
            Log.d("kratos","cordova app " + item.getAppId() + " download error");
        }
    }
    /**
     * Older download path: the URL joins Global.URL, the proxy path built from Global.QMS and the
     * item's relative download path; no headers are sent and the item's numeric version serves as
     * the version name.
     */
    private void downloadUni(UpdateItem item,String uniCurrVersion){

        String downUrl = Global.URL + "/OperPlatformAppServer/" + Global.QMS + "/proxy" + item.getDownUrl();
        DownloadInfo downloadInfo = new DownloadInfo(downUrl, item.getAppId(), item.getMd5(),String.valueOf(item.getVersionNumber()));
        ChcpError error = DownloaderForUni.download(UpdateDownloadRequest.builder(this)
                        .setConfigURL(downloadInfo.getDownloadUrl())
                        .setCurrentNativeVersion(10)
                        .setCurrentReleaseVersion(uniCurrVersion)
                        .setRequestHeaders(null)
                        .setId(item.getAppId())
                        .build(),
                downloadInfo);
        if (error != ChcpError.NONE) {
            Log.d("kratos","cordova app " + item.getAppId() + " download error");
        }
    }

    /**
     * Same URL scheme as downloadUni, but handed to Downloader for Cordova apps.
     */
    private void downloadCordova(UpdateItem item,String cordovaCurrVersion){
        String downUrl = Global.URL +  "/OperPlatformAppServer/" + Global.QMS + "/proxy"+ item.getDownUrl();
        DownloadInfo downloadInfo = new DownloadInfo(downUrl, item.getAppId(), item.getMd5(),String.valueOf(item.getVersionNumber()));
        ChcpError error = Downloader.download(UpdateDownloadRequest.builder(this)
                        .setConfigURL(downloadInfo.getDownloadUrl())
                        .setCurrentNativeVersion(10)
                        .setCurrentReleaseVersion(cordovaCurrVersion)
                        .setRequestHeaders(null)
                        .setId(item.getAppId())
                        .build(),
                downloadInfo);
        if (error != ChcpError.NONE) {
            Log.d("kratos","cordova app " + item.getAppId() + " download error");
        }
    }

    /**
     * After a Cordova update is installed, rotates the stored release names: the current one
     * becomes previous, the installed release becomes current and the pending slot is cleared. The
     * result is saved as the app's config_json, then old release folders are removed.
     */
    @Subscribe
    public void onEvent(final UpdateInstalledEvent event) {
        final ContentConfig contentConfig = event.applicationConfig().getContentConfig();

        PluginInternalPreferences pluginInternalPrefs = (new PluginInternalPreferencesStorage(this, event.applicationConfig().getContentConfig().getAppId())).loadFromPreference();

        pluginInternalPrefs.setPreviousReleaseVersionName(pluginInternalPrefs.getCurrentReleaseVersionName());
        pluginInternalPrefs.setCurrentReleaseVersionName(contentConfig.getReleaseVersion());
        pluginInternalPrefs.setReadyForInstallationReleaseVersionName("");

        SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + event.applicationConfig().getContentConfig().getAppId(), MODE_PRIVATE);
        sp.edit().putString("config_json",pluginInternalPrefs.toString()).apply();

        cleanupFileSystemFromOldReleases(pluginInternalPrefs,event.applicationConfig().getContentConfig().getAppId());
    }

    /**
     * Keeps the current, previous and pending release folders and lets CleanUpHelper remove the
     * app's other release folders; nothing is removed when no current release is known.
     */
    private void cleanupFileSystemFromOldReleases(final PluginInternalPreferences pluginInternalPrefs,final String appId) {
        if (TextUtils.isEmpty(pluginInternalPrefs.getCurrentReleaseVersionName())) return;

        final String[] protectedFolders = {
                pluginInternalPrefs.getCurrentReleaseVersionName(),
                pluginInternalPrefs.getPreviousReleaseVersionName(),
                pluginInternalPrefs.getReadyForInstallationReleaseVersionName()
        };

        CleanUpHelper.removeReleaseFolders(this, protectedFolders,appId);
    }

    /**
     * A failed download releases the app's entry in UniDownloadQueue; events without an app id are
     * ignored.
     */
    @Subscribe
    public void onEvent(final UpdateDownloadErrorEvent event){
        if(event == null || event.data() == null || TextUtils.isEmpty((CharSequence) event.data().get("appId"))){
            return;
        }
        String appId = (String) event.data().get("appId");
        UniDownloadQueue.getInstance().remove(appId);
    }

    /**
     * Installs a downloaded package. For a mini-app, its running instance is closed, the wgt file
     * is released to the run path, and on success the manifest version name is saved as
     * current_release_version_name, which needUniAppUpdateByVersion reads later. The queue entry
     * is released on every mini-app path. Cordova packages go to UpdatesInstaller instead.
     */
    @Subscribe
    public void onEvent(final UpdateIsReadyToInstallEvent event) {
        if(event.getUniDownloadInfo() != null){
            Set<String> keys = OcpApplication.getInstance().getUniAppKeys();
            Iterator<String> stringIterator = keys.iterator();
            if(keys.size() > 0){
                while (stringIterator.hasNext()){
                    String key = stringIterator.next();
                    // Only the instance whose key equals the downloaded app id is closed; the loop
                    // stops at that key whether or not an instance was running.
                    if(!event.getUniDownloadInfo().getAppId().equals(key)){
                        continue;
                    }
                    IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                    if(uniMP != null){
                        uniMP.closeUniMP();
                        stringIterator.remove();
                    }
                    break;
                }
            }

            File file = new File(event.getUniDownloadInfo().getLocalPath());
            if(file.exists()){
                Log.d("kratos",event.getUniDownloadInfo().getAppId() + " version " + event.getUniDownloadInfo().getVersion() + " has downloaded to " + file.getAbsolutePath());
                DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(event.getUniDownloadInfo().getAppId(), file.getAbsolutePath(), new ICallBack() {
                    @Override
                    public Object onCallBack(int i, Object o) {
                        // Callback code 1 counts as success. If version info is unavailable then,
                        // nothing is saved and no finished event is posted, though the queue entry
                        // is still released.
                        if(i == 1){
                            JSONObject details = DCUniMPSDK.getInstance().getAppVersionInfo(event.getUniDownloadInfo().getAppId());
                            if(details != null){
                                SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + event.getUniDownloadInfo().getAppId(), MODE_PRIVATE);
                                JSONObject configJson = new JSONObject();
                                try {
                                    String currVersion = details.optString("name");
                                    configJson.put("current_release_version_name",currVersion);
                                    sp.edit().putString("config_json",configJson.toString()).apply();
                                    UniReleaseFinishedEvent finishedEvent = new UniReleaseFinishedEvent(null);
                                    finishedEvent.data().put("appId",event.getUniDownloadInfo().getAppId());
                                    finishedEvent.data().put("result","success");

                                    EventBus.getDefault().post(finishedEvent);

                                    // The app id is appended to the comma-separated
                                    // update_release_apps list unless String.contains already
                                    // finds it in that text.
                                    String updateApps = SharePreferenceUtils.getStringValue(getApplicationContext(),"update_release_apps");
                                    if(!updateApps.contains(event.getUniDownloadInfo().getAppId())){
                                        updateApps += "," + event.getUniDownloadInfo().getAppId();
                                        SharePreferenceUtils.saveStringValue(getApplicationContext(),"update_release_apps",updateApps);
                                    }

                                    Log.d("kratos", event.getUniDownloadInfo().getAppId() + "部署完成，并且更新版本信息到配置存储中");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }else{
                            UniReleaseFinishedEvent finishedEvent = new UniReleaseFinishedEvent(null);
                            finishedEvent.data().put("appId",event.getUniDownloadInfo().getAppId());
                            finishedEvent.data().put("result","failed");

                            EventBus.getDefault().post(finishedEvent);
                            Log.d("kratos", "释放wgt包失败");
                        }
                        UniDownloadQueue.getInstance().remove(event.getUniDownloadInfo().getAppId());
                        return null;
                    }
                });
            }else{
                UniDownloadQueue.getInstance().remove(event.getUniDownloadInfo().getAppId());
            }
        }else{
            final String appId = event.applicationConfig().getContentConfig().getAppId();
            final String downloadedId = event.applicationConfig().getContentConfig().getReleaseVersion();

            PluginInternalPreferences pluginInternalPrefs = (new PluginInternalPreferencesStorage(this, appId)).loadFromPreference();
            // UpdatesInstaller.install gets the downloaded and current release names; its outcome
            // is only logged.
            ChcpError localError = UpdatesInstaller.install(this,downloadedId, pluginInternalPrefs.getCurrentReleaseVersionName(),true,appId);
            if (localError != ChcpError.NONE) {
                Log.d("kratos","cordova app " + appId + " install error : " + localError);
            }else{
                Log.d("kratos","cordova app " + appId + " has updated from " + pluginInternalPrefs.getCurrentReleaseVersionName() + " to " + downloadedId);
            }
        }
    }

    /**
     * Lists asset folders under apps/ whose names start with __CDV; an IOException or a null
     * listing gives an empty list.
     */
    private List<String> obtainBuildInCordovaAppId(){
        List<String> buildInCordovaAppId = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] assets = assetManager.list("apps" + File.separator);
            if(assets != null){
                for (String asset : assets){
                    if(asset.startsWith("__CDV")){
                        buildInCordovaAppId.add(asset);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buildInCordovaAppId;
    }

    /**
     * Same listing for folder names starting with __UNI.
     */
    private List<String> obtainBuildInUniAppId(){
        List<String> buildInUniAppIds = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] assets = assetManager.list("apps" + File.separator);
            if(assets != null){
                for (String asset : assets){
                    if(asset.startsWith("__UNI")){
                        buildInUniAppIds.add(asset);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buildInUniAppIds;
    }

    /**
     * 读取assets中内置uni应用manifest里的版本名
     */
    private String readBuildInUniAppVersionName(String appId){
        // Reads apps/<appId>/www/manifest.json from assets, joining lines without separators, and
        // returns version.name. A missing file leaves the text empty, which fails to parse, so the
        // result is an empty string, as it is when the manifest has no version object.
        AssetManager assetManager = getResources().getAssets();
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        String manifestPath = "apps" + File.separator + appId + File.separator + "www" + File.separator + "manifest.json";
        try {
            reader = new BufferedReader(
                    new InputStreamReader(assetManager.open(manifestPath)));
            String line = null;
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (Exception e) {

        }finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (Exception e){

                }
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            JSONObject versionObj = jsonObject.optJSONObject("version");
            if(versionObj != null){
                String vName = versionObj.optString("name","");
                String vCode = versionObj.optString("code","");

                Log.d("kratos",appId + ": " + vName + ", " + vCode);
                return vName;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same manifest read as readBuildInUniAppVersionName, returning version.code instead.
     */
    private String readBuildInUniAppVersionCode(String appId){
        AssetManager assetManager = getResources().getAssets();
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        String manifestPath = "apps" + File.separator + appId + File.separator + "www" + File.separator + "manifest.json";
        try {
            reader = new BufferedReader(
                    new InputStreamReader(assetManager.open(manifestPath)));
            String line = null;
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (Exception e) {

        }finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (Exception e){

                }
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            JSONObject versionObj = jsonObject.optJSONObject("version");
            if(versionObj != null){
                String vName = versionObj.optString("name","");
                String vCode = versionObj.optString("code","");
                Log.d("kratos",appId + ": " + vName + ", " + vCode);
                return vCode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Grants permission to __UNI items whose id is in appIds and to every __CDV__ item; items
     * matching neither keep their current flag, since nothing here sets it to false.
     */
    private void markUniAppWithPermission(List<UpdateItem> updateItems,List<String> appIds){
        for(UpdateItem updateItem : updateItems){
            if(!TextUtils.isEmpty(updateItem.getAppId()) && updateItem.getAppId().startsWith("__UNI")){
                for(String appId : appIds){
                    if(appId.equals(updateItem.getAppId())){
                        updateItem.setHavePermission(true);
                        break;
                    }
                }
            }else if(!TextUtils.isEmpty(updateItem.getAppId()) && updateItem.getAppId().startsWith("__CDV__")){
              updateItem.setHavePermission(true);
            }
        }
    }

    private void obtainAppId(List<WorkBean> works, List<String> ids){
        for(WorkBean workBean : works){
            if(workBean.getChildren() != null && workBean.getChildren().size() > 0){
                obtainAppId(workBean.getChildren(),ids);
            }else{
                if(!TextUtils.isEmpty(workBean.getMenuPath()) && workBean.getMenuPath().startsWith("__UNI") && workBean.getMenuPath().contains(":")){
                    String[] values = workBean.getMenuPath().split(":");
                    ids.add(values[0]);
                }else if(!TextUtils.isEmpty(workBean.getMenuPath()) && workBean.getMenuPath().startsWith("__UNI")){
                    ids.add(workBean.getMenuPath());
                }
            }
        }
    }

    /**
     * Back closes every activity tracked by UiUtils and stops the service whose intent UserHelper
     * holds; the default key handling still runs afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.closeAllActivity();
            Intent intent = UserHelper.getInstance(getApplicationContext()).getIntent();
            if(intent != null) {
                stopService(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getTodoListRefresh(){
        HttpUtils.getService().getTodoListRefresh(HostSettings.url("https://portal.example/reconfig/api/app-pedestal/v1/sys/config/get/todoListRefresh"),
                "bearer " + OcpApplication.getInstance().getAccessToken())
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
                if(response == null || response.body() == null){
                    return;
                }

                okhttp3.ResponseBody body = response.body();
                MediaType mediaType = body.contentType();
                if(mediaType != null){
                    String subType = mediaType.subtype();
                    if(!"json".equalsIgnoreCase(subType)){
                        body.close();
                        return;
                    }

                    Reader reader = body.charStream();
                    char[] buffer = new char[1024];
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        int rs = 0;
                        while ((rs = reader.read(buffer)) > 0){
                            stringBuilder.append(buffer,0,rs);
                        }

                        String json = stringBuilder.toString();
                        if(!TextUtils.isEmpty(json)){
                            JSONObject rootObj = new JSONObject(json);
                            if(rootObj.has("obj")){
                                // Saved before obj is parsed, so a malformed obj still counts as a
                                // completed fetch and postpones the next one.
                                SharePreferenceUtils.saveLongValue(getApplicationContext(),"todolistrefresh_last_time",System.currentTimeMillis());

                                // obj is re-parsed from its text form, so either a JSON object or
                                // a string holding JSON is accepted.
                                JSONObject jsonObject2 = new JSONObject(rootObj.optString("obj"));
                                if(jsonObject2.has("delay")){
                                    SharePreferenceUtils.saveIntValue(getApplicationContext(),"TODOLISTREFRESH_DELAY_KEY",jsonObject2.optInt("delay",-1));
                                }
                                if(jsonObject2.has("cache")){
                                    SharePreferenceUtils.saveIntValue(getApplicationContext(),"TODOLISTREFRESH_CACHE_KEY",jsonObject2.optInt("cache",-1));
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Public hook with an empty body; calling it has no effect.
     */
    public void refreshTodoUnreadDot(int nums) {
    }
}
