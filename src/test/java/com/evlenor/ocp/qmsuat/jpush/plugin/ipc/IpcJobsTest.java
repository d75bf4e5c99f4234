/*
 * Drives the main-process Messenger service, the sub-process service, the relay activities and an
 * older SQL service under Robolectric, sending them the Messages and Intents the mini programs
 * send and checking the replies, the started activities, the stored rows and the events delivered
 * to open mini programs. Every service answers through the one replyTo Messenger below, whose
 * handler runs on the main looper and appends each reply to a shared list. send() compares that
 * list's size before and after idling the looper to tell whether a call was answered. setUp signs
 * a user in before each test and makes MessengerService bindable, because the queue binds it for
 * its counts.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.uni.CacheControlActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYPushWXModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.TransferActivity;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.taobao.weex.bridge.RecordedJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import testsupport.MainScreen;
import testsupport.MiniHost;
import testsupport.StandInTest;

/** The cross-process services and relay screens, driven by the messages and intents the mini programs send. */
@RunWith(RobolectricTestRunner.class)
public class IpcJobsTest extends StandInTest {
    private Application app;
    /**
     * Holds every reply from every service in arrival order; send() reads only the newest entry,
     * and the legacy check polls the last one for what == 2.
     */
    private final List<Message> replies = new ArrayList<>();
    /**
     * The handler is tied to the main looper, so replies are only collected when a test idles that
     * looper, directly or through MainScreen.until.
     */
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The reply is copied because Android recycles a Message after its handler returns,
            // which would clear the data held in the list.
            Message copy = Message.obtain(msg);
            replies.add(copy);
        }
    });

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The open-program message builds its userInfo from this sign-in; the test later expects
        // user_id 10001 in it.
        MiniHost.signIn("zhangsan", "Zs@2024pass");
        // the queue binds the main service for its counts
        MiniHost.bindable(MessengerService.class);
    }

    /** Sends what + one string extra to the service's Messenger; returns the reply's "result". */
    private String send(android.app.Service service, int what, String key, String value) throws Exception {
        // The what code picks the service's action: 1 runs SQL, 5 opens a program and 7 works the
        // cache channels.
        Message msg = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putString(key, value);
        msg.setData(data);
        msg.replyTo = replyTo;
        // Counting replies before sending lets the method return null when the service did not
        // answer, instead of a stale earlier reply.
        int before = replies.size();
        // Each call binds again with an empty Intent and wraps the returned binder in a Messenger,
        // so the message reaches the service's handler the same way a client process's message
        // does.
        new Messenger(service.onBind(new Intent())).send(msg);
        ShadowLooper.idleMainLooper();
        // Returns the "result" string of the newest reply only when a new reply arrived.
        return replies.size() > before ? replies.get(replies.size() - 1).getData().getString("result") : null;
    }

    /**
     * Reads a row's status straight from the database, bypassing the service.
     */
    private int status(String key) {
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT status FROM qms_concrete_request WHERE thekey=?", new String[]{key})) {
            // Gives -99 when no row has the key, which keeps a missing row apart from the 0, 9 and
            // -1 that rows take in these tests.
            return c.moveToFirst() ? c.getInt(0) : -99;
        }
    }

    /**
     * %s is the key and %<s reuses that same argument inside the step's data, so
     * String.format(ROW, "k_1") writes k_1 in both places; the row starts at status 0 with a
     * single api step, owned by user 10001.
     */
    private static final String ROW = "INSERT INTO qms_concrete_request (thekey,thegroup,steps,display,status,owner_user) VALUES ('%s','pile',"
            + "'[{\"type\":\"api\",\"apiUrl\":\"/reconfig/api/engineering/v1/pilingRecord/submit\",\"data\":{\"k\":\"%<s\"},\"status\":0}]','',0,'10001')";

    @Test
    public void mainServiceRunsSqlOpensProgramsAndRelaysQueueEvents() throws Exception {
        MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
        // Message 1 carries the statement under "sql"; an insert is answered with code success.
        assertEquals("success", JSONObject.parseObject(send(service, 1, "sql", String.format(ROW, "k_1"))).getString("code"));
        // The insert alone sets the queue going, and the wait ends once it has marked the row
        // submitted (status 9).
        MainScreen.until(() -> status("k_1") == 9);
        JSONObject rows = JSONObject.parseObject(send(service, 1, "sql", "SELECT thekey FROM qms_concrete_request"));
        assertEquals("k_1", rows.getJSONArray("data").getJSONObject(0).getString("thekey"));
        // A statement against a missing table is answered with code failed rather than an
        // exception.
        assertEquals("failed", JSONObject.parseObject(send(service, 1, "sql", "SELECT * FROM nothing")).getString("code"));

        // Message 5 opens a program; the test expects LoadingActivity to be started with a param
        // that carries the sso access type and the signed-in user's info.
        send(service, 5, "param", "{\"id\":\"__UNI__0874BA0\",\"url\":\"pages/pile/index\"}");
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        org.json.JSONObject param = new org.json.JSONObject(loading.getStringExtra("param"));
        assertEquals("sso", param.getString("accessType"));
        assertTrue(param.getString("userInfo").contains("\"user_id\":\"10001\""));

        // a memory channel is cleared whole
        send(service, 7, "param", "{\"channel\":\"c\",\"cacheType\":0,\"key\":\"k\",\"value\":\"v\",\"type\":1}");
        // Type 4 with an empty key is answered with code 200 and removes the whole channel from
        // the application's web map.
        assertEquals(200, JSONObject.parseObject(send(service, 7, "param", "{\"channel\":\"c\",\"cacheType\":0,\"key\":\"\",\"value\":\"\",\"type\":4}")).getIntValue("code"));
        assertTrue(!OcpApplication.getWebMap().containsKey("c"));
        // A param that gives only the channel, with no type, is answered with code 7004.
        assertEquals(7004, JSONObject.parseObject(send(service, 7, "param", "{\"channel\":\"c\"}")).getIntValue("code"));

        // results of the queue reach every open mini program
        DCUniMPSDK.OpenedUniMP open = (DCUniMPSDK.OpenedUniMP) DCUniMPSDK.getInstance().openUniMP(app, "__UNI__0874BA0");
        // Only a program registered in the application's map receives the relayed events, so the
        // opened program is added here.
        OcpApplication.getInstance().addiUniMPMap("__UNI__0874BA0", open);
        // A finished queue result carries the row's status and key in the message data.
        Message done = Message.obtain(null, MessengerService.SEND_UNI_EVENT);
        done.getData().putInt("status", 9);
        done.getData().putString("key", "k_1");
        new Messenger(service.onBind(new Intent())).send(done);
        new Messenger(service.onBind(new Intent())).send(Message.obtain(null, MessengerService.SEND_UNI_EVENT_offlineQueueCountByStatus));
        // the result, then the counts by status and by group after each of the two messages
        MainScreen.until(() -> open.getEvents().size() == 5);
        // The first event is the per-row callback carrying the key it was given.
        assertEquals("offlineQueueApiCallback", open.getEvents().get(0)[0]);
        assertEquals("k_1", ((JSONObject) open.getEvents().get(0)[1]).getJSONObject("data").getString("key"));
        // Index 3 is the count by status sent after the second message, after the first message's
        // callback and two counts.
        assertEquals("offlineQueueCountByStatus", open.getEvents().get(3)[0]);
    }

    @Test
    public void subProcessServiceBringsTheAppForwardForANewOpenListener() throws Exception {
        // Registering the listener through the JY-JPush module is what the sub-process service
        // checks before relaying a notification.
        MiniHost mp = new MiniHost();
        RecordedJSCallback listener = mp.call("JY-JPush", "addJYJPushReceiveNewOpenNotificationListener", "");
        MessengerSubProcService sub = Robolectric.buildService(MessengerSubProcService.class).create().get();
        // Message 11 carries the notification JSON as a Serializable string under "notification".
        Message msg = Message.obtain(null, 11);
        msg.getData().putSerializable("notification", "{\"msgId\":\"1\"}");
        new Messenger(sub.onBind(new Intent())).send(msg);
        MainScreen.until(() -> listener.last() != null);
        assertEquals("{\"msgId\":\"1\"}", listener.last());
        // Besides handing the JSON to the listener, the service is expected to start an
        // ACTION_MAIN intent that brings the app forward.
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
        // The listener is a static field, so it is cleared here; otherwise it would outlive this
        // test and receive later tests' notifications.
        BGYPushWXModule.ReceiveNewOpenNotificationListener = null;
    }

    @Test
    public void relayScreensAnswerTheirCallers() throws Exception {
        // the cache by activity (code 1034)
        CacheControlActivity put = Robolectric.buildActivity(CacheControlActivity.class, new Intent().putExtra("param",
                "{\"channel\":\"s\",\"cacheType\":1,\"key\":\"k\",\"value\":\"v\",\"type\":1}")).setup().get();
        // A put (type 1) on a channel with cacheType 1 sets result code 1034.
        assertEquals(1034, shadowOf(put).getResultCode());
        CacheControlActivity get = Robolectric.buildActivity(CacheControlActivity.class, new Intent().putExtra("param",
                "{\"channel\":\"s\",\"cacheType\":1,\"key\":\"k\",\"value\":\"\",\"type\":2}")).setup().get();
        // A second activity instance reads back v under the same channel and key, so a cacheType 1
        // channel outlives the activity that wrote it.
        assertEquals("v", JSONObject.parseObject(shadowOf(get).getResultIntent().getStringExtra("result")).getString("data"));
        assertTrue(get.isFinishing());

        // the camera relay hands the pictures of dialogActivity back with 1032
        TransferActivity relay = Robolectric.buildActivity(TransferActivity.class, new Intent().putExtra("param", "{}")).setup().get();
        // With an empty param, the relay at once starts dialogActivity for a result.
        ShadowActivity.IntentForResult camera = shadowOf(relay).getNextStartedActivityForResult();
        assertEquals("com.example.ocp.activity.camera.dialogActivity", camera.intent.getComponent().getClassName());
        // Feeds back what dialogActivity returns; the relay is expected to finish and pass the
        // code and the result extra on unchanged.
        shadowOf(relay).receiveResult(camera.intent, 1032, new Intent().putExtra("result", "[{\"realPath\":\"/a.jpg\"}]"));
        assertTrue(relay.isFinishing());
        assertEquals(1032, shadowOf(relay).getResultCode());
        assertEquals("[{\"realPath\":\"/a.jpg\"}]", shadowOf(relay).getResultIntent().getStringExtra("result"));

        // A dataType the activity does not handle makes it finish straight away.
        Activity other = Robolectric.buildActivity(IPCActivity.class, new Intent().putExtra("dataType", "other")).setup().get();
        assertTrue(other.isFinishing());

        // the older SQL service
        com.example.ocp.ipc.MessengerService legacy = Robolectric.buildService(com.example.ocp.ipc.MessengerService.class).create().get();
        assertEquals("success", JSONObject.parseObject(send(legacy, 1, "sql", "SELECT * FROM qms_concrete_request")).getString("code"));
        // a query in lower case is still a query, and a time in milliseconds comes back whole
        assertEquals("1734400000000", JSONObject.parseObject(send(legacy, 1, "sql", "select 1734400000000 AS t"))
                .getJSONArray("data").getJSONObject(0).getString("t"));
        // The legacy service is expected to show the toast hello! while handling its SQL messages.
        assertEquals("hello!", ShadowToast.getTextOfLatestToast());
        // Message 2 hands the legacy service the replyTo Messenger, through which the static
        // sendData2UniProcess later pushes data as a reply with what 2.
        send(legacy, 2, "x", "");
        com.example.ocp.ipc.MessengerService.sendData2UniProcess("{\"path\":\"/b.jpg\"}");
        // Polls because the pushed reply reaches the list only when the main looper runs.
        MainScreen.until(() -> replies.get(replies.size() - 1).what == 2);
        assertEquals("{\"path\":\"/b.jpg\"}", replies.get(replies.size() - 1).getData().getString("result"));
    }
}
