/*
 * Reports offline-queue progress to uni mini-program instances, either directly through
 * IUniMP.sendUniMPEvent or by binding to MessengerService and sending one Message whose what code
 * selects the service's action. Each service method binds with BIND_AUTO_CREATE, sends its message
 * in onServiceConnected and then unbinds itself, so a binding lasts for only one message. Count
 * refreshes always go out as two events: counts by status first, then counts by group, both
 * queried for getUserId_2(). Failure reports with status -1 also write an error log row through
 * DBHelper.saveErrorLog2DB.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.SQLException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.evlenor.ocp.qmsuat.jpush.task.interfaces.FileUpUniMpEventInterface;
import com.example.ocp.global.Global;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.Set;

/**
 * 文件上传任务消息发送类
 */

public class UploadTaskMsgHandler extends DBHelper implements FileUpUniMpEventInterface {

    private Context context;
    ServiceConnection mConnection;

    private UploadTaskMsgHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns a new handler on every call. Instances share nothing but the context they are given.
     */
    public static UploadTaskMsgHandler getInstance(Context context) {
        return new UploadTaskMsgHandler(context);
    }

    /**
     * With no registered keys, one service message is sent instead. Otherwise each key is handled
     * on its own: a live instance is updated directly and a missing one triggers a service
     * message, so three keys with two missing instances cause two separate bindings.
     */
    public void sendEvent() {
        Set<String> uniAppKeys = OcpApplication.getInstance().getUniAppKeys();
        Log.d("UploadTaskMsgHandler","消息长度："+(uniAppKeys == null ? 0 : uniAppKeys.size()));
        if (uniAppKeys == null || uniAppKeys.size() == 0) {
            sendConnectionMsgOfflineQueueCountByStatus();
            return;
        }
        for (String key : uniAppKeys) {
            IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);//根据key获取对应的IUniMP对象。
            if (uniMP != null) {
                updateOfflineQueueCountByStatusUniMPEvent(uniMP);// 更新离线队列数据显示信息
            } else {
                sendConnectionMsgOfflineQueueCountByStatus();//没有对应的小程序实例时通过服务发送
            }
        }
    }

    /**
     * 通知服务开始执行任务
     */
    public void sendConnectionMsgStartTask() {
        // Unbinds in both the success path and the RemoteException path, so the binding is
        // released whether or not the send works.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Messenger mMessenger = new Messenger(service);
                Message msg = Message.obtain();
                msg.what = MessengerService.EXECUTE_TASK;
                try {
                    mMessenger.send(msg);
                    context.unbindService(this);
                } catch (RemoteException e) {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(context, MessengerService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 只做调取离线队列的数据
     */
    public void sendConnectionMsgOfflineQueueCountByStatus() {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Messenger mMessenger = new Messenger(service);
                Message msg = Message.obtain();
                msg.what = MessengerService.SEND_UNI_EVENT_offlineQueueCountByStatus;
                try {
                    mMessenger.send(msg);
                    context.unbindService(this);
                } catch (RemoteException e) {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(context, MessengerService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 上传结果监听回调
     */
    public void sendConnectionMsgUpLoadBackListen(final int status, final String msg, final String theKey, final String api, final int parentIndex) {
        // Sends status, key, msg, api and parentIndex in the Bundle under SEND_UNI_EVENT. The
        // error log is written only for status -1, and it is written after the send attempt, even
        // if the send threw.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d("weiyanyan", "发送表单提交成功事件1");
                Messenger mMessenger = new Messenger(service);
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putInt("status", status);
                data.putString("key", theKey);
                data.putString("msg", msg);
                data.putString("api", api);
                data.putInt("parentIndex", parentIndex);
                message.setData(data);
                message.what = MessengerService.SEND_UNI_EVENT;
                try {
                    mMessenger.send(message);
                    context.unbindService(this);
                } catch (RemoteException e) {
                    Log.d("UploadTaskMsgHandler", "sendConnectionMsgUpLoadBackListen.报错：" + e.getMessage());
                    context.unbindService(this);
                }
                if (status == -1) {
                    DBHelper.saveErrorLog2DB(msg, api, Global.LEVEL_ERROR, context, parentIndex);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(context, MessengerService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 上传结果监听回调
     */
    public void sendConnectionMsgUpLoadBackListen(final int status, final String msg, final String theKey, final String api, final int parentIndex, final String obj) {
        // Same as the five-argument version, with the extra obj string added to the Bundle.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Messenger mMessenger = new Messenger(service);
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putString("obj", obj);
                data.putInt("status", status);
                data.putString("key", theKey);
                data.putString("msg", msg);
                data.putString("api", api);
                data.putInt("parentIndex", parentIndex);
                message.setData(data);
                message.what = MessengerService.SEND_UNI_EVENT;
                try {
                    mMessenger.send(message);
                    context.unbindService(this);
                } catch (RemoteException e) {
                    context.unbindService(this);
                }
                if (status == -1) {
                    DBHelper.saveErrorLog2DB(msg, api, Global.LEVEL_ERROR, context, parentIndex);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(context, MessengerService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void fileUpFailUniMPEvent(IUniMP uniMP, String api, String theKey, String msg, int parentIndex) {
        if (uniMP != null) {
            JSONObject resultJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put("key", theKey);
            dataJson.put("status", -1);
            resultJson.put("code", "fail");
            resultJson.put("data", dataJson);
            resultJson.put("msg", msg);
            resultJson.put("eventName", "offlineQueueApiCallback");
            uniMP.sendUniMPEvent("offlineQueueApiCallback", resultJson);
            updateOfflineQueueCountByStatusUniMPEvent(uniMP);
            saveErrorLog2DB(msg, api, Global.LEVEL_ERROR, context, parentIndex);
        }
    }

    @Override
    public void fileUpSuccessUniMPEvent(IUniMP uniMP, String theKey) {
        if (uniMP != null) {
            JSONObject resultJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put("key", theKey);
            dataJson.put("status", 9);
            resultJson.put("code", "success");
            resultJson.put("eventName", "offlineQueueApiCallback");
            resultJson.put("data", dataJson);
            uniMP.sendUniMPEvent("offlineQueueApiCallback", resultJson);
            updateOfflineQueueCountByStatusUniMPEvent(uniMP);
        }
    }

    /**
     * 重载方法
     */
    @Override
    public void fileUpSuccessUniMPEvent(IUniMP uniMP, String theKey, String obj) {
        if (uniMP != null) {
            JSONObject resultJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put("key", theKey);
            Object object;
            // The result string is tried as a JSON object first and as an array only if that
            // throws. A failure of the array parse is not caught here and propagates to the
            // caller.
            try {
                object = JSONObject.parseObject(obj);
            } catch (JSONException j) {
                //非标准JSON对象格式
                object = JSONObject.parseArray(obj);
            }
            // The parsed object or array is placed under "obj", so the receiver gets structured
            // JSON rather than the raw string.
            dataJson.put("obj", object);
            dataJson.put("status", 9);
            resultJson.put("code", "success");
            resultJson.put("eventName", "offlineQueueApiCallback");
            resultJson.put("data", dataJson);
            uniMP.sendUniMPEvent("offlineQueueApiCallback", resultJson);
            updateOfflineQueueCountByStatusUniMPEvent(uniMP);
        }
    }

    /**
     * 按照状态更新离线队列的文件数量
     */

    @Override
    public void updateOfflineQueueCountByStatusUniMPEvent(IUniMP uniMP) {
        // On SQLException the event is still sent, with code "fail" and no data. The group event
        // follows in either case.
        JSONObject resultJson = new JSONObject();
        resultJson.put("eventName", "offlineQueueCountByStatus");
        try {
            resultJson.put("data", queryDBFile(context, OcpApplication.getInstance().getUserId_2()));
            resultJson.put("code", "success");
        } catch (SQLException e) {
            resultJson.put("code", "fail");
            Log.d("Messenger#", "#0006#" + e.getMessage());
        }
        uniMP.sendUniMPEvent("offlineQueueCountByStatus", resultJson);
        // Chained here, so every status-count update is always followed by a group-count update.
        updateOfflineQueueCountByTheGroupUniMPEvent(uniMP);
    }

    /**
     * 以组分类显示
     */
    private void updateOfflineQueueCountByTheGroupUniMPEvent(IUniMP uniMP) {
        // Every "thegroup" value returned by queryTheGroup becomes a key mapped to that group's
        // counts. When there are no groups, data is an empty object, and a repeated group name
        // overwrites the earlier entry.
        JSONObject resultJson = new JSONObject();
        resultJson.put("eventName", "offlineQueueCountByTheGroup");
        try {
            JSONArray groupData = queryTheGroup(context, OcpApplication.getInstance().getUserId_2());
            JSONObject groupOut = new JSONObject();
            if (groupData != null && groupData.size() > 0) {
                for (int i = 0; i < groupData.size(); i++) {
                    String group = groupData.getJSONObject(i).getString("thegroup");
                    groupOut.put(group, queryDBFileByGroup(context, OcpApplication.getInstance().getUserId_2(), group));
                }
            }
            resultJson.put("data", groupOut);
            resultJson.put("code", "success");
        } catch (SQLException e) {
            // A failure at any point, either the group query or a per-group count, discards the
            // partial map and reports "fail" without data.
            resultJson.put("code", "fail");
            Log.d("Messenger#", "#0006#" + e.getMessage());
        }
        resultJson.toJSONString();
        uniMP.sendUniMPEvent("offlineQueueCountByTheGroup", resultJson);
    }
}
