package com.example.ocp.bean;

import java.io.Serializable;

/**
 * The task a flow record points at (its ext1 APP/WWAPP param, see ParseUtils.parseTaskBean). type
 * tells TodoJumpUtil how to open it.
 */
public class TaskBean implements Serializable {

    private String id;
    private String appId;
    private String attribute1;
    private String businessType;
    private String content;
    /**
     * contentType is set but has no getter, so the type of the content is not read back here while
     * content itself is.
     */
    private String contentType;
    /**
     * count has only a setter; as an int it starts at 0.
     */
    private int count;
    /**
     * createTime, doneSyncTime, planFinishTime, syncTime and updateTime are long primitives, so an
     * unset time reads as 0, not null, and cannot be told apart from a stored 0; of these, only
     * createTime and planFinishTime have getters.
     */
    private long createTime;
    private String createUser;
    private String createUserName;
    /**
     * doneFlag is an int with a getter, so callers test its number; it reads 0 when unset.
     */
    private int doneFlag;
    private int doneSyncFlag;
    private String doneSyncTarget;
    private long doneSyncTime;
    private String fromUser;
    private String fromUserName;
    /**
     * jpushFlag, syncFlag and doneSyncFlag are int flags with setters only; they start at 0 and
     * are not read back through this class.
     */
    private int jpushFlag;
    private long planFinishTime;
    private String projectId;
    /**
     * refId, refParam and refType are plain strings kept as given; refParam is not parsed here, so
     * any structure inside it is left to whoever reads it.
     */
    private String refId;
    private String refParam;
    private String refType;
    private int syncFlag;
    private String syncTarget;
    private long syncTime;
    private int timeType;
    private String title;
    private String toUser;
    private String toUserName;
    private String todoId;
    private String todoType;
    private long updateTime;
    private String updateUser;
    private String updateUserName;
    /**
     * url is held as a plain string with no check of its form.
     */
    private String url;
    /**
     * buildingNo is a string, so a number with leading zeros keeps them.
     */
    private String buildingNo;
    /**
     * type is an int with no fixed range here; a task holds 0 until setType is called.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getDoneFlag() {
        return doneFlag;
    }

    public void setDoneFlag(int doneFlag) {
        this.doneFlag = doneFlag;
    }

    public void setDoneSyncFlag(int doneSyncFlag) {
        this.doneSyncFlag = doneSyncFlag;
    }

    public void setDoneSyncTarget(String doneSyncTarget) {
        this.doneSyncTarget = doneSyncTarget;
    }

    public void setDoneSyncTime(long doneSyncTime) {
        this.doneSyncTime = doneSyncTime;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setJpushFlag(int jpushFlag) {
        this.jpushFlag = jpushFlag;
    }

    public long getPlanFinishTime() {
        return planFinishTime;
    }

    public void setPlanFinishTime(long planFinishTime) {
        this.planFinishTime = planFinishTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefParam() {
        return refParam;
    }

    public void setRefParam(String refParam) {
        this.refParam = refParam;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setSyncTarget(String syncTarget) {
        this.syncTarget = syncTarget;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
