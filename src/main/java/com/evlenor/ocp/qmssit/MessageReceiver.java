package com.evlenor.ocp.qmssit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.ocp.utils.TodoJumpUtil;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        // Returns without logging when either the context or the result is missing.
        if (context == null || xgPushRegisterResult == null) {
            return;
        }
        String text = "";
        // An error code of 0 is treated as success and logs the token; any other code logs the
        // result object with the code.
        if (errorCode == 0) {
            text = "注册成功，token：" + xgPushRegisterResult.getToken();
        }
        else {
            text = xgPushRegisterResult + "注册失败，错误码：" + errorCode;
        }
        Log.d("TPush", text);
    }

    /**
     * Declared to satisfy the abstract receiver and left empty; unregistration results are
     * ignored.
     */
    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // Compares the raw action type with the SDK's clicked and delete types; any other type
        // leaves text empty, but the log line below still runs.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            text = "通知被打开 :" + message;
            // Navigation happens only on a click that carries non-empty custom content, and the
            // whole content string is passed along unparsed.
            if(!TextUtils.isEmpty(message.getCustomContent())){
                TodoJumpUtil.notificationOpenUniapp(context,message.getCustomContent());
            }
        }
        else if (message.getActionType() == NotificationAction.delete.getType()) {
            text = "通知被清除 :" + message;
        }

        Log.d("TPush","广播接收到通知:"+text);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        // Runs for every shown notification, whatever its content; LocalBroadcastManager delivers
        // the intent only to receivers registered in this app's process.
        Intent i = new Intent("com.example.refresh.todo");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onQueryTagsResult(Context context, int i, String s, String s1) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }
}
