package com.evlenor.ocp.qmsuat.jpush.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One file of a business (an entry of fileInfo/getDownloadUrlByBusiness or findFileInfoByBusiness):
 * the file id, the business it belongs to, where to download it and its size in bytes.
 */
public class FileInfo {
    private String id;
    private String businessId;
    private String businessType;
    private String downloadUrl;
    private long fileSize;

    /**
     * Returns null for null or empty input and for text that is not a JSON object. A missing text
     * key becomes an empty string, a missing size 0.
     */
    public static FileInfo parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        FileInfo data = null;
        try {
            JSONObject object = new JSONObject(json);
            data = new FileInfo();
            data.id = object.optString("id", "");
            data.businessId = object.optString("businessId", "");
            data.businessType = object.optString("businessType", "");
            data.downloadUrl = object.optString("downloadUrl", "");
            data.fileSize = object.optLong("fileSize", 0);
        } catch (JSONException e) {
            // malformed JSON: no info
        }
        return data;
    }

    public String getId() {
        return id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}
