/*
 * Runs a bound service whose Messenger passes each incoming Message to IncomingHandler. An
 * EXECUTE_SQL message carries SQL under "sql". The handler runs it on a FeedReaderDbHelper
 * database and answers on the message's replyTo with a JSON string under "result". An OPEN_CAMERA
 * message, or what 3, only stores its replyTo in the static transformer. A later
 * sendData2UniProcess call pushes one result string through that stored messenger. A client must
 * therefore register with OPEN_CAMERA or 3 before sendData2UniProcess runs; a call made while no
 * messenger is stored sends nothing.
 */
package com.example.ocp.ipc;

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
import android.widget.Toast;

import java.util.Locale;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.ocp.sql.FeedReaderDbHelper;

/**
 * Messenger的服务端
 */
public class MessengerService extends Service {
    /**
     * Reply messenger shared by every handler instance and the static sender. handleMessage sets
     * it, and it is cleared after each send attempt and by releaseTransformer.
     */
    private static Messenger transformer;

    /**
     * Drops the stored reply messenger, so sendData2UniProcess sends nothing until a client
     * registers again.
     */
    public static void releaseTransformer() {
        transformer = null;
    }

    /**
     * Sends data to the last registered client as an OPEN_CAMERA message with the text under
     * "result". It does nothing when data is null or empty or when no messenger is stored.
     */
    public static void sendData2UniProcess(String data) {
        //将解析的结果发送给uniapp所在进程
        if (transformer != null && !TextUtils.isEmpty(data)) {
            //这个对象目的是为了将android这个进程获取的数据发送给uniapp进程
            try {
                Message msgToUniapp = Message.obtain();
                msgToUniapp.what = OPEN_CAMERA;
                Bundle dataToUniapp = new Bundle();
                dataToUniapp.putString("result", data);
                msgToUniapp.setData(dataToUniapp);
                Log.d("kratos", "replyTo :" + (transformer == null ? "null" : "not null"));
                if (transformer != null) {
                    transformer.send(msgToUniapp);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A messenger whose send failed is dropped so it is not tried again.
                transformer = null; //清空replyTo
            }
            // Clearing after the send means each registration receives at most one result; a
            // second call without a new OPEN_CAMERA or 3 message sends nothing.
            transformer = null; //清空replyTo
        }
    }

    /**
     * Target we publish for clients to send messages to IncomingHandler.
     */
    Messenger mMessenger;

    /**
     * Message codes from clients
     */
    static final int EXECUTE_SQL = 1;
    static final int OPEN_CAMERA = 2;

    /**
     * Handler of incoming messages from clients.
     */
    static class IncomingHandler extends Handler {
        /**
         * Keeps the application context rather than the service passed to the constructor; it is
         * used for the toast and for opening the database.
         */
        private Context applicationContext;

        IncomingHandler(Context context) {
            this.applicationContext = context.getApplicationContext();
        }

        /**
         * Routes on what. EXECUTE_SQL runs the SQL and replies, OPEN_CAMERA and 3 register replyTo
         * for later pushes, and any other code goes to the base Handler.
         */
        @Override
        public void handleMessage(Message msg) {
            Log.d("kratos", "pid" + android.os.Process.myPid());
            switch (msg.what) {
                case EXECUTE_SQL:
                    Toast.makeText(applicationContext, "hello!", Toast.LENGTH_SHORT).show();
                    executeSqlAndReply(msg);
                    break;
                case OPEN_CAMERA:
                case 3:
                    // A registration without replyTo leaves any earlier stored messenger in place.
                    if (msg.replyTo != null) {
                        transformer = msg.replyTo;
                        Log.d("kratos", "replyTo :" + (transformer == null ? "null" : "not null"));
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        /**
         * Opens a writable database on every call and closes it at the end. This includes a null
         * or empty sql, in which case no reply is sent at all.
         */
        private void executeSqlAndReply(Message msg) {
            String sql = msg.getData().getString("sql");
            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(applicationContext);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (!TextUtils.isEmpty(sql)) {
                // Trims and upper-cases with Locale.ROOT, so " select ..." or "with ..." is
                // recognised whatever the leading spaces, case or device locale. Statements
                // starting with SELECT or WITH go through rawQuery; everything else goes through
                // execSQL.
                String head = sql.trim().toUpperCase(Locale.ROOT);
                if (head.startsWith("SELECT") || head.startsWith("WITH")) {
                    Cursor cursor = db.rawQuery(sql, null);
                    if (cursor.getCount() > 0) {
                        //存储改查询结果
                        JSONArray arr = new JSONArray();
                        while (cursor.moveToNext()) {
                            String name;
                            String value;
                            int type;

                            int columnCount = cursor.getColumnCount();

                            Log.d("kratos", "==========================================================");

                            //声明一个jsonobject存该行数据
                            JSONObject obj = new JSONObject();
                            // Every value is stored as a string keyed by column name. For a row
                            // with id=5 (INTEGER), price=2.5 (REAL) and note=NULL the object is
                            // {"id":"5","price":"2.5","note":"null"}. NULL becomes the text
                            // "null", and a type outside the five cases stays "unknown".
                            for (int i = 0; i < columnCount; i++) {
                                name = cursor.getColumnName(i);
                                type = cursor.getType(i);
                                value = "unknown";
                                switch (type) {
                                    case Cursor.FIELD_TYPE_NULL:
                                        value = "null";
                                        break;
                                    case Cursor.FIELD_TYPE_INTEGER:
                                        value = String.valueOf(cursor.getLong(i));
                                        break;
                                    case Cursor.FIELD_TYPE_FLOAT:
                                        value = String.valueOf(cursor.getDouble(i));
                                        break;
                                    case Cursor.FIELD_TYPE_STRING:
                                        value = String.valueOf(cursor.getString(i));
                                        break;
                                    case Cursor.FIELD_TYPE_BLOB:
                                        // Blob bytes are turned into text with the platform
                                        // default charset.
                                        value = new String(cursor.getBlob(i));
                                        break;
                                    default:
                                        break;
                                }
                                // Columns that share a name overwrite each other in the object,
                                // and the later column wins.
                                obj.put(name, value);
                                Log.d("kratos", "query result: name = " + name + " type = " + type + " value = " + value);
                            }
                            arr.add(obj);
                        }
                        //将查询结果返回uniapp
                        Message reply = Message.obtain();
                        // The query reply has the shape {"code":"success","data":[row objects]}
                        // and goes back on the same replyTo that carried the SQL.
                        reply.what = EXECUTE_SQL;
                        Bundle dataToUniapp = new Bundle();
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("code", "success");
                        resultObj.put("data", arr);
                        dataToUniapp.putString("result", resultObj.toJSONString());
                        reply.setData(dataToUniapp);
                        try {
                            msg.replyTo.send(reply);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //将查询结果返回uniapp
                        Message reply = Message.obtain();
                        // A query that returns no rows still replies success, with data as an
                        // empty array.
                        reply.what = EXECUTE_SQL;
                        Bundle dataToUniapp = new Bundle();
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("code", "success");
                        JSONArray arr = new JSONArray();
                        resultObj.put("data", arr);
                        dataToUniapp.putString("result", resultObj.toJSONString());
                        reply.setData(dataToUniapp);
                        try {
                            msg.replyTo.send(reply);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                } else {
                    try {
                        // A non-query statement replies {"code":"success"} with no data. An
                        // SQLException replies {"code":"failed","msg":message} instead.
                        db.execSQL(sql);
                        //将成功信息返回uniapp
                        Message reply = Message.obtain();
                        reply.what = EXECUTE_SQL;
                        Bundle dataToUniapp = new Bundle();
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("code", "success");
                        dataToUniapp.putString("result", resultObj.toJSONString());
                        reply.setData(dataToUniapp);
                        msg.replyTo.send(reply);
                    } catch (SQLException e) {
                        Message reply = Message.obtain();
                        reply.what = EXECUTE_SQL;
                        Bundle dataToUniapp = new Bundle();
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("code", "failed");
                        resultObj.put("msg", e.getMessage());
                        dataToUniapp.putString("result", resultObj.toJSONString());
                        reply.setData(dataToUniapp);
                        try {
                            msg.replyTo.send(reply);
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    } catch (RemoteException e) {
                    }
                }
            }
            //关闭数据库
            db.close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * When binding to the service, we return an interface to our messenger
     * for sending messages to the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("msgService:", "pid" + android.os.Process.myPid());
        // Each bind creates a new handler and Messenger. The Handler's no-argument constructor
        // ties it to the looper of the calling thread, which for onBind is the main thread, so the
        // SQL also runs there.
        mMessenger = new Messenger(new IncomingHandler(this));
        return mMessenger.getBinder();
    }
}
