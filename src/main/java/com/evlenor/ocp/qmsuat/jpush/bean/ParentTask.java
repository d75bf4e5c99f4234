package com.evlenor.ocp.qmsuat.jpush.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * One row of qms_concrete_request as the queue works on it: its _id, its parsed steps and the
 * whole row as JSON.
 */
public class ParentTask {
    private int index;
    private List<Step> steps;
    private JSONObject sqlData;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public JSONObject getSqlData() {
        return sqlData;
    }

    public void setSqlData(JSONObject sqlData) {
        this.sqlData = sqlData;
    }
}
