/*
 * Holds one permission entry as plain fields filled through setters, with no parsing or checks.
 * Callers can read back only appId, remarks and code, so exposing more of the entry means adding
 * getters.
 */
package com.evlenor.ocp.qmsuat.jpush.bean;

/**
 * One resource (button) the user may use, from the KEY_GET_RESOURCE_BY_USER reply: the mini
 * program it belongs to (appId), its code and remarks (BGYDataManagerModule.getButtonOperation).
 */
public class ResourcePermission {
    private String resourceId;
    private String resourceType;
    /**
     * level is an int and treeOrderKey a long, so both stay 0 until set, which cannot be told
     * apart from a real 0.
     */
    private int level;
    /**
     * Times stay as the text they were given; nothing here parses or compares them.
     */
    private String createTime;
    private String updateTime;
    private String appId;
    private String authType;
    private String remarks;
    private String clientId;
    private String router;
    private String frontExt;
    private long treeOrderKey;
    private String code;

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * No null check: an entry never given an appId returns null.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setFrontExt(String frontExt) {
        this.frontExt = frontExt;
    }

    public void setTreeOrderKey(long treeOrderKey) {
        this.treeOrderKey = treeOrderKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
