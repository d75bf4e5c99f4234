/*
 * Delivers JPush and Tencent push broadcasts to the app's receivers and checks what follows: an
 * arrived or shown notification sends one local refresh broadcast to the to-do lists, and an
 * opened or clicked one starts WebViewActivity on the mobileUrl in its extras with an SSO token
 * requested. setUp clears the module's static push listeners, so each push takes the path where no
 * mini program is listening, and counts refresh broadcasts. The JPush case also checks that an
 * unheard push is stored for later, and that a to-do with neither a mobile page nor ext1 only
 * shows a toast.
 */
package com.evlenor.ocp.qmsuat.jpush.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYPushWXModule;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandInTest;

/** Push messages delivered to the app's receivers the way the JPush and Tencent push services deliver them. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends StandInTest {
    private Application app;
    /**
     * Kept in a one-element array so the anonymous receiver can increment it; each test starts it
     * at zero.
     */
    private final int[] refreshed = new int[1];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // no mini program is open: nothing listens for pushes (an earlier test's page may have)
        BGYPushWXModule.ReceiveNotificationListener = null;
        BGYPushWXModule.ReceiveOpenNotificationListener = null;
        BGYPushWXModule.ReceiveNewOpenNotificationListener = null;
        // Registered on LocalBroadcastManager, so only local broadcasts with this action are
        // counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        }, new IntentFilter("com.example.refresh.todo")); // as the to-do lists listen
    }

    /** The push service's broadcast reaches the receiver the manifest declares. */
    private void deliver(Intent broadcast) {
        app.sendBroadcast(broadcast);
        // Idling the main looper runs the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the next activity start and expects WebViewActivity with the pushed url and
     * needSsoToken set to true.
     */
    private void assertItemPageOpened(String url) {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("needSsoToken", false));
    }

    @Test
    public void jpushNotificationRefreshesListsAndOpensItsItem() {
        NotificationMessage m = new NotificationMessage();
        m.notificationTitle = "To do";
        m.notificationExtras = "{\"mobileUrl\":\"" + base + "/h5/todo?id=7\"}";
        // An arrived notification is expected to trigger one refresh broadcast and no page.
        deliver(JPushMessageReceiver.intentFor(app, JPushMessageReceiver.NOTIFICATION_ARRIVED, m));
        assertEquals(1, refreshed[0]);

        deliver(JPushMessageReceiver.intentFor(app, JPushMessageReceiver.NOTIFICATION_OPENED, m));
        assertItemPageOpened(base + "/h5/todo?id=7");
        // no mini program listens yet: the push is kept for the one that asks (getLastPushInfo)
        String last = app.getSharedPreferences("LASTPUSH", 0).getString("lastPush", "");
        // With no listener, the pushed message is saved in the LASTPUSH preferences wrapped in a
        // lastPush object, and still holds its extras.
        assertTrue(last, last.startsWith("{\"lastPush\":{") && last.contains("id=7"));

        // a to-do with an empty ext1 and no mobile page only says it is not supported on mobile
        m.notificationExtras = "{\"mobileUrl\":\"\",\"ext1\":\"\"}";
        deliver(JPushMessageReceiver.intentFor(app, JPushMessageReceiver.NOTIFICATION_OPENED, m));
        // The toast uses a custom layout, so its message is read from the status TextView inside
        // it.
        TextView status = ShadowToast.getLatestToast().getView().findViewById(R.id.status);
        assertEquals("暂不支持移动端访问", status.getText().toString());
    }

    @Test
    public void tencentNotificationRefreshesListsAndOpensItsItem() {
        // A shown notification plays the part of JPush's arrived one and sends a single refresh.
        deliver(XGPushBaseReceiver.intentFor(app, XGPushBaseReceiver.NOTIFICATION_SHOWED, 0, new XGPushShowedResult("To do", "", "")));
        assertEquals(1, refreshed[0]);
        String extras = "{\"mobileUrl\":\"" + base + "/h5/todo?id=9\"}";
        // A click carries the extras JSON as its custom content, from which the receiver takes
        // mobileUrl.
        deliver(XGPushBaseReceiver.intentFor(app, XGPushBaseReceiver.NOTIFICATION_CLICKED, 0, new XGPushClickedResult(NotificationAction.clicked, extras)));
        assertItemPageOpened(base + "/h5/todo?id=9");
    }
}
