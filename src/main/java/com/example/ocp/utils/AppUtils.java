/*
 * Small UI helpers: one builds a centered loading dialog from a layout, and the other maps a user
 * type code to its Chinese display label.
 */
package com.example.ocp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlenor.ocp.qmspro.R;
import com.zenvirio.baselib.widget.CustomDialog;

public class AppUtils {
    public static CustomDialog getLoading(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // The view is inflated without a parent, so the dialog's size comes from the two
        // wrap-content arguments, and Gravity.CENTER places it in the middle.
        CustomDialog customDialog = new CustomDialog(context, view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return customDialog;
    }

    /**
     * @Title: getUserType
     * @Description: 获得用户类型
     */
    public static String getUserType(String userType) {
        // Any code outside the five checks, including null, returns the empty string, because each
        // comparison calls equals on the literal.
        String userTypeName = "";
        if ("JS".equals(userType)) {  //甲方基础数据
            userTypeName = "甲方";
        } else if ("JL".equals(userType)) { //监理基础数据
            userTypeName = "监理";
        } else if ("ZB".equals(userType)) { //总包基础数据
            userTypeName = "总包";
        } else if ("DSFXJ".equals(userType)) {  //第三方巡检基础数据
            userTypeName = "巡检";
        } else if ("WY".equals(userType)) { //物业
            userTypeName = "物业";
        }
        return userTypeName;
    }

}
