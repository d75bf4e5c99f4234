package com.evlenor.ocp.qmsuat.jpush.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An "api" step: the form to submit once the pictures are uploaded, with its api url and its data
 * (an object, or an array) and the key of the data's file list.
 */
public class ApiStep extends Step {
    private String api;
    private String filesArrKey;
    private JSONObject data;
    private JSONArray dataArr;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setFilesArrKey(String filesArrKey) {
        this.filesArrKey = filesArrKey;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONArray getDataArr() {
        return dataArr;
    }

    public void setDataArr(JSONArray dataArr) {
        this.dataArr = dataArr;
    }
}
