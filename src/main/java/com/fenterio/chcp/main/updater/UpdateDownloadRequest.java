package com.fenterio.chcp.main.updater;

import android.content.Context;

import com.fenterio.chcp.main.model.PluginFilesStructure;

import java.util.Map;

/**
 * What to download for one app: where from, with which headers, and the app's release folders.
 */
public class UpdateDownloadRequest {

    private String configURL;
    private int currentNativeVersion;
    private Map<String, String> requestHeaders;
    private PluginFilesStructure currentReleaseFileStructure;

    private UpdateDownloadRequest() {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * The release folders of the app, set to its current release until a worker switches them.
     */
    public PluginFilesStructure getCurrentReleaseFileStructure() {
        return currentReleaseFileStructure;
    }

    public static class Builder {
        private final Context context;
        private final UpdateDownloadRequest request = new UpdateDownloadRequest();
        private String currentReleaseVersion;
        private String appId;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setConfigURL(String configURL) {
            request.configURL = configURL;
            return this;
        }

        public Builder setCurrentNativeVersion(int currentNativeVersion) {
            request.currentNativeVersion = currentNativeVersion;
            return this;
        }

        public Builder setCurrentReleaseVersion(String currentReleaseVersion) {
            this.currentReleaseVersion = currentReleaseVersion;
            return this;
        }

        public Builder setRequestHeaders(Map<String, String> requestHeaders) {
            request.requestHeaders = requestHeaders;
            return this;
        }

        public Builder setId(String appId) {
            this.appId = appId;
            return this;
        }

        public UpdateDownloadRequest build() {
            request.currentReleaseFileStructure = new PluginFilesStructure(context, appId, currentReleaseVersion);
            return request;
        }
    }
}
