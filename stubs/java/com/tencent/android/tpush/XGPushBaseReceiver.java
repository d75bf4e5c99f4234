// Stand-in for Tencent push's XGPushBaseReceiver (com.tencent.android.tpush), the receiver the app
// extends to get push callbacks. The push service is not here: XGPushManager (and a test playing
// the service, through intentFor) sends a broadcast with ACTION, which this receiver turns into the
// callback named by EXTRA_KIND. The app's manifest declares its subclass with that action. Pass-
// through messages and tag, attribute and account results come from no one here.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String EXTRA_KIND = "com.tencent.android.tpush.KIND";
    public static final String EXTRA_CODE = "com.tencent.android.tpush.CODE";
    public static final String EXTRA_MESSAGE = "com.tencent.android.tpush.MESSAGE";

    public static final String REGISTER_RESULT = "register_result";
    public static final String NOTIFICATION_CLICKED = "notification_clicked";
    public static final String NOTIFICATION_SHOWED = "notification_showed";

    /** The broadcast that delivers one callback of the given kind to the app's receiver. */
    public static Intent intentFor(Context context, String kind, int code, Serializable message) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable m = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (REGISTER_RESULT.equals(kind)) {
            onRegisterResult(context, intent.getIntExtra(EXTRA_CODE, 0), (XGPushRegisterResult) m);
        } else if (NOTIFICATION_CLICKED.equals(kind)) {
            onNotificationClickedResult(context, (XGPushClickedResult) m);
        } else if (NOTIFICATION_SHOWED.equals(kind)) {
            onNotificationShowedResult(context, (XGPushShowedResult) m);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
