/*
 * Builds download URLs for document images by joining a host, a fixed download path, a document id
 * and an optional query string.
 */
package com.evlenor.filepreview;

import com.example.ocp.global.HostSettings;

public final class YzjRemoteUrlAssembler {

    public static String ip = "yunzhijia.com";

    /**
     * 云之家 配置
     **/
    public static String getDocumentPicUrl(String docId, String docViewType) {
        // Uses the public, mutable ip field, so reassigning it changes the host for every later
        // call.
        return getDocumentPicUrl(YzjRemoteUrlAssembler.ip, docId, docViewType);
    }

    /**
     * 云之家 配置
     **/
    public static String getDocumentPicUrl(String hostIP, String docId, String docViewType) {
        String baseUrl = hostIP + "/docrest/file/downloadfile/";
        if (!baseUrl.startsWith("https://") && !baseUrl.startsWith("http://")) {
            baseUrl = HostSettings.url("https://" + baseUrl);
        }
        // A null docId returns null, and this check comes only after the base URL is built.
        if (docId == null) {
            return docId;
        }
        String url;
        // docViewType is appended raw after '?' when present; for example, docId "abc" with "big"
        // gives base + "abc?big".
        if (!VerifyTools.isEmpty(docViewType)) {
            url = baseUrl + docId + "?" + docViewType;
        } else {
            url = baseUrl + docId;
        }
        return url;
    }
}
