/*
 * Tests the workbench tab, the common-app manager and the menu search: workbench signs in as
 * zhangsan, waits until the home tab's app grid has rows, then taps the workbench tab and returns
 * its view. Screens started along the way are taken from the application's started-activity queue
 * by started and, where a test must act inside them, built as real activities with Robolectric
 * from the same intent. Favourites and the fast app are kept in shared preferences under keys with
 * the suffix 10001; favourites parses them back as WorkBean JSON so each tap on the manager can be
 * checked against what was saved.
 */
package com.example.ocp.activity.main.newworkbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainScreen.row;
import static testsupport.MainScreen.tab;
import static testsupport.MainScreen.tap;
import static testsupport.MainScreen.until;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageFragment;
import com.example.ocp.activity.commonapp.CommonAppActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.searchpage.SearchPageActivity;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.MainScreen;
import testsupport.StandInTest;

/** The workbench tab, the common-apps manager and the menu search, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest extends StandInTest {
    /**
     * Application shared by the helpers for preferences and the started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Main screen of the current test, set by workbench and used again to reach the home tab's
     * grid.
     */
    private MainActivity main;

    private View workbench() throws Exception {
        main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        // The home grid must be filled before the switch; the favourites test compares it with the
        // workbench grid after the manager closes.
        RecyclerView homeApps = tab(main, HomePageFragment.class).getView().findViewById(R.id.applist);
        until(() -> homeApps.getAdapter().getItemCount() > 0);
        tap(main.findViewById(R.id.rl_new_work));
        return tab(main, NewWorkbenchFragment.class).getView();
    }

    private Intent started(Class<?> screen) {
        // Drains the application-wide queue, dropping intents of other classes; returns null when
        // the wanted screen was not started.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private List<WorkBean> favourites() {
        // The favourites are a JSON array of WorkBean under a per-user preference key.
        return JSON.parseArray(SharePreferenceUtils.getStringValue(app, "common_applications_10001"), WorkBean.class);
    }

    @Test
    public void menuSectionsAndCommonAppsOpenMiniPrograms() throws Exception {
        View work = workbench();
        ViewGroup sections = work.findViewById(R.id.content);
        // The menu state yields two sections; the first is named Quality, the second holds the two
        // piling menus.
        until(() -> sections.getChildCount() == 2);
        assertEquals("Quality", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_work_name)).getText().toString());
        RecyclerView piling = sections.getChildAt(1).findViewById(R.id.rv_work);
        assertEquals(2, piling.getAdapter().getItemCount());
        RecyclerView apps = work.findViewById(R.id.applist);
        // The common-app grid starts with two entries.
        assertEquals(2, apps.getAdapter().getItemCount());

        tap(row(piling, 0, 0));
        Intent open = started(LoadingActivity.class);
        assertEquals("__UNI__0874BA0", open.getStringExtra("appId"));
        assertEquals("pages/pile/index", open.getStringExtra("redirectPath"));
        tap(row(apps, 1, 0));
        assertEquals("__UNI__2108B0A", started(LoadingActivity.class).getStringExtra("appId"));
    }

    /** The fast-app dialog's confirm: the home tab's notice pop-up may be shown after it. */
    private static View fastAppConfirm() {
        // Keeps the last shown dialog holding the confirm view, so a notice popup shown later does
        // not hide it; null if none is showing.
        View confirm = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_confirm) != null) {
                confirm = d.findViewById(R.id.tv_confirm);
            }
        }
        return confirm;
    }

    @Test
    public void favouritesAreKeptBetweenOneAndEightAndOneFastApp() throws Exception {
        // five more menus, four of them among the default favourites
        JsonArray quality = null;
        // Finds the root menu with that name; its first child's children are the Quality section's
        // items that the new menus join.
        for (JsonElement root : BackendStandIn.state("menus").getAsJsonArray()) {
            if ("工作台".equals(root.getAsJsonObject().get("menuName").getAsString())) {
                quality = root.getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children");
            }
        }
        // Each id loses its first three letters for the name, so AppSafety becomes Safety, and
        // points to a page of the same name in one mini program.
        for (String id : new String[]{"AppManagement", "AppMonitorList", "AppWeeklyPatrol", "AppQuestionsList", "AppSafety"}) {
            JsonObject m = new JsonObject();
            m.addProperty("menuId", id);
            m.addProperty("menuName", id.substring(3));
            m.addProperty("menuPath", "__UNI__01E620B://pages/" + id);
            quality.add(m);
        }
        // The menus are seeded before signing in, so the workbench loads them.
        View work = workbench();
        // Four of the five added menus are among the default favourites, giving six.
        assertEquals(6, favourites().size());
        tap(work.findViewById(R.id.work_more_app));
        // The manager is built from the intent the "more" button started.
        ActivityController<CommonAppActivity> manager = Robolectric.buildActivity(CommonAppActivity.class, started(CommonAppActivity.class)).setup();
        RecyclerView list = manager.get().findViewById(R.id.app_list);
        @SuppressWarnings("unchecked")
        List<WorkBean> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<WorkBean, ?>) list.getAdapter()).getData();
        // Nine menus in all: the four original ones plus the five added.
        assertEquals(9, rows.size());
        // The first row carries the index letter header of its group.
        assertEquals("D", ((TextView) row(list, 0, R.id.first_show)).getText().toString());
        // "Daily check" and "Pile records" join; the ninth is refused
        for (String name : new String[]{"Daily check", "Pile records", "Safety"}) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getMenuName().equals(name)) {
                    tap(row(list, i, R.id.ll_collect));
                }
            }
        }
        assertEquals(8, favourites().size());
        assertEquals("提示：最多收藏8个应用", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.status)).getText().toString());
        // removing stops at the last one
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getIsCheck() == 1) {
                tap(row(list, i, R.id.ll_collect));
            }
        }
        assertEquals(1, favourites().size());
        assertEquals("提示：最少保留1个常用应用", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.status)).getText().toString());
        // the fast app: set after confirming, cleared by a second tap
        tap(row(list, 0, R.id.ll_fast));
        fastAppConfirm().performClick();
        assertEquals("AppCheckList", JSON.parseObject(SharePreferenceUtils.getStringValue(app, "fast_applications_10001"), WorkBean.class).getMenuId());
        tap(row(list, 0, R.id.ll_fast));
        assertEquals("", SharePreferenceUtils.getStringValue(app, "fast_applications_10001"));
        tap(row(list, 0, R.id.ll_fast));
        fastAppConfirm().performClick();

        // leaving the manager updates both grids
        manager.pause().stop().destroy();
        until(() -> ((RecyclerView) work.findViewById(R.id.applist)).getAdapter().getItemCount() == 1);
        RecyclerView homeApps = tab(main, HomePageFragment.class).getView().findViewById(R.id.applist);
        assertEquals(1, homeApps.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsMenusByNameAndKeepsTheHistory() throws Exception {
        // The search screen is built from the intent the workbench's search bar started.
        tap(workbench().findViewById(R.id.ll_search_page));
        Intent start = started(SearchPageActivity.class);
        ActivityController<SearchPageActivity> search = Robolectric.buildActivity(SearchPageActivity.class, start).setup();
        SearchPageActivity page = search.get();
        RecyclerView found = page.findViewById(R.id.ry_work), history = page.findViewById(R.id.ry_history);
        ((EditText) page.findViewById(R.id.et_search)).setText("Pile");
        tap(page.findViewById(R.id.tv_search));
        // Pile matches one menu by name, so the no-data view stays hidden.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_data).getVisibility());
        tap(row(found, 0, 0));
        assertEquals("pages/pile/index", started(LoadingActivity.class).getStringExtra("redirectPath"));
        ((EditText) page.findViewById(R.id.et_search)).setText("Lift");
        tap(page.findViewById(R.id.tv_search));
        // Lift matches nothing and the no-data view shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data).getVisibility());
        // Searching Lift a second time leaves the history at two entries, so a repeated word is
        // not added again.
        tap(page.findViewById(R.id.tv_search));
        assertEquals(2, history.getAdapter().getItemCount());
        search.pause().stop().destroy();
        // The history is saved when the screen is destroyed, as a JSON array in the order the
        // words were first searched.
        assertEquals("[\"Pile\",\"Lift\"]", SharePreferenceUtils.getStringValue(app, "key_history"));

        // A new screen from the same intent reloads the saved history.
        search = Robolectric.buildActivity(SearchPageActivity.class, start).setup();
        page = search.get();
        history = page.findViewById(R.id.ry_history);
        assertEquals(2, history.getAdapter().getItemCount());
        // Tapping a history entry fills the search field and runs the search again.
        tap(row(history, 0, 0));
        assertEquals("Pile", ((EditText) page.findViewById(R.id.et_search)).getText().toString());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.ry_work)).getAdapter().getItemCount());
        // The delete icon empties the history, which is saved as an empty JSON array when the
        // screen closes.
        tap(page.findViewById(R.id.iv_delete));
        search.pause().stop().destroy();
        assertEquals("[]", SharePreferenceUtils.getStringValue(app, "key_history"));
    }
}
