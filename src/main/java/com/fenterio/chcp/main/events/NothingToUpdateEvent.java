package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;

/**
 * This event fires when the server has nothing newer to download.
 */
public class NothingToUpdateEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_nothingToUpdate";

    public NothingToUpdateEvent(ApplicationConfig appConfig) {
        super(EVENT_NAME, null, appConfig);
    }
}
