package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;

/**
 * This event fires to report the progress of an update download.
 */
public class DownloadProgressEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_downloadProgress";

    public DownloadProgressEvent(ApplicationConfig appConfig) {
        super(EVENT_NAME, null, appConfig);
    }
}
