package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.model.ChcpError;

/**
 * This event fires when a download failed; data "appId" names the mini-program when there is one.
 */
public class UpdateDownloadErrorEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_updateLoadFailed";

    public UpdateDownloadErrorEvent(ChcpError error, ApplicationConfig appConfig) {
        super(EVENT_NAME, error, appConfig);
    }
}
