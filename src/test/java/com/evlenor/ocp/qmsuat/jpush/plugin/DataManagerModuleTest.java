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
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.MiniHost;

/** BGYDataManagerModule's method groups, called as a mini-program's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerModuleTest {
    private Application app;
    private MiniHost mp;

    @BeforeClass
    public static void backend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        MiniHost.signIn("zhangsan", "Zs@2024pass");
        mp = new MiniHost();
    }

    private int count(String sql) {
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void offlineCachesAreFilledFromTheServer() throws Exception {
        assertEquals("true", mp.answer("insertStagesBuildData", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_stages"));
        assertEquals(2, count("t_qms_block"));
        // the projects as the main screen caches them
        ProjectCacheHelper.parseProjectTree(app, HttpUtils.getService().queryMyProjectTreeNew(HostSettings.url(
                "https://portal.example/reconfig/api/auth/v1/dataOrg/getAreaProjectTree"), "bearer " + OcpApplication.getInstance()
                .getAccessToken()).toBlocking().first().body().string());
        assertEquals("true", mp.answer("insertBehavior", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_behavior"));
        assertEquals("true", mp.answer("insertSuppliers", "{'projectId':'P001'}"));
        assertEquals(2, count("t_qms_suppliers"));
        assertEquals("true", mp.answer("insertInspectRoom", "{'requestdata':'house','buildingId':'SB1'}"));
        assertEquals(1, count("t_qms_inspectroom"));
        assertEquals("true", mp.answer("insertPublicAcceptData", "{'buildingId':'SB1'}"));
        assertEquals(1, count("t_qms_inspectlist"));
        assertEquals("true", mp.answer("insertPileBuildDataNew", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_build"));
        assertEquals("true", mp.answer("insertPileNoData", "{'projectId':'P001','query':{'secondaryBuildingId':'SB1'}}"));
        assertEquals(2, count("t_qms_pileno"));
        MiniHost.await(() -> count("t_qms_pilesetting") == 2);
        assertEquals("true", mp.answer("insertPileFormData", "{'projectId':'P001'}"));
        assertEquals(1, count("t_qms_pilerecord"));
        // a refused call answers "false"
        assertEquals("false", mp.answer("insertSuppliers", "{'projectId':'P999'}"));
    }

    @Test
    public void theOfflineCacheIsQueriedAndEdited() throws Exception {
        mp.answer("insertPileBuildDataNew", "{'projectId':'P001'}");
        mp.answer("insertPileNoData", "{'projectId':'P001','query':{'secondaryBuildingId':'SB1'}}");
        mp.answer("insertPileFormData", "{'projectId':'P001'}");
        JSONArray piles = (JSONArray) mp.answer("selectPileNoData", "{'projectId':'P001','secondaryBuildingId':'SB1'}");
        assertEquals("1-2", piles.getJSONObject(1).getString("pileNo"));
        JSONObject builds = (JSONObject) mp.answer("selectPileBuildData", "{'projectId':'P001'}");
        assertEquals("SB1", builds.getJSONArray("obj").getJSONObject(0).getString("secondaryBuildingId"));

        JSONObject form = (JSONObject) mp.answer("getPileFormInfo", "{'pileId':'PI1'}");
        assertEquals("PR1", form.getString("pilingRecordId"));
        assertEquals("PRF1", form.getString("pid"));
        String group = form.getJSONArray("groupItem").getJSONObject(0).getString("id");
        JSONObject copy = (JSONObject) mp.answer("addPileItemGroup", "{'id':'" + group + "','type':'group'}");
        assertEquals("G1", copy.getString("itemGroupCode"));
        assertEquals(2, count("t_qms_pilerecorditem"));
        assertEquals("true", mp.answer("deletePileItemGroup", "{'id':'" + copy.getString("id") + "','type':'group'}"));
        assertEquals(1, count("t_qms_pilerecorditem"));

        // the buttons the user may use, as the main screen stores them
        SharePreferenceUtils.putPROCESSString(app, "KEY_GET_RESOURCE_BY_USER", HttpUtils.getService().getSsoTokenId(HostSettings.url(
                "https://portal.example/reconfig/api/auth/auth/resource/findResourceByUser"), "bearer " + OcpApplication.getInstance()
                .getAccessToken()).toBlocking().first().body().string());
        JSONArray buttons = (JSONArray) mp.answer("getButtonOperation", "{'appid':'__UNI__0874BA0'}");
        assertEquals("pile_submit", buttons.getJSONObject(0).getString("code"));
        assertEquals(1, buttons.size());
        assertEquals(false, ((JSONObject) mp.answer("checkpilot", "")).getBoolean("lock"));
    }
}
