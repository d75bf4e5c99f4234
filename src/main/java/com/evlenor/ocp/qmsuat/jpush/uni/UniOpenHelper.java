/*
 * Launches uni mini-programs, web pages or the watermark camera from native code. openPileUniApp
 * is the main entry: it tags the options with a native version, sends http ids to a web view and
 * two fixed camera routes to TestActivity, and otherwise checks SDK state, whether the app exists
 * and whether a newer release is listed. It then opens the app through DCUniMPSDK and registers
 * the instance with OcpApplication. Missing or outdated apps go to DownloadProgressActivity
 * through downloadUni, and outcomes are reported through OpenUniCallback codes. openUniApp instead
 * starts LoadingActivity directly.
 */
package com.evlenor.ocp.qmsuat.jpush.uni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evlenor.ocp.qmsuat.jpush.activity.camera.TestActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.DownloadProgressActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.utils.SharePreferenceUtils;
import com.fenterio.chcp.main.model.UpdateItem;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniOpenHelper {


    /**
     * Outcome listener for openPileUniApp: onSuccess fires after the SDK open call returns, and
     * onError gets a negative code (-1 SDK not initialised, -2 null context, -3 empty id, -4 app
     * not found, -5 update or download started, or open failed).
     */
    public interface OpenUniCallback{
        void onError(int code,String errorInfo);
        void onSuccess();
    }

    /**
     * Packs appId, redirect path and serialized options (an empty string when options is null)
     * into an intent for LoadingActivity; nothing is started when context is null.
     */
    private static void configGetCommon(Context context,
                                                String appId,
                                                String redirectUrl, JSONObject options ,OpenUniCallback callback){
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("appId",appId);
        intent.putExtra("redirectPath",redirectUrl);
        intent.putExtra("param",options == null ? "" : options.toString());
        if(context != null){
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application context too
            context.startActivity(intent);
        }
    }
    /**
     * Unlike openPileUniApp, runs no SDK, existence or version checks here; it only starts
     * LoadingActivity with the request.
     */
    public static void openUniApp(Context context, String appId, String redirectUrl, JSONObject options ,OpenUniCallback callback) {
        configGetCommon(context,appId,redirectUrl,options,callback);
    }

    /**
     * Checks in order: the apps the SDK already has installed, the hot-update record, the ids
     * bundled under assets/apps, then a fixed id list; the first hit returns true. For example, an
     * id present only in assets passes at the third step.
     */
    private static boolean isUniAppExist(String appId, Context context) {

        if(DCUniMPSDK.getInstance().isExistsApp(appId)){
            return true;
        }

        if(isUpdatedUniApp(context,appId)){
            return true;
        }

        List<String> buildInUniAppId = obtainBuildInUniAppId(context);
        if(buildInUniAppId.size()>0){
            for (String id:buildInUniAppId){
                if(appId.equals(id)){
                    return true;
                }
            }
        }

        return backUpCheck(appId);
    }

    private static boolean isUpdatedUniApp(Context context,String appId) {
        // update_release_apps is read as one string and tested with a substring match, so a stored
        // value such as "__UNI__A,__UNI__B" makes both ids count as updated; an empty or missing
        // value means false.
        String updateReleaseApps = SharePreferenceUtils.getStringValue(context, "update_release_apps");
        return !TextUtils.isEmpty(updateReleaseApps) && updateReleaseApps.contains(appId);
    }

    private static String readUpdatedUniAppVersionInfo(Context context,String appId) {
        // Reads the hot-update config saved for this app. Returns null when none is stored, "-1"
        // when it lacks current_release_version_name, and the literal text "JSONException" when
        // the stored text does not parse.
        SharedPreferences sharedPreferences = context.getSharedPreferences("chcp_plugin_config_pref_" + appId, Context.MODE_PRIVATE);
        String config_json = sharedPreferences.getString("config_json", null);
        if(config_json != null && !TextUtils.isEmpty(config_json)){
            try {
                JSONObject jsonObject = new JSONObject(config_json);
                return jsonObject.optString("current_release_version_name","-1");
            } catch (JSONException e) {
                return "JSONException";
            }
        }
        return null;
    }

    private static boolean backUpCheck(String appId) {
        // These fixed ids count as existing even when no other check finds them.
        if( "__UNI__01E620B".equals(appId)){
            return true;
        }
        if( "__UNI__0874BA0".equals(appId)){
            return true;
        }
        if( "__UNI__D63E3C0".equals(appId)){
            return true;
        }
        return false;
    }

    private static List<String> obtainBuildInUniAppId(Context context) {
        List<String> buildInIds = new ArrayList<>();
        AssetManager assets = context.getResources().getAssets();
        try {
            // Lists the folder names under assets/apps and keeps only those starting with __UNI as
            // bundled app ids. An IOException is logged and the method returns whatever was
            // collected, which isUniAppExist treats as no bundled apps when the list is empty.
            String[] list = assets.list("apps" + File.separator);
            if(list != null){
                for (String item:list){
                    if(item.startsWith("__UNI")){
                        buildInIds.add(item);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buildInIds;
    }
    private static String getInnerUniAppVersionName(Context context,String appId) {
        // Prefers the hot-update config saved for this app and falls back to the bundled manifest
        // only when none is stored. A stored config that fails to parse or lacks the key yields
        // "-1", which is non-empty, so openPileUniApp compares it and starts a download unless the
        // listed version name is also "-1".
        String configJsonInLocal = context.getSharedPreferences("chcp_plugin_config_pref_" + appId, Context.MODE_PRIVATE)
                .getString("config_json", null);
        if(configJsonInLocal == null || TextUtils.isEmpty(configJsonInLocal)){
            return readBuildInUniAppVersionInfo(context,appId);
        }
        try {
            JSONObject jsonObject = new JSONObject(configJsonInLocal);
            return jsonObject.optString("current_release_version_name","-1");
        } catch (JSONException e) {
            return "-1";
        }
    }

    private static String readBuildInUniAppVersionInfo(Context context,String appId) {
        AssetManager assets = context.getResources().getAssets();
        StringBuilder sb = new StringBuilder();
        // Path of the bundled manifest, apps/<appId>/www/manifest.json inside the assets.
        String jsonPath = "apps"+File.separator+appId+File.separator+"www"+File.separator+"manifest.json";
        BufferedReader reader = null;
        try {
            // Open or read failures are swallowed and leave sb empty or partial; the parse below
            // then fails and the method returns "".
            reader = new BufferedReader(new InputStreamReader(assets.open(jsonPath)));
            String line;
            while ((line = reader.readLine())!= null){
                sb.append(line);
            }
        } catch (Exception e) {

        }finally {
            try {
                if(reader != null){
                    reader.close();
                }
            } catch (Exception e) {

            }
        }
        try {
            JSONObject jsonObject = new JSONObject(sb.toString());
            // Returns version.name from the manifest, and code is only logged. A missing version
            // object or unparsable text gives "", which openPileUniApp treats as no local version
            // to compare.
            JSONObject versionJson = jsonObject.optJSONObject("version");
            if(versionJson != null){
                String name = versionJson.optString("name", "");
                String code = versionJson.optString("code", "");
                Log.d("kratos",appId+": "+name+", "+code);
                return name;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void downloadUni(UpdateItem updateItem, Context context, String redirectUrl, JSONObject options) {
        // Copies the update entry's download fields, plus the original redirect path and options,
        // into the intent. Unlike configGetCommon, context must be non-null here.
        Intent intent = new Intent(context, DownloadProgressActivity.class);
        intent.putExtra("appId",updateItem.getAppId());
        intent.putExtra("redirectPath",redirectUrl);
        intent.putExtra("param",options == null ? "" : options.toString());
        intent.putExtra("md5",updateItem.getMd5());
        intent.putExtra("downUrl",updateItem.getDownUrl());
        intent.putExtra("versionNumber",updateItem.getVersionNumber());
        intent.putExtra("versionName",updateItem.getVersionName());
        intent.putExtra("businessId",updateItem.getBusinessId());
        intent.putExtra("businessType",updateItem.getBusinessType());
        intent.putExtra("fileId",updateItem.getFileId());
        intent.putExtra("fileSize",updateItem.getFileSize());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPileUniApp(Context context, String appId, String redirectUrl, JSONObject options, OpenUniCallback callback) {

        // Writes native_version into the caller's own options object, so the SDK open paths and
        // the download intents below carry it; null options stay null.
        if(options != null){
            try {
                options.put("native_version","2.6.7");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(appId.startsWith("http")){
            Intent intent = new Intent(context, WebViewActivity.class);

            intent.putExtra("url", appId + "://" + redirectUrl);
            intent.putExtra("needSsoToken",true);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // Both camera routes need the bygapp id plus an exact route name. They build a launch JSON
        // for TestActivity and never touch DCUniMPSDK.
        if("engineeringCamera".equals(redirectUrl) && "bygapp".equals(appId)){ //水印相机
            boolean isAll = OcpApplication.getSPIsAll(context);
            ProjectNode curProjectNode = OcpApplication.getSPCurProjectNode();

            String orgId = "";
            String orgName = "";
            String projectId = "";
            String projectName = "";
            List<AreaNode> areas = OcpApplication.getAreas();
            String parentOrgId = "";
            // In all-projects mode the first area and its first child project are used, so areas
            // must be non-empty and that area must have at least one child, or get(0) throws.
            if(isAll){
                orgId = areas.get(0).getData().getOrgId();
                orgName = areas.get(0).getData().getOrgName();
                projectId = areas.get(0).getChildren().get(0).getData().getOrgId();
                projectName = areas.get(0).getChildren().get(0).getData().getOrgName();
            }
            else if(curProjectNode != null){
                // For an area node (org type name "区域"), the matching area supplies its own org
                // and its first child as the project. If no area id matches, all four values stay
                // empty.
                if("区域".equals(curProjectNode.getData().getOrgTypeName())){
                    for(AreaNode areaNode:areas){
                        if(areaNode.getId().equals(curProjectNode.getId())){
                            orgId = curProjectNode.getData().getOrgId();
                            orgName = curProjectNode.getData().getOrgName();
                            projectId = areaNode.getChildren().get(0).getData().getOrgId();
                            projectName = areaNode.getChildren().get(0).getData().getOrgName();
                            break;
                        }
                    }
                }
                else {
                    // For a project node the org is its parent area: parentId becomes orgId, and
                    // the area with that id supplies orgName, which stays empty when none matches.
                    // Example: project P with parentId A, and area A named North, gives orgId A,
                    // orgName North, projectId P.
                    parentOrgId = curProjectNode.getData().getParentId();
                    projectId = curProjectNode.getData().getOrgId();
                    projectName = curProjectNode.getData().getOrgName();
                    for (AreaNode areaNode:areas){
                        if(areaNode.getId().equals(parentOrgId)){
                            orgName = areaNode.getData().getOrgName();
                            break;
                        }
                    }
                    orgId = parentOrgId;
                }
            }
            JSONObject cameraJson = new JSONObject();
            final JSONObject waterMarkJson = new JSONObject();
            final JSONObject headerJson = new JSONObject();
            final JSONObject bodyJson = new JSONObject();
            final JSONArray contentJsonArray = new JSONArray();
            final JSONObject contentJson1 = new JSONObject();
            final JSONObject contentJson2 = new JSONObject();
            final JSONObject extraDataJson = new JSONObject();
            try {
                // Display mode with action 1; the photo route below uses action 2, select mode and
                // a selection count instead.
                cameraJson.put("action",1);
                cameraJson.put("mode","display");
                cameraJson.put("locateLevel",1);
                cameraJson.put("showSendBtn",true);

                headerJson.put("title",projectName);
                // The watermark header shows the project name, and the body lists two rows whose
                // content is passed on as the literal tokens $DATE and $LOCATE.
                contentJson1.put("title","拍摄时间");
                contentJson1.put("content","$DATE");
                contentJson2.put("title","拍摄地点");
                contentJson2.put("content","$LOCATE");

                contentJsonArray.put(contentJson1);
                contentJsonArray.put(contentJson2);

                bodyJson.put("content",contentJsonArray);

                waterMarkJson.put("header",headerJson);
                waterMarkJson.put("body",bodyJson);

                extraDataJson.put("orgId",orgId);
                extraDataJson.put("orgName",orgName);
                extraDataJson.put("projectId",projectId);
                extraDataJson.put("projectName",projectName);

                cameraJson.put("waterMark",waterMarkJson);
                cameraJson.put("extraData",extraDataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent1 = new Intent(context, TestActivity.class);
            intent1.putExtra("openIntent",cameraJson.toString());
            if (!(context instanceof Activity)) intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }   else if("engineeringPhoto".equals(redirectUrl) && "bygapp".equals(appId)){ //水印相册
            boolean isAll = OcpApplication.getSPIsAll(context);
            ProjectNode curProjectNode = OcpApplication.getSPCurProjectNode();

            String orgId = "";
            String orgName = "";
            String projectId = "";
            String projectName = "";
            List<AreaNode> areas = OcpApplication.getAreas();
            String parentOrgId = "";
            if(isAll){
                orgId = areas.get(0).getData().getOrgId();
                orgName = areas.get(0).getData().getOrgName();
                projectId = areas.get(0).getChildren().get(0).getData().getOrgId();
                projectName = areas.get(0).getChildren().get(0).getData().getOrgName();
            }
            else if(curProjectNode != null){
                if("区域".equals(curProjectNode.getData().getOrgTypeName())){
                    for(AreaNode areaNode:areas){
                        if(areaNode.getId().equals(curProjectNode.getId())){
                            orgId = curProjectNode.getData().getOrgId();
                            orgName = curProjectNode.getData().getOrgName();
                            projectId = areaNode.getChildren().get(0).getData().getOrgId();
                            projectName = areaNode.getChildren().get(0).getData().getOrgName();
                            break;
                        }
                    }
                }
                else {
                    parentOrgId = curProjectNode.getData().getParentId();
                    projectId = curProjectNode.getData().getOrgId();
                    projectName = curProjectNode.getData().getOrgName();
                    for (AreaNode areaNode:areas){
                        if(areaNode.getId().equals(parentOrgId)){
                            orgName = areaNode.getData().getOrgName();
                            break;
                        }
                    }
                    orgId = parentOrgId;
                }
            }
            JSONObject cameraJson = new JSONObject();
            final JSONObject waterMarkJson = new JSONObject();
            final JSONObject headerJson = new JSONObject();
            final JSONObject bodyJson = new JSONObject();
            final JSONArray contentJsonArray = new JSONArray();
            final JSONObject contentJson1 = new JSONObject();
            final JSONObject contentJson2 = new JSONObject();
            final JSONObject extraDataJson = new JSONObject();
            try {
                // Select mode with action 2, up to 3 items (selectCount) and categoryID -1.
                cameraJson.put("action",2);
                cameraJson.put("mode","select");
                cameraJson.put("categoryID",-1);
                cameraJson.put("locateLevel",1);
                cameraJson.put("selectCount",3);
                cameraJson.put("showSendBtn",true);

                headerJson.put("title",projectName);
                contentJson1.put("title","拍摄时间");
                contentJson1.put("content","$DATE");
                contentJson2.put("title","拍摄地点");
                contentJson2.put("content","$LOCATE");

                contentJsonArray.put(contentJson1);
                contentJsonArray.put(contentJson2);

                bodyJson.put("content",contentJsonArray);

                waterMarkJson.put("header",headerJson);
                waterMarkJson.put("body",bodyJson);

                extraDataJson.put("orgId",orgId);
                extraDataJson.put("orgName",orgName);
                extraDataJson.put("projectId",projectId);
                extraDataJson.put("projectName",projectName);

                cameraJson.put("waterMark",waterMarkJson);
                cameraJson.put("extraData",extraDataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent1 = new Intent(context, TestActivity.class);
            intent1.putExtra("openIntent",cameraJson.toString());
            if (!(context instanceof Activity)) intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else {
            IUniMP mUniMPInstance = null;
            // The three guards run in this order and return after reporting -1, -2 or -3; with no
            // callback the caller gets no signal at all.
            if(!DCUniMPSDK.getInstance().isInitialize()){
                if(callback != null){
                    callback.onError(-1,"DCUniMPSDK 未初始化!");
                }
                return;
            }
            if(context == null){
                if(callback != null){
                    callback.onError(-2,"上下文不能为空");
                }
                return;
            }
            if(TextUtils.isEmpty(appId)){
                if(callback != null){
                    callback.onError(-3,"小程序id不能为空");
                }
                return;
            }
            if(isUniAppExist(appId,context)){
                // check update
                JSONObject appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
                // The first update entry with the same appId decides whether an update is due;
                // with no list or no match, the app opens as it is.
                List<UpdateItem> updateAppList = OcpApplication.getInstance().getUpdateAppList();
                UpdateItem targetItem = null;
                if(updateAppList != null){
                    for (UpdateItem item:updateAppList){
                        if(item.getAppId().equals(appId)){
                            targetItem = item;
                            break;
                        }
                    }
                }
                if(targetItem != null){
                    String updateVersionNumber = targetItem.getVersionName();
                    String localVersionNumber =  getInnerUniAppVersionName(context,appId);

                    String currentVersionNumber = "";
                    //先比较当前使用的版本号,再比较离线版本号
                    if(appVersionInfo != null){
                        currentVersionNumber = appVersionInfo.optString("name");
                    }

                    // An empty SDK version skips straight to the stored or bundled version check.
                    // Example: the SDK holds 1.0.2 and the list says 1.0.3, so downloadUni starts
                    // and the caller gets -5 instead of onSuccess; equal strings fall through.
                    if(!TextUtils.isEmpty(currentVersionNumber)){
                        if(!currentVersionNumber.equals(updateVersionNumber)){//当前版本与最新版本号不一致,再次热更新
                            downloadUni(targetItem,context,redirectUrl,options);
                            if(callback != null){
                                callback.onError(-5,"正在更新:"+appId);
                            }
                            return;
                        }
                    }
                    // This is an exact string comparison, not an ordering: a local "-1", or a
                    // local name newer than the listed one, also triggers a download.
                    if(!TextUtils.isEmpty(localVersionNumber)){
                        if(!localVersionNumber.equals(updateVersionNumber)){
                            downloadUni(targetItem,context,redirectUrl,options);
                            if(callback != null){
                                callback.onError(-5,"正在更新:"+appId);
                            }
                            return;
                        }
                    }
                }
                if(TextUtils.isEmpty(redirectUrl)){ // 按 redirectUrl 和 options 是否为空选择打开方式
                    if(options == null){
                        try {
                            // With no route and no options this is a plain open; the instance is
                            // registered in OcpApplication under appId before onSuccess fires.
                            mUniMPInstance = DCUniMPSDK.getInstance().openUniMP(context, appId);
                            OcpApplication.getInstance().addiUniMPMap(appId,mUniMPInstance);
                            if(callback != null){
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            if(callback != null){
                                callback.onError(-5,e.getMessage());
                            }
                        }
                    } else {
                        try {
                            UniMPOpenConfiguration config = new UniMPOpenConfiguration();
                            // The same options object is handed over as both extraData and
                            // arguments.
                            config.extraData = options;
                            config.arguments = options;
                            mUniMPInstance = DCUniMPSDK.getInstance().openUniMP(context, appId, config);
                            OcpApplication.getInstance().addiUniMPMap(appId,mUniMPInstance);
                            if(callback != null){
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            if(callback != null){
                                callback.onError(-5,e.getMessage());
                            }
                        }
                    }
                } else {
                    if(options == null){
                        try {
                            UniMPOpenConfiguration config = new UniMPOpenConfiguration();
                            // A route without options is set as both redirectPath and path.
                            config.redirectPath = redirectUrl;
                            config.path = redirectUrl;
                            mUniMPInstance = DCUniMPSDK.getInstance().openUniMP(context, appId, config);
                            OcpApplication.getInstance().addiUniMPMap(appId,mUniMPInstance);
                            if(callback != null){
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            if(callback != null){
                                callback.onError(-5,e.getMessage());
                            }
                        }
                    } else {
                        try {
                            // For this one app and route, the company id is appended as an mdgId
                            // query, empty when unset, e.g. pages/addAccount/index?mdgId=.
                            if("__UNI__0874BA0".equals(appId)){
                                if("pages/addAccount/index".equals(redirectUrl)){
                                    String companyId = OcpApplication.getInstance().companyId;
                                    if(companyId == null){
                                        companyId = "";
                                    }
                                    redirectUrl = redirectUrl+"?mdgId="+companyId;
                                }
                            }
                            // The route is stored in options as page, with a leading slash added
                            // if it is missing: pages/a becomes /pages/a, and /pages/a stays as it
                            // is.
                            if(redirectUrl.startsWith("/")){
                                options.put("page",redirectUrl);
                            } else {
                                options.put("page","/"+redirectUrl);
                            }

                            UniMPOpenConfiguration config = new UniMPOpenConfiguration();
                            config.extraData = options;
                            config.arguments = options;
                            mUniMPInstance = DCUniMPSDK.getInstance().openUniMP(context, appId, config);
                            OcpApplication.getInstance().addiUniMPMap(appId,mUniMPInstance);
                            if(callback != null){
                                callback.onSuccess();
                            }
                            // When the instance reports running, the same options, now with
                            // eventName added, are also pushed as a redirectInfo event.
                            if(mUniMPInstance.isRuning()){
                                options.put("eventName","redirectInfo");
                                mUniMPInstance.sendUniMPEvent("redirectInfo",options);
                            }
                        } catch (Exception e) {
                            if(callback != null){
                                callback.onError(-5,e.getMessage());
                            }
                        }
                    }
                }
            } else {
                // The app was not found by any check. A matching update entry means it can be
                // fetched, so downloadUni starts and -5 reports the download instead of success.
                List<UpdateItem> updateAppList = OcpApplication.getInstance().getUpdateAppList();
                if(updateAppList != null){
                    for (UpdateItem item:updateAppList){
                        if(item.getAppId().equals(appId)){
                            downloadUni(item,context, redirectUrl,options);
                            if(callback != null){
                                callback.onError(-5,"正在下载:"+appId);
                            }
                            return;
                        }
                    }
                }
                // Without a callback the message is shown as a short Toast instead. Only the exact
                // id compared here gets the no-permission text; every other id gets the not-found
                // text with the id appended.
                if(callback != null){
                    if("__UNI__01E620b".equals(appId)){
                        callback.onError(-4,"当前小程序没有使用权限,请联系管理员");
                    } else {
                        callback.onError(-4,"当前小程序不存在:"+appId);
                    }
                } else {
                    if("__UNI__01E620b".equals(appId)){
                        Toast.makeText(context,"当前小程序没有使用权限,请联系管理员",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,"当前小程序不存在:"+appId,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
