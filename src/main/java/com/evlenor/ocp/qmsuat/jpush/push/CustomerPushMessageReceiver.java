package com.evlenor.ocp.qmsuat.jpush.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYPushWXModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerSubProcService;
import com.example.ocp.push.NotificationMessage;
import com.example.ocp.utils.TodoJumpUtil;

/**
 * JPush 消息接收器
 */
public class CustomerPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "JYJPush";


    private final int TODO_JUMP = 11;
    private final int NOTICE_JUMP = 12;

    /**
     * unbind calls unbindService on this field and does nothing while it is null;
     * onNotifyMessageOpened is where it is set from the callback's Context.
     */
    Context context;
    /**
     * Payload for the bound service, put into the Bundle under "notification" on connect and
     * cleared by unbind and onServiceDisconnected.
     */
    NotificationMessage notificationMessage;




    /**
     * Custom messages are never shown in the notification bar; this callback only logs and passes
     * them to processCustomMessage.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }



    /**
     * The same connection object is passed to bindService and unbindService, and Android matches
     * the unbind by that instance, so this must stay a single field rather than a new object per
     * call.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The Message is taken from the pool before the type check, so in the else branch it
            // is obtained but not sent.
            Message msg = Message.obtain();
            // For type 11 or 12 the binder is wrapped in a Messenger, the stored
            // NotificationMessage goes into a Bundle under "notification" (which is why it must be
            // Serializable) and sendMessage delivers it and then unbinds, so each binding carries
            // one message.
            if(type==TODO_JUMP){
                mService = new Messenger(service);
                bound = true;
                Bundle data = new Bundle();
                data.putSerializable("notification",notificationMessage);
                msg.setData(data);
                msg.what = type;
                sendMessage(msg);
            } else if (type==NOTICE_JUMP) {
                mService = new Messenger(service);
                bound = true;
                Bundle data = new Bundle();
                data.putSerializable("notification",notificationMessage);
                msg.setData(data);
                msg.what = type;
                sendMessage(msg);
            }else{
                unbind();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Resets the same fields as unbind but does not call unbindService, so context is
            // dropped here without unbinding.
            mService = null;
            bound = false;
            type = -1;
            context=null;
            notificationMessage=null;
        }
    };

    /**
     * Set when a Messenger is created on connect, cleared by unbind and onServiceDisconnected.
     */
    boolean bound;
    /**
     * -1 means no pending payload; bindService sets 11 or 12 before binding.
     */
    int type=-1;
    Messenger mService =null;

    /**
     * Unbinds after both a successful send and a RemoteException, so the connection never outlives
     * the one message it was opened for.
     */
    private void sendMessage(Message msg){
        try {
            mService.send(msg);
            unbind();
        } catch (RemoteException e) {
            e.printStackTrace();
            unbind();
        }
    }

    /**
     * Clears every shared field, so a connect callback that arrives after this sees type -1 and
     * takes the else branch, whose second unbind is a no-op because context is now null.
     */
    private void unbind(){
        if(context!=null){
            context.unbindService(mConnection);
            bound = false;
            context=null;
            notificationMessage=null;
            type=-1;
            mService=null;
        }

    }

    /**
     * Payload and type are stored before binding because onServiceConnected runs later and reads
     * them from the fields; with a null context nothing is stored or bound. BIND_AUTO_CREATE
     * starts the service if it is not running.
     */
    private void bindService(Context context,NotificationMessage notificationMessage,int type){
        if(context!=null){
            this.notificationMessage=notificationMessage;
            this.type=type;
            context.bindService(new Intent(context,
                    MessengerSubProcService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }



    @Override
    public void onNotifyMessageOpened(Context context, cn.jpush.android.api.NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        try{
            // Field-by-field copy of the JPush notification into the app's own
            // NotificationMessage, the Serializable type that bindService and onServiceConnected
            // carry in a Bundle.
            NotificationMessage localNotificationMessage=new NotificationMessage();
            localNotificationMessage.appkey=message.appkey;
            localNotificationMessage.msgId=message.msgId;
            localNotificationMessage.notificationContent=message.notificationContent;
            localNotificationMessage.notificationAlertType=message.notificationAlertType;
            localNotificationMessage.notificationTitle=message.notificationTitle;
            localNotificationMessage.notificationSmallIcon=message.notificationSmallIcon;
            localNotificationMessage.notificationLargeIcon=message.notificationLargeIcon;
            localNotificationMessage.notificationExtras=message.notificationExtras;
            localNotificationMessage.notificationStyle=message.notificationStyle;
            localNotificationMessage.notificationNormalSmallIcon=message.notificationNormalSmallIcon;
            localNotificationMessage.notificationBuilderId=message.notificationBuilderId;
            localNotificationMessage.notificationBigText=message.notificationBigText;
            localNotificationMessage.notificationBigPicPath=message.notificationBigPicPath;
            localNotificationMessage.notificationInbox=message.notificationInbox;
            localNotificationMessage.notificationPriority=message.notificationPriority;
            localNotificationMessage.notificationCategory=message.notificationCategory;
            localNotificationMessage.notificationId=message.notificationId;
            localNotificationMessage.developerArg0=message.developerArg0;
            localNotificationMessage.platform=message.platform;
            localNotificationMessage.appId=message.appId;
            localNotificationMessage.notificationType=message.notificationType;
            localNotificationMessage.notificationChannelId=message.notificationChannelId;
            localNotificationMessage.displayForeground=message.displayForeground;
            localNotificationMessage._webPagePath=message._webPagePath;
            localNotificationMessage.showResourceList=message.showResourceList;
            localNotificationMessage.isRichPush=message.isRichPush;
            localNotificationMessage.richType=message.richType;
            localNotificationMessage.deeplink=message.deeplink;
            localNotificationMessage.failedAction=message.failedAction;
            localNotificationMessage.failedLink=message.failedLink;
            localNotificationMessage.targetPkgName=message.targetPkgName;
            localNotificationMessage.sspWxAppId=message.sspWxAppId;
            localNotificationMessage.sspWmOriginId=message.sspWmOriginId;
            localNotificationMessage.sspWmType=message.sspWmType;
            localNotificationMessage.isWmDeepLink=message.isWmDeepLink;
            localNotificationMessage.inAppMsgType=message.inAppMsgType;
            localNotificationMessage.inAppMsgShowType=message.inAppMsgShowType;
            localNotificationMessage.inAppMsgShowPos=message.inAppMsgShowPos;
            localNotificationMessage.inAppMsgTitle=message.inAppMsgTitle;
            localNotificationMessage.inAppMsgContentBody=message.inAppMsgContentBody;
            localNotificationMessage.inAppType=message.inAppType;


            // Stored so that unbind has a Context to unbind with.
            this.context=context;
            TodoJumpUtil.notificationOpenUniapp(context,message.notificationExtras);
            // When ReceiveNewOpenNotificationListener is set this branch only logs; that listener
            // is not invoked here.
            if (BGYPushWXModule.ReceiveNewOpenNotificationListener != null) {
                Log.d("tag","有回调响应");
                Log.d(TAG,"ReceiveOpenNotificationListener");

                Log.d("tag","准备打开Activity");
            } else {
                // With no listener registered, the click is stored as JSON {"lastPush": message}
                // under key "lastPush" in the "LASTPUSH" preferences so a page can read it later.
                SharedPreferences preferences = context.getSharedPreferences("LASTPUSH",Context.MODE_PRIVATE);
                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                object.put("lastPush", message);

                preferences.edit().putString("lastPush", object.toJSONString()).apply();
                Log.d("tag","存储成功");
            }





            // 保存消息推送，在对应页面可以获取

            if (BGYPushWXModule.ReceiveOpenNotificationListener != null) {
                // This check is independent of the one above, so with neither listener set
                // "lastPush" is written twice with the same JSON. When set, the listener receives
                // the raw JPush message, not the local copy.
                Log.d(TAG,"ReceiveOpenNotificationListener");

                BGYPushWXModule.ReceiveOpenNotificationListener.invokeAndKeepAlive(message);

                // This write goes through the application of BGYPushWXModule.listenerActivity, so that
                // activity must be set whenever this listener is non-null.
                SharedPreferences preferences = BGYPushWXModule.listenerActivity.getApplication().getSharedPreferences("LASTPUSH", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                object.put("lastPush", message);

                Log.d("tag",object.toJSONString());
                editor.putString("lastPush", object.toJSONString());
                // commit() writes synchronously and returns whether it succeeded, unlike apply()
                // in the other branches; the result is logged and the value read straight back for
                // the log.
                Boolean isSucc = editor.commit();
                Log.d("tag",isSucc ? "成功" :  "失败");

                Log.d("tag","存储成功");
                Log.d("tag",preferences.getString("lastPush","无数据"));



                Log.d("tag","准备打开Activity");
                //打开自定义的Activity
                // Opens the same Activity class as BGYPushWXModule.listenerActivity, passing the title
                // and alert under the JPush extra keys.
                Intent i = new Intent(context, BGYPushWXModule.listenerActivity.getClass());
                // The title and alert are passed under JPush's own extra keys, so the opened
                // Activity can read them the same way it reads a JPush launch intent.
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                i.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                // receiver Context, not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                // Without ReceiveOpenNotificationListener the message is only saved, through the
                // receiver's Context and apply(), and no Activity is opened.
                SharedPreferences preferences = context.getSharedPreferences("LASTPUSH",Context.MODE_PRIVATE);
                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                object.put("lastPush", message);

                preferences.edit().putString("lastPush", object.toJSONString()).apply();
                Log.d("tag","存储成功");
            }

        }catch (Throwable t){
            // Any failure in the click handling, such as a null listenerActivity or a
            // serialization error, ends here; String.valueOf turns a null message into "null"
            // instead of throwing.
            Log.d(TAG,String.valueOf(t.getLocalizedMessage()));
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The notification button is identified by the string stored under JPush's action-extra
        // key in the intent extras.
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known values only log which button was pressed; any other non-null value logs
        // the undefined case.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }


    @Override
    public void onNotifyMessageArrived(Context context, cn.jpush.android.api.NotificationMessage message) {
        // Only Error is caught, so an Error thrown by the listener is swallowed silently and the
        // broadcast still goes out, while an Exception propagates and skips it.
        try{
            if (BGYPushWXModule.ReceiveNotificationListener != null) {
                BGYPushWXModule.ReceiveNotificationListener.invokeAndKeepAlive(message);
            }
        }catch (Error error){

        }
        Intent refreshIntent = new Intent("com.example.refresh.todo");
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);

        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }


    @Override
    public void onNotifyMessageDismiss(Context context, cn.jpush.android.api.NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }


    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }


    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }


    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * JPUSH_OPERATE_TYPE 0 to 4 selects add, set, delete, clear or query, and the same number is
     * passed to sendData2UniProcess. errorCode and iResCode both carry getErrorCode(). Example:
     * type 1, tags {"a"}, error 0 sends an object with tags ["a"], errorCode 0 and iResCode 0
     * under code 1. Any other type sends nothing.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage){
        Log.d(TAG, "tags操作=" + jPushMessage);

        if (MessengerService.JPUSH_OPERATE_TYPE == 0) {
            //新增
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("tags", jPushMessage.getTags());
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("iResCode", jPushMessage.getErrorCode());
            Log.d(TAG, "tags新增 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 0);
        } else if (MessengerService.JPUSH_OPERATE_TYPE == 1) {
            //设置
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("tags", jPushMessage.getTags());
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("iResCode", jPushMessage.getErrorCode());
            Log.d(TAG, "tags设置 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 1);
        } else if (MessengerService.JPUSH_OPERATE_TYPE == 2) {
            //删除
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("tags", jPushMessage.getTags());
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("iResCode", jPushMessage.getErrorCode());
            Log.d(TAG, "tags删除 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 2);
        } else if (MessengerService.JPUSH_OPERATE_TYPE == 3) {
            //清空
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("tags", jPushMessage.getTags());
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("iResCode", jPushMessage.getErrorCode());
            Log.d(TAG, "tags清空 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 3);
        } else if (MessengerService.JPUSH_OPERATE_TYPE == 4) {
            //查询
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("tags", jPushMessage.getTags());
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("iResCode", jPushMessage.getErrorCode());
            Log.d(TAG, "tags查询 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 4);
        }
        // The superclass handler runs after the dispatch for every type, matched or not.
        super.onTagOperatorResult(context,jPushMessage);
    }

    /**
     * Only type 5 is forwarded; the boolean check result is sent as isBind 1 or 0, so a bound tag
     * gives isBind 1 under code 5.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage){
        Log.d(TAG, "tags查询操作=" + jPushMessage);
        if (MessengerService.JPUSH_OPERATE_TYPE == 5) {
            //验证
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("isBind", jPushMessage.getTagCheckStateResult()==true?1:0);
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("iResCode", jPushMessage.getErrorCode());
            Log.d(TAG, "tags验证 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 5);
        }
        super.onCheckTagOperatorResult(context,jPushMessage);
    }
    /**
     * Types 6, 7 and 8 (set, get, delete) are separate ifs, but the one static value matches at
     * most one of them. These payloads also carry seq from getSequence() so a result can be paired
     * with its request.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage){
        Log.d(TAG, "alias设置" + jPushMessage);
        if (MessengerService.JPUSH_OPERATE_TYPE == 6) {
            //设置
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("alias", jPushMessage.getAlias());
            object.put("iResCode", jPushMessage.getErrorCode());
            object.put("seq", jPushMessage.getSequence());
            object.put("errorCode", jPushMessage.getErrorCode());
            Log.d(TAG, "alias设置 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 6);
        }
        if (MessengerService.JPUSH_OPERATE_TYPE == 7) {
            //获取
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("alias", jPushMessage.getAlias());
            object.put("iResCode", jPushMessage.getErrorCode());
            object.put("seq", jPushMessage.getSequence());
            object.put("errorCode", jPushMessage.getErrorCode());
            Log.d(TAG, "alias获取 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 7);
        }
        if (MessengerService.JPUSH_OPERATE_TYPE == 8) {
            //删除
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("alias", jPushMessage.getAlias());
            object.put("iResCode", jPushMessage.getErrorCode());
            object.put("seq", jPushMessage.getSequence());
            object.put("errorCode", jPushMessage.getErrorCode());
            Log.d(TAG, "alias删除 result" + object);
            MessengerService.sendData2UniProcess(object.toJSONString(), 8);
        }

        super.onAliasOperatorResult(context,jPushMessage);
    }
    /**
     * Type 9 sends the error code twice and the mobile number under code 9; unlike the other
     * handlers, the payload is not logged.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage){
        Log.d(TAG, "mobile设置" + jPushMessage);
        if (MessengerService.JPUSH_OPERATE_TYPE == 9) {
            //设置
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            object.put("iResCode", jPushMessage.getErrorCode());
            object.put("errorCode", jPushMessage.getErrorCode());
            object.put("mobileNumber", jPushMessage.getMobileNumber());
            MessengerService.sendData2UniProcess(object.toJSONString(), 9);
        }

        super.onMobileNumberOperatorResult(context,jPushMessage);
    }


    // 自定义消息不会展示在通知栏，完全要开发者写代码去处理
    private void processCustomMessage(Context context, CustomMessage message) {
        // Forwarded only while JPUSH_OPERATE_TYPE is 10; otherwise the message is only logged.
        Log.e(TAG, "JiYi [onMessage] " + message);
        if (MessengerService.JPUSH_OPERATE_TYPE == 10) {
            //获取
            com.alibaba.fastjson.JSONObject object = new JSONObject();
            // Each empty string is replaced by "0" before sending. Example: messageId "" and
            // message "hi" are sent as messageId "0" and message "hi".
            object.put("messageId", message.messageId.length() == 0 ? "0" : message.messageId);
            object.put("extra", message.extra.length() == 0 ? "0" : message.extra);
            object.put("message", message.message.length() == 0 ? "0" : message.message);
            MessengerService.sendData2UniProcess(object.toJSONString(), 10);
        }

    }
}
