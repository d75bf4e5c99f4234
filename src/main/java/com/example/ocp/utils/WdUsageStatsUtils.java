/*
 * Builds one flat map describing a click event and sends it through
 * WdUsageStats.getInstance().trackEvent under the name "event". The map mixes the caller's page
 * and project fields with device, screen, network, user id and time data. Nothing is kept between
 * calls; each call reads the current device and user state.
 */
package com.example.ocp.utils;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.ocp.global.Global;
import com.caldevan.usagestats.WdUsageStats;

import java.util.HashMap;
import java.util.Map;

public class WdUsageStatsUtils {
    /**
     * 埋点函数
     * @param catalogLevel 目录层级
     * @param tabName 导航名称
     * @param generalName 埋点页面名称
     * @param ru 页面编码
     * @param projectId 项目id
     * @param regionId 机构id
     * @param page 埋点行程id
     */
    public static void trackEvent(String catalogLevel, String tabName, String generalName, String ru, String projectId, String regionId,String page){
        Map map = new HashMap();
        map.put("appId",Global.isGrayPack ? "YOUR_GRAY_APP_ID" : "YOUR_APP_ID");
        // ts, sessionId, clickTime, endTime and optime each call System.currentTimeMillis
        // separately, so they can differ by a few milliseconds within one event.
        map.put("ts",System.currentTimeMillis()+"");
        map.put("source","ods_cp_example_stream");
        map.put("event", "event");
        map.put("event_type","personal_click");
        // The user id is read from the application singleton at call time, so it reflects whatever
        // that instance holds when the event is tracked.
        map.put("bip", OcpApplication.getInstance().getUserId_2());
        map.put("checkclinet","Android");
        map.put("sysVersion", DeviceUtils.getSDKVersionName());
        map.put("sysBrand", DeviceUtils.getManufacturer());
        map.put("produceVersion",DeviceUtils.getSDKVersionCode()+"");
        map.put("sessionId",System.currentTimeMillis()+"");
        map.put("buries_version", "3");
        map.put("clickTime", System.currentTimeMillis()+"");
        map.put("endTime",System.currentTimeMillis()+"");
        // The caller's parameters are stored unchanged, nulls included, since HashMap accepts null
        // values.
        map.put("catalogLevel", catalogLevel);
        map.put("tabName",tabName);
        map.put("generalName", generalName);
        map.put("ru", ru);
        map.put("isJump", "1");
        map.put("network_type", NetWorkUtils.getNetworkType());
        map.put("phone", "");
        map.put("loadSource", "YOUR_APP_ID");
        map.put("projectId", projectId);
        map.put("regionId", regionId);
        map.put("optime", System.currentTimeMillis() + "");
        // The screen size is sent as width*height text, for example 1080*2340.
        map.put("dp", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
        map.put("os", "Android " + DeviceUtils.getSDKVersionName());
        map.put("os_ver", DeviceUtils.getSDKVersionName());
        map.put("opid", "111");
        map.put("appId", Global.isGrayPack ? "YOUR_GRAY_APP_ID" : "YOUR_APP_ID");
        map.put("uniqueid", DeviceUtils.getUniqueDeviceId());
        map.put("application_type", "APP");
        map.put("envType","prd");
        map.put("page",page);
        map.put("deviceModel", DeviceUtils.getModel());
        WdUsageStats.getInstance().trackEvent("event",map);
    }
}
