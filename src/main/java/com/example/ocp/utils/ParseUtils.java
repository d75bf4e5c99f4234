/*
 * Copies the fields of one task JSON object into a new TaskBean, one key per setter, and stamps it
 * with a type chosen by the caller. No key is required: a missing key never throws but falls back
 * to a default, so the bean always gets every field set.
 */
package com.example.ocp.utils;

import com.example.ocp.bean.TaskBean;

import org.json.JSONObject;

public class ParseUtils {
    /**
     * 获取msg对应的TaskBean类
     *
     * @param paramJson json数据 msg为该参数的值
     * @param type      在传进来的时候就判断好类型
     */
    public static TaskBean parseTaskBean(JSONObject paramJson, int type) {
        // Missing text fields become an empty string and missing numeric fields become -1, so -1
        // must be read as absent. For example, a message without createTime yields createTime -1,
        // not zero. Values of the wrong kind, such as non-numeric text for count, also fall back
        // to -1.
        TaskBean taskBean = new TaskBean();
        taskBean.setAppId(paramJson.optString("appId", ""));
        taskBean.setAttribute1(paramJson.optString("attribute1", ""));
        taskBean.setBusinessType(paramJson.optString("businessType", ""));
        taskBean.setContent(paramJson.optString("content", ""));
        taskBean.setContentType(paramJson.optString("contentType", ""));
        taskBean.setCount(paramJson.optInt("count", -1));
        // The time fields are read with optLong so large numeric values are not cut down to int
        // range.
        taskBean.setCreateTime(paramJson.optLong("createTime", -1));
        taskBean.setCreateUser(paramJson.optString("createUser", ""));
        taskBean.setCreateUserName(paramJson.optString("createUserName", ""));
        taskBean.setDoneFlag(paramJson.optInt("doneFlag", -1));
        taskBean.setDoneSyncFlag(paramJson.optInt("doneSyncFlag", -1));
        taskBean.setDoneSyncTarget(paramJson.optString("doneSyncTarget", ""));
        taskBean.setDoneSyncTime(paramJson.optLong("doneSyncTime", -1));
        taskBean.setFromUser(paramJson.optString("fromUser", ""));
        taskBean.setFromUserName(paramJson.optString("fromUserName", ""));
        taskBean.setJpushFlag(paramJson.optInt("jpushFlag", -1));
        taskBean.setPlanFinishTime(paramJson.optLong("planFinishTime", -1));
        taskBean.setRefId(paramJson.optString("refId", ""));
        taskBean.setRefParam(paramJson.optString("refParam", ""));
        taskBean.setRefType(paramJson.optString("refType", ""));
        taskBean.setSyncFlag(paramJson.optInt("syncFlag", -1));
        taskBean.setSyncTarget(paramJson.optString("syncTarget", ""));
        taskBean.setSyncTime(paramJson.optLong("syncTime", -1));
        taskBean.setTimeType(paramJson.optInt("timeType", -1));
        taskBean.setTitle(paramJson.optString("title", ""));
        taskBean.setToUser(paramJson.optString("toUser", ""));
        taskBean.setToUserName(paramJson.optString("toUserName", ""));
        taskBean.setTodoId(paramJson.optString("todoId", ""));
        taskBean.setTodoType(paramJson.optString("todoType", ""));
        taskBean.setUpdateTime(paramJson.optLong("updateTime", -1));
        taskBean.setUpdateUser(paramJson.optString("updateUser", ""));
        taskBean.setUpdateUserName(paramJson.optString("updateUserName", ""));
        taskBean.setUrl(paramJson.optString("url", ""));
        taskBean.setProjectId(paramJson.optString("projectId", ""));
        taskBean.setId(paramJson.optString("id", ""));
        taskBean.setBuildingNo(paramJson.optString("buildingNo", ""));
        // type is taken from the parameter, never from paramJson.
        taskBean.setType(type);

        return taskBean;
    }
}
