/*
 * Holds one flow-task record: its strings as the reply gives them, a TaskBean set separately, and
 * two int marks for batch selection. Most fields are write-only here; getters read back the id,
 * title, launch time, source id, mobile URL, ext3, the task and the two marks.
 */
package com.example.ocp.bean;

/**
 * A record of the flow-task lists (obj.records). isShowCheck and isChecked are the 0/1 marks of
 * the batch-select mode.
 */
public class RecordsBean {

    /**
     * The fields from id to activityName are plain strings with no parsing, so a time such as
     * launchTime stays in whatever text form it arrived in.
     */
    private String id;
    private String deleteTag;
    private String createUser;
    private String createTime;
    private String tenantId;
    private String versionNumber;
    private String flowTitle;
    private String launchUser;
    private String launchBip;
    private String launchTime;
    private String busiType;
    private String startTime;
    private String sourceId;
    private String sourceTaskId;
    /**
     * receivceUser, receivceBip and receivceCode keep this spelling; renaming them changes the
     * property names their setters expose.
     */
    private String receivceUser;
    private String receivceBip;
    private String pcUrl;
    private String mobileUrl;
    private String appCode;
    private String moduleCode;
    private String appName;
    private String moduleName;
    private String ordNo;
    private String flowCode;
    private String receivceCode;
    private String activityName;
    /**
     * ext3 is the only ext field on the record, and it is passed through as text.
     */
    private String ext3;
    /**
     * Starts null and stays null until setTaskBean is called, so callers of getTaskBean must allow
     * for null.
     */
    private TaskBean taskBean;
    /**
     * Both marks are ints that start at 0 for a new record; nothing here holds them to 0 or 1, so
     * a setter can store any int.
     */
    private int isShowCheck;
    private int isChecked;

    /**
     * id is the only identifying field with a getter; deleteTag through versionNumber have setters
     * only.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeleteTag(String deleteTag) {
        this.deleteTag = deleteTag;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * flowTitle and launchTime are among the few display fields with getters; launchUser,
     * launchBip, busiType and startTime are set but not read back here.
     */
    public String getFlowTitle() {
        return flowTitle;
    }

    public void setFlowTitle(String flowTitle) {
        this.flowTitle = flowTitle;
    }

    public void setLaunchUser(String launchUser) {
        this.launchUser = launchUser;
    }

    public void setLaunchBip(String launchBip) {
        this.launchBip = launchBip;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceTaskId(String sourceTaskId) {
        this.sourceTaskId = sourceTaskId;
    }

    public void setReceivceUser(String receivceUser) {
        this.receivceUser = receivceUser;
    }

    public void setReceivceBip(String receivceBip) {
        this.receivceBip = receivceBip;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public void setReceivceCode(String receivceCode) {
        this.receivceCode = receivceCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        this.taskBean = taskBean;
    }

    public int getIsShowCheck() {
        return isShowCheck;
    }

    public void setIsShowCheck(int isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
