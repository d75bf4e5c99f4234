/*
 * A uni-app module that exposes the JPush Android SDK to JavaScript. Nearly every JS method first
 * checks that the Weex context is an Activity; if it is not, the method does nothing and never
 * answers the callback. Simple calls answer the callback at once with an errorCode object. Tag,
 * alias, mobile-number and custom-message calls store their callback in a static field and set
 * JYTagHandleType, and a later message to MessageHandler invokes that callback. Set-tag and the
 * alias calls first record the request in instance fields, then bind MessengerService, which sends
 * one Messenger message and unbinds.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerSubProcService;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniModule;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Instances share every listener and handle-type field because they are static, so whichever
 * module instance called last decides which JS callback a later result reaches.
 */
public class BGYPushWXModule extends UniModule {
    /**
     * Written by each notification-listener registration, so it holds the Activity of the most
     * recent registration; no method in this class reads it.
     */
    public static Activity listenerActivity;

    /**
     * Key looked up in the options passed to configJYJPushWithOptions; since it is an instance
     * field, each module instance can change it independently.
     */
    public String APPKEY = "appkey";
    /**
     * Each listener is replaced on every call of its operation and is fired from MessageHandler
     * through invokeAndKeepAlive, which lets one JS callback receive more than one result.
     */
    public static JSCallback AddTagsListener ;
    public static JSCallback SetTagsListener ;
    public static JSCallback DeleteTagsListener ;
    public static JSCallback CleanTagsListener ;
    public static JSCallback GetTagsListener ;
    public static JSCallback CheckTagsStateListener ;
    public static JSCallback SetMobileNumberListener ;
    public static JSCallback SetAliasListener ;
    public static JSCallback DeleteAliasListener ;
    public static JSCallback GetAliasListener ;
    public static JSCallback SetChannelListener ;
    public static JSCallback ConfigListener ;
    public static JSCallback ReceiveCustomNotificationListener ;
    public static JSCallback ReceiveNotificationListener;
    public static JSCallback ReceiveOpenNotificationListener;
    public static JSCallback ReceiveNewOpenNotificationListener;

