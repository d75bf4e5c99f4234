/*
 * Shows the app's version screen: a list of the bundled and updated embedded web apps with their
 * versions, plus a row that checks the server for a newer native build. initView fills the list
 * from three sources in order: uni folders under the apps asset directory, Cordova folders there,
 * and app ids stored in the update_release_apps preference, whose versions come from each app's
 * own preference file. Tapping the version row starts a two-step RxJava chain. The update query
 * compares the server build with BuildConfig.VERSION_CODE, and only a higher server build leads to
 * the download-info query, whose first complete file entry opens UpdateAppActivity. Both network
 * steps read bodies and handle 401 logout the same way.
 */
package com.example.ocp.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.BuildConfig;
import com.evlenor.ocp.qmsuat.databinding.ActivityVersionInfoActivityBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.update.UpdateAppActivity;
import com.evlenor.ocp.qmsuat.jpush.bean.FileInfo;
import com.evlenor.ocp.qmsuat.jpush.bean.NativeAppUpdateInfo;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.user.adapter.AppVersionInfoAdapter;
import com.example.ocp.activity.user.adapter.VersionInfo;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.model.UpdateItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本信息
 */
public class VersionInfoActivity extends BaseActivity<ActivityVersionInfoActivityBinding> {
    /**
     * Created on the first showToast call and then reused, so a new message replaces the text of
     * the toast on screen instead of queuing another one.
     */
    private Toast toast;


    /**
     * Builds the version list once when the view is set up. Built-in uni entries come first, then
     * built-in Cordova entries, then updated entries in stored order. An app that is both bundled
     * and updated appears twice: once with buildIn true and once with buildIn false.
     */
    @Override
    protected void initView() {
        super.initView();
        // The native version shown here is a fixed string, separate from the
        // BuildConfig.VERSION_CODE value the update check compares against.
        binding.tvVersion.setText("V2.6.7 Build 384");
        binding.ivBack.setOnClickListener(v -> finish());
        // Each tap starts a fresh update query through getNativeAppUpdateInfo.
        binding.llVersion.setOnClickListener(v -> getNativeAppUpdateInfo());
        binding.appVersions.setLayoutManager(new LinearLayoutManager(VersionInfoActivity.this));
        List<VersionInfo> versionInfoList = new ArrayList<>();
        // Each matching asset folder becomes one row, with its version read from that folder's
        // bundled manifest.json.
        List<String> appIds = obtainBuildInUniAppId();
        for (String appId : appIds) {
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setAppName(appId);
            versionInfo.setAppVersion(readBuildInUniAppVersionInfo(appId));
            versionInfo.setBuildIn(true);
            versionInfoList.add(versionInfo);
        }

        // Built-in Cordova rows take their version from the app_config.json asset config looked up
        // by app id.
        List<String> cdvAppIds = obtainBuildInCordovaAppId();
        for (String appId: cdvAppIds) {
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setAppName(appId);
            versionInfo.setAppVersion(readBuildInCordovaAppVersionInfo(appId));
            versionInfo.setBuildIn(true);
            versionInfoList.add(versionInfo);
        }

        // Comma-separated ids of apps that have received updates; a missing or empty value leaves
        // only the built-in rows.
        String updateAppIds = SharePreferenceUtils.getStringValue(getApplicationContext(), "update_release_apps");
        if (!TextUtils.isEmpty(updateAppIds)) {
            // Example: "__UNI__A,__CDV__B,other" gives three ids. The first goes to the uni
            // reader, the second to the Cordova reader, and "other" matches neither prefix and is
            // skipped. An empty piece from ",," is skipped the same way.
            String[] appIdsArray = updateAppIds.split(",");
            if (appIdsArray != null && appIdsArray.length > 0) {
                for (int i = 0; i < appIdsArray.length; i++) {
                    if (appIdsArray[i].startsWith("__UNI__")) {
                        String updateAppVersion = readUpdatedUniAppVersionInfo(appIdsArray[i]);
                        // Null means that app's preference file holds no config_json, so no row is
                        // added for it.
                        if (updateAppVersion != null) {
                            VersionInfo versionInfo = new VersionInfo();
                            versionInfo.setAppName(appIdsArray[i]);
                            versionInfo.setAppVersion(updateAppVersion);
                            versionInfo.setBuildIn(false);
                            versionInfoList.add(versionInfo);
                        }
                    } else if (appIdsArray[i].startsWith("__CDV__")) {
                        String updateAppVersion = readUpdateCordovaAppVersionInfo(appIdsArray[i]);
                        if (updateAppVersion != null) {
                            VersionInfo versionInfo = new VersionInfo();
                            versionInfo.setAppName(appIdsArray[i]);
                            versionInfo.setAppVersion(updateAppVersion);
                            versionInfo.setBuildIn(false);
                            versionInfoList.add(versionInfo);
                        }
                    }
                }
            }
        }

        binding.appVersions.setAdapter(new AppVersionInfoAdapter(versionInfoList));
    }


