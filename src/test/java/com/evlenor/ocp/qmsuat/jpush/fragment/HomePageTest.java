package com.evlenor.ocp.qmsuat.jpush.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainScreen.later;
import static testsupport.MainScreen.row;
import static testsupport.MainScreen.tab;
import static testsupport.MainScreen.tap;
import static testsupport.MainScreen.until;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.user.MyToDoActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.MainScreen;
import testsupport.StandInTest;

/** The home tab (HomePageFragment) inside the main screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends StandInTest {
    /**
     * Shared by the tests for preferences, local broadcasts and the queue of activities started
     * outside the main screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View home;
    private RecyclerView todo, read;

    /**
     * Row indexes in every test assume the counts this method waits for: three to-do rows and two
     * to-read rows.
     */
    private void open() throws Exception {
        main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        // The tab's views are looked up from its fragment's root view, so the fragment must
        // already be attached when open() returns the screen.
        home = tab(main, HomePageFragment.class).getView();
        todo = home.findViewById(R.id.flow_task_todo_list);
        read = home.findViewById(R.id.flow_task_read_list);
        // Both adapters must reach their counts before any test taps a row; until() polls the
        // condition rather than asserting it once.
        until(() -> todo.getAdapter().getItemCount() == 3 && read.getAdapter().getItemCount() == 2);
    }

    /**
     * The id must name a TextView under the home view, or the cast throws.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Scans the array held under the key and matches on "id" when an entry has one, else on
     * "informationId"; returns null when nothing matches. Tests both read flags such as "done" and
     * "readBy" from the result and add properties to it to change what the server answers next.
     */
    private static JsonObject item(String key, String id) {
        for (JsonElement e : BackendStandIn.state(key).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(o.has("id") ? o.get("id").getAsString() : o.get("informationId").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Pops the application's started-activity queue one intent per pass until a component class
     * name matches. Intents passed over are consumed, and null comes back once the queue is empty.
     */
    private Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void startChainTakesThePermissionFlagsAndSourceIds() throws Exception {
        open();
        // the server says: to-do done only outside WeiWo, to-read done only inside it
        assertTrue(OcpApplication.isTodoDoneOther());
        assertFalse(OcpApplication.isTodoDoneWeiWo());
        assertFalse(OcpApplication.isToreadDoneOther());
        assertTrue(OcpApplication.isToreadDoneWeiWo());
        // The start chain must also have stored the "WW-QMS" source id in the key map.
        assertTrue(OcpApplication.getInstance().getKeyMap().containsKey("WW-QMS"));
        // so only the OA item (newest) offers "done"
        assertEquals(View.VISIBLE, row(todo, 0, R.id.homepage_right).getVisibility());
        // The second to-do row comes from the other system, and under these flags it hides its
        // done button.
        assertEquals(View.GONE, row(todo, 1, R.id.homepage_right).getVisibility());
    }

    @Test
    public void markingAToDoDoneRemovesItAndLowersTheCount() throws Exception {
        open();
        // Row 0 is the newest item, T1003, which is the one the server then marks done.
        tap(row(todo, 0, R.id.homepage_right));
        // Both the server flag and a toast must appear before the test moves the clock.
        until(() -> item("flow", "T1003").has("done") && ShadowToast.shownToastCount() > 0);
        // Moves the clock 1600 ms so the tab's delayed reload runs before the list and counter are
        // checked.
        later(1600);
        until(() -> todo.getAdapter().getItemCount() == 2 && "2".equals(text(R.id.wait_to_do_num_text)));
        // After the reload the first row is the next-newest item.
        assertTrue(((TextView) row(todo, 0, R.id.flow_title)).getText().toString().endsWith("Accept pile group 3"));
    }

    @Test
    public void markingAToReadReadRemovesItAndLowersTheCount() throws Exception {
        open();
        tap(home.findViewById(R.id.tab_to_read_ly));
        // The to-read tab shows its own panel, rl_show_data2.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_show_data2).getVisibility());
        // Row 0 of the to-read list is R2002.
        tap(row(read, 0, R.id.homepage_right));
        until(() -> item("flow", "R2002").has("done") && ShadowToast.shownToastCount() > 0);
        // The to-read reload needs a shorter wait than the to-do one: 1100 ms here against 1600
        // ms.
        later(1100);
        until(() -> read.getAdapter().getItemCount() == 1 && "1".equals(text(R.id.wait_to_read_num_text)));
    }

    @Test
    public void listOrStatisticsIsKeptPerUserAndACardOpensItsModule() throws Exception {
        open();
        // no choice yet: statistics, the other systems' card last
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_show_data3).getVisibility());
        RecyclerView cards = home.findViewById(R.id.home_count_list);
        // The cards load on their own, so the test waits for all three before reading the last
        // one.
        until(() -> cards.getAdapter().getItemCount() == 3);
        assertEquals("Other systems", ((TextView) row(cards, 2, R.id.busi_name)).getText().toString());
        tap(row(cards, 0, 0));
        // The card opens its module for a result and passes the card's dict key along with a time
        // filter of 0.
        Intent module = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyToDoActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("OCPZLGL", module.getStringExtra("dictKey"));
        assertEquals(0, module.getIntExtra("timeFilete", -1));

        // Switches to the list view and picks the to-read tab. The choice is kept in preferences
        // under a key that carries the user's number.
        tap(home.findViewById(R.id.change_list_ly));
        tap(home.findViewById(R.id.tab_to_read_ly));
        assertEquals(0, SharePreferenceUtils.getIntValue(app, "STATISTICSORTODO_KEY_10001"));
        // Signing in again builds a new screen, which must restore the saved choice: the list
        // panel shows and the statistics panel is gone.
        open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_show_data1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_show_data3).getVisibility());
    }

    @Test
    public void openingAnItemGoesThroughTheJumpAndMarksAWebToReadRead() throws Exception {
        open();
        tap(home.findViewById(R.id.tab_to_read_ly));
        // R2002 is a web page: it opens in the web view and counts as read
        tap(row(read, 0, R.id.to_do_content));
        // The item is opened for a result, so the next intent is taken from the main activity's
        // queue rather than the application's.
        Intent web = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/qms/app/web/pile/test/4"));
        // Opening the web item is enough for the server to record it as read.
        until(() -> item("flow", "R2002").has("done"));
    }

    @Test
    public void refreshByBroadcastPullAndRetryButton() throws Exception {
        open();
        // another screen finished T1001 and tells the tab
        item("flow", "T1001").addProperty("done", true);
        // The tab listens for this local broadcast action and reloads the to-do list when it
        // arrives.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.example.refresh.todo"));
        // Moves the clock 3100 ms so the reload the broadcast triggers has run.
        later(3100);
        until(() -> todo.getAdapter().getItemCount() == 2 && "2".equals(text(R.id.wait_to_do_num_text)));
        // pulled while the network is down: the retry state
        item("flow", "T1002").addProperty("done", true);
        // While offline is set, the pull-to-refresh request fails. The jump button then changes
        // its label to the retry text, and the no-data view appears.
        BackendStandIn.offline = true;
        ((SmartRefreshLayout) home.findViewById(R.id.home_refresh)).autoRefresh();
        until(() -> "刷新".equals(text(R.id.jump_button)) && home.findViewById(R.id.show_no_data).getVisibility() == View.VISIBLE);
        // The flag has to be cleared before the retry tap, or the retry fails too.
        BackendStandIn.offline = false;
        tap(home.findViewById(R.id.jump_button));
        // T1001 and T1002 are both done by now, so one item is left and the no-data view hides
        // again.
        until(() -> todo.getAdapter().getItemCount() == 1 && "1".equals(text(R.id.wait_to_do_num_text)));
        assertEquals(View.GONE, home.findViewById(R.id.show_no_data).getVisibility());
    }

    @Test
    public void unreadNoticePopupAndCarousel() throws Exception {
        open();
        // the unread system notice comes first; any button marks it read
        until(() -> ShadowDialog.getLatestDialog() != null);
        // The popup is taken from the latest shown dialog; its fields are looked up in the
        // dialog's own layout.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance on Sunday", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        popup.findViewById(R.id.btn_cancel).performClick();
        // The cancel button alone is enough for the server to record the notice as read.
        until(() -> item("notices", "N1").has("readBy"));
        assertFalse(popup.isShowing());

        RecyclerView notices = home.findViewById(R.id.notice_list);
        // Only N2 ("Quality month") and another entry are in the carousel's first group, checked
        // before the clock moves.
        assertEquals(2, notices.getAdapter().getItemCount());
        assertEquals("Quality month", ((TextView) row(notices, 0, R.id.tv_home_name)).getText().toString());
        tap(row(notices, 0, R.id.showOrclose1));
        // The detail opens through LoadingActivity started from the application context, so
        // started() searches the application's queue.
        Intent detail = started(LoadingActivity.class);
        assertEquals("pages/todo/component/newsDetail?noticeId=N2", detail.getStringExtra("redirectPath"));
        until(() -> item("notices", "N2").has("readBy"));
        // the carousel moves on every 3 s and starts over after the last group
        int shown = notices.getAdapter().getItemCount();
        later(3000);
        // Worked numbers: shown is 2; after 3000 ms the next group holds 1 item; after another
        // 3000 ms it wraps back to the first group of 2.
        assertEquals(shown - 1, notices.getAdapter().getItemCount());
        later(3000);
        assertEquals(2, notices.getAdapter().getItemCount());
    }

    @Test
    public void commonAppsStartFromTheDefaultsAndFollowTheMenus() throws Exception {
        open();
        RecyclerView apps = home.findViewById(R.id.applist);
        // With no cache yet, the app list is filled from the defaults: two entries.
        until(() -> apps.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.show_app_no_data).getVisibility());
        // The defaults are written to the per-user cache key in preferences.
        assertTrue(SharePreferenceUtils.getStringValue(app, "common_applications_10001").contains("AppFAQ"));
        tap(row(apps, 0, 0));
        // Tapping an app opens LoadingActivity with the app id and the page path to start on.
        Intent open = started(LoadingActivity.class);
        assertEquals("__UNI__01E620B", open.getStringExtra("appId"));
        assertEquals("pages/workbench/rectify/list", open.getStringExtra("redirectPath"));

        // next start: the cache shows at once, an app the menus no longer offer is dropped
        SharePreferenceUtils.saveStringValue(app, "common_applications_10001",
                "[{\"menuId\":\"AppGone\",\"menuName\":\"Gone\",\"menuPath\":\"__UNI__X://p\"},{\"menuId\":\"AppCheckList\",\"menuName\":\"Daily check\",\"menuPath\":\"__UNI__01E620B://pages/workbench/check/list\"}]");
        // A fresh sign-in first shows the cached list and then checks it against the menus the
        // server now offers.
        open();
        RecyclerView cached = home.findViewById(R.id.applist);
        until(() -> cached.getAdapter().getItemCount() == 1);
        // The dropped app is also removed from the stored cache, not only from the list.
        assertFalse(SharePreferenceUtils.getStringValue(app, "common_applications_10001").contains("AppGone"));
    }
}
