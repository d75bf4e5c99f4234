package com.evlenor.ocp.qmsuat.jpush.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYDataManagerModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.EventReceiveService;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.standin.BackendStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import testsupport.StandInTest;

/** The offline submit queue against the back-end stand-in, with the offline-list mini-program open. */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueTest extends StandInTest {
    private static final String CHECK_API = "/qms-inspect/bgyqms/inspect/check/saveCheck";
    private Application app;
    /**
     * The opened offline-list program; its recorded events are what the assertions read.
     */
    private DCUniMPSDK.OpenedUniMP offlineList;
    /**
     * A Weex page on a bare activity, used only to call module methods as the script does.
     */
    private WXSDKInstance page;

    /**
     * Registers the data module once for the class, before any page calls it by name.
     */
    @BeforeClass
    public static void backend() throws Exception {
        // as the mini programs' process registers it at its start
        WXSDKEngine.registerModule("BGYDataManagerModule", BGYDataManagerModule.class);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // signed in as the BIP user, stored as the sign-in screens store it
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/coframe/oauth2global/restfulIDPAuthenticate").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"username\":\"zhangsan\",\"password\":\"Zs@2024pass\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject login = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Stores the session id, token and user id the way the sign-in screens do, so the queue's
        // requests are sent as this user.
        FeedReaderContract.writeData2DB(app, login.get("sessionId").getAsString(), login.get("access_token").getAsString(),
                login.get("userId").getAsString(), 1);
        offlineList = (DCUniMPSDK.OpenedUniMP) DCUniMPSDK.getInstance().openUniMP(app, "__UNI__0874BA0");
        // Only programs in the application's map receive queue events, so the offline list is
        // registered here.
        OcpApplication.getInstance().addiUniMPMap("__UNI__0874BA0", offlineList);
        page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // the module reaches the main process's MessengerService through bindService
        MessengerService service = Robolectric.setupService(MessengerService.class);
        // Any bindService for MessengerService now receives this instance's binder, so module
        // calls reach a running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessengerService.class),
                service.onBind(new Intent(app, MessengerService.class)));
    }

    @Test
    public void rowWithTwoPicturesIsUploadedThenSubmitted() throws Exception {
        // Random pixels barely compress, so a 900 by 700 JPEG comes out above 300 KB while a 40 by
        // 30 one stays small.
        String big = picture("big.jpg", 900, 700), small = picture("small.jpg", 40, 30);
        // The large picture must start above the limit, or the fileSize check below would prove
        // nothing.
        assertTrue(new File(big).length() > 300 * 1024);
        // the mini-program writes the row through executeSQL, which has MessengerService (message 4) start the queue
        Object answer = call("executeSQL", Collections.singletonMap("data", insertSql("check_C1", "check", CHECK_API, big, small)));
        // executeSQL answers code success once the row is written; the queue then runs with no
        // further call.
        assertEquals("success", ((JSONObject) answer).getString("code"));
        long id = id("check_C1");

        await(() -> status(id) == 9);
        JsonObject form = submits().get(0).getAsJsonObject("content");
        assertEquals(1, submits().size());
        assertEquals("C1", form.get("checkId").getAsString());
        for (JsonElement f : form.getAsJsonArray("files")) {
            String fileId = f.getAsJsonObject().get("fileId").getAsString();
            assertTrue(fileId, storedFileIds().contains(fileId));
            // Every uploaded file, the 900 by 700 one included, must be at most 300 KB.
            assertTrue(f.getAsJsonObject().get("fileSize").getAsLong() <= 300 * 1024);
        }
        // Two pictures give exactly two stored files, so nothing was uploaded twice.
        assertEquals(2, storedFileIds().size());
        List<String> names = new ArrayList<>();
        for (Object[] e : offlineList.getEvents()) {
            names.add((String) e[0]);
        }
        // Progress and count-by-group events must both have reached the open program while the row
        // ran.
        assertTrue(names.toString(), names.contains("offlineQueueProgress") && names.contains("offlineQueueCountByTheGroup"));
        // The last callback reports success with the row's key and final status 9.
        JSONObject done = lastEvent("offlineQueueApiCallback");
        assertEquals("success", done.getString("code"));
        assertEquals("check_C1", done.getJSONObject("data").getString("key"));
        assertEquals(9, done.getJSONObject("data").getIntValue("status"));
    }

    @Test
    public void refusedSubmitEndsInMinusOneWithErrorLog() throws Exception {
        long id = insert("check_C2", "check", "/qms-inspect/bgyqms/inspect/check/noSuchApi");
        // Starts the queue directly, since this row was written without executeSQL.
        TaskHelper.startTask(app);

        // Waits for both the status and the callback, because the callback can arrive after the
        // status is written.
        await(() -> status(id) == -1 && lastEvent("offlineQueueApiCallback") != null);
        assertEquals("fail", lastEvent("offlineQueueApiCallback").getString("code"));
        // A single callback means the refused row is reported once and not retried.
        assertEquals(1, events("offlineQueueApiCallback").size());
        // The refused request's path is recorded in the row's error_description.
        assertTrue(query("SELECT error_description FROM qms_concrete_request WHERE _id=" + id).contains("noSuchApi"));
        String log = query("SELECT arg1 FROM t_qms_weblog WHERE level=3000");
        // The level 3000 web-log entry holds the failing URL, which is expected to go through the
        // server's proxy prefix.
        assertTrue(log, log.endsWith("/OperPlatformAppServer/qmspro/proxy/qms-inspect/bgyqms/inspect/check/noSuchApi"));
    }

    @Test
    public void networkBackRetriesPendingRowsButNotFailedOnes() throws Exception {
        long failed = insert("check_C3", "check", CHECK_API);
        long pending = insert("check_C4", "check", CHECK_API, picture("c4.jpg", 40, 30));
        // Marking C3 failed by hand sets up a row that a returning network must not retry.
        execSQL("UPDATE qms_concrete_request SET status=-1 WHERE _id=" + failed);

        // Starting the service registers the network callbacks looped over below.
        Robolectric.setupService(EventReceiveService.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Each registered callback sees network 1 lost and then network 2 validated, the way a
        // connection coming back is reported.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onLost(ShadowNetwork.newInstance(1));
            cb.onCapabilitiesChanged(ShadowNetwork.newInstance(2), validated);
        }

        await(() -> status(pending) == 9);
        assertEquals(-1, status(failed));
        assertEquals(1, submits().size());
        // while C4 went up, the counts showed one row uploading and one failed
        assertTrue(events("offlineQueueCountByStatus").toString(), events("offlineQueueCountByStatus").stream()
                .anyMatch(e -> e.getJSONArray("data").size() == 2));
        assertTrue(events("offlineQueueCountByTheGroup").stream()
                .anyMatch(e -> e.getJSONObject("data").getJSONArray("check").size() == 2));
    }

    @Test
    public void failedRowSendsOnlyTheMissingPictureOnRetry() throws Exception {
        String first = picture("first.jpg", 40, 30);
        // Only the path exists at first, so the second upload step fails.
        File second = new File(app.getFilesDir(), "second.jpg");
        long id = insert("check_C5", "check", CHECK_API, first, second.getPath());
        TaskHelper.startTask(app);
        // Waits for -1 and for the first upload's fileId to be saved into the steps, so the retry
        // can see that step is done.
        await(() -> status(id) == -1 && query("SELECT steps FROM qms_concrete_request WHERE _id=" + id).contains("fileId"));
        assertEquals(1, storedFileIds().size());

        // the picture is there now; the user retries from the offline list
        assertTrue(new File(picture("second.jpg", 40, 30)).exists());
        // The offline list's retry goes through the module's startOfflineTask, which answers code
        // success.
        assertEquals("success", ((JSONObject) call("startOfflineTask", Collections.emptyMap())).getString("code"));
        await(() -> status(id) == 9);
        // Two stored files in all means the retry sent only the second picture and reused the
        // first one's fileId.
        assertEquals(2, storedFileIds().size());
        JsonObject form = submits().get(0).getAsJsonObject("content");
        for (JsonElement f : form.getAsJsonArray("files")) {
            assertTrue(storedFileIds().contains(f.getAsJsonObject().get("fileId").getAsString()));
        }
    }

    @Test
    public void pileRowSendsPictureAndThumbnailAndReplacesPlaceholders() throws Exception {
        String p1 = picture("pile1.jpg", 40, 30), p2 = picture("pile2.jpg", 40, 30);
        // Each upload step carries a placeholder of picture id and thumbnail id joined by an
        // underscore, and the api data refers to both placeholders in photos.
        String steps = "[" + upload(p1, "img0001_thum0001") + "," + upload(p2, "img0002_thum0002")
                + ",{\"type\":\"api\",\"status\":0,\"apiUrl\":\"/reconfig/api/engineering/v1/pilingRecord/submit\","
                + "\"data\":{\"pileId\":\"PL1\",\"photos\":\"img0001_thum0001,img0002_thum0002\"}}]";
        // The group offlineSubmit keeps the default api step of the other insertSql overload away
        // from this row.
        execSQL(insertSql("pile_PL1", "offlineSubmit", steps));
        long id = id("pile_PL1");
        TaskHelper.startTask(app);

        await(() -> status(id) == 9 && lastEvent("offlineQueueApiCallback") != null);
        // Splitting on underscores and commas turns the two placeholders, once replaced, into 4
        // ids: a picture and a thumbnail for each photo.
        String[] photos = submits().get(0).getAsJsonObject("content").get("photos").getAsString().split("[_,]");
        assertEquals(4, photos.length);
        for (String p : photos) {
            // Every id must be a stored file, so each picture was sent with its thumbnail and each
            // placeholder was replaced.
            assertTrue(p, storedFileIds().contains(p));
        }
        JSONObject done = lastEvent("offlineQueueApiCallback");
        // The callback reports the api path of the submit the row ran.
        assertEquals("/reconfig/api/engineering/v1/pilingRecord/submit", done.getJSONObject("data").getJSONObject("obj").getString("path"));
    }

    // ---- helpers

    private String picture(String name, int w, int h) throws Exception {
        // Writes a JPEG of random 24-bit colours into the app's files directory and returns its
        // path.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width makes equal sizes give the same pixels from run to run.
        Random random = new Random(w);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File f = new File(app.getFilesDir(), name);
        ImageIO.write(image, "jpg", f);
        return f.getPath();
    }

    /**
     * Builds one pending upload step for the file; the placeholder is empty when the form refers
     * to the file by path instead.
     */
    private static String upload(String path, String placeholder) {
        return "{\"type\":\"upload\",\"status\":0,\"file\":{\"originFile\":\"" + path + "\",\"originName\":\"" + new File(path).getName()
                + "\",\"placeholder\":\"" + placeholder + "\"}}";
    }

    /** Calls the module as the mini-program's script does; returns what its callback answered. */
    private Object call(String method, Object arg) throws Exception {
        // The one-element array lets the callback store its answer for the caller to return.
        Object[] answer = new Object[1];
        page.callModuleMethod("BGYDataManagerModule", method, JSON.toJSONString(Collections.singletonList(arg)), new JSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answer[0] = data;
            }
        });
        // Runs the main looper so the module's callback fires; if it has not answered by then, the
        // method returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /**
     * Writes the row and returns its _id, which the status checks and updates use.
     */
    private long insert(String key, String group, String api, String... pictures) {
        execSQL(insertSql(key, group, api, pictures));
        return id(key);
    }

    /** The insert a mini-program sends to executeSQL: its pictures, then the form holding them. */
    private static String insertSql(String key, String group, String api, String... pictures) {
        // Lays out the steps: one upload step per picture, then the api step whose data.files
        // lists each picture's originFile, with filesArrKey naming that array.
        StringBuilder steps = new StringBuilder("[");
        StringBuilder files = new StringBuilder();
        for (String p : pictures) {
            steps.append(upload(p, "")).append(',');
            files.append(files.length() == 0 ? "" : ",").append("{\"originFile\":\"").append(p).append("\"}");
        }
        steps.append("{\"type\":\"api\",\"status\":0,\"apiUrl\":\"").append(api).append("\",\"filesArrKey\":\"files\",\"data\":{\"checkId\":\"")
                .append(key.substring(6)).append("\",\"files\":[").append(files).append("]}}]");
        return insertSql(key, group, steps.toString());
    }

    private static String insertSql(String key, String group, String steps) {
        // Values are pasted into the statement inside single quotes, so keys and steps must not
        // contain a single quote; the row starts at status 0 for user 10001.
        return "INSERT INTO qms_concrete_request (thekey,thegroup,steps,display,status,create_time,update_time,owner_user) VALUES ('"
                + key + "','" + group + "','" + steps + "','" + key + "',0,datetime('now'),datetime('now'),'10001')";
    }

    private long id(String key) {
        // parseLong throws if no row has the key, because query then returns an empty string.
        return Long.parseLong(query("SELECT _id FROM qms_concrete_request WHERE thekey='" + key + "'"));
    }

    private void execSQL(String sql) {
        SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /**
     * Returns the first column of the first row, or an empty string when there is no row or the
     * value is null.
     */
    private String query(String sql) {
        SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
        Cursor c = db.rawQuery(sql, null);
        String v = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        db.close();
        return v == null ? "" : v;
    }

    private int status(long id) {
        // Like id(), this throws if no row has the id.
        return Integer.parseInt(query("SELECT status FROM qms_concrete_request WHERE _id=" + id));
    }

    private static List<JsonObject> submits() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : new ArrayList<>(BackendStandIn.received)) {
            if ("submit".equals(e.get("what").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** The ids of the files uploaded in this test. */
    private static List<String> storedFileIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement f : BackendStandIn.state("files").getAsJsonArray()) {
            // Counts only entries that have an uploadTime, meaning the file was actually uploaded.
            if (f.getAsJsonObject().has("uploadTime")) {
                ids.add(f.getAsJsonObject().get("fileId").getAsString());
            }
        }
        return ids;
    }

    /**
     * Collects the payloads of the offline list's events with this name, in the order they came.
     */
    private List<JSONObject> events(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object[] e : offlineList.getEvents()) {
            if (name.equals(e[0])) {
                out.add((JSONObject) e[1]);
            }
        }
        return out;
    }

    /**
     * Gives null while no such event has arrived, which the waits use to mean not yet.
     */
    private JSONObject lastEvent(String name) {
        List<JSONObject> l = events(name);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Runs the main looper (where the upload and submit replies land) until cond holds, for up to 30 s. */
    private static void await(Callable<Boolean> cond) throws Exception {
        // Each round idles the main looper and then sleeps 20 ms, giving the background work time
        // to post its replies.
        for (int i = 0; i < 1500 && !cond.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks the condition once more so a timeout fails the test with timed out.
        assertTrue("timed out", cond.call());
    }
}
