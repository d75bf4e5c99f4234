/*
 * Runs a bound Android service whose handler receives requests from other processes as Message
 * objects and dispatches them on msg.what. The requests cover SQL against the FeedReaderDbHelper
 * database, a key-value cache, opening uni mini-apps, starting the upload task, passing upload
 * status to every registered mini-app, and JPush tag and alias calls. Most results go back on the
 * caller's msg.replyTo as a JSON string under the Bundle key "result". JPush calls reply later:
 * each request stores its reply Messenger and type in static fields, and sendData2UniProcess uses
 * and then clears them. Only one JPush request can be pending, and a newer request replaces the
 * older one's target.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.ipc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.task.TaskHelper;
import com.evlenor.ocp.qmsuat.jpush.task.UploadTaskMsgHandler;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.example.ocp.global.Global;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.SharePreferenceUtils;

import cordova.plugin.utils.WebSharedPreferencesHelper;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class MessengerService extends Service {

    /**
     * Request codes carried in msg.what. EXECUTE_SQL and CACHE_CONTROL replies reuse their request
     * code as the reply's what, so the client can match them. For JPush results, the reply code is
     * whatever value is passed to sendData2UniProcess.
     */
    public static final int EXECUTE_SQL = 1;
    public static final int CACHE_CONTROL = 7;
    public static final int OPEN_CAMERA = 2;
    public static final int OPEN_NEW_APP = 5;
    public static final int OPEN_WATERMARK = 6;
    /**
     * Replaced on every onBind call, so each binding gets a fresh Messenger wrapping a new
     * IncomingHandler.
     */
    Messenger  mMessenger;
    public static final int EXECUTE_TASK = 4;
    /**
     * Reply target of the latest JPush tag or alias request. Each JPush case overwrites it.
     * sendData2UniProcess sets it back to null after one successful send or one failed send, so a
     * result reaches at most one requester.
     */
    private static Messenger transformerForJPush;
    public static final int SEND_UNI_EVENT = 21;
    public static final int SEND_UNI_EVENT_offlineQueueCountByStatus = 22;
    public static final int JPUSH_SET_TAG = 11;
    public static final int JPUSH_SET_ALIAS = 12;
    public static final int JPUSH_GET_ALIAS = 13;
    public static final int JPUSH_DELETE_ALIAS = 14;
    /**
     * Caller-supplied "type" of the pending JPush operation. The value -1 means nothing is
     * pending, and sendData2UniProcess resets it to -1 together with the reply target.
     */
    public static int JPUSH_OPERATE_TYPE = -1;
    /**
     * No setup is needed here, because onBind builds the Messenger each time a client binds.
     */
    public MessengerService() {
    }
    //进程间通信处理
    static class IncomingHandler extends Handler {
        /**
         * Holds the application context rather than the service passed in, because the application
         * context lives as long as the process does.
         */
        private Context applicationContext;
        IncomingHandler(Context context) {
            applicationContext = context.getApplicationContext();
        }

        /**
         * The handler is created in onBind with the no-argument Handler constructor, which binds
         * it to the calling thread's looper. Requests are therefore handled one at a time on that
         * thread, and this includes the SQL work in executeSql.
         */
        @Override
        public void handleMessage( Message msg) {
            // The process id is logged so the logs show which process handles each request.
            int pid = android.os.Process.myPid();
            Log.d("kratos","pid"+pid);
            switch (msg.what) {
                // Tells every registered mini-app to refresh its offline queue count. Keys whose
                // lookup returns null are logged and skipped, so a closed mini-app does not stop
                // the others. With no keys, nothing happens and nothing is sent back.
                case SEND_UNI_EVENT_offlineQueueCountByStatus:

                    Set<String> uniAppKeys = OcpApplication.getInstance().getUniAppKeys();
                    Log.d("UploadTaskMsgHandler", "#0000#消息长度："+uniAppKeys.size());
                    Log.d("Messenger#", "接受msg消息");
                    if(uniAppKeys.size()>0){
                        for (String key:uniAppKeys) {
                            IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                            if(uniMP != null){
                                // The upload handler singleton receives the application context
                                // and builds and sends the event to this mini-app instance.
                                UploadTaskMsgHandler.getInstance(applicationContext)
                                        .updateOfflineQueueCountByStatusUniMPEvent(uniMP);
                            }else {
                                Log.d("kratos", "小程序__UNI__01E620B引用丢失或不存在");
                            }
                        }
                    }
                    break;
                // Starts the upload task directly; no reply is sent to the caller.
                case EXECUTE_TASK:
                    TaskHelper.startTask(applicationContext);
                    break;
                case CACHE_CONTROL:
                    //缓存操作
                    String cacheParams = msg.getData().getString("param");
                    // A null or empty "param" ends the case with no reply at all. JSON missing one
                    // of the five fields, or text that is not JSON, gets the 7004 reply from
                    // replyIllegalArguments.
                    if (cacheParams != null && !TextUtils.isEmpty(cacheParams)) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(cacheParams);
                            // Worked example:
                            // {"channel":"a","cacheType":0,"key":"k","value":"v","type":1} becomes
                            // args ["a",0,"k","v"] with type 1, which stores k=v in channel "a" of
                            // the in-memory map. All five fields must be present even for a query
                            // or a delete, which ignore value.
                            if (jsonObject.has("channel") && jsonObject.has("cacheType") && jsonObject.has("key") && jsonObject.has("value") && jsonObject.has("type")) {
                                String channel = jsonObject.optString("channel");
                                int cacheType = jsonObject.optInt("cacheType");
                                String key = jsonObject.optString("key");
                                String value = jsonObject.optString("value");
                                int type = jsonObject.optInt("type");
                                // Positions matter: controlCache reads channel, cacheType, key and
                                // value from indexes 0 to 3. The operation type is passed as a
                                // separate argument rather than in the array.
                                JSONArray cacheArgs = new JSONArray();
                                cacheArgs.put(channel);
                                cacheArgs.put(cacheType);
                                cacheArgs.put(key);
                                cacheArgs.put(value);

                                // Missing or failing values inside controlCache are reported by
                                // its own catch block. This case only handles the parse and
                                // presence checks.
                                controlCache(cacheArgs, type, msg.replyTo);
                            } else {
                                replyIllegalArguments(msg.replyTo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            replyIllegalArguments(msg.replyTo);
                        }
                    }
                    break;
                // Expects param JSON with "id" (the mini-app id) and "url". If either field is
                // missing, optString yields an empty string. A JSONException is only logged, so
                // the caller gets no reply in any outcome.
                case OPEN_NEW_APP:
                    Log.d("kratos","open new app"+pid);
                    String param = msg.getData().getString("param");
                    try {
                        org.json.JSONObject uniOpenJO = new org.json.JSONObject(param);
                        String appid = uniOpenJO.optString("id");
                        String url = uniOpenJO.optString("url");
                        org.json.JSONObject json = new org.json.JSONObject();
                        // The user info is rebuilt from stored preferences on every open, so the
                        // mini-app receives the current session values.
                        JSONObject userInfo = getParam(applicationContext);
                        json.put("jsfrom", "android");
                        // A user type of 2 maps to accessType "ssp"; every other user type maps to
                        // "sso".
                        json.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
                        json.put("userInfo", userInfo);
                        json.put("envType", Global.ENV_TYPE);
                        json.put("qmsType", Global.QMS);

                        // The assembled JSON carries the caller tag, the access type, the user
                        // info and the environment flags. It is handed over as the extra data for
                        // the mini-app being opened.
                        UniOpenHelper.openUniApp(applicationContext, appid, url, json, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //执行 SQL
                case EXECUTE_SQL:
                    executeSql(msg);

                    break;

                // Passes an upload result to every registered mini-app. Missing ints read as 0
                // from the Bundle, so a message without "status" causes no event. Status -1 sends
                // a failure event carrying api, message and parentIndex. Status 9 sends a
                // completion event. Any other status only logs.
                case SEND_UNI_EVENT:
                    String key = msg.getData().getString("key");  String obj ="";
                    if(msg.getData().containsKey("obj")){
                        obj = msg.getData().getString("obj");
                    }
                    String resultMsg =  msg.getData().getString("msg");
                    String api =  msg.getData().getString("api");
                    int status =  msg.getData().getInt("status");
                    int parentIndex =  msg.getData().getInt("parentIndex");
                    Log.d("Messenger#", "#0009#进行");
                    Set<String> uniAppKeys2 = OcpApplication.getInstance().getUniAppKeys();
                    if(uniAppKeys2.size()>0){
                    for (String key2:uniAppKeys2) {
                      IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key2);
                        if(uniMP != null){
                            if(status==-1){ //-1：失败
                                UploadTaskMsgHandler.getInstance(applicationContext)
                                        . fileUpFailUniMPEvent(uniMP,api,key,resultMsg,parentIndex);
                            }else if(status==9){//9：全部完成
                                // Completion uses the key-only overload when "obj" is absent or
                                // empty. Otherwise the extra payload string is sent along, so
                                // mini-apps see it only when the sender supplied it.
                                if(obj==null||TextUtils.isEmpty(obj)){
                                    UploadTaskMsgHandler.getInstance(applicationContext).fileUpSuccessUniMPEvent(uniMP,key);
                                }else {
                                    UploadTaskMsgHandler.getInstance(applicationContext)
                                            .fileUpSuccessUniMPEvent(uniMP,key,obj);
                                }
                            }
                        }
                    }
                    }
                  Log.d("Messenger#", "#00010#："+status);
                  Log.d("Messenger#", "#00011#：文件执行结束");
                    break;
                // Sets a single JPush tag. The reply target and type are stored before the empty
                // check, so an empty tag still leaves them set until the next forwarded result.
                // JPush does not return the result from this call; it is forwarded later through
                // sendData2UniProcess. The sequence is fixed here, unlike the alias cases, which
                // take it from "paramInt".
                case JPUSH_SET_TAG:
                    if(msg.getData()!=null){
                        // 标签
                        String tag = "";
                        transformerForJPush = msg.replyTo;
                        tag = msg.getData().getString("param");
                        JPUSH_OPERATE_TYPE = msg.getData().getInt("type");
                        if (TextUtils.isEmpty(tag)) {
                            // Returning instead of breaking only skips the base handleMessage call
                            // at the end of the method.
                            return;
                        }
                        Set<String> tagSet = new HashSet<>();
                        tagSet.add(tag);
                        JPushInterface.setTags(applicationContext, 2, tagSet);
                    }
                    break;
                // Sets an alias. The sequence comes from "paramInt" and defaults to 0 when absent.
                // As with tags, the reply target is recorded first and an empty alias returns
                // without calling JPush.
                case JPUSH_SET_ALIAS:
                    if(msg.getData()!=null){
                        String alia = "";
                        transformerForJPush = msg.replyTo;
                        int sequence = 0;
                        alia = msg.getData().getString("param");
                        sequence = msg.getData().getInt("paramInt");
                        JPUSH_OPERATE_TYPE = msg.getData().getInt("type");
                        if (TextUtils.isEmpty(alia)) {
                            return;
                        }
                        JPushInterface.setAlias(applicationContext,sequence,alia);
                    }
                    break;
                // Requests the current alias. No parameter string is needed; the value comes back
                // later through the path that calls sendData2UniProcess.
                case JPUSH_GET_ALIAS:
                    if(msg.getData()!=null){
                        transformerForJPush = msg.replyTo;
                        int sequence = 0;
                        sequence = msg.getData().getInt("paramInt");
                        JPUSH_OPERATE_TYPE = msg.getData().getInt("type");
                        JPushInterface.getAlias(applicationContext,sequence);
                    }
                    break;
                // Deletes the alias for the given sequence. As in the other JPush cases, any newer
                // JPush request replaces the stored reply target before this result is forwarded.
                case JPUSH_DELETE_ALIAS:
                    if(msg.getData()!=null){
                        transformerForJPush = msg.replyTo;
                        int sequence = 0;
                        sequence = msg.getData().getInt("paramInt");
                        JPUSH_OPERATE_TYPE = msg.getData().getInt("type");
                        JPushInterface.deleteAlias(applicationContext,sequence);
                    }
                    break;
            }

            // Reached by every case except the early returns in the tag and alias branches.
            super.handleMessage(msg);
        }

        /** Answers a cache-control message whose parameters are missing or not JSON. */
        private void replyIllegalArguments(Messenger replyTo) {
            try {
                Message message = Message.obtain();
                message.what = CACHE_CONTROL;
                Bundle bundle = new Bundle();
                org.json.JSONObject jsonObject2 = new org.json.JSONObject();
                // Uses the same 7004 error code as the controlCache failures, so a client can
                // treat bad input and failed operations alike. A null replyTo means the error is
                // only built, never sent.
                jsonObject2.put("code", 7004);
                jsonObject2.put("message", "illegal arguments error");
                bundle.putString("result", jsonObject2.toString());
                message.setData(bundle);
                if (replyTo != null) {
                    replyTo.send(message);
                }
            } catch (RemoteException | JSONException e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Runs one cache operation: type 1 stores, 2 reads, 3 removes one key, and 4 clears a
         * channel. cacheType 0 works on the channel map held by OcpApplication.getWebMap(); any
         * other cacheType uses WebSharedPreferencesHelper for that channel. Success replies
         * {"code":200}, and a missing channel in the map replies 7004 with "channel不存在". Any
         * exception becomes 7004 with its message. A type outside 1 to 4 sends nothing.
         */
        private void controlCache(JSONArray cacheArgs, int type, Messenger replyTo) {
            try {
                // Index 1 holds an Integer boxed by JSONArray.put(int), so the (int) cast unboxes
                // it. A wrong element type throws ClassCastException, and the outer catch turns it
                // into a 7004 reply.
                String channel = (String) cacheArgs.get(0);
                int cacheType = (int) cacheArgs.get(1);
                String key = null;
                String value = null;
                // Key is read only for types 1 to 3 and value only for type 1. For type 4 both
                // stay null because a whole channel is cleared.
                if (type == 1 || type == 2 || type == 3) {
                    key = (String) cacheArgs.get(2);
                }
                if (type == 1) {
                    value = (String) cacheArgs.get(3);
                }
                switch (type) {
                    /*新增或者修改*/
                    case 1:
                        // A store on an existing channel adds or overwrites the key in that
                        // channel's map. An unknown channel gets a new map holding just this pair.
                        // Both paths reply 200.
                        if (cacheType == 0) {
                            //移动存储
                            if (OcpApplication.getWebMap().containsKey(channel)) {
                                HashMap<String, String> map = OcpApplication.getWebMap().get(channel);
                                if (map != null) {
                                    map.put(key, value);
                                }
                                // Putting the same map back under the channel keeps the map entry
                                // pointing at the map that was just changed.
                                OcpApplication.getWebMap().put(channel, map);
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 200);
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(key, value);
                                // Example: storing k=v in new channel "b" leaves getWebMap() with
                                // "b" mapped to {k=v}.
                                OcpApplication.getWebMap().put(channel, map);
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 200);
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        } else {
                            //手机磁盘缓存
                            WebSharedPreferencesHelper.getInstance().init(applicationContext, channel);
                            WebSharedPreferencesHelper.getInstance().setStringValue(key, value);
                            try {
                                Message message = Message.obtain();
                                message.what = MessengerService.CACHE_CONTROL;
                                Bundle bundle = new Bundle();
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put("code", 200);
                                bundle.putString("result", jsonObject.toString());
                                message.setData(bundle);
                                if (replyTo != null) {
                                    replyTo.send(message);
                                }
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }

                        }
                        break;
                    /*查询*/
                    case 2:
                        // A read replies {"code":200,"data":value}. The org.json put drops a key
                        // whose value is null, so a missing key gives just {"code":200} and not a
                        // null data field.
                        if (cacheType == 0) {
                            //移动存储
                            if (OcpApplication.getWebMap().containsKey(channel)) {
                                HashMap<String, String> map = OcpApplication.getWebMap().get(channel);
                                if (map != null) {
                                    try {
                                        Message message = Message.obtain();
                                        message.what = MessengerService.CACHE_CONTROL;
                                        Bundle bundle = new Bundle();
                                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                                        jsonObject.put("code", 200);
                                        jsonObject.put("data", map.get(key));
                                        bundle.putString("result", jsonObject.toString());
                                        message.setData(bundle);
                                        if (replyTo != null) {
                                            replyTo.send(message);
                                        }
                                    } catch (RemoteException e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Message message = Message.obtain();
                                        message.what = MessengerService.CACHE_CONTROL;
                                        Bundle bundle = new Bundle();
                                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                                        jsonObject.put("code", 7004);
                                        jsonObject.put("message", "channel不存在");
                                        bundle.putString("result", jsonObject.toString());
                                        message.setData(bundle);
                                        if (replyTo != null) {
                                            replyTo.send(message);
                                        }
                                    } catch (RemoteException e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            } else {
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 7004);
                                    jsonObject.put("message", "channel不存在");
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        } else {
                            // The disk read gets the same null handling: an absent key gives a
                            // reply with no "data" field.
                            WebSharedPreferencesHelper.getInstance().init(applicationContext, channel);
                            String cachedValue = WebSharedPreferencesHelper.getInstance().getStringValue(key);
                            try {
                                Message message = Message.obtain();
                                message.what = MessengerService.CACHE_CONTROL;
                                Bundle bundle = new Bundle();
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put("code", 200);
                                jsonObject.put("data", cachedValue);
                                bundle.putString("result", jsonObject.toString());
                                message.setData(bundle);
                                if (replyTo != null) {
                                    replyTo.send(message);
                                }
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }

                        }
                        break;
                    /*删除特定缓存*/
                    case 3:
                        // Removing a key that is not in an existing channel still replies 200.
                        // Only a missing channel is reported as an error.
                        if (cacheType == 0) {
                            //移动存储

                            if (OcpApplication.getWebMap().containsKey(channel)) {
                                HashMap<String, String> map = OcpApplication.getWebMap().get(channel);
                                if (map != null) {
                                    map.remove(key);
                                }
                                OcpApplication.getWebMap().put(channel, map);
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 200);
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 7004);
                                    jsonObject.put("message", "channel不存在");
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            //手机磁盘缓存
                            WebSharedPreferencesHelper.getInstance().init(applicationContext, channel);
                            WebSharedPreferencesHelper.getInstance().removeValue(key);
                            try {
                                Message message = Message.obtain();
                                message.what = MessengerService.CACHE_CONTROL;
                                Bundle bundle = new Bundle();
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put("code", 200);
                                bundle.putString("result", jsonObject.toString());
                                message.setData(bundle);
                                if (replyTo != null) {
                                    replyTo.send(message);
                                }
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                    // In memory, the whole channel entry is dropped, so a later read of that
                    // channel gets 7004. On disk, every value in the channel's store is cleared.
                    case 4:  //删除channel 下所有缓存
                        if (cacheType == 0) {
                            //移动存储
                            if (OcpApplication.getWebMap().containsKey(channel)) {
                                OcpApplication.getWebMap().remove(channel);
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 200);
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                try {
                                    Message message = Message.obtain();
                                    message.what = MessengerService.CACHE_CONTROL;
                                    Bundle bundle = new Bundle();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.put("code", 7004);
                                    jsonObject.put("message", "channel不存在");
                                    bundle.putString("result", jsonObject.toString());
                                    message.setData(bundle);
                                    if (replyTo != null) {
                                        replyTo.send(message);
                                    }
                                } catch (RemoteException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        } else {
                            //手机磁盘缓存
                            WebSharedPreferencesHelper.getInstance().init(applicationContext, channel);
                            WebSharedPreferencesHelper.getInstance().clearAll();
                            try {
                                Message message = Message.obtain();
                                message.what = MessengerService.CACHE_CONTROL;
                                Bundle bundle = new Bundle();
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put("code", 200);
                                bundle.putString("result", jsonObject.toString());
                                message.setData(bundle);
                                if (replyTo != null) {
                                    replyTo.send(message);
                                }
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }

                        }
                        break;
                }
            } catch (Exception e) {
                try {
                    try {
                        Message message = Message.obtain();
                        message.what = MessengerService.CACHE_CONTROL;
                        Bundle bundle = new Bundle();
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        jsonObject.put("code", 7004);
                        jsonObject.put("message", e.getMessage());
                        bundle.putString("result", jsonObject.toString());
                        message.setData(bundle);
                        if (replyTo != null) {
                            replyTo.send(message);
                        }
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * 执行对应的方法
         *
         * @param msg
         */
        private void executeSql(Message msg) {
            // Each call opens a new helper and writable database and closes it again before
            // returning. A null or empty "sql" only opens and closes the database and sends no
            // reply.
            String sql = msg.getData().getString("sql");
            FeedReaderDbHelper dbHelper =
                    new FeedReaderDbHelper(applicationContext);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            if (!TextUtils.isEmpty(sql)) {
                // Queries are chosen by a case-sensitive substring match on the two spellings
                // "SELECT" and "select". Every other statement goes to execSQL and receives no
                // rows back.
                if (sql.contains("SELECT") || sql.contains("select")) {

                    Cursor cursor = null;
                    try {
                        cursor = db.rawQuery(sql, null);
                        // Each row becomes a fastjson object keyed by column name, with values
                        // converted by SQLite storage type. Example: a row with id 5 and name NULL
                        // becomes {"id":5,"name":"null"}, because NULL is sent as the string
                        // "null".
                        if (cursor.getCount() > 0) {
                            com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                            while (cursor.moveToNext()) {
                                // Read per row, although every row of one cursor has the same
                                // columns.
                                int columnCount = cursor.getColumnCount();
                                Log.d("kratos",
                                        "==========================================================");
                                JSONObject jsonObject = new JSONObject();
                                for (int i = 0; i < columnCount; i++) {
                                    String name = cursor.getColumnName(i);
                                    int type = cursor.getType(i);
                                    switch (type) {
                                        case Cursor.FIELD_TYPE_INTEGER:
                                            long anLong = cursor.getLong(i);
                                            jsonObject.put(name, anLong);
                                            break;
                                        case Cursor.FIELD_TYPE_STRING:
                                            String string = cursor.getString(i);
                                            jsonObject.put(name, string);
                                            break;
                                        case Cursor.FIELD_TYPE_FLOAT:
                                            double aDouble = cursor.getDouble(i);
                                            jsonObject.put(name, aDouble);
                                            break;
                                        case Cursor.FIELD_TYPE_BLOB:
                                            byte[] blob = cursor.getBlob(i);
                                            jsonObject.put(name, blob);
                                            break;
                                        case Cursor.FIELD_TYPE_NULL:
                                            jsonObject.put(name, "null");
                                            break;
                                        default:
                                            jsonObject.put(name, "unknown");
                                            break;
                                    }
                                }
                                jsonArray.add(jsonObject);
                            }
                            // Query replies use string codes: {"code":"success","data":[...]}. The
                            // numeric 200 and 7004 codes belong to the cache replies.
                            Message message = Message.obtain();
                            message.what = EXECUTE_SQL;
                            Bundle bundle = new Bundle();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", "success");
                            jsonObject.put("data", jsonArray);
                            bundle.putString("result", jsonObject.toJSONString());
                            message.setData(bundle);
                            try {
                                msg.replyTo.send(message);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty result still succeeds, with an empty data array, so clients
                            // can treat zero rows like any other result.
                            Message message = Message.obtain();
                            message.what = EXECUTE_SQL;
                            Bundle bundle = new Bundle();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", "success");
                            jsonObject.put("data", new com.alibaba.fastjson.JSONArray());
                            bundle.putString("result", jsonObject.toJSONString());
                            message.setData(bundle);
                            try {
                                msg.replyTo.send(message);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        // On the success path the cursor is closed here. The catch below closes it
                        // when the query failed.
                        cursor.close();
                    } catch (SQLException e) {
                        // A failed query replies {"code":"failed","msg":...} with the SQLite error
                        // text, then closes the cursor if rawQuery had returned one.
                        Message message = Message.obtain();
                        message.what = EXECUTE_SQL;
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", "failed");
                        jsonObject.put("msg", e.getMessage());
                        bundle.putString("result", jsonObject.toJSONString());
                        message.setData(bundle);
                        try {
                            msg.replyTo.send(message);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    try {
                        // execSQL returns nothing, so success only means no SQLException was
                        // thrown. Row counts are not reported.
                        db.execSQL(sql);
                        Message message = Message.obtain();
                        message.what = EXECUTE_SQL;
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", "success");
                        bundle.putString("result", jsonObject.toJSONString());
                        message.setData(bundle);
                        // 写入或更新混凝土申请后启动上传任务
                        if ((sql.contains("INSERT") || sql.contains("insert") ||
                                sql.contains("update") || sql.contains("UPDATE"))
                                && sql.contains("qms_concrete_request")
                        ) {
                            // Starts before the reply is sent, so the upload task is already
                            // running when the caller hears of success.
                            TaskHelper.startTask(applicationContext);
                        }
                        msg.replyTo.send(message);
                        // Closing here and returning skips the shared close at the end of the
                        // method, so the database is closed only once on this path.
                        db.close();
                        return;
                    } catch (SQLException e) {
                        // A failed statement replies {"code":"failed","msg":...} and then falls
                        // through to the close at the end of the method.
                        Message message = Message.obtain();
                        message.what = EXECUTE_SQL;
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", "failed");
                        jsonObject.put("msg", e.getMessage());
                        bundle.putString("result", jsonObject.toJSONString());
                        message.setData(bundle);
                        try {
                            msg.replyTo.send(message);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Reached after every query path, after a failed statement, and when sql is empty.
            db.close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind( Intent intent) {
        Log.d("kratos","binding pid"+android.os.Process.myPid());
        mMessenger = new Messenger(new IncomingHandler(this));
        return mMessenger.getBinder();
    }

    /**
     * Forwards a JPush result string under "result" with the given what to the stored reply
     * target. Nothing is sent, and nothing is cleared, when there is no target or obj is empty.
     * After an attempt, both the target and the type are reset, so a second result for the same
     * request is dropped.
     */
    public static void sendData2UniProcess(String obj,int what){
      if( transformerForJPush !=null && !TextUtils.isEmpty(obj) ){
          try {
              Message message = Message.obtain();
              message.what = what;
              Bundle bundle = new Bundle();
              bundle.putString("result", obj);
              message.setData(bundle);
              Log.d("kratos", "replyTo :" + (transformerForJPush == null ? "null" : "not null"));
              if(transformerForJPush !=null){
                  transformerForJPush.send(message);
              }
          } catch (RemoteException e1) {
              e1.printStackTrace();
              // A failed send also clears the pending state, so a dead client does not keep
              // receiving later results.
              transformerForJPush = null;
              JPUSH_OPERATE_TYPE = -1;
          }
          transformerForJPush = null;
          JPUSH_OPERATE_TYPE = -1;
      }
    }

    /**
     * Builds the mini-app user info by parsing the stored "user_menu_authority" value as a JSON
     * object. It then adds sessionId, access_token, user_id and user_name, and these replace any
     * same-named keys from the parsed value.
     */
    private static JSONObject getParam(Context applicationContext) {
        String roles = SharePreferenceUtils.getPROCESSString(applicationContext, "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(applicationContext, "sessionId");
        String access_token = SharePreferenceUtils.getPROCESSString(applicationContext, "access_token");
        JSONObject param = JSONObject.parseObject(roles);
        param.put("sessionId", sessionId);
        param.put("access_token", access_token);
        String user_id = SharePreferenceUtils.getPROCESSString(applicationContext, "user_id");
        param.put("user_id", user_id);
        String user_name = SharePreferenceUtils.getPROCESSString(applicationContext, "user_name");
        param.put("user_name", user_name);
        return param;
    }
}
