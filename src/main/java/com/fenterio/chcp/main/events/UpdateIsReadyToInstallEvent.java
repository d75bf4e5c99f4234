package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.bean.UniDownloadInfo;
import com.fenterio.chcp.main.config.ApplicationConfig;

/**
 * This event fires when a download is complete: a web bundle (with its application config) or a
 * mini-program package (with its UniDownloadInfo).
 */
public class UpdateIsReadyToInstallEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_updateIsReadyToInstall";

    private UniDownloadInfo uniDownloadInfo;

    public UpdateIsReadyToInstallEvent(ApplicationConfig appConfig) {
        super(EVENT_NAME, null, appConfig);
    }

    public UpdateIsReadyToInstallEvent(UniDownloadInfo uniDownloadInfo) {
        super(EVENT_NAME, null, null);
        this.uniDownloadInfo = uniDownloadInfo;
    }

    public UniDownloadInfo getUniDownloadInfo() {
        return uniDownloadInfo;
    }
}
