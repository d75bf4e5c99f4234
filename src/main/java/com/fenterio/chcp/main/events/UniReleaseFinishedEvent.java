package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;

// This event fires when release is finished.
public class UniReleaseFinishedEvent extends WorkerEvent {

    public static final String EVENT_NAME = "chcp_uni_released";

    public UniReleaseFinishedEvent(ApplicationConfig appConfig) {
        super(EVENT_NAME, null, appConfig);
    }
}
