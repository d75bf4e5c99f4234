/*
 * Opens mini programs through UniOpenHelper and the DCUniMPSDK menu and event hooks, and answers
 * their events, with MiniHost signing in before each test. Each test starts a path, such as a menu
 * click, a direct open call or a fired event. It then reads two things: the next activity the
 * application context started, and the last entry in the SDK's list of opened programs. Where work
 * finishes later, MainScreen.until polls for it. State lives in OcpApplication, the SDK singleton
 * and the back-end config. Some tests put back what they change, such as the update list and the
 * logging-out flag.
 */
package com.evlenor.ocp.qmsuat.jpush.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.activity.camera.TestActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.DownloadProgressActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.standin.BackendStandIn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvirio.baselib.ui.BaseEventbusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.fenterio.chcp.main.model.UpdateItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import testsupport.MainScreen;
import testsupport.MiniHost;
import testsupport.StandInTest;

/** Opening a mini-program: the config check in LoadingActivity, then the dispatch of openPileUniApp. */
@RunWith(RobolectricTestRunner.class)
public class UniOpenJobsTest extends StandInTest {
    /**
     * The Robolectric application; its shadow queues every activity started from the application
     * context, and next() reads from that queue.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The sign-in gives OcpApplication an access token, which later assertions expect to find
        // inside the userInfo argument and in get_user_info answers.
        MiniHost.signIn("zhangsan", "Zs@2024pass");
    }

    /**
     * Gives the most recently opened program, or null when none is open. Tests keep the result
     * before an action and compare references afterwards, so a new entry shows up as a different
     * object.
     */
    static DCUniMPSDK.OpenedUniMP lastOpened() {
        List<DCUniMPSDK.OpenedUniMP> all = DCUniMPSDK.getInstance().getOpenedUniMPs();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The screen the application context started next, started as the system would. */
    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be checked only once, in start order.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void offlineQueueMenuItemOpensTheQueuePageAfterTheConfigCheck() throws Exception {
        DCUniMPSDK.OpenedUniMP before = lastOpened();
        // The click is on the menu item of __UNI__01E620B, but the LoadingActivity it starts
        // carries __UNI__0874BA0 as appId; that is the program actually opened.
        assertTrue(DCUniMPSDK.getInstance().fireMenuButtonClick("__UNI__01E620B", "lxdl"));
        Intent loading = next(LoadingActivity.class);
        assertEquals("__UNI__0874BA0", loading.getStringExtra("appId"));
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        MainScreen.until(() -> lastOpened() != before);

        DCUniMPSDK.OpenedUniMP opened = lastOpened();
        assertEquals("__UNI__0874BA0", opened.getAppid());
        // The arguments handed to the program carry the page, the native version, the access type
        // and a userInfo string that includes the current token.
        JSONObject args = opened.getConfiguration().arguments;
        assertEquals("/pages/offline/offlineList", args.getString("page"));
        assertEquals("2.6.7", args.getString("native_version"));
        assertEquals("sso", args.getString("accessType"));
        assertTrue(args.getString("userInfo").contains(OcpApplication.getInstance().getAccessToken()));
        // The first event the opened program receives is redirectInfo; its first element is the
        // event name.
        assertEquals("redirectInfo", opened.getEvents().get(0)[0]);
        assertTrue(screen.isFinishing());
        // After the open, OcpApplication keeps the opened program under its app id, and the
        // loading screen finishes itself.
        assertEquals(opened, OcpApplication.getInstance().getPointerUniMPMap("__UNI__0874BA0"));
    }

    @Test
    public void withTheOldChannelTheHintSignsOutAndClosesOpenPrograms() throws Exception {
        // The back-end config is switched to the OLD auth channel; with it, LoadingActivity shows
        // its hint instead of opening the program.
        BackendStandIn.state("config").getAsJsonObject().addProperty("appAuthChannel", "OLD");
        // A first program is opened with no path, options or callback, so that there is a running
        // program for the hint's sign-out to close.
        UniOpenHelper.openPileUniApp(app, "__UNI__01E620B", null, null, null);
        DCUniMPSDK.OpenedUniMP running = lastOpened();
        assertTrue(running.isRuning());

        UniOpenHelper.openUniApp(app, "__UNI__0874BA0", "pages/index", OcpApplication.getUniAppLoginInfo(), null);
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, next(LoadingActivity.class)).setup().get();
        MainScreen.until(() -> screen.findViewById(R.id.hint).getVisibility() == View.VISIBLE);
        // The last opened program is still the first one, so the check stopped the open of
        // __UNI__0874BA0.
        assertEquals(running, lastOpened());

        screen.findViewById(R.id.btn_confirm).performClick();
        // The logout screen is started from the loading screen itself, not from the application,
        // so it is read from that activity's shadow.
        Intent logout = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogoutTransferActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("needLogout", false));
        assertEquals("OperPlatformAppServer/qmsv1/proxy/user/commonLogout", logout.getStringExtra("api"));
        // Confirming also stops the running program and empties the application's set of mini
        // program keys.
        assertFalse(running.isRuning());
        assertTrue(OcpApplication.getInstance().getUniAppKeys().isEmpty());
    }

    @Test
    public void webCameraAndAlbumIdsOpenTheirScreens() throws Exception {
        JSONObject options = new JSONObject();
        // An http id opens a web page; the options object passed in is filled in place, which is
        // how native_version can be read from it afterwards.
        UniOpenHelper.openPileUniApp(app, "https://portal.example/h5", "index", options, null);
        assertEquals("2.6.7", options.getString("native_version"));
        Intent web = next(WebViewActivity.class);
        assertEquals("https://portal.example/h5://index", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("needSsoToken", false));

        // The id bygapp starts TestActivity, and its openIntent JSON selects the action:
        // engineeringCamera gives action 1, engineeringPhoto gives action 2 with mode select.
        UniOpenHelper.openPileUniApp(app, "bygapp", "engineeringCamera", null, null);
        assertEquals(1, new JSONObject(next(TestActivity.class).getStringExtra("openIntent")).getInt("action"));
        UniOpenHelper.openPileUniApp(app, "bygapp", "engineeringPhoto", null, null);
        JSONObject album = new JSONObject(next(TestActivity.class).getStringExtra("openIntent"));
        assertEquals(2, album.getInt("action"));
        assertEquals("select", album.getString("mode"));
    }

    @Test
    public void anOldOrMissingBundleIsDownloadedFirst() throws Exception {
        // installed 1.0.0 (as MainActivity stores it after a release), the server lists 2.0.3
        app.getSharedPreferences("chcp_plugin_config_pref___UNI__0874BA0", 0).edit()
                .putString("config_json", "{\"current_release_version_name\":\"1.0.0\"}").commit();
        // The update list gets two items. The installed program has 1.0.0 in its preferences and
        // 2.0.3 on the list, so it needs an update. The other program has no stored config, so it
        // must be downloaded. Each fileId is "F-" plus the app id.
        for (String[] a : new String[][]{{"__UNI__0874BA0", "2.0.3"}, {"__UNI__NEW0001", "1.0.0"}}) {
            UpdateItem item = new UpdateItem();
            item.setAppId(a[0]);
            item.setVersionName(a[1]);
            item.setFileId("F-" + a[0]);
            OcpApplication.getInstance().addUpdateAppList(item);
        }
        // A one-element array lets the anonymous callback record its outcome: "code message" on
        // error, or "ok" on success.
        String[] failed = new String[1];
        UniOpenHelper.OpenUniCallback cb = new UniOpenHelper.OpenUniCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                failed[0] = code + " " + errorInfo;
            }

            @Override
            public void onSuccess() {
                failed[0] = "ok";
            }
        };
        UniOpenHelper.openPileUniApp(app, "__UNI__0874BA0", "pages/pile/index", new JSONObject(), cb);
        // The open is refused with -5 and a message naming the app id, and a
        // DownloadProgressActivity starts with the requested path and the update item's fileId.
        assertEquals("-5 正在更新:__UNI__0874BA0", failed[0]);
        Intent download = next(DownloadProgressActivity.class);
        assertEquals("pages/pile/index", download.getStringExtra("redirectPath"));
        assertEquals("F-__UNI__0874BA0", download.getStringExtra("fileId"));

        UniOpenHelper.openPileUniApp(app, "__UNI__NEW0001", "", null, cb);
        assertEquals("-5 正在下载:__UNI__NEW0001", failed[0]);
        assertEquals("__UNI__NEW0001", next(DownloadProgressActivity.class).getStringExtra("appId"));

        // An id that is neither installed nor on the update list gives -4 and no screen; the
        // shared update list is then cleared so later tests don't see these items.
        UniOpenHelper.openPileUniApp(app, "__UNI__UNKNOWN", "", null, cb);
        assertEquals("-4 当前小程序不存在:__UNI__UNKNOWN", failed[0]);
        OcpApplication.getInstance().setUpdateAppList(null);
    }

    private final List<BaseEventbusBean> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEventbusBean event) {
        posted.add(event);
    }

    /**
     * Sends an event to a program through the SDK and asserts that it was dispatched. It returns
     * the handler's first answer, or null when the handler answered nothing.
     */
    private Object fire(String appId, String event, Object data) {
        DCUniMPJSCallback cb = new DCUniMPJSCallback();
        assertTrue(DCUniMPSDK.getInstance().fireUniMPEvent(appId, event, data, cb));
        return cb.getAnswers().isEmpty() ? null : cb.getAnswers().get(0);
    }

    @Test
    public void eventsFromMiniProgramsAreAnswered() throws Exception {
        String info = (String) fire("__UNI__01E620B", "get_user_info", null);
        assertEquals(OcpApplication.getInstance().getAccessToken(), new JSONObject(info).getString("access_token"));
        assertEquals("zhangsan", new JSONObject(info).getString("user_name"));
        // get_user_info is answered for __UNI__01E620B only; the same event from __UNI__0874BA0
        // gets no answer.
        assertEquals(null, fire("__UNI__0874BA0", "get_user_info", null));

        // The static flag is set false before app_logout and again afterwards, so the call starts
        // and ends with the same value.
        OcpApplication.isLoggingOut = false;
        // app_logout is answered, with code success, only for __UNI__0874BA0; __UNI__01E620B gets
        // nothing.
        assertEquals("success", ((com.alibaba.fastjson.JSONObject) fire("__UNI__0874BA0", "app_logout", null)).getString("code"));
        assertEquals(null, fire("__UNI__01E620B", "app_logout", null));
        OcpApplication.isLoggingOut = false;

        // the project tree as the main screen keeps it
        List<AreaNode> areas = new Gson().fromJson("[{'id':'A01','data':{'orgId':'A01','orgName':'South','orgTypeName':'区域'},"
                + "'children':[{'id':'P001','data':{'orgId':'P001','orgName':'Garden','parentId':'A01'}}]},"
                + "{'id':'A02','data':{'orgId':'A02','orgName':'North'},'children':[]}]", new TypeToken<List<AreaNode>>() {}.getType());
        // The tree has two areas: A01 with one project, P001, and A02 with no projects.
        OcpApplication.setAreas(areas);
        // Unregistering in finally keeps this test object from staying subscribed if a fire
        // assertion fails.
        EventBus.getDefault().register(this);
        try {
            // Three selections are sent: one area, then one project, then both areas.
            fire("__UNI__0874BA0", "modifiedSelectedArea", com.alibaba.fastjson.JSONObject.parseObject("{'area':[{'orgId':'A01'}]}"));
            fire("__UNI__0874BA0", "modifiedSelectedArea", com.alibaba.fastjson.JSONObject.parseObject("{'project':{'orgId':'P001'}}"));
            fire("__UNI__0874BA0", "modifiedSelectedArea", com.alibaba.fastjson.JSONObject.parseObject("{'area':[{'orgId':'A01'},{'orgId':'A02'}]}"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(3, posted.size());
        // One area gives type 102 with a ProjectNode for A01. The project gives the P001 node from
        // the tree itself. Both areas give type 103 and set the "all" preference.
        assertEquals(102, posted.get(0).getType());
        assertEquals("A01", ((ProjectNode) posted.get(0).getObj()).getId());
        assertEquals(areas.get(0).getChildren().get(0), posted.get(1).getObj());
        assertEquals(103, posted.get(2).getType());
        assertTrue(OcpApplication.getSPIsAll(app));
    }
}
