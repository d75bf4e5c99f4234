/*
 * Holds search filters as strings: a flow title, two flags, two launch-time bounds, two time
 * bounds and a business type. No field is parsed or checked, so date and flag formats depend
 * entirely on what callers store.
 */
package com.example.ocp.bean;

public class QueryBean {

    private String flowTitle;
    /**
     * This flag is a String rather than a boolean, so both its values and its null case are
     * decided by the callers.
     */
    private String hasWw;
    private String startLaunchTime;
    private String endLaunchTime;
    private String startTime;
    private String endTime;
    /**
     * Like hasWw, this flag is stored as free text.
     */
    private String hasCurTodo;
    private String busiType;

    public String getHasWw() {
        return hasWw;
    }

    public void setHasWw(String hasWw) {
        this.hasWw = hasWw;
    }

    public String getFlowTitle() {
        return flowTitle;
    }

    public void setFlowTitle(String flowTitle) {
        this.flowTitle = flowTitle;
    }

    public String getStartLaunchTime() {
        return startLaunchTime;
    }

    public void setStartLaunchTime(String startLaunchTime) {
        this.startLaunchTime = startLaunchTime;
    }

    public String getEndLaunchTime() {
        return endLaunchTime;
    }

    public void setEndLaunchTime(String endLaunchTime) {
        this.endLaunchTime = endLaunchTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHasCurTodo() {
        return hasCurTodo;
    }

    public void setHasCurTodo(String hasCurTodo) {
        this.hasCurTodo = hasCurTodo;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }
}
