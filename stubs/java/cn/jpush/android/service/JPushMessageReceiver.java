// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), the receiver the app
// extends to get push callbacks. The push service is not here: JPushInterface (and a test playing
// the service, through intentFor) sends a broadcast with ACTION, which this receiver turns into the
// callback named by EXTRA_KIND. The app's manifest declares its subclass with that action. Pass-
// through messages, dismissals, notification buttons and commands come from no one here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static final String NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String NOTIFICATION_OPENED = "notification_opened";
    public static final String REGISTER = "register";
    public static final String CONNECTED = "connected";
    public static final String TAG_RESULT = "tag_result";
    public static final String CHECK_TAG_RESULT = "check_tag_result";
    public static final String ALIAS_RESULT = "alias_result";
    public static final String MOBILE_NUMBER_RESULT = "mobile_number_result";

    /** The broadcast that delivers one callback of the given kind to the app's receiver. */
    public static Intent intentFor(Context context, String kind, Serializable message) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable m = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (kind) {
            case NOTIFICATION_ARRIVED: onNotifyMessageArrived(context, (NotificationMessage) m); break;
            case NOTIFICATION_OPENED: onNotifyMessageOpened(context, (NotificationMessage) m); break;
            case REGISTER: onRegister(context, (String) m); break;
            case CONNECTED: onConnected(context, Boolean.TRUE.equals(m)); break;
            case TAG_RESULT: onTagOperatorResult(context, (JPushMessage) m); break;
            case CHECK_TAG_RESULT: onCheckTagOperatorResult(context, (JPushMessage) m); break;
            case ALIAS_RESULT: onAliasOperatorResult(context, (JPushMessage) m); break;
            case MOBILE_NUMBER_RESULT: onMobileNumberOperatorResult(context, (JPushMessage) m); break;
            default: break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