    /**
     * Lists the entries directly under the apps asset directory and keeps names starting with
     * __CDV. If listing throws an IOException, the error is printed and an empty list is returned.
     */
    private List<String> obtainBuildInCordovaAppId() {
        List<String> cdvAppIds = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] appEntity = assetManager.list("apps" + File.separator);
            if (appEntity != null) {
                for (String appId : appEntity) {
                    if (appId.startsWith("__CDV")) cdvAppIds.add(appId);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cdvAppIds;
    }

    /**
     * Same listing as obtainBuildInCordovaAppId, but it keeps names starting with __UNI. That
     * prefix is shorter than the __UNI__ prefix the update list is matched against.
     */
    private List<String> obtainBuildInUniAppId() {
        List<String> appIds = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] appEntity = assetManager.list("apps" + File.separator);
            if (appEntity != null) {
                for (String appId : appEntity) {
                    if (appId.startsWith("__UNI")) appIds.add(appId);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appIds;
    }

    /**
     * Reads the per-app file "chcp_plugin_config_pref_<appId>", key "config_json".
     * It returns null when nothing is stored, and the caller then drops the app. It
     * returns "-1" when the JSON has no current_release_version_name, and the literal text
     * "JSONException" when the stored text does not parse; either value is shown as the version.
     */
    private String readUpdatedUniAppVersionInfo(String appId) {
        SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + appId, Context.MODE_PRIVATE);
        String appVersion = null;
        String sConfig = sp.getString("config_json", null);
        // Both checks reject a missing or empty string. The stored text must be a JSON object; for
        // example, {"current_release_version_name":"N"} returns N.
        if (sConfig != null && !TextUtils.isEmpty(sConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(sConfig);
                appVersion = jsonObject.optString("current_release_version_name", "-1");
            } catch (JSONException e) {
                appVersion = "JSONException";
            }
        }
        return appVersion;
    }

    /**
     * Same lookup as readUpdatedUniAppVersionInfo. It returns null when no config_json is stored,
     * "-1" when current_release_version_name is absent, and the text "JSONException" when the
     * stored value does not parse.
     */
    private String readUpdateCordovaAppVersionInfo(String appId) {
        SharedPreferences sp = getSharedPreferences("chcp_plugin_config_pref_" + appId, Context.MODE_PRIVATE);
        String appVersion = null;
        String sConfig = sp.getString("config_json", null);
        if (sConfig != null && !TextUtils.isEmpty(sConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(sConfig);
                appVersion = jsonObject.optString("current_release_version_name", "-1");
            } catch (JSONException e) {
                appVersion = "JSONException";
            }
        }
        return appVersion;
    }

    /**
     * Loads the app_config.json asset config for this app id and returns the release version of
     * its content config, which goes straight into the list row.
     */
    private String readBuildInCordovaAppVersionInfo(String appId) {
         return ApplicationConfig.configFromAssets(getApplicationContext(), "app_config.json", appId).getContentConfig().getReleaseVersion();
    }

    /**
     * Reads the app's manifest.json from assets and returns version.name. It returns an empty
     * string whenever the file, the JSON or the version object is missing.
     */
    private String readBuildInUniAppVersionInfo(String appId) {
        AssetManager assetManager = getResources().getAssets();
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // For app id "__UNI__A" this gives apps/__UNI__A/www/manifest.json, since
            // File.separator is "/" on Android, which matches asset path syntax.
            String mathifestFile = "apps" + File.separator + appId + File.separator + "www" + File.separator + "manifest.json";
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open(mathifestFile));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            // Lines are joined without line breaks, which keeps the JSON text valid because breaks
            // between JSON tokens are only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
        } finally {
            // Closing the buffered reader also closes the asset stream it wraps; a failure while
            // closing is ignored.
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception e) {
            }
        }

        // If reading failed, the builder is empty, the JSONObject constructor throws, and control
        // falls through to return an empty string.
        try {
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
           JSONObject versionObj = jsonObject.optJSONObject("version");
            if (null != versionObj) {
                // Example: {"version":{"name":N,"code":C}} logs both values and returns N; the
                // code is only logged.
                String appVersion = versionObj.optString("name", "");
                String appVersionCode = versionObj.optString("code", "");
                Log.d("kratos", appId + ": " + appVersion + ", " + appVersionCode);
                return appVersion;
            } else return "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return "";
    }

    @Override
    protected void onStatusBar() {
        // Makes the layout fit within the system bars and paints the status bar white. Dark status
        // bar icons are turned on automatically so they stay visible on the light background.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .init();
    }

    /**
     * Reuses the single cached toast so repeated calls update one long-duration toast.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        }
        toast.setText(msg);
        toast.show();
    }



    /**
     * ---------------------- app 版本更新 --------------------------------
     */
    // 1.获取app 版本信息
    private void getNativeAppUpdateInfo() {
        // Asks for the update record of the ANDROID platform, sending the stored access token as a
        // bearer header. The call runs on the IO scheduler, and onNext runs on the main thread so
        // it can start an activity.
        HttpUtils.getServiceNew().queryNativeUpdate("bearer " + OcpApplication.getInstance().getAccessToken(), "ANDROID")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    // Nothing runs on completion; all result handling happens in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Retrofit fills body() for successful responses and errorBody()
                        // otherwise, so these two branches separate success from HTTP error
                        // replies.
                        if (response.body() != null) {
                            String retStr = null;
                            Reader retReader = response.body().charStream();

                            // When the length is known, the buffer is sized to it. When the length
                            // is unknown (-1) or zero, the body is read in 1024-char chunks. Both
                            // loops stop once read returns -1.
                            if (response.body().contentLength() > 0) {
                                // contentLength counts bytes, and for UTF-8 text the decoded chars
                                // never outnumber the bytes, so this buffer can hold the whole
                                // text. The loop still repeats because a single read may return
                                // fewer chars.
                                char[] resChars = new char[(int) response.body().contentLength()];
                                StringBuilder sBuffer = new StringBuilder();
                                try {
                                    int resReadByte = 0;
                                    while ((resReadByte = retReader.read(resChars)) > 0) {
                                        sBuffer.append(resChars, 0, resReadByte);
                                    }
                                } catch (IOException e) {
                                }
                                retStr = sBuffer.toString();
                            } else {
                                retStr = null;
                                char[] resulChars = new char[1024];
                                try {
                                    StringBuilder sBuffer = new StringBuilder();
                                    int resReadByte = 0;
                                    while ((resReadByte = retReader.read(resulChars)) > 0) {
                                        sBuffer.append(resulChars, 0, resReadByte);
                                    }
                                    retStr = sBuffer.toString();

                                } catch (IOException e) {
                                }
                            }

                            // Only a 200 reply is parsed. Its payload must be a JSON object whose
                            // obj field holds the update record.
                            if (response.code() == 200) {
                                JSONObject mObj;
                                try {
                                    mObj = new JSONObject(retStr);
                                    if (mObj.has("obj")) {
                                        // optString returns a nested JSON object as its JSON text,
                                        // and that text is what NativeAppUpdateInfo.parse
                                        // receives.
                                        String dataObject = mObj.optString("obj", "");
                                        if (!TextUtils.isEmpty(dataObject)) {
                                            {
                                                NativeAppUpdateInfo nativeAppUpdateInfo = NativeAppUpdateInfo.parse(dataObject);
                                                if (nativeAppUpdateInfo != null) {
                                                    // An update happens only when the server build is
                                                    // strictly higher. With a local VERSION_CODE of 10,
                                                    // appBuild "11" continues, while "10" or "9" does
                                                    // nothing.
                                                    int versionBuildSrc = BuildConfig.VERSION_CODE;
                                                    int versionBuild = Integer.parseInt(nativeAppUpdateInfo.getAppBuild());
                                                    if (versionBuildSrc < versionBuild) {
                                                        // The update record's id becomes the businessId of
                                                        // the download query, and fileId is sent empty. The
                                                        // update is forced only when updateType is exactly
                                                        // "FORCE".
                                                        getNativeAppDownloadInfo(nativeAppUpdateInfo.getId(), "NATIVE_PACKAGE", "",
                                                                "FORCE".equals(nativeAppUpdateInfo.getUpdateType()));
                                                    }
                                                }

                                            }

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (response.errorBody() != null) {

                            // Error bodies are always read in 1024-char chunks, whatever their
                            // length.
                            String retStr = null;
                            Reader retReader = response.errorBody().charStream();

                            char[] resulChars = new char[1024];
                            try {
                                StringBuilder sBuffer = new StringBuilder();
                                int resReadByte = 0;
                                while ((resReadByte = retReader.read(resulChars)) > 0) {
                                    sBuffer.append(resulChars, 0, resReadByte);
                                }
                                retStr = sBuffer.toString();


                                if (!TextUtils.isEmpty(retStr)) {
                                    JSONObject mObj = new JSONObject(retStr);
                                    // A code of 401 inside the JSON error body logs the user out
                                    // and ends handling here. Otherwise the raw HTTP status is
                                    // checked next.
                                    int mCode = mObj.optInt("code", -1);
                                    if (mCode == 401) {
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }
                                }

                                // A raw HTTP status of 401 also logs the user out; any other error
                                // status is ignored.
                                int mRawCode = response.raw().code();
                                if (mRawCode != 200) {
                                    if (mRawCode == 401) {
                                        // logout app
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                    }
                                }
                            } catch (IOException e) {
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
    }

    // 2.获取 app 下载地址
    private void getNativeAppDownloadInfo(String businessId, String businessType, String fileId, boolean newVersionForced) {
        // Short form used by the update check: no current version name, version code -1 and no app
        // id.
        getNativeAppDownloadInfo(businessId, businessType, fileId, newVersionForced, "", -1, "");
    }

    /**
     * Sends the JSON body {businessId, businessType, fileId} and asks the server for the
     * downloadable files of that business record. Results arrive on the main thread like the
     * update query's.
     */
    private void getNativeAppDownloadInfo(String businessId, String businessType, String fileId, boolean newVersionForced, String cur_appVersionName, long cur_versionCode, String appId) {
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("businessId", businessId);
            mObj.put("businessType", businessType);
            mObj.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is encoded with the platform default charset, which is UTF-8 on Android
        // and matches the declared media type.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), mObj.toString().getBytes());

        HttpUtils.getServiceNew().queryNativeUpdateDownloadFileInfo("bearer " + OcpApplication.getInstance().getAccessToken(), requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Reads the body the same way as getNativeAppUpdateInfo: a sized buffer
                        // for a known length, 1024-char chunks otherwise.
                        if (response.body() != null) {
                            String retStr = null;
                            Reader retReader = response.body().charStream();

                            if (response.body().contentLength() > 0) {
                                char[] resChars = new char[(int) response.body().contentLength()];
                                StringBuilder sBuffer = new StringBuilder();
                                try {
                                    int resReadByte = 0;
                                    while ((resReadByte = retReader.read(resChars)) > 0) {
                                        sBuffer.append(resChars, 0, resReadByte);
                                    }
                                } catch (IOException e) {
                                }
                                retStr = sBuffer.toString();
                            } else {
                                retStr = null;
                                char[] resulChars = new char[1024];
                                try {
                                    StringBuilder sBuffer = new StringBuilder();
                                    int resReadByte = 0;
                                    while ((resReadByte = retReader.read(resulChars)) > 0) {
                                        sBuffer.append(resulChars, 0, resReadByte);
                                    }
                                    retStr = sBuffer.toString();

                                } catch (IOException e) {
                                }
                            }
                            // Only a 200 reply with readable text is parsed further.
                            if (response.code() == 200) {
                                if (retStr != null) {
                                    JSONObject mObj;
                                    try {
                                        mObj = new JSONObject(retStr);
                                        if (mObj.has("obj")) {
                                            // 返回的资源列表
                                            JSONArray dataArray = mObj.optJSONArray("obj");

                                            // When obj is missing or is not an array, optJSONArray
                                            // returns null and nothing happens.
                                            if (dataArray != null && dataArray.length() > 0) {
                                                for (int index = 0; index < dataArray.length(); index++) {
                                                    // Each array element is turned back into JSON text
                                                    // for FileInfo.parse.
                                                    String childObject = dataArray.optString(index);
                                                    FileInfo fileInfo = FileInfo.parse(childObject);
                                                    List<UpdateItem> updateItems = new ArrayList<>();

                                                    // The first entry with a non-empty id, businessId
                                                    // and businessType opens the download screen and
                                                    // returns, so later entries are never examined.
                                                    // businessType here is this method's parameter,
                                                    // which the update check always passes as
                                                    // NATIVE_PACKAGE.
                                                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getId()) && !TextUtils.isEmpty(fileInfo.getBusinessId()) && !TextUtils.isEmpty(fileInfo.getBusinessType()) && "NATIVE_PACKAGE".equals(businessType)) {
                                                        onPackageDownloadInfo("/gateway/channel/v1/fileInfo/downloadFile", newVersionForced, fileInfo.getBusinessId(), fileInfo.getBusinessType(), fileInfo.getId());
                                                        return;
                                                    }

                                                    if (updateItems.size() > 0) {
                                                        OcpApplication.getInstance().setUpdateAppList(updateItems);
                                                    }
                                                }
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (response.errorBody() != null) {

                            // Error bodies are read in 1024-char chunks, as in the update query.
                            String retStr = null;
                            Reader retReader = response.errorBody().charStream();

                            char[] resulChars = new char[1024];
                            try {
                                StringBuilder sBuffer = new StringBuilder();
                                int resReadByte = 0;
                                while ((resReadByte = retReader.read(resulChars)) > 0) {
                                    sBuffer.append(resulChars, 0, resReadByte);
                                }
                                retStr = sBuffer.toString();


                                if (!TextUtils.isEmpty(retStr)) {
                                    JSONObject mObj = new JSONObject(retStr);
                                    // As in the update query, a 401 code in the JSON error body
                                    // logs out and stops; otherwise a raw HTTP 401 also logs out.
                                    int mCode = mObj.optInt("code", -1);
                                    if (mCode == 401) {
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                        return;
                                    }
                                }

                                int mRawCode = response.raw().code();
                                if (mRawCode != 200) {
                                    if (mRawCode == 401) {
                                        // logout app
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                    }
                                }
                            } catch (IOException e) {
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
    }

    /**
     * Hands the download over to UpdateAppActivity. forceUpdate carries whether the server marked
     * the update FORCE, the file is identified by businessId, businessType and fileId, and newWay
     * is always true from this screen.
     */
    public void onPackageDownloadInfo(String url, boolean versionForced, String businessId, String businessType, String fileId) {
        Intent mIntent = new Intent(VersionInfoActivity.this, UpdateAppActivity.class);

        mIntent.putExtra("forceUpdate", versionForced);
        mIntent.putExtra("url", url);
        mIntent.putExtra("businessId", businessId);
        mIntent.putExtra("businessType", businessType);
        mIntent.putExtra("fileId", fileId);
        mIntent.putExtra("newWay", true);

        // Launched for a result under a fixed request code.
        startActivityForResult(mIntent, 0x1f1);
    }
}
