/*
 * Robolectric tests that sign in through MainScreen.open and then check MainActivity's tabs,
 * current project and area, fast-app launch and start-up loads. Most results arrive
 * asynchronously, so each test polls with until before asserting on views, shared preferences,
 * SQLite tables, broadcasts and the mini-program SDK. The text and rows helpers read a TextView's
 * string and a single-number SQL result. Backend state and preferences that shape the screen are
 * changed before open is called, because the activity reads them while it starts.
 */
package com.example.ocp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainScreen.later;
import static testsupport.MainScreen.tab;
import static testsupport.MainScreen.tap;
import static testsupport.MainScreen.until;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageFragment;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.cache.ProjectCacheHelper;
import com.example.ocp.activity.main.newmy.NewMyFragment;
import com.example.ocp.activity.main.first.FirstFragment;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.CodeManager;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import testsupport.MainScreen;
import testsupport.ScreenPng;
import testsupport.StandInTest;

/** MainActivity after sign-in: tabs, the current area/project, the quick-launch and the background loads at start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StandInTest {
    /**
     * The Robolectric application is the context for preferences, the database helper and every
     * shadow lookup in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts without checking, so an id that is missing or is not a TextView makes the test fail
     * with an exception rather than an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each call opens its own readable database, and try-with-resources closes it. longForQuery
     * returns the first column of the first row, which suits the count(*) queries used here.
     */
    private long rows(String sql) {
        try (android.database.sqlite.SQLiteDatabase db = new FeedReaderDbHelper(app).getReadableDatabase()) {
            return DatabaseUtils.longForQuery(db, sql, null);
        }
    }

    /**
     * The qualifiers fix a 360x720dp xhdpi screen, so the screenshot saved at the end always has
     * the same size.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void opensOnTheHomeTabWithTheToDoItemsAndCounts() throws Exception {
        // the launcher counts badges (it takes ShortcutBadger's broadcast)
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName("launcher", "launcher.Badges"));
        // With this filter, the BADGE_COUNT_UPDATE action resolves to the registered receiver. The
        // badge broadcast is then looked for among the sent intents.
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName("launcher", "launcher.Badges"),
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // Signs in with these credentials; get() yields the MainActivity whose views are checked
        // below.
        MainActivity main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        HomePageFragment home = tab(main, HomePageFragment.class);
        View v = home.getView();
        // Both adapters fill after replies arrive, so the assertions wait in until instead of
        // reading the counts at once.
        RecyclerView todo = v.findViewById(R.id.flow_task_todo_list), read = v.findViewById(R.id.flow_task_read_list);
        // the lists and the counts come in separate replies
        until(() -> todo.getAdapter().getItemCount() == 3 && read.getAdapter().getItemCount() == 2
                && "3".equals(text(v, R.id.wait_to_do_num_text)) && "2".equals(text(v, R.id.wait_to_read_num_text)));
        // The home-page tab is the one selected at start.
        assertTrue(main.findViewById(R.id.rl_home_page).isSelected());
        // The flag is ORed over every sent broadcast, so one matching intent is enough. The -1
        // default means an intent without badge_count never matches. The expected 3 equals the
        // to-do count.
        boolean badge = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            badge |= "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) && i.getIntExtra("badge_count", -1) == 3;
        }
        assertTrue(badge);
        // the first start shows the statistics; the list is one tap away
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_show_data3).getVisibility());
        // The first start shows the statistics panel (rl_show_data3); this tap switches to the
        // list panel (rl_show_data1).
        tap(v.findViewById(R.id.change_list_ly));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_show_data1).getVisibility());
        // newest first
        assertTrue(text(MainScreen.row(todo, 0, 0), R.id.flow_title).endsWith("Approve purchase order 88"));
        assertTrue(text(MainScreen.row(todo, 2, 0), R.id.flow_title).endsWith("Rectify crack in B1 slab"));

        // The length check only proves that an image was written to target/main-screen.png.
        File png = new File("target", "main-screen.png");
        ScreenPng.save(main.getWindow().getDecorView(), png);
        assertTrue(png.length() > 0);
    }

    @Test
    public void backgroundLoadsAtStartStoreWhatTheyFetch() throws Exception {
        // Clearing the map first means the later containsKey check can pass only if the start-up
        // load refills it.
        CodeManager.getInstance().map.clear();
        // All the conditions below share one until, because the loads can finish in any order.
        MainActivity main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        // resources, post relations (and the first company), project tree, form roles, build ids, dictionary entries
        until(() -> SharePreferenceUtils.getPROCESSString(app, "KEY_GET_RESOURCE_BY_USER").contains("pile_submit")
                && SharePreferenceUtils.getPROCESSString(app, "KEY_NEW_PERMISSIONS").contains("Area quality lead")
                && !SharePreferenceUtils.getPROCESSString(app, "KEY_CURR_COMPANY").isEmpty()
                && rows("SELECT count(*) FROM t_qms_projects") == 3 && rows("SELECT count(*) FROM t_qms_form_edit_role") == 1
                && rows("SELECT count(*) FROM t_qms_dataauthority WHERE fieldid = 'P001'") == 1
                && CodeManager.getInstance().map.containsKey(CodeManager.BUSINESS_TYPE)
                && "__UNI__0874BA0".equals(CodeManager.getInstance().getUniAppId("/pages/pile/accept?id=PG3")));
        // Read through ProjectCacheHelper with an empty key rather than from the t_qms_projects
        // table directly.
        assertEquals(2, ProjectCacheHelper.getOrderedProjectData(app, "").size());
        // the form cache: the zip of form definitions unpacked under the cache dir, its time kept
        until(() -> SharePreferenceUtils.getLongValue(app, "KEY_GET_ALL_FORM_ZIP_TIME") > 0);
        // forms[0] assumes at least one RT_ directory exists; otherwise listFiles gives an empty
        // array or null, and the test throws.
        File[] forms = new File(main.getExternalCacheDir(), "pileFoundationFormCache").listFiles(f -> f.getName().startsWith("RT_"));
        assertTrue(new File(forms[0], "x-x-PT1-x-20240501.json").isFile());
        // to-do refresh settings, the native version's environment, the device report
        until(() -> SharePreferenceUtils.getIntValue(app, "TODOLISTREFRESH_DELAY_KEY") == 3000);
        // ENV is asserted without polling, so it must already be stored by the time the refresh
        // delay is.
        assertEquals("PROD", SharePreferenceUtils.getPROCESSString(app, "ENV"));
        until(() -> {
            // Iteration holds the lock on received, so concurrent additions cannot change the list
            // mid-loop.
            synchronized (BackendStandIn.received) {
                for (JsonObject e : BackendStandIn.received) {
                    if ("device".equals(e.get("what").getAsString())) {
                        // Only the first device report is judged; its answer ends the check
                        // whether or not the version matches.
                        return "2.6.7".equals(e.getAsJsonObject("content").getAsJsonObject("nativeVersion").get("appVersion").getAsString());
                    }
                }
                // No device report has arrived yet, so polling continues.
                return false;
            }
        });
        // Tencent push: registered, the account is the user's
        until(() -> app.getSharedPreferences("tpns_stand_in", 0).getStringSet("accounts", java.util.Collections.emptySet()).contains("0:ww_10001"));
        // the same version as the app: no update screen
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // the shipped mini programs are the server's versions: a newer one is UpdateJobsTest's
    }

    @Test
    public void tabsFollowTheMenusAndSwitch() throws Exception {
        // this user's menus offer no workbench tab
        for (JsonElement root : BackendStandIn.state("menus").getAsJsonArray()) {
            // Removes the child at index 2 of the QMSAPP_TABS menu before open, so the menus the
            // activity receives lack that entry. This relies on index 2 being the workbench tab.
            if ("QMSAPP_TABS".equals(root.getAsJsonObject().get("menuId").getAsString())) {
                root.getAsJsonObject().getAsJsonArray("children").remove(2);
            }
        }
        MainActivity main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        HomePageFragment home = tab(main, HomePageFragment.class);
        // Visibility is polled because the menus arrive after the activity starts.
        until(() -> main.findViewById(R.id.rl_new_work).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_home_page).getVisibility());

        // the web home is hosted (its page is FirstFragment's own job)
        tap(main.findViewById(R.id.rl_home));
        FirstFragment web = tab(main, FirstFragment.class);
        // Switching hides fragments instead of removing them, so the home reference stays valid
        // for the checks at the end.
        assertTrue(home.isHidden());
        assertFalse(web.isHidden());
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        tap(main.findViewById(R.id.rl_my));
        assertTrue(web.isHidden());
        assertFalse(tab(main, NewMyFragment.class).isHidden());
        assertTrue(main.findViewById(R.id.tv_my).isSelected());
        // Returning to the home page deselects the My tab's label.
        tap(main.findViewById(R.id.rl_home_page));
        assertFalse(home.isHidden());
        assertTrue(main.findViewById(R.id.rl_home_page).isSelected());
        assertFalse(main.findViewById(R.id.tv_my).isSelected());
    }

    @Test
    public void currentAreaComesFromTheServerTreeAndFollowsTheChoice() throws Exception {
        // get() is not needed, since this test only reads the static state in OcpApplication.
        MainScreen.open("zhangsan", "Zs@2024pass");
        // nothing chosen yet: the first area of the tree (event 102)
        until(() -> OcpApplication.getCurProjectNode() != null);
        assertEquals("A01", OcpApplication.getSPCurProjectNode().getId());
        // The tree used here has two areas, A01 and A02.
        assertEquals(2, OcpApplication.getAreas().size());
        // a mini program picks a project, then all areas
        JSONObject pick = JSONObject.parseObject("{\"project\":{\"orgId\":\"P002\"}}");
        // The event names the project P002 alone, so is_all is expected to stay false.
        assertTrue(DCUniMPSDK.getInstance().fireUniMPEvent("__UNI__01E620B", "modifiedSelectedArea", pick, null));
        until(() -> "P002".equals(OcpApplication.getSPCurProjectNode().getId()));
        assertEquals("Garden Phase 2", OcpApplication.getCurProjectNode().getData().getOrgName());
        assertFalse(SharePreferenceUtils.getBooleanValue(app, "is_all"));
        // The event lists both areas of the tree, which makes the choice all areas.
        JSONObject all = JSONObject.parseObject("{\"area\":[{\"orgId\":\"A01\"},{\"orgId\":\"A02\"}]}");
        DCUniMPSDK.getInstance().fireUniMPEvent("__UNI__01E620B", "modifiedSelectedArea", all, null);
        until(() -> OcpApplication.getSPIsAll(app));
    }

    @Test
    public void theFastAppOpensAtStart() throws Exception {
        SharePreferenceUtils.saveStringValue(app, "fast_applications_10001",
                "{\"menuId\":\"AppCheckList\",\"menuName\":\"Daily check\",\"menuPath\":\"__UNI__01E620B://pages/workbench/check/list\"}");
        MainActivity main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        // The launch is checked only after later(600).
        later(600);
        Intent open = null;
        // Drains every started intent and keeps the last one aimed at LoadingActivity. If there is
        // none, open stays null and the asserts throw.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            open = LoadingActivity.class.getName().equals(i.getComponent().getClassName()) ? i : open;
        }
        assertEquals("__UNI__01E620B", open.getStringExtra("appId"));
        assertEquals("pages/workbench/check/list", open.getStringExtra("redirectPath"));
        assertTrue(open.getStringExtra("param").contains("\"accessType\":\"sso\""));
        // The count before launch lets until detect one newly opened mini program.
        int before = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        // Robolectric records started intents without launching them, so the captured intent is
        // started here by hand.
        Robolectric.buildActivity(LoadingActivity.class, open).setup();
        until(() -> DCUniMPSDK.getInstance().getOpenedUniMPs().size() > before);
        List<DCUniMPSDK.OpenedUniMP> opened = DCUniMPSDK.getInstance().getOpenedUniMPs();
        // The newest opened mini program is the last entry in the list.
        assertEquals("__UNI__01E620B", opened.get(opened.size() - 1).getAppid());
    }
}
