package com.fenterio.chcp.main.updater;

import android.content.Context;

import com.fenterio.chcp.main.model.PluginFilesStructure;

import java.util.Map;

/**
 * The release folders of the app to download for. The workers take the download URL, checksum and
 * headers from their DownloadInfo and arguments, so the other builder values are not kept.
 */
public class UpdateDownloadRequest {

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
            return this;
        }

        public Builder setCurrentNativeVersion(int currentNativeVersion) {
            return this;
        }

        public Builder setCurrentReleaseVersion(String currentReleaseVersion) {
            this.currentReleaseVersion = currentReleaseVersion;
            return this;
        }

        public Builder setRequestHeaders(Map<String, String> requestHeaders) {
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
