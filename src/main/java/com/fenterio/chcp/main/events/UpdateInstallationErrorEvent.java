package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.model.ChcpError;

/**
 * This event fires when a downloaded web bundle could not be installed.
 */
public class UpdateInstallationErrorEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_updateInstallFailed";

    public UpdateInstallationErrorEvent(ChcpError error, ApplicationConfig appConfig) {
        super(EVENT_NAME, error, appConfig);
    }
}
