package com.evlenor.ocp.qmsuat.jpush.bean;

/**
 * One entry of an offline-queue row's steps: its type ("upload" or "api") and its status (0 new,
 * 1 running, 9 done, -1 failed).
 */
public class Step {
    private String type;
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
