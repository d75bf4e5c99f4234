/*
 * Calls BGYDataManagerModule the way a mini-program's script would, through a MiniHost built fresh
 * for each test after signing in. answer() returns the module's reply, and call() returns the
 * RecordedJSCallback that receives it. Most tests first fill the offline tables with insert*
 * methods. They then read the tables back through select* methods, or directly with count() and
 * status(), each of which opens its own FeedReaderDbHelper. Other tests check what the module
 * starts or sends: activities, broadcasts, uploads, network requests and the key-value store.
 * Tests that reach the main process first make MessengerService bindable.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.cache.ProjectCacheHelper;
import com.example.ocp.global.HostSettings;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import org.junit.Before;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.BroadCastActivity;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.IPCActivity;
import com.example.mlog.model.BgyLogModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.uniplugin.NativePageActivity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.taobao.weex.bridge.RecordedJSCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.MainScreen;
import testsupport.MiniHost;
import testsupport.StandInTest;

/** BGYDataManagerModule's method groups, called as a mini-program's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerModuleTest extends StandInTest {
    private Application app;
    private MiniHost mp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sign-in runs before the host is built, so each test's MiniHost starts with the signed-in
        // account.
        MiniHost.signIn("zhangsan", "Zs@2024pass");
        mp = new MiniHost();
    }

    /**
     * The argument is pasted after FROM, so it may be a table name or any FROM clause. count(*)
     * always yields one row, so moveToFirst() has a row to read.
     */
    private int count(String sql) {
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void offlineCachesAreFilledFromTheServer() throws Exception {
        // A successful insert answers the string "true", not a boolean.
        assertEquals("true", mp.answer("insertStagesBuildData", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_stages"));
        assertEquals(2, count("t_qms_block"));
        // the projects as the main screen caches them
        ProjectCacheHelper.parseProjectTree(app, HttpUtils.getService().queryMyProjectTreeNew(HostSettings.url(
                "https://portal.example/reconfig/api/auth/v1/dataOrg/getAreaProjectTree"), "bearer " + OcpApplication.getInstance()
                .getAccessToken()).toBlocking().first().body().string());
        assertEquals("true", mp.answer("insertBehavior", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_behavior"));
        // and the forms of its matters, last fetched more than a day ago
        MainScreen.until(() -> count("t_qms_matterform") == 1);
        assertEquals("true", mp.answer("insertSuppliers", "{'projectId':'P001'}"));
        assertEquals(2, count("t_qms_suppliers"));
        assertEquals("true", mp.answer("insertInspectRoom", "{'requestdata':'house','buildingId':'SB1'}"));
        assertEquals(1, count("t_qms_inspectroom"));
        assertEquals("true", mp.answer("insertPublicAcceptData", "{'buildingId':'SB1'}"));
        assertEquals(1, count("t_qms_inspectlist"));
        assertEquals("true", mp.answer("insertPileBuildDataNew", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_build"));
        // insertPileNoData takes its filter under a nested "query" object, unlike the flat
        // arguments of the other inserts.
        assertEquals("true", mp.answer("insertPileNoData", "{'projectId':'P001','query':{'secondaryBuildingId':'SB1'}}"));
        assertEquals(2, count("t_qms_pileno"));
        // Pile settings arrive after the pile numbers, on their own, so this count is also polled.
        MainScreen.until(() -> count("t_qms_pilesetting") == 2);
        assertEquals("true", mp.answer("insertPileFormData", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_pilerecord"));
        // a refused call answers "false"
        assertEquals("false", mp.answer("insertSuppliers", "{'projectId':'P999'}"));
    }

    @Test
    public void theOfflineCacheIsQueriedAndEdited() throws Exception {
        // The select and form methods below read these tables, so the three inserts have to run
        // first.
        mp.answer("insertPileBuildDataNew", "{'projectId':'P001'}");
        mp.answer("insertPileNoData", "{'projectId':'P001','query':{'secondaryBuildingId':'SB1'}}");
        mp.answer("insertPileFormData", "{'projectId':'P001'}");
        // Piles come back in a JSONArray; the second one of building SB1 has pile number "1-2".
        JSONArray piles = (JSONArray) mp.answer("selectPileNoData", "{'projectId':'P001','secondaryBuildingId':'SB1'}");
        assertEquals("1-2", piles.getJSONObject(1).getString("pileNo"));
        JSONObject builds = (JSONObject) mp.answer("selectPileBuildData", "{'projectId':'P001'}");
        assertEquals("SB1", builds.getJSONArray("obj").getJSONObject(0).getString("secondaryBuildingId"));

        JSONObject form = (JSONObject) mp.answer("getPileFormInfo", "{'pileId':'PI1'}");
        assertEquals("PR1", form.getString("pilingRecordId"));
        assertEquals("PRF1", form.getString("pid"));
        // The id of the form's first item group is what addPileItemGroup copies.
        String group = form.getJSONArray("groupItem").getJSONObject(0).getString("id");
        JSONObject copy = (JSONObject) mp.answer("addPileItemGroup", "{'id':'" + group + "','type':'group'}");
        // The copy keeps the original's group code and adds one item row: 1 becomes 2.
        assertEquals("G1", copy.getString("itemGroupCode"));
        assertEquals(2, count("t_qms_pilerecorditem"));
        // Deleting by the copy's new id removes only that row, so the count drops back to 1.
        assertEquals("true", mp.answer("deletePileItemGroup", "{'id':'" + copy.getString("id") + "','type':'group'}"));
        assertEquals(1, count("t_qms_pilerecorditem"));

        // the buttons the user may use, as the main screen stores them
        SharePreferenceUtils.putPROCESSString(app, "KEY_GET_RESOURCE_BY_USER", HttpUtils.getService().getSsoTokenId(HostSettings.url(
                "https://portal.example/reconfig/api/auth/auth/resource/findResourceByUser"), "bearer " + OcpApplication.getInstance()
                .getAccessToken()).toBlocking().first().body().string());
        JSONArray buttons = (JSONArray) mp.answer("getButtonOperation", "{'appid':'__UNI__0874BA0'}");
        assertEquals("pile_submit", buttons.getJSONObject(0).getString("code"));
        // Only the one button that belongs to the given app id is returned.
        assertEquals(1, buttons.size());
        // checkpilot takes no arguments and reports lock as false here.
        assertEquals(false, ((JSONObject) mp.answer("checkpilot", "")).getBoolean("lock"));
    }

    /**
     * Parent folders are created first. An existing file is overwritten.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void anEmptyPileFormIsRebuiltFromTheNewestDownloadedForm() throws Exception {
        // the form files as the main screen unpacks them
        File forms = new File(app.getExternalCacheDir(), "pileFoundationFormCache/RT_1");
        // Two form files for pile type PT1 that differ only in the date in the name. Each one's
        // formCode is "F" plus that date.
        for (String time : new String[]{"20240501", "20230101"}) {
            write(new File(forms, "x-x-PT1-x-" + time + ".json"), "{\"formCode\":\"F" + time + "\",\"groupItem\":[{\"itemGroupCode\":\"G1\","
                    + "\"status\":\"ENABLE\",\"dynamicFormFields\":[{\"fieldCode\":\"depth\",\"fieldName\":\"Pile's depth\"}]}]}");
        }
        // No form exists yet for pile PI9, so one is built from a downloaded form file.
        assertEquals("true", mp.answer("dynamicPileEmptyForm", "{'pileId':'PI9','pileTypeId':'PT1'}"));
        JSONObject form = (JSONObject) mp.answer("getPileFormInfo", "{'pileId':'PI9'}");
        // Of 20240501 and 20230101, the newer file's form is chosen.
        assertEquals("F20240501", form.getString("formCode"));
        assertEquals("G1", form.getJSONArray("groupItem").getJSONObject(0).getString("itemGroupCode"));
        // a quote in a field's text is stored as it is
        try (Cursor field = new FeedReaderDbHelper(app).getReadableDatabase().rawQuery("SELECT fieldName FROM t_qms_dynamicForm", null)) {
            assertTrue(field.moveToNext());
            assertEquals("Pile's depth", field.getString(0));
        }
        // No file exists for pile type PT7, so the call answers "false".
        assertEquals("false", mp.answer("dynamicPileEmptyForm", "{'pileId':'PI9','pileTypeId':'PT7'}"));
    }

    /**
     * Answers -99 when no row has the key. The key is bound as a parameter, not pasted into the
     * SQL.
     */
    private int status(String key) {
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT status FROM qms_concrete_request WHERE thekey=?", new String[]{key})) {
            return c.moveToFirst() ? c.getInt(0) : -99;
        }
    }

    /**
     * Calls executeSQL on the page with a one-element array holding {"data": sql}. The return
     * value is the immediate reply, and cb receives the reply sent later.
     */
    private Object sql(RecordedJSCallback cb, String sql) throws Exception {
        return mp.page.callModuleMethod("BGYDataManagerModule", "executeSQL", "[" + new JSONObject().fluentPut("data", sql) + "]", cb);
    }

    @Test
    public void queueRowsWrittenBySqlAreSubmittedOnceTheQueueStarts() throws Exception {
        MiniHost.bindable(MessengerService.class);
        // The first %s is the row key and the second is the pile id. Each row waits with status 0
        // in group "pile" and holds one API step.
        String insert = "INSERT INTO qms_concrete_request (thekey,thegroup,steps,display,status,owner_user) VALUES ('%s','pile',"
                + "'[{\"type\":\"api\",\"apiUrl\":\"/reconfig/api/engineering/v1/pilingRecord/submit\",\"data\":{\"pileId\":\"%s\"},\"status\":0}]','',0,'10001')";
        RecordedJSCallback cb = new RecordedJSCallback();
        // executeSQL answers ops "success" at once and code "success" through the callback.
        assertEquals("success", ((JSONObject) sql(cb, String.format(insert, "k_1", "PI1"))).getString("ops"));
        assertEquals("success", ((JSONObject) cb.last()).getString("code"));
        // Once the queue has sent the row's step, its status turns to 9.
        MainScreen.until(() -> status("k_1") == 9);

        RecordedJSCallback select = new RecordedJSCallback();
        sql(select, "SELECT thekey, status FROM qms_concrete_request");
        // SELECT results come back in the callback's "data" array.
        assertEquals(9, ((JSONObject) select.last()).getJSONArray("data").getJSONObject(0).getIntValue("status"));
        RecordedJSCallback bad = new RecordedJSCallback();
        sql(bad, "INSERT INTO no_such_table VALUES (1)");
        assertEquals("failed", ((JSONObject) bad.last()).getString("code"));

        // a row left waiting is sent when the script starts the queue
        SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
        // Written straight to the database rather than through executeSQL, so the row waits until
        // the script calls executeTask.
        db.execSQL(String.format(insert, "k_2", "PI2"));
        assertEquals("success", ((JSONObject) mp.answer("executeTask", "{}")).getString("code"));
        MainScreen.until(() -> status("k_2") == 9);
    }

    @Test
    public void picturesAreUploadedWithTheirThumbnailsAndFoundAgain() throws Exception {
        File photo = new File(app.getCacheDir(), "p.jpg");
        // A real 400×300 JPEG, so the module has an actual image to upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JSONObject up = (JSONObject) mp.answer("uploadPics", "{'filePath':'" + photo + "','businessId':'B1','businessType':'CHECK'}");
        assertEquals("success", up.getString("code"));
        // The reply's data holds exactly two file ids joined by "_"; the first is used to look the
        // picture up.
        String[] ids = up.getString("data").split("_");
        assertEquals(2, ids.length);
        // The reply is a JSON string, not an object, so it is parsed here.
        String reply = (String) mp.answer("obtainDownloadUrl", "{'fileId':'" + ids[0] + "','businessType':'CHECK','businessId':'B1'}");
        assertEquals(ids[0], JSONObject.parseObject(reply).getJSONArray("obj").getJSONObject(0).getString("fileId"));
        // An empty file path answers "failed" instead of throwing.
        assertEquals("failed", ((JSONObject) mp.answer("uploadPics", "{'filePath':''}")).getString("code"));
    }

    @Test
    public void requestsOfTheScriptGoThroughTheNetworkCache() throws Exception {
        // base is the server address the test setup provides; a GET reply is parsed into a
        // JSONObject.
        JSONObject live = (JSONObject) mp.answer("sendRequest", "{'url':'" + base + "/reconfig/api/engineering/v1/pilingRecord/getBuilding/P001','method':'get'}");
        assertEquals("SB1", live.getJSONArray("obj").getJSONObject(0).getString("secondaryBuildingId"));
        // A POST body is passed to the module Base64-encoded on one line, without wrapping.
        String body = Base64.encodeToString("{\"ids\":[\"PI2\"]}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        JSONObject raw = (JSONObject) mp.answer("sendRequest", "{'url':'" + base + "/reconfig/api/engineering/v1/pileSetting/getByIds',"
                + "'method':'post','params':'" + body + "'}");
        assertEquals("PS2", raw.getJSONArray("obj").getJSONObject(0).getString("id"));
        // An unsupported method such as "put" answers code -5.
        assertEquals(-5, ((JSONObject) mp.answer("sendRequest", "{'url':'" + base + "/x','method':'put'}")).getIntValue("code"));
    }

    @Test
    public void scriptsOpenWebPagesOtherProgramsAndNativePages() throws Exception {
        // a page opened within a second of an earlier test's tap would be taken for a double tap
        Field lastClick = ClickFastUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the reflective set takes null as its target.
        lastClick.set(null, Long.MIN_VALUE);
        mp.call("BGYDataManagerModule", "openWebView", "{'url':'https://portal.example/h5/a','appTitle':'A','param':'x=1'}");
        // The web page opens for a result with request code 587; the url and the title come from
        // the arguments.
        ShadowActivity.IntentForResult web = shadowOf(mp.activity).getNextStartedActivityForResult();
        assertEquals(587, web.requestCode);
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals("https://portal.example/h5/a", web.intent.getStringExtra("url"));
        assertEquals("A", web.intent.getStringExtra("title"));

        RecordedJSCallback opened = mp.call("BGYDataManagerModule", "openNewProgram", "{'id':'__UNI__0874BA0','url':'pages/pile/index'}");
        ShadowActivity.IntentForResult ipc = shadowOf(mp.activity).getNextStartedActivityForResult();
        // Another mini-program is opened through IPCActivity, with request code 1033.
        assertEquals(1033, ipc.requestCode);
        IPCActivity relay = Robolectric.buildActivity(IPCActivity.class, ipc.intent).setup().get();
        assertTrue(relay.isFinishing());
        // The relay's result is passed back to the page by hand, since Robolectric does not
        // deliver results between these activities.
        mp.page.onActivityResult(ipc.requestCode, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
        assertEquals(0, ((JSONObject) opened.last()).getIntValue("code"));
        List<DCUniMPSDK.OpenedUniMP> all = DCUniMPSDK.getInstance().getOpenedUniMPs();
        org.json.JSONObject args = all.get(all.size() - 1).getConfiguration().arguments;
        // The page path gains a leading slash: "pages/pile/index" becomes "/pages/pile/index".
        assertEquals("/pages/pile/index", args.getString("page"));
        assertEquals("bip", args.getString("accessType"));

        mp.call("BGYDataManagerModule", "gotoNativePage", "");
        assertEquals(NativePageActivity.class.getName(), shadowOf(mp.activity).getNextStartedActivity().getComponent().getClassName());
        mp.call("BGYDataManagerModule", "gotoHostNativePage", "");
        // The host's native page is started by class name alone.
        assertEquals("com.example.ocp.DialogActivity", shadowOf(mp.activity).getNextStartedActivity().getComponent().getClassName());

        // the to-do lists of the main process hear that a to-do changed
        String[] heard = new String[1];
        // One-element array so the anonymous receiver can record the action it heard.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent.getAction();
            }
        }, new IntentFilter("com.example.refresh.todo"));
        assertEquals("success", ((JSONObject) mp.answer("onTodoStatusChanged", "{'id':'T1'}")).getString("code"));
        // The module starts BroadCastActivity, and only once that activity runs does the local
        // broadcast reach the main process's receivers.
        Robolectric.buildActivity(BroadCastActivity.class, shadowOf(mp.activity).getNextStartedActivity()).setup();
        MainScreen.until(() -> heard[0] != null);
    }

    @Test
    public void keyValuesAreKeptAcrossProcessesThroughTheMainService() throws Exception {
        MiniHost.bindable(MessengerService.class);
        assertEquals(200, ((JSONObject) mp.answer("addCacheKeyValue", "{'key':'k','value':'v1'}")).getIntValue("code"));
        assertEquals("v1", ((JSONObject) mp.answer("fetchCacheKeyValue", "{'key':'k'}")).getString("data"));
        // With no channel given, the value is kept under the "public" channel of the web map.
        assertEquals("v1", OcpApplication.getWebMap().get("public").get("k"));
        assertEquals(200, ((JSONObject) mp.answer("deleteCacheKeyValue", "{'key':'k'}")).getIntValue("code"));
        // After deletion the reply's data is null.
        assertEquals(null, ((JSONObject) mp.answer("fetchCacheKeyValue", "{'key':'k'}")).getString("data"));
        // An unknown channel answers code 7004.
        assertEquals(7004, ((JSONObject) mp.answer("fetchCacheKeyValue", "{'key':'k','channel':'none'}")).getIntValue("code"));
        // kept on disk
        mp.answer("addCacheKeyValue", "{'key':'k','value':'v2','channel':'pile','cacheType':1}");
        assertEquals("v2", ((JSONObject) mp.answer("fetchCacheKeyValue", "{'key':'k','channel':'pile','cacheType':1}")).getString("data"));
        // A call without a key answers code 7001.
        assertEquals(7001, ((JSONObject) mp.answer("addCacheKeyValue", "{'value':'v'}")).getIntValue("code"));
    }

    @Test
    public void scriptLogsAreStored() throws Exception {
        mp.call("BGYDataManagerModule", "log", "{'level':2,'userAccount':'zhangsan','msg':'saved pile','dplm':'QMS','tag':'pile'}");
        // The log table is read on a separate single thread, and each poll waits for that read to
        // finish.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            MainScreen.until(() -> {
                try {
                    // The entry is matched by its text, a platform of 2 and the tag passed as its
                    // model id.
                    return worker.submit(() -> new BgyLogModel(app).qureyBgyLogbyStatus(0)).get().stream()
                            .anyMatch(l -> "saved pile".equals(l.getLog()) && l.getPlatform() == 2 && "pile".equals(l.getModelId()));
                } catch (Exception e) {
                    // Rethrown unchecked so the lambda can stay a plain condition for until().
                    throw new IllegalStateException(e);
                }
            });
        } finally {
            // Shut down in finally, so the thread ends even when until() fails.
            worker.shutdown();
        }
    }
}