    /**
     * Set to 0 by setJYJPushAlias, 1 by getJYJPushAlias and 2 by deleteJYJPushAlias.
     */
    public static int JYAliasHandleType;
    /**
     * The codes 0 to 10 match the msg.what cases in MessageHandler: 0 add tags, 1 set tags, 2
     * delete, 3 clean, 4 get, 5 check, 6 set alias, 7 get alias, 8 delete alias, 9 mobile number,
     * 10 custom message. The IPC bundle sends the current value as "type".
     */
    public static int JYTagHandleType;
    /**
     * Only logs the key named by APPKEY and stores the callback; the callback is not invoked here.
     */
    @JSMethod(uiThread = true)
    public void configJYJPushWithOptions(JSONObject opts, JSCallback callback) {
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ){
            String str = opts.getString(APPKEY);
            ConfigListener = callback;

            Log.d("JYJPush",str);
        }
    }

    /**
     * Runs off the UI thread, unlike the other methods. It starts the sub-process service if it is
     * not running and then initialises JPush, answering errorCode "0" on success. Only Error is
     * caught, so an Exception thrown by init propagates to the caller with no callback.
     */
    @JSMethod(uiThread = false)
    public void android_init(JSCallback callback) {

        JPushInterface.setDebugMode(true);

        // With a null context, the service start is skipped, but init is still attempted with that
        // null context.
        if (mWXSDKInstance.getContext()!=null) {
            String serviceName = "com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerSubProcService";
            boolean isServiceRunning = isServiceRunning(mWXSDKInstance.getContext(), serviceName);
            if (!isServiceRunning){
                Intent intent = new Intent(mWXSDKInstance.getContext(),MessengerSubProcService.class);
                mWXSDKInstance.getContext().startService(intent);
            }
        }
        try {
            JPushInterface.init(mWXSDKInstance.getContext());
            //通知JS 调用完成
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            CompletionObj.put("msg","调用完成");
            callback.invoke(CompletionObj);
        }catch (Error e){
            //通知JS 调用出现异常
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","1");
            CompletionObj.put("msg","调用失败");
            CompletionObj.put("data",e.toString());
            callback.invoke(CompletionObj);
        }
    }

    /*
     * @param context 上下文
     * @param className 判断服务的全名
     * @return Boolean true 正在运行 false 服务停止*/
    private boolean isServiceRunning(Context context, String className) {

        // At most 30 running services are fetched, so a matching service that falls beyond the
        // first 30 is reported as not running.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        int totalservers = 30;
        List<ActivityManager.RunningServiceInfo> linfo = am.getRunningServices(totalservers);
        // An empty list returns false at once; otherwise the loop stops at the first exact match
        // on the class name.
        if (linfo.size() <= 0) {
            return false;
        }
        for (int i = 0; i < linfo.size(); i++)  {
            ActivityManager.RunningServiceInfo info = linfo.get(i);
            if(info.service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * A missing "mobileNumber" key is answered at once with errorCode "1". Otherwise the callback
     * is stored, the type is set to 9 and the number is sent with sequence 1000; the result
     * arrives later through case 9 of MessageHandler.
     */
    @JSMethod(uiThread = true)
    public void setMobileNumber(JSONObject opts,JSCallback callback ){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            if (!opts.containsKey("mobileNumber")) {
                JSONObject obj1 = new JSONObject();
                obj1.put("errorCode", "1");
                obj1.put("msg", "缺少参数mobileNumber");
                callback.invoke(obj1);
                return;
            }
            SetMobileNumberListener  = null;
            SetMobileNumberListener = callback;
            JYTagHandleType = 9;
            String MobileNumber = opts.getString("mobileNumber");
            JPushInterface.setMobileNumber(mWXSDKInstance.getContext(), 1000, MobileNumber);
        }
    }
    /**
     * Sends all tags in "userTags" in a single addTags call. An empty array returns without
     * answering the callback. Duplicate tags collapse in the HashSet, so ["a","a","b"] sends two
     * tags.
     */
    @JSMethod(uiThread = true)
    public void addJYJPushTagsWithArr(JSONObject opts, JSCallback callback) {

        Object obj = mWXSDKInstance.getContext();
        if (obj instanceof Activity) {
            JSONArray arr = opts.getJSONArray("userTags");
            String[] myStringArray = arr.toArray(new String[0]);
            if (myStringArray.length == 0) {
                return;
            }
            Log.d("JYJPush", myStringArray.toString());
            Set<String> value = new HashSet<String>(Arrays.asList(myStringArray));
            AddTagsListener = callback;
            JYTagHandleType = 0;
            // Goes through addTags with sequence 2, while AddTagsListener and type 0 are recorded.
            JPushInterface.addTags(mWXSDKInstance.getContext(), 2, value);
        }
    }
    /**
     * badgeNumber is read as a string and parsed, so a non-numeric value throws
     * NumberFormatException. No callback is taken.
     */
    @JSMethod(uiThread = true)
    public void android_setBadgeNumber(JSONObject opts){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            int BadgeNumber = Integer.parseInt(opts.getString("badgeNumber"));
            JPushInterface.setBadgeNumber(mWXSDKInstance.getContext(),BadgeNumber);
        }
    }
    /**
     * Opens the system notification settings; the callback parameter is never invoked.
     */
    @JSMethod(uiThread = true)
    public void android_goToAppNotificationSettings(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JPushInterface.goToAppNotificationSettings(mWXSDKInstance.getContext());
        }
    }
    /**
     * Maps the SDK status 0, 1 or -1 to the same text. Any other value leaves result as "", so for
     * example 2 is reported as status "".
     */
    @JSMethod(uiThread = true)
    public void android_isNotificationEnabled(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            int Enabled = JPushInterface.isNotificationEnabled(mWXSDKInstance.getContext());
            String result = "";
            if (Enabled == 0){
                result = "0";
            }else{
                if(Enabled == 1){
                    result = "1";
                }else{
                    if(Enabled == -1){
                        result = "-1";
                    }
                }
            }
            JSONObject obj1 = new JSONObject();
            obj1.put("status",result);
            //通知JS isEnabled状态
            callback.invoke(obj1);
        }
    }
    /**
     * Every numeric field, from builderId to second, must be a string that parses as an int, or
     * parseInt throws before anything is scheduled. "extra" is optional and defaults to "". The
     * callback is never invoked.
     */
    @JSMethod(uiThread = true)
    public void android_addLocalNotification(JSONObject opts,JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {

            JSONObject obj1 = new JSONObject();
            String builderId = opts.getString("builderId");
            String content = opts.getString("content");
            String title = opts.getString("title");
            String notificationId = opts.getString("notificationId");

            String year = opts.getString("year");
            String month = opts.getString("month");
            String day = opts.getString("day");
            String hour = opts.getString("hour");
            String minute = opts.getString("minute");
            String second = opts.getString("second");

            String extraStr = "";
            if (opts.containsKey("extra")) {
                extraStr = opts.getString("extra");
            }
            JPushLocalNotification ln = new JPushLocalNotification();
            ln.setBuilderId(Integer.parseInt(builderId));
            ln.setContent(content);
            ln.setTitle(title);
            ln.setNotificationId(Integer.parseInt(notificationId));
            ln.setBroadcastTime(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day),Integer.parseInt(hour),Integer.parseInt(minute),Integer.parseInt(second));//设置什么时触发本地推送
            ln.setExtras(extraStr);//设置extra字段
            JPushInterface.addLocalNotification(mWXSDKInstance.getContext(), ln);//发送到JPush
        }
    }

    /**
     * Interprets the value as milliseconds since the epoch and formats it as year/month/day in the
     * default time zone. A new formatter is built on each call.
     */
    public String stampToDate(long timeStamp) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = format.format(new Date(timeStamp));
        return date;
    }

    /**
     * notificationId must parse as an int. errorCode "0" is sent after the removal call returns.
     */
    @JSMethod(uiThread = true)
    public void android_removeLocalNotification(JSONObject opts,JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            String notificationId = opts.getString("notificationId");
            JPushInterface.removeLocalNotification(mWXSDKInstance.getContext(), Integer.parseInt(notificationId));
            //通知JS 调用完成
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            callback.invoke(CompletionObj);
        }
    }
    /**
     * Clears every local notification, then sends errorCode "0".
     */
    @JSMethod(uiThread = true)
    public void android_clearLocalNotifications(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JPushInterface.clearLocalNotifications(mWXSDKInstance.getContext());
            //通知JS 调用完成
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            callback.invoke(CompletionObj);
        }
    }
    /**
     * Registers the callback for newly opened notifications; no method in this class invokes it.
     */
    @JSMethod(uiThread = true)
    public void addJYJPushReceiveNewOpenNotificationListener(JSCallback callback) {
        Log.d("JYJPush", "addJYJPushReceiveNewOpenNotificationListener");
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            Log.d("JYJPush", "addJYJPushReceiveNewOpenNotificationListener");
            listenerActivity = (Activity) obj;
            ReceiveNewOpenNotificationListener = callback;
        }
    }

    /**
     * Unlike most methods, this one does not require an Activity context. It reads JPUSH_APPKEY
     * and JPUSH_CHANNEL from the application meta-data, and a key that is absent yields a null
     * value rather than an error.
     */
    @JSMethod(uiThread = true)
    public void getAPPKey(JSCallback callback) {
        // Any exception here, including a manifest with no meta-data, is reported with errorCode
        // "1".
        try {
            ApplicationInfo appInfo = mWXSDKInstance.getContext().getPackageManager()
                    .getApplicationInfo(mWXSDKInstance.getContext().getPackageName(), PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("JPUSH_APPKEY");
            String channel = appInfo.metaData.getString("JPUSH_CHANNEL");
            Log.d("JYJPush", " msg == " + appKey);

            JSONObject obj1 = new JSONObject();
            obj1.put("appkey",appKey);
            obj1.put("channel",channel);
            obj1.put("index","1");
            obj1.put("errorCode","0");

            //通知JS appkey和channel
            callback.invoke(obj1);

        } catch (Exception e) {
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","1");
            CompletionObj.put("msg","调用失败");
            CompletionObj.put("data",e.toString());
            callback.invoke(CompletionObj);
        }
    }

    /**
     * Reports the current registration ID, which may be empty if JPush has not yet registered.
     */
    @JSMethod(uiThread = true)
    public void setConfig(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {

            JSONObject obj1 = new JSONObject();
            obj1.put("RegistrationID",JPushInterface.getRegistrationID(mWXSDKInstance.getContext()));
            obj1.put("index","1");
            obj1.put("errorCode","0");
            //通知JS obj1
            callback.invoke(obj1);
        }
    }

    /**
     * An empty channel returns without answering. The callback is stored in SetChannelListener,
     * but MessageHandler has no case for it.
     */
    @JSMethod(uiThread = true)
    public void setChannel(JSONObject opts, JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            String channel = opts.getString("channel");
            if (channel.length() == 0) {
                return;
            }
            SetChannelListener = callback;
            JPushInterface.setChannel(mWXSDKInstance.getContext(),channel);
        }
    }

    /**
     * Stores the callback for received notifications; no MessageHandler case invokes it.
     */
    @JSMethod(uiThread = true)
    public void addJYJPushReceiveNotificationListener(JSCallback callback) {
        Log.d("JYJPush", "addJYJPushReceiveNotificationListener");
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            Log.d("JYJPush", "addJYJPushReceiveNotificationListener");
            listenerActivity = (Activity) obj;
            ReceiveNotificationListener = callback;
        }
    }
    /**
     * Stores the callback for opened notifications; no MessageHandler case invokes it.
     */
    @JSMethod(uiThread = true)
    public void addJYJPushReceiveOpenNotificationListener(JSCallback callback) {
        Log.d("JYJPush", "addJYJPushReceiveOpenNotificationListener");
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            Log.d("JYJPush", "addJYJPushReceiveOpenNotificationListener");
            listenerActivity = (Activity) obj;
            ReceiveOpenNotificationListener = callback;
        }
    }

    //IPC Code Start
    private int currICPType = -1; //11,setTag;
    //12,setAlias;
    //13,getAlias;
    //14,delAlias;
    private String param;
    /**
     * currICPType, param and paramInt describe the single pending IPC request. The connection
     * callback reads them when the service connects, not when bind is requested, so a second
     * request made before the connection arrives overwrites the first.
     */
    private int paramInt = -1;
    /**
     * Passed as replyTo in every IPC message, so replies are queued to MessageHandler. The handler
     * uses the Looper of the thread that builds the module.
     */
    private Messenger messenger = new Messenger(new MessageHandler());
    //实例化返回信息处理对象
    static class MessageHandler extends Handler{

        /**
         * Dispatches on msg.what and hands the Bundle's "result" string to the matching static
         * listener. The class is static, so it reaches callbacks only through the static fields
         * and never through a module instance.
         */
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Cases 0 to 8 call their listener without a null check, so the matching operation
                // must have run first in this process.
                case 0:

                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    AddTagsListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 1:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    SetTagsListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 2:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    DeleteTagsListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 3:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    CleanTagsListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 4:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    GetTagsListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 5:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    CheckTagsStateListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 6:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    SetAliasListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 7:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    GetAliasListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                case 8:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    DeleteAliasListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    break;
                // Cases 9 and 10 do nothing when no listener has been registered.
                case 9:
                    if (SetMobileNumberListener!=null) {
                        Log.d("kratos","sql result : " + msg.getData().getString("result"));
                        SetMobileNumberListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    }
                    break;
                case 10:
                    if (ReceiveCustomNotificationListener!=null) {
                        Log.d("kratos","sql result : " + msg.getData().getString("result"));
                        ReceiveCustomNotificationListener.invokeAndKeepAlive(msg.getData().getString("result"));
                    }
                    break;
                // Codes outside 0 to 10 fall through to the base Handler.
                default:
                    super.handleMessage(msg);
            }
        }
    }

    //Service连接的回调接口
    boolean bound;
    /**
     * Each bind carries exactly one request. The branch chosen by currICPType decides which of
     * param and paramInt go into the bundle; a value that matches none of them unbinds without
     * sending.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Message msg = Message.obtain();
            // The bundle depends on the operation: JPUSH_SET_TAG sends param and type,
            // JPUSH_SET_ALIAS sends param, paramInt and type, and JPUSH_GET_ALIAS and
            // JPUSH_DELETE_ALIAS send paramInt and type. msg.what carries currICPType. replyTo
            // points back at this module's Messenger, so the service's answer lands in
            // MessageHandler.
            if (currICPType==MessengerService.JPUSH_SET_TAG) {
                // mService must be set before sendMessage, which sends through it without
                // checking.
                mService = new Messenger(service);
                bound = true;
                msg.replyTo = messenger;
                Bundle bundle = new Bundle();
                //可以包装一些号码等数据，或者其他操作
                bundle.putString("param", param);
                bundle.putInt("type", JYTagHandleType);
                msg.setData(bundle);
                msg.what = currICPType;
                sendMessage(msg);
            }else if (currICPType==MessengerService.JPUSH_SET_ALIAS){
                mService = new Messenger(service);
                bound = true;
                msg.replyTo = messenger;
                Bundle bundle = new Bundle();
                //可以包装一些号码等数据，或者其他操作
                bundle.putString("param", param);
                bundle.putInt("paramInt", paramInt);
                bundle.putInt("type", JYTagHandleType);
                msg.setData(bundle);
                msg.what = currICPType;
                sendMessage(msg);
            }else if (currICPType==MessengerService.JPUSH_GET_ALIAS){
                mService = new Messenger(service);
                bound = true;
                msg.replyTo = messenger;
                Bundle bundle = new Bundle();
                //可以包装一些号码等数据，或者其他操作
                bundle.putInt("paramInt", paramInt);
                bundle.putInt("type", JYTagHandleType);
                msg.setData(bundle);
                msg.what = currICPType;
                sendMessage(msg);
            }else if (currICPType==MessengerService.JPUSH_DELETE_ALIAS){
                mService = new Messenger(service);
                bound = true;
                msg.replyTo = messenger;
                Bundle bundle = new Bundle();
                //可以包装一些号码等数据，或者其他操作
                bundle.putInt("paramInt", paramInt);
                bundle.putInt("type", JYTagHandleType);
                msg.setData(bundle);
                msg.what = currICPType;
                sendMessage(msg);
            }else{
                // A connection with no pending request type is dropped at once.
                unbind();
            }// 绑定成功后获取实例
        }

        // Called when the service process goes away. It clears the pending request, so a request
        // not yet sent will not be retried on reconnect.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
            bound = false;
            currICPType = -1;
            param = null;
            paramInt = -1;
        }
    };
    //通过Messenger 发送消息
    Messenger mService = null;
    /**
     * Unbinds after the send whether it succeeds or throws, so the next request binds again. A
     * RemoteException is only logged, and the stored JS callback then never fires.
     */
    private void sendMessage(Message msg) {
        try {
            mService.send(msg);
            unbind();
        } catch (RemoteException e) {
            e.printStackTrace();
            unbind();
        }
    }
    /**
     * With mUniSDKInstance null, nothing is unbound and bound stays as it was.
     */
    private void unbind() {
        if (mUniSDKInstance!=null) {
            mUniSDKInstance.getContext().unbindService(mConnection);
            bound = false;
        }
    }
    //绑定Service
    private void bindService() {
        // BIND_AUTO_CREATE starts MessengerService if needed. When mUniSDKInstance is null the
        // request is silently dropped, so its callback is never answered.
        if (mUniSDKInstance!=null) {
            Context mContext = mUniSDKInstance.getContext();
            mContext.bindService(new Intent(mContext, MessengerService.class), mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }
    //IPC Code END

    @JSMethod(uiThread = true)
    public void setJYJPushTags(JSONObject opts, JSCallback callback){

        // Sets the whole tag set from one "userTag" string through the IPC path with type 1. An
        // empty tag returns with no answer.
        Log.d("JYJPush", "setJYJPushTags");
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ){

            String str = opts.getString("userTag");
            if (str.length() == 0) {
                return;
            }
            SetTagsListener = callback;
            JYTagHandleType = 1;
            Log.d("JYJPush",str);
            // The pending request must be stored before bindService, because the connection
            // callback reads it when the service connects.
            currICPType = MessengerService.JPUSH_SET_TAG;
            param = str;
            bindService();

        }
    }

    /**
     * Sends "userAlias" with an optional "sequence" through the IPC path with type 6. The alias is
     * logged before the empty check, so an empty alias is logged and then dropped with no answer.
     */
    @JSMethod(uiThread = true)
    public void setJYJPushAlias(JSONObject opts, JSCallback callback){

        Log.d("JYJPush", "setJYJPushAlias");
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ){

            String str = opts.getString("userAlias");
            String sequences = "0";
            if (opts.containsKey("sequence")) {
                sequences = opts.getString("sequence");
            }
            Log.d("JYJPush",str);
            if (str.length() == 0) {
                return;
            }
            JYAliasHandleType = 0;
            JYTagHandleType = 6;
            SetAliasListener = callback;
            currICPType = MessengerService.JPUSH_SET_ALIAS;
            param = str;
            paramInt = 0;
            // An absent or empty sequence gives 0, and "5" gives 5. Non-numeric text throws
            // NumberFormatException before the bind.
            if (sequences.length()!=0){
                paramInt = Integer.parseInt(sequences);
            }
            bindService();
        }
    }

    /**
     * An empty registration ID is reported as "0", and both branches send errorCode "0".
     */
    @JSMethod(uiThread = true)
    public void getRegistrationID(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            String rid = JPushInterface.getRegistrationID(mWXSDKInstance.getContext());

            JSONObject obj1 = new JSONObject();

            if (rid.length() != 0) {
                obj1.put("registrationID", rid);
                obj1.put("errorCode","0");
                //通知JS rid
                callback.invoke(obj1);
            }else{
                obj1.put("registrationID", "0");
                obj1.put("errorCode","0");

                //通知JS 0
                callback.invoke(obj1);
            }
        }
    }

    /**
     * Returns the JSON stored under "lastPush" in the private "LASTPUSH" preferences, or errorCode
     * "1" when nothing is stored. Stored text that is not valid JSON makes parseObject throw
     * before any answer.
     */
    @JSMethod(uiThread = true)
    public void getLastPushInfo(JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            SharedPreferences shared = ((Activity) mWXSDKInstance.getContext()).getApplication().getSharedPreferences("LASTPUSH", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = shared.edit();
            String data = shared.getString("lastPush", "");
            if (data.length() != 0) {
                JSONObject obj1 = new JSONObject();
                obj1 = JSON.parseObject(data);
                Log.d("JYJPush", obj1.toJSONString());

                JSONObject objComplete = new JSONObject();
                objComplete.put("errorCode","0");
                objComplete.put("data",obj1);

                //通知JS 调用完成
                callback.invoke(objComplete);

                // The entry is removed on a Timer thread one millisecond after the answer, so each
                // stored push is normally returned once. The timer cancels itself so its thread
                // ends.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        editor.remove("lastPush");
                        editor.apply();
                        timer.cancel();
                    }
                };
                timer.schedule(task, 1);
            }else{
                JSONObject objComplete = new JSONObject();
                objComplete.put("errorCode","1");
                objComplete.put("msg","无数据");

                //通知JS 调用完成
                callback.invoke(objComplete);
            }
        }
    }

    /**
     * Requests the alias through the IPC path with type 7 and an optional sequence that defaults
     * to 0. The result reaches GetAliasListener through case 7.
     */
    @JSMethod(uiThread = true)
    public void getJYJPushAlias(JSONObject opts, JSCallback callback) {

        Object obj = mWXSDKInstance.getContext();
        if (obj instanceof Activity) {
            JYAliasHandleType = 1;
            JYTagHandleType = 7;
            GetAliasListener = callback;
            String sequences = "0";
            if (opts.containsKey("sequence")) {
                sequences = opts.getString("sequence");
            }
            currICPType = MessengerService.JPUSH_GET_ALIAS;
            paramInt = 0;
            if (sequences.length() != 0) {
                paramInt = Integer.parseInt(sequences);
            }
            bindService();
        }
    }
    /**
     * Deletes the alias through the IPC path with type 8. The sequence is handled as in
     * getJYJPushAlias, and the result arrives through case 8.
     */
    @JSMethod(uiThread = true)
    public void deleteJYJPushAlias(JSONObject opts, JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JYAliasHandleType = 2;
            JYTagHandleType = 8;
            DeleteAliasListener = callback;
            String sequences = "0";
            if (opts.containsKey("sequence")) {
                sequences = opts.getString("sequence");
            }
            currICPType = MessengerService.JPUSH_DELETE_ALIAS;
            paramInt = 0;
            if (sequences.length()!=0){
                paramInt = Integer.parseInt(sequences);
            }
            bindService();
        }
    }

    /**
     * Clears every shown notification, then sends errorCode "0".
     */
    @JSMethod(uiThread = true)
    public void android_clearAllNotifications(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JPushInterface.clearAllNotifications(mWXSDKInstance.getContext());
            //通知JS 调用完成
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            callback.invoke(CompletionObj);
        }
    }

    /**
     * errorCode "0" is sent as soon as the request is made; it does not report whether permission
     * was granted.
     */
    @JSMethod(uiThread = true)
    public void android_requestPermission(JSCallback callback){
        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JPushInterface.requestPermission(mWXSDKInstance.getContext());
            //通知JS 调用完成
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            callback.invoke(CompletionObj);
        }
    }


    /**
     * Adds the single "userTag" with sequence 0 and type 0, sharing AddTagsListener with
     * addJYJPushTagsWithArr, so the later of the two calls owns that callback.
     */
    @JSMethod(uiThread = true)
    public void addJYJPushTags(JSONObject opts, JSCallback callback) {
        Object obj = mWXSDKInstance.getContext();
        if (obj instanceof Activity) {
            String str = opts.getString("userTag");
            Set<String> value = new HashSet<String>();
            value.add(str);
            AddTagsListener = callback;
            JYTagHandleType = 0;
            JPushInterface.addTags(mWXSDKInstance.getContext(), 0, value);
        }
    }



    /**
     * Deletes the single "userTag" with sequence 0; the result reaches DeleteTagsListener through
     * case 2.
     */
    @JSMethod(uiThread = true)
    public void deleteJYJPushTags(JSONObject opts, JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            String str = opts.getString("userTag");
            Set<String> value = new HashSet<String>() ;
            value.add(str);
            DeleteTagsListener = callback;
            JYTagHandleType = 2;
            JPushInterface.deleteTags(mWXSDKInstance.getContext(), 0, value);
        }
    }


    /**
     * Removes every tag with sequence 0; the result reaches CleanTagsListener through case 3.
     */
    @JSMethod(uiThread = true)
    public void cleanJYJPushTags(JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {

            CleanTagsListener = callback;
            JYTagHandleType = 3;
            JPushInterface.cleanTags(mWXSDKInstance.getContext(), 0);

        }
    }

    /**
     * Queries all tags with sequence 1; the result reaches GetTagsListener through case 4.
     */
    @JSMethod(uiThread = true)
    public void getJYJPushTags(JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {

            GetTagsListener = callback;
            JYTagHandleType = 4;
            JPushInterface.getAllTags(mWXSDKInstance.getContext(), 1);
        }
    }

    /**
     * Checks whether "userTag" is bound, using sequence 1 and type 5. Only the string is passed to
     * the SDK.
     */
    @JSMethod(uiThread = true)
    public void validJYJPushTags(JSONObject opts, JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            String str = opts.getString("userTag");
            Set<String> value = new HashSet<String>() ;
            value.add(str);
            CheckTagsStateListener = callback;
            JYTagHandleType = 5;
            JPushInterface.checkTagBindState(mWXSDKInstance.getContext(), 1, str);
        }
    }

    /**
     * Stops push delivery, then sends errorCode "0" without waiting for any further confirmation.
     */
    @JSMethod(uiThread = true)
    public void stopJYJPush(JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JPushInterface.stopPush(mWXSDKInstance.getContext());
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            //通知JS 调用完成
            callback.invoke(CompletionObj);
        }
    }

    /**
     * Resumes push delivery, then sends errorCode "0".
     */
    @JSMethod(uiThread = true)
    public void resumeJYJPush(JSCallback callback){

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            JPushInterface.resumePush(mWXSDKInstance.getContext());
            JSONObject CompletionObj = new JSONObject();
            CompletionObj.put("errorCode","0");
            //通知JS 调用完成
            callback.invoke(CompletionObj);
        }
    }

    /**
     * Stores the custom-message callback, which case 10 invokes. It also sets JYTagHandleType to
     * 10, overwriting the value left by any tag or alias call.
     */
    @JSMethod(uiThread = true)
    public void addJYJPushCustomReceiveNotificationListener(JSCallback callback) {

        Object obj = mWXSDKInstance.getContext();
        if ( obj instanceof Activity  ) {
            Log.d("JYJPush", "addJYJPushCustomReceiveNotificationListener");
            listenerActivity = (Activity) obj;
            ReceiveCustomNotificationListener = callback;
            JYTagHandleType = 10;
        }
    }

}
