package com.example.ocp.activity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.MainScreen;
import testsupport.MiniHost;
import testsupport.SignedIn;
import testsupport.StandInTest;

/** ProjectCacheHelper: the main screen caches the area/project tree and the user's posts; mini programs search it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectCacheTest extends StandInTest {
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.destroy();
    }

    /** Starts the main screen signed in and waits until the tree and the posts are cached. */
    private Application start(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.as(app, user, password);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainScreen.until(() -> !SharePreferenceUtils.getPROCESSString(app, "KEY_NEW_PERMISSIONS").isEmpty());
        return app;
    }

    /** A mini program asks for the cached tree filtered by project name. */
    private static JSONObject search(String projectName) throws Exception {
        return (JSONObject) new MiniHost().answer("getProjectTreeNew", "{\"projectName\":\"" + projectName + "\"}");
    }

    @Test
    public void cachedTreeIsSearchedByProjectName() throws Exception {
        start("zhangsan", "Zs@2024pass");
        JSONObject found = search("Phase 2");
        assertEquals("S0000", found.getString("code"));
        // only South Area holds a match, and only the matching project is listed
        JSONArray areas = found.getJSONArray("obj");
        assertEquals(1, areas.size());
        assertEquals("A01 South Area", areas.getJSONObject(0).getString("areaId") + " " + areas.getJSONObject(0).getString("areaName"));
        JSONArray projects = areas.getJSONObject(0).getJSONArray("projectList");
        assertEquals(1, projects.size());
        assertEquals("P002 S-002 Garden Phase 2 A01", projects.getJSONObject(0).getString("projectId") + " " + projects.getJSONObject(0).getString("projectCode")
                + " " + projects.getJSONObject(0).getString("projectName") + " " + projects.getJSONObject(0).getString("areaId"));
        assertEquals(0, search("Harbour").getJSONArray("obj").size());
        // an empty name lists the whole tree, areas by name
        assertEquals("North Area", search("").getJSONArray("obj").getJSONObject(0).getString("areaName"));
    }

    @Test
    public void postsGiveTheCachedRowsTheirSupplier() throws Exception {
        Application app = start("gys_lisi", "Ls@2024pass");
        // both posts name South Area and Garden Phase 1; the later post's company stays
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        try (Cursor area = db.rawQuery("SELECT areaId, supplierCode, supplierName FROM t_qms_area", null);
             Cursor project = db.rawQuery("SELECT projectId, supplierCode FROM t_qms_projects", null)) {
            assertTrue(area.moveToNext() && project.moveToNext());
            assertEquals("A01 S002 Bright Piling", area.getString(0) + " " + area.getString(1) + " " + area.getString(2));
            assertEquals("P001 S002", project.getString(0) + " " + project.getString(1));
        }
        assertEquals("P001", search("Garden").getJSONArray("obj").getJSONObject(0).getJSONArray("projectList").getJSONObject(0).getString("projectId"));
    }

    @Test
    public void aRefreshedTreeKeepsTheChosenProjectCurrent() throws Exception {
        Application app = start("zhangsan", "Zs@2024pass");
        // a mini program makes Garden Phase 2 current; the next start stores the tree again
        assertEquals("true", new MiniHost().answer("updateProjectStatusByProjectId", "{\"projectId\":\"P002\"}"));
        main.destroy();
        SharePreferenceUtils.putPROCESSString(app, "KEY_NEW_PERMISSIONS", "");
        start("zhangsan", "Zs@2024pass");
        SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase();
        try (Cursor area = db.rawQuery("SELECT areaId FROM t_qms_area WHERE status = 1", null);
             Cursor project = db.rawQuery("SELECT projectId FROM t_qms_projects WHERE status = 1", null)) {
            assertTrue(area.moveToNext() && project.moveToNext());
            assertEquals("A01 P002", area.getString(0) + " " + project.getString(0));
            assertEquals(1, area.getCount() * project.getCount());
        }
    }
}
