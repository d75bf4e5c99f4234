/*
 * Holds one app update description read from a JSON object of nine string fields. parse is the
 * only factory here: it fills every field through the setters. The getters and setters are plain
 * field access with no checks or conversion.
 */
package com.evlenor.ocp.qmsuat.jpush.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WgtFileInfo {
    private String appVersionId;
    private String appInfoId;
    private String appVersion;
    private String androidVersion;
    private String appId;
    private String remark;
    private String iosVersion;
    private String appBuild;
    private String updateType;

    /**
     * Returns null for null or empty input, and for text that is not a valid JSON object. Only the
     * JSONObject constructor can throw, and it runs before data is assigned, so a failure leaves
     * data null rather than half filled. On success, all nine fields are non-null.
     */
    public static WgtFileInfo parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        WgtFileInfo data = null;
        try {
            JSONObject nativeInfoJB = new JSONObject(json);
            data = new WgtFileInfo();
            // A missing key gives an empty string, and a non-string value gives its text form, so
            // {"appBuild":12} sets appBuild to "12".
            data.setAppVersionId(nativeInfoJB.optString("appVersionId", ""));
            data.setAppInfoId(nativeInfoJB.optString("appInfoId", ""));
            data.setAppVersion(nativeInfoJB.optString("appVersion", ""));
            data.setAndroidVersion(nativeInfoJB.optString("androidVersion", ""));
            data.setAppId(nativeInfoJB.optString("appId", ""));
            data.setRemark(nativeInfoJB.optString("remark", ""));
            data.setIosVersion(nativeInfoJB.optString("iosVersion", ""));
            data.setAppBuild(nativeInfoJB.optString("appBuild", ""));
            data.setUpdateType(nativeInfoJB.optString("updateType", ""));
        } catch (JSONException e) {
            // malformed JSON: no info
        }
        return data;
    }

    public String getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(String appVersionId) {
        this.appVersionId = appVersionId;
    }

    public String getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(String appInfoId) {
        this.appInfoId = appInfoId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public void setAppBuild(String appBuild) {
        this.appBuild = appBuild;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
