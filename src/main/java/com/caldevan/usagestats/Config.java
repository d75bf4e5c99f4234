/*
 * Holds two settings, a source and an upload URL; each setter returns the same instance so calls
 * can be chained.
 */
package com.caldevan.usagestats;

public class Config {
    private String mSource;

    private String mUploadUrl;

    public String getSource() {
        return mSource;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public Config setSource(String source) {
        this.mSource = source;
        return this;
    }

    public Config setUploadUrl(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
        return this;
    }
}
