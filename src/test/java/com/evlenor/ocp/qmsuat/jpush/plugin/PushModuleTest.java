/*
 * Calls the JY-JPush module as a mini-program's script would, through MiniHost. Replies are
 * checked against the preferences JPushInterface keeps, the notification manager, the started
 * services and activities, and MessengerService. answer() waits for the callback and accepts a
 * reply given either as a JSON string or as a JSONObject. Calls made with mp.call() whose reply is
 * not needed are checked through the jpush() preferences instead.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerSubProcService;
import com.example.ocp.push.NotificationMessage;
import com.taobao.weex.bridge.RecordedJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;
import testsupport.MainScreen;
import testsupport.MiniHost;
import testsupport.StandInTest;

/** The "JY-JPush" module as a mini-program's script calls it, with the JPush stand-in and MessengerService. */
@RunWith(RobolectricTestRunner.class)
public class PushModuleTest extends StandInTest {
    private static final String M = "JY-JPush";
    private Application app;
    private MiniHost mp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        mp = new MiniHost();
    }

    /**
     * until() polls until the callback has a reply; a string reply is parsed, and anything else is
     * cast to JSONObject.
     */
    private JSONObject answer(String method, String args) throws Exception {
        RecordedJSCallback cb = mp.call(M, method, args);
        MainScreen.until(() -> cb.last() != null);
        Object a = cb.last();
        return a instanceof String ? JSONObject.parseObject((String) a) : (JSONObject) a;
    }

    /**
     * The preferences file JPushInterface stores its channel, tags, alias, badge and stopped flag
     * in.
     */
    private SharedPreferences jpush() {
        return app.getSharedPreferences(JPushInterface.PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void initAndConfigAnswerWithTheRegistration() throws Exception {
        assertEquals("0", answer("android_init", "").getString("errorCode"));
        // Init also starts MessengerSubProcService.
        assertEquals(MessengerSubProcService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        String rid = JPushInterface.getRegistrationID(app);
        assertFalse(rid.isEmpty());
        assertEquals(rid, answer("getRegistrationID", "").getString("registrationID"));
        // setConfig answers the same id, under the capitalised key "RegistrationID".
        assertEquals(rid, answer("setConfig", "").getString("RegistrationID"));
        JSONObject key = answer("getAPPKey", "");
        assertEquals("jpush_appkey", key.getString("appkey"));
        assertEquals("developer-default", key.getString("channel"));
        mp.call(M, "setChannel", "{'channel':'site'}");
        assertEquals("site", jpush().getString("channel", null));
        assertEquals("0", answer("stopJYJPush", "").getString("errorCode"));
        assertTrue(jpush().getBoolean("stopped", false));
        answer("resumeJYJPush", "");
        // The default of true makes this fail if resume leaves the flag unwritten, so resume must
        // store false.
        assertFalse(jpush().getBoolean("stopped", true));
    }

    @Test
    public void tagsAndAliasesAreAnsweredThroughTheMainService() throws Exception {
        // Setting tags and aliases goes through the main process, so MessengerService must be
        // bindable.
        MiniHost.bindable(MessengerService.class);
        JSONObject set = answer("setJYJPushTags", "{'userTag':'zone_A'}");
        assertEquals("[\"zone_A\"]", set.getJSONArray("tags").toJSONString());
        assertEquals(0, set.getIntValue("errorCode"));

        JSONObject alias = answer("setJYJPushAlias", "{'userAlias':'u10001','sequence':'5'}");
        assertEquals("u10001", alias.getString("alias"));
        // The sequence is sent as the string "5" and comes back as the number 5.
        assertEquals(5, alias.getIntValue("seq"));
        assertEquals("u10001", answer("getJYJPushAlias", "{}").getString("alias"));
        // Deleting the alias answers with no alias and clears it from the preferences.
        assertNull(answer("deleteJYJPushAlias", "{'sequence':'6'}").getString("alias"));
        assertNull(jpush().getString("alias", null));

        // these go to JPush from the mini-program's own process
        mp.call(M, "addJYJPushTags", "{'userTag':'zone_B'}");
        mp.call(M, "deleteJYJPushTags", "{'userTag':'zone_A'}");
        // Adding zone_B and then deleting zone_A leaves only zone_B.
        assertEquals("[zone_B]", jpush().getStringSet("tags", null).toString());
        mp.call(M, "setMobileNumber", "{'mobileNumber':'13800000001'}");
        assertEquals("13800000001", jpush().getString("mobileNumber", null));
        // Without a number, setMobileNumber answers errorCode "1".
        assertEquals("1", answer("setMobileNumber", "{}").getString("errorCode"));
    }

    @Test
    public void notificationsBadgeAndSettingsGoToTheDevice() throws Exception {
        Calendar past = Calendar.getInstance();
        // One minute back, so the scheduled notification is already due and shows at once.
        past.add(Calendar.MINUTE, -1);
        mp.call(M, "android_addLocalNotification", String.format("{'builderId':'0','content':'Pile 3 is due','title':'QMS',"
                        + "'notificationId':'7','year':'%d','month':'%d','day':'%d','hour':'%d','minute':'%d','second':'0'}",
                past.get(Calendar.YEAR), past.get(Calendar.MONTH) + 1, past.get(Calendar.DAY_OF_MONTH),
                past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainScreen.until(() -> shadowOf(nm).getNotification(7) != null);
        assertEquals("0", answer("android_removeLocalNotification", "{'notificationId':'7'}").getString("errorCode"));
        // Removing notification 7 leaves the manager empty.
        assertEquals(0, shadowOf(nm).size());
        assertEquals("0", answer("android_clearLocalNotifications", "").getString("errorCode"));
        assertEquals("0", answer("android_clearAllNotifications", "").getString("errorCode"));

        mp.call(M, "android_setBadgeNumber", "{'badgeNumber':'3'}");
        // The badge number arrives as the string "3" and is stored as the int 3.
        assertEquals(3, jpush().getInt("badge", 0));
        assertEquals("1", answer("android_isNotificationEnabled", "").getString("status"));
        mp.call(M, "android_goToAppNotificationSettings", "");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(mp.activity).getNextStartedActivity().getAction());
        assertEquals("0", answer("android_requestPermission", "").getString("errorCode"));
    }

    @Test
    public void registeredListenersHearOpenedNotificationsAndLastPush() throws Exception {
        RecordedJSCallback opened = mp.call(M, "addJYJPushReceiveOpenNotificationListener", "");
        // Registering a listener stores the host activity on BGYPushWXModule.
        assertEquals(mp.activity, BGYPushWXModule.listenerActivity);
        MessengerSubProcService sub = Robolectric.buildService(MessengerSubProcService.class).create().get();
        // A message with what 12 that carries a NotificationMessage under "notification", sent the
        // way another process would send it.
        Message msg = Message.obtain(null, 12);
        NotificationMessage n = new NotificationMessage();
        n.notificationTitle = "Rectify";
        n.notificationContent = "Crack in B1";
        Bundle data = new Bundle();
        data.putSerializable("notification", n);
        msg.setData(data);
        // Sent through a Messenger wrapping the binder the service returns from onBind.
        new android.os.Messenger(sub.onBind(new Intent())).send(msg);
        MainScreen.until(() -> opened.last() != null);
        // The callback stays kept alive, so later pushes can reach the same listener.
        assertTrue(opened.isKeptAlive());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(mp.activity.getClass().getName(), shown.getComponent().getClassName());
        // The host activity is started again, with the notification content as the JPush alert
        // extra.
        assertEquals("Crack in B1", shown.getStringExtra("cn.jpush.android.ALERT"));

        // a push opened while no page listened is handed out once
        app.getSharedPreferences("LASTPUSH", Context.MODE_PRIVATE).edit().putString("lastPush", "{\"lastPush\":{\"msgId\":\"9\"}}").commit();
        // The stored push comes back under "data" as a parsed object.
        assertEquals("9", answer("getLastPushInfo", "").getJSONObject("data").getJSONObject("lastPush").getString("msgId"));
        MainScreen.until(() -> !app.getSharedPreferences("LASTPUSH", Context.MODE_PRIVATE).contains("lastPush"));
        // The push is removed after the first call, so a second call answers errorCode "1".
        assertEquals("1", answer("getLastPushInfo", "").getString("errorCode"));
    }
}
