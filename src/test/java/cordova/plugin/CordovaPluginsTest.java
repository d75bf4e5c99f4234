/*
 * Calls the web pages' Cordova plug-ins the way cordova.exec does: after signing a user in, a
 * WebViewActivity is opened, its CordovaWebView taken out by reflection, and each plug-in is
 * looked up by service name and given an action, JSON arguments and a recording callback. The
 * recording callback keeps only what the page would get before the callback ends, and await idles
 * the main looper until a result arrives, so plug-ins that answer on other threads or through
 * posted work are checked the same way. The tests cover the bridge's user info, mini-program
 * opening, key-value cache, page controls and picture upload, and the network plug-in's replies,
 * errors and timeouts against the server at base.
 */
package cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.SharePreferenceUtils;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.ocp.utils.ClickFastUtils;
import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import testsupport.SignedIn;
import testsupport.StandInTest;

/** The Cordova plug-ins of the web pages, called as cordova.exec calls them on a WebViewActivity's web view. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest extends StandInTest {
    private Application app;
    private WebViewActivity page;
    private CordovaWebView webView;

    /** What the plug-in sends back to the page's callback. */
    static final class Answer extends CallbackContext {
        /**
         * Copy-on-write because plug-ins may answer from a worker thread while await reads the
         * list on the test thread.
         */
        final List<PluginResult> results = new CopyOnWriteArrayList<>();

        Answer(CordovaWebView webView) {
            super("cb1", webView);
        }

        /** As Cordova's: the first result that does not keep the callback ends it. */
        @Override
        public synchronized void sendPluginResult(PluginResult result) {
            // finished is CallbackContext's own flag; once a result without keepCallback has
            // arrived, later results are dropped, as the page would never see them.
            if (!finished) {
                results.add(result);
                finished = !result.getKeepCallback();
            }
        }

        PluginResult await() throws InterruptedException {
            // Up to 500 rounds of idling the looper and sleeping 10 ms, about five seconds,
            // stopping at the first result.
            for (int i = 0; i < 500 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Exactly one result is expected, so a plug-in that answers twice fails here.
            assertEquals(1, results.size());
            return results.get(0);
        }

        JSONObject json(PluginResult.Status status) throws Exception {
            PluginResult r = await();
            // PluginResult reports its status as the enum's ordinal, so the expected status is
            // compared by ordinal; the message must be a JSON object.
            assertEquals(status.ordinal(), r.getStatus());
            return new JSONObject(r.getMessage());
        }
    }

    @Before
    public void openPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Puts a signed-in session in place so the plug-ins have a token and user id to hand out.
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", base + "/h5/app")).setup().get();
        // appView is a field of CordovaActivity, read by reflection to reach the web view whose
        // plug-in manager holds the plug-ins.
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        webView = (CordovaWebView) f.get(page);
    }

    private Answer exec(String service, String action, String args) throws Exception {
        Answer answer = new Answer(webView);
        CordovaPlugin plugin = webView.getPluginManager().getPlugin(service);
        // A false return means the plug-in did not know the action.
        if (!plugin.execute(action, new JSONArray(args), answer)) {
            answer.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION)); // as PluginManager.exec does
        }
        return answer;
    }

    @Test
    public void getUserLoginInfoAnswersTheSignedInUser() throws Exception {
        int[] pushed = new int[1];
        // Counts local broadcasts of the push-to-page action; asking for user info must send
        // exactly one after the looper idles.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed[0]++;
            }
        }, new IntentFilter("com.example.ocp.pushDataToH5")); // as MainActivity listens for it
        JSONObject user = exec("BGYBridge", "getUserLoginInfo", "[]").json(PluginResult.Status.OK);
        // The answered token is the one kept in preferences and is not empty; the user id appears
        // both as user_id and userId.
        assertEquals(SharePreferenceUtils.getPROCESSString(app, "access_token"), user.getString("access_token"));
        assertFalse(user.getString("access_token").isEmpty());
        assertEquals("10001", user.getString("user_id"));
        assertEquals("10001", user.getString("userId"));
        assertEquals("bip", user.getString("userType"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pushed[0]);
    }

    @Test
    public void openUniOpensTheMiniProgramWithTheUser() throws Exception {
        Answer answer = exec("BGYBridge", "openUni", "[{\"appid\":\"__UNI__0874BA0\",\"path\":\"pages/pile/index\"}]");
        assertEquals(PluginResult.Status.OK.ordinal(), answer.await().getStatus());
        List<DCUniMPSDK.OpenedUniMP> opened = DCUniMPSDK.getInstance().getOpenedUniMPs();
        DCUniMPSDK.OpenedUniMP mp = opened.get(opened.size() - 1);
        assertEquals("__UNI__0874BA0", mp.getAppid());
        JSONObject args = mp.getConfiguration().extraData;
        // The given path gains a leading slash, the token is sent as "bearer " plus the stored
        // token, and the user arrives as a JSON string under userInfo.
        assertEquals("/pages/pile/index", args.getString("page"));
        assertEquals("bearer " + SharePreferenceUtils.getPROCESSString(app, "access_token"), args.getString("accessToken"));
        assertEquals("10001", new JSONObject(args.getString("userInfo")).getString("user_id"));

        // an H5 app opens in a web page; the page's call is not refused as an invalid action
        answer = exec("BGYBridge", "openUni", "[{\"appid\":\"" + base + "/h5\",\"path\":\"index\"}]");
        // An appid under base is opened as a web page whose url is the appid, "://", then the
        // path.
        assertEquals(base + "/h5://index", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(answer.results.isEmpty());
    }

    @Test
    public void keyValueCacheKeepsValuesPerChannel() throws Exception {
        for (int type = 0; type < 2; type++) { // 0: in memory, else kept in preferences
            String c = "\"ch" + type + "\"," + type;
            assertEquals(200, exec("BGYBridge", "addCacheKeyValue", "[" + c + ",\"k\",\"v1\"]").json(PluginResult.Status.OK).getInt("code"));
            assertEquals("v1", exec("BGYBridge", "fetchCacheKeyValue", "[" + c + ",\"k\"]").json(PluginResult.Status.OK).getString("data"));
            exec("BGYBridge", "deleteCacheKeyValue", "[" + c + ",\"k\"]").json(PluginResult.Status.OK);
            assertFalse(exec("BGYBridge", "fetchCacheKeyValue", "[" + c + ",\"k\"]").json(PluginResult.Status.OK).has("data"));
            exec("BGYBridge", "addCacheKeyValue", "[" + c + ",\"k\",\"v2\"]").json(PluginResult.Status.OK);
            exec("BGYBridge", "deleteCacheKeyChannel", "[" + c + "]").json(PluginResult.Status.OK);
        }
        // a memory channel that was removed is reported missing; a stored one is emptied
        assertEquals(7004, exec("BGYBridge", "fetchCacheKeyValue", "[\"ch0\",0,\"k\"]").json(PluginResult.Status.ERROR).getInt("code"));
        assertFalse(exec("BGYBridge", "fetchCacheKeyValue", "[\"ch1\",1,\"k\"]").json(PluginResult.Status.OK).has("data"));
        // arguments it cannot read
        assertEquals("7004", exec("BGYBridge", "addCacheKeyValue", "[\"ch0\"]").await().getMessage());
    }

    @Test
    public void pageControlsReachTheApp() throws Exception {
        JSONObject bar = exec("BGYBridge", "getStatusManager", "[]").json(PluginResult.Status.OK);
        assertEquals(200, bar.getInt("code"));
        // The reported status bar height must be positive.
        assertTrue(bar.getJSONObject("data").getInt("statusBarHeight") > 0);

        Field last = ClickFastUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, Long.MIN_VALUE); // the clock starts again with each test
        exec("BGYBridge", "openWebView", "[{\"url\":\"" + base + "/h5/next\",\"appTitle\":\"Next\",\"param\":\"a=1\"}]");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // param is appended to the url after a question mark, and appTitle becomes the title
        // extra.
        assertEquals(base + "/h5/next?a=1", next.getStringExtra("url"));
        assertEquals("Next", next.getStringExtra("title"));

        // A tel: link is taken over by the bridge, which returns true and starts a view intent for
        // the same link.
        assertTrue(webView.getPluginManager().getPlugin("BGYBridge").onOverrideUrlLoading("tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void uploadPicsSendsPictureAndThumbnail() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A small 64 by 48 JPEG written with ImageIO serves as the picture to upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        JSONObject r = exec("BGYBridge", "uploadPics", "[{\"filePath\":\"" + photo + "\",\"businessId\":\"B1\",\"businessType\":\"WEB\"}]")
                .json(PluginResult.Status.OK);
        assertEquals("success", r.getString("code"));
        // data holds two file ids joined by an underscore; each must appear in the server's file
        // list under businessId B1.
        String[] ids = r.getString("data").split("_");
        assertEquals(2, ids.length);
        int stored = 0;
        for (JsonElement f : BackendStandIn.state("files").getAsJsonArray()) {
            String id = f.getAsJsonObject().get("fileId").getAsString();
            if ((id.equals(ids[0]) || id.equals(ids[1])) && "B1".equals(f.getAsJsonObject().get("businessId").getAsString())) {
                stored++;
            }
        }
        assertEquals(2, stored);
        // no picture, no upload
        assertEquals("illegal arguments", exec("BGYBridge", "uploadPics", "[{\"filePath\":\"\"}]").json(PluginResult.Status.ERROR).getString("msg"));
    }

    /** The arguments as the page's script passes them: url, data, method, headers, types, timeout, header flag, id. */
    private Answer request(String url, String data, String method, String headers) throws Exception {
        // Content type and response type are both json, the timeout is 10, the header flag 1, and
        // r1 is the request id.
        return exec("BGYNetwork", "request", new JSONArray().put(url).put(data).put(method).put(headers).put("json").put("json")
                .put(10).put(1).put("r1").toString());
    }

    @Test
    public void requestAnswersWithTheServersReplyOrItsErrorCode() throws Exception {
        String headers = new JSONObject().put("Authorization", "bearer " + SharePreferenceUtils.getPROCESSString(app, "access_token")).toString();
        JSONObject ok = request(base + "/reconfig/api/app-pedestal/v1/sys/config/get/todoListRefresh", "", "GET", headers).json(PluginResult.Status.OK);
        assertEquals(200, ok.getInt("statusCode"));
        // A successful reply comes back with its status code, its body parsed as JSON under data,
        // and its response headers under header.
        assertEquals(3000, ok.getJSONObject("data").getJSONObject("obj").getInt("delay"));
        assertTrue(ok.getJSONObject("header").getString("Content-type").startsWith("application/json"));

        // the server refuses: its status and body
        JSONObject refused = request(base + "/gateway/flow/v1/flowTaskToDo/todoCount", "{}", "post", "").json(PluginResult.Status.ERROR);
        // A refusal is reported as ERROR with the server's status, error code -1 and the raw body
        // in data.
        assertEquals(401, refused.getInt("statusCode"));
        assertEquals(-1, refused.getJSONObject("error").getInt("code"));
        assertTrue(refused.getString("data").contains("login expired"));
        // nobody answers at that address
        JSONObject unreachable = request("http://127.0.0.1:1/x", "", "get", "").json(PluginResult.Status.ERROR);
        // When the connection is refused there is no status, so statusCode is 0, again with error
        // code -1.
        assertEquals(0, unreachable.getInt("statusCode"));
        assertEquals(-1, unreachable.getJSONObject("error").getInt("code"));
        // a server that never answers is given up after the caller's timeout, here one second
        try (ServerSocket silent = new ServerSocket(0)) {
            long start = System.currentTimeMillis();
            Answer late = exec("BGYNetwork", "request", new JSONArray().put("http://127.0.0.1:" + silent.getLocalPort() + "/x").put("").put("get")
                    .put("").put("json").put("json").put(1).put(1).put("r2").toString());
            assertEquals(0, late.json(PluginResult.Status.ERROR).getInt("statusCode"));
            assertTrue(System.currentTimeMillis() - start < 4000);
        }
        // arguments it does not take
        JSONObject bad = request(base + "/x", "", "PATCH", "").json(PluginResult.Status.ERROR);
        // An unsupported method is refused before sending: error is a JSON string whose code is
        // -7.
        assertEquals(-7, new JSONObject(bad.getString("error")).getInt("code"));
    }
}
