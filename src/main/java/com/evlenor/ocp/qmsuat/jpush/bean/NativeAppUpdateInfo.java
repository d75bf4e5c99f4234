/*
 * Parses the JSON text of the latest native release into a holder whose fields only parse sets,
 * and which is then read through its getters.
 */
package com.evlenor.ocp.qmsuat.jpush.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest native package release ("obj" of native/version/last/update). Every field is a
 * String; appBuild is the build number as text.
 */
public class NativeAppUpdateInfo {
    private String id;
    private String appVersion;
    private String appBuild;
    private String updateType;
    private String remark;

    /**
     * Returns null for null or empty text. Only the JSONObject constructor can throw here, so text
     * that is not a JSON object also gives null, never a half-filled object.
     */
    public static NativeAppUpdateInfo parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        NativeAppUpdateInfo data = null;
        try {
            JSONObject object = new JSONObject(json);
            data = new NativeAppUpdateInfo();
            // A missing key becomes an empty string.
            data.id = object.optString("id", "");
            data.appVersion = object.optString("appVersion", "");
            data.appBuild = object.optString("appBuild", "");
            data.updateType = object.optString("updateType", "");
            data.remark = object.optString("remark", "");
        } catch (JSONException e) {
            // malformed JSON: no info
        }
        return data;
    }

    public String getId() {
        return id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getRemark() {
        return remark;
    }
}
