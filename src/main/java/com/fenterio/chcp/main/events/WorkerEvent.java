package com.fenterio.chcp.main.events;

import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.model.ChcpError;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the events posted on the EventBus by the download and install workers: a name, an error
 * (null or NONE when there is none), the application config of the release and free data (appId,
 * progress, result).
 */
public class WorkerEvent {

    private final String name;
    private final ChcpError error;
    private final ApplicationConfig appConfig;
    private final Map<String, Object> data = new HashMap<>();

    public WorkerEvent(String name, ChcpError error, ApplicationConfig appConfig) {
        this.name = name;
        this.error = error;
        this.appConfig = appConfig;
    }

    public String name() {
        return name;
    }

    public ChcpError error() {
        return error;
    }

    public ApplicationConfig applicationConfig() {
        return appConfig;
    }

    public Map<String, Object> data() {
        return data;
    }
}
