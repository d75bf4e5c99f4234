package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;

/**
 * This event fires when a downloaded web bundle has been installed into its release folder.
 */
public class UpdateInstalledEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_updateInstalled";

    public UpdateInstalledEvent(ApplicationConfig appConfig) {
        super(EVENT_NAME, null, appConfig);
    }
}
