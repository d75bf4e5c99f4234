/*
 * Collects version information for the mini-app resource packages held by the app: packages
 * bundled under assets/apps, and updated packages whose IDs are listed in a comma-separated
 * preference value. getLocalUniVersionInfo is the only public entry. It lists bundled IDs with
 * obtainBuildInUniAppId, reads each bundled version from that package's manifest, then appends
 * updated versions read from per-package SharedPreferences files. Read and parse failures are
 * caught, so a missing folder or bad file gives fewer entries, an empty version or a marker string
 * rather than an exception.
 */
package com.example.ocp.activity.user.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.ocp.activity.user.adapter.VersionInfo;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtil {


    /**
     * 获取APP本地存储的所有uniapp版本信息； 1.内置uniapp版本信息 从assets文件下面，每个资源包文件中的manifest.json中获取名字和版本号
     * 2.更新的uniapp信息 存储在公共SP中（公共SP是自己操作）
     */
    public static List<VersionInfo> getLocalUniVersionInfo(Context context) {
        // Bundled entries are added first and updated ones after, with no de-duplication, so one
        // ID can appear twice: once with buildIn true and once with false.
        List<VersionInfo> uniapp = new ArrayList<>();
        List<String> appIds = obtainBuildInUniAppId(context);
        for (String appid : appIds) {
            VersionInfo info = new VersionInfo();
            info.setAppName(appid);
            info.setAppVersion(readBuildInUniAppVersionInfo(context, appid));
            info.setBuildIn(true);
            uniapp.add(info);
        }

        // The value is split on commas with no trimming. For example, "__UNI__A,other, __UNI__B"
        // keeps only __UNI__A, because " __UNI__B" starts with a space and fails the prefix check.
        String updateReleaseApps = SharePreferenceUtils.getStringValue(context, "update_release_apps");

        if (!TextUtils.isEmpty(updateReleaseApps)) {
            String[] updateReleaseAppList = updateReleaseApps.split(",");
            if (updateReleaseAppList != null && updateReleaseAppList.length > 0) {
                for (int i = 0; i < updateReleaseAppList.length; i++) {
                    if (updateReleaseAppList[i].startsWith("__UNI__")) {
                        String version = readUpdatedUniAppVersionInfo(context, updateReleaseAppList[i]);
                        // Null means the package has no stored config, so it is left out. A stored
                        // config that cannot be parsed still yields an entry, with the version
                        // "JSONException".
                        if (version != null) {
                            VersionInfo info = new VersionInfo();
                            info.setAppName(updateReleaseAppList[i]);
                            info.setAppVersion(version);
                            info.setBuildIn(false);
                            uniapp.add(info);
                        }
                    }

                }
            }
        }

        return uniapp;
    }

    /**
     * 获取assets/apps文件下面所有资源包ID
     */
    private static List<String> obtainBuildInUniAppId(Context context) {
        List<String> appIdList = new ArrayList<>();
        AssetManager assetManager = context.getResources().getAssets();
        String[] appList;
        try {
            // Only the direct children of assets/apps are listed. The "__UNI" prefix filter is
            // looser than the "__UNI__" check applied to updated IDs.
            appList = assetManager.list("apps" + File.separator);

            if (appList != null) {
                for (String item : appList) {
                    if (item.startsWith("__UNI")) {
                        appIdList.add(item);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return appIdList;
    }


    /**
     * 获取某个uniapp资源包ID下面的最新版本
     */
    private static String readUpdatedUniAppVersionInfo(Context context, String appId) {
        // Each package has its own preferences file, named by a fixed prefix plus the app ID. Its
        // "config_json" entry holds a JSON object as a string.
        SharedPreferences preferences = context.getSharedPreferences("chcp_plugin_config_pref_" + appId, Context.MODE_PRIVATE);
        String version = null;
        String configString = preferences.getString("config_json", null);
        if (configString == null || TextUtils.isEmpty(configString)) {
            return version;
        }
        JSONObject config;
        try {
            config = new JSONObject(configString);
            // The results are: null when no config is stored, "-1" when the key is absent,
            // "JSONException" when parsing fails, and otherwise the stored version name.
            version = config.optString("current_release_version_name", "-1");
        } catch (JSONException e) {
            return "JSONException";
        }
        return version;
    }


    /**
     * 获取某个uniapp资源包ID下面的内置版本
     */
    private static String readBuildInUniAppVersionInfo(Context context, String appId) {
        AssetManager assetManager = context.getResources().getAssets();
        BufferedReader bf = null;
        StringBuilder sb = new StringBuilder();
        String str;
        // Resolves to apps/<appId>/www/manifest.json inside the assets.
        String realPath = "apps" + File.separator + appId + File.separator + "www" + File.
                separator + "manifest.json";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.
                    open(realPath));
            bf = new BufferedReader(inputStreamReader);
            // Lines are joined without separators. This is harmless for JSON, because line breaks
            // are only whitespace there.
            while ((str = bf.readLine()) != null) {
                sb.append(str);
            }

        } catch (Exception ignored) {

        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (Exception ignored) {

            }

        }
        try {
            // If the file could not be read, sb is empty and this constructor throws. The
            // exception is caught below, so the method returns "". A manifest without a "version"
            // object also returns "". Only the version name is returned; the code is only logged.
            JSONObject json = new JSONObject(sb.toString());
            JSONObject version = json.optJSONObject("version");
            if (version != null) {
                String versionName = version.optString("name", "");
                String versionCode = version.optString("code", "");
                Log.d("kratos", appId + ": " + versionName + ", " + versionCode);
                return versionName;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


}
