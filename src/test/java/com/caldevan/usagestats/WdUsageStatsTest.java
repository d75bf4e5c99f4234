/*
 * Robolectric tests of the usage-statistics library against a local server that answers every
 * upload with a success body. setUp clears the library's static singletons by reflection, fakes a
 * main process whose pid and name match the package, and initialises WdUsageStats with the
 * server's upload address. A separate EventStoreManager lets the tests count the events the
 * library has stored. The tests cover ten events sent as one form POST, events held while offline
 * and sent with the next one, page views and a new session after five minutes in the background,
 * and an event from another process stored by the main one.
 */
package com.caldevan.usagestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.caldevan.usagestats.reporter.OfflineReporter;
import com.caldevan.usagestats.store.EventStoreManager;
import com.caldevan.usagestats.utils.DeviceInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class WdUsageStatsTest {

    private LocalServer server;
    private Application app;
    private EventStoreManager store;

    @Before
    public void setUp() throws Exception {
        // the library keeps process-wide singletons; each test starts a new process
        clear(WdUsageStats.class, "sInstance");
        clear(StatsFacade.class, "instance");
        clear(com.caldevan.usagestats.network.RequestManager.class, "instance");
        clear(com.caldevan.usagestats.store.EventDatabaseHelper.class, "instance");
        // Cleared as well, so device info is collected again for this test's application.
        DeviceInfoUtil.deviceInfo = null;
        server = new LocalServer((ex, body) -> LocalServer.send(ex, 200, "application/json",
                "{\"code\":200,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8)));
        app = RuntimeEnvironment.getApplication();
        // this is the app's main process, the one that stores and uploads
        ShadowProcess.setPid(4321);
        // Registers pid 4321 under the package name, matching setPid above, so that a process-name
        // lookup finds the main process.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 4321, null)));
        // The app key BU00011 and the source ods_stream reappear in each upload form, as the first
        // test checks.
        WdUsageStats.init(app, "BU00011", new Config().setSource("ods_stream").setUploadUrl(server.url("/dw/report/action")));
        store = new EventStoreManager(app);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // later tests' application starts set the library up again, with their own upload address
        clear(WdUsageStats.class, "sInstance");
        clear(StatsFacade.class, "instance");
    }

    @Test
    public void tenEventsAreStoredThenUploadedAsOneForm() throws Exception {
        // Ten events must produce one POST whose content array holds all ten.
        for (int i = 0; i < 10; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("ru", "page" + i);
            WdUsageStats.getInstance().trackEvent("event", map);
        }
        Map<String, String> form = form(server.next());
        assertEquals(app.getPackageName(), form.get("pn"));
        assertEquals("BU00011", form.get("key"));
        assertEquals("ods_stream", form.get("source"));
        JSONArray content = new JSONArray(form.get("content"));
        assertEquals(10, content.length());
        JSONObject first = content.getJSONObject(0);
        assertEquals("event", first.getString("type"));
        assertEquals("event", first.getString("sub_type"));
        assertTrue(first.getJSONObject("parm").getString("ru").startsWith("page"));
        assertEquals("BU00011", first.getJSONObject("global").getString("appkey"));
        // A dp object with sw shows that device info was filled in.
        assertTrue(first.getJSONObject("device").getJSONObject("dp").has("sw"));
        // After a successful upload the sent events leave the store; waitFor polls until the count
        // reaches zero.
        assertTrue(LocalServer.waitFor(() -> store.countEvents(null) == 0));
    }

    @Test
    public void eventsWaitOfflineAndGoOutWhenTheNetworkIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the events are only stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < 10; i++) {
            WdUsageStats.getInstance().trackEvent("click", null);
        }
        assertTrue(LocalServer.waitFor(() -> store.countEvents(null) == 10));
        // Nothing reached the server while offline.
        assertEquals(0, server.pending());

        shadowOf(cm).setActiveNetworkInfo(online);
        WdUsageStats.getInstance().trackEvent("click", null);
        // With the network back, one more event sends the ten stored ones along with it: 10 + 1 =
        // 11 in a single form.
        assertEquals(11, new JSONArray(form(server.next()).get("content")).length());
        assertTrue(LocalServer.waitFor(() -> store.countEvents(null) == 0));
    }

    @Test
    public void pagesAreReportedAndABackgroundPauseStartsANewSession() throws Exception {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity leaves no page in front.
        page.pause().stop();
        // five minutes without a page in front: the app goes to the background and flushes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        JSONArray content = new JSONArray(form(server.next()).get("content"));
        // The flush carries exactly a boot event and the page view of the Activity, in that order.
        assertEquals(2, content.length());
        JSONObject boot = content.getJSONObject(0);
        JSONObject view = content.getJSONObject(1);
        assertEquals("boot", boot.getString("type"));
        assertEquals("page", view.getString("type"));
        assertEquals("view", view.getString("sub_type"));
        assertEquals(Activity.class.getName(), view.getJSONObject("parm").getString("ru"));
        String session = boot.getJSONObject("global").getString("opid");
        assertNotEquals("", session);
        // Both events share this run's session id, opid.
        assertEquals(session, view.getJSONObject("global").getString("opid"));
        // After the background flush the session id is empty.
        assertTrue(LocalServer.waitFor(() -> SessionManager.getInstance().getSessionId().isEmpty()));

        // Bringing the page back starts a new session with a different id.
        page.start().resume();
        assertTrue(LocalServer.waitFor(() -> !SessionManager.getInstance().getSessionId().isEmpty()));
        assertNotEquals(session, SessionManager.getInstance().getSessionId());
    }

    @Test
    public void anEventOfAnotherProcessIsStoredByTheMainOne() throws Exception {
        // a mini-program process has no store: its reporter hands each event to the main process
        new OfflineReporter(app).reportEvent("click", Collections.singletonMap("ru", "uni"));
        assertTrue(LocalServer.waitFor(() -> {
            // Each poll first runs the pending main-looper tasks, so the hand-over can be
            // processed before the count is checked.
            shadowOf(Looper.getMainLooper()).idle();
            return store.countEvents(null) == 1;
        }));
        // The stored payload keeps the parm map passed to reportEvent.
        JSONObject stored = new JSONObject(store.getPendingEvents().get(0).getEventPayloadBean().toString());
        assertEquals("uni", stored.getJSONObject("parm").getString("ru"));
    }

    /**
     * Asserts that an upload arrived as a POST, then parses its url-encoded body. Pairs are split
     * on &, each pair only on its first = so a value containing = stays whole, and both sides are
     * URL-decoded.
     */
    private static Map<String, String> form(LocalServer.Recorded request) throws Exception {
        assertNotNull(request);
        assertEquals("POST", request.method);
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(request.body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    /**
     * Sets a private static field to null by reflection; a wrong name fails with
     * NoSuchFieldException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
