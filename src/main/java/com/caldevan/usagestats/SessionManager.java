/*
 * A lazily created, process-wide singleton that holds one session id. The id is empty until
 * regenerateId assigns a random UUID, and clearId resets it to empty.
 */
package com.caldevan.usagestats;

import java.util.UUID;

public class SessionManager {

    /**
     * Double-checked locking in getInstance relies on volatile so that other threads see a fully
     * constructed instance.
     */
    private static volatile SessionManager instance;

    private String sessionId = "";

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void regenerateId() {
        this.sessionId = UUID.randomUUID().toString();
    }

    public void clearId() {
        this.sessionId = "";
    }

    public String getSessionId() {
        return this.sessionId;
    }
}
