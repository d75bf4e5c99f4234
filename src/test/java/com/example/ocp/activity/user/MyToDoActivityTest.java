/*
 * Exercises the to-do centre the way the home tab reaches it. Each test signs in through
 * MainScreen, waits for the home tab to start, taps a home link, and builds MyToDoActivity from
 * the intent the main screen started for a result. Items live in the back end's flow array, and
 * add() appends more before the screen loads. The helpers read state back: title() from the tab
 * strip, page() locates each pager fragment by its pager tag, ids() and row() read adapter data
 * and bind a row, and badge() returns the last count broadcast to the launcher registered in
 * setUp. Opening an item is followed through landed(), which reports either the started activity
 * or the mini program DCUniMPSDK opened.
 */
package com.example.ocp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.filterdialog.FilterDialogActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageFragment;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.main.todo.TodoActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.example.ocp.bean.FindModule;
import com.example.ocp.utils.CodeManager;
import com.example.ocp.bean.RecordsBean;
import com.example.ocp.standin.BackendStandIn;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

import testsupport.AppSession;
import testsupport.MainScreen;
import testsupport.StandInTest;

/** The to-do centre as the home tab opens it: five lists, counts, search, filter, batch done/read, opening items. */
@RunWith(RobolectricTestRunner.class)
public class MyToDoActivityTest extends StandInTest {
    /**
     * badge() looks for the newest broadcast with this action and reads its badge_count extra.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    /**
     * The controller is kept so tests can pause, stop and destroy the screen; a is its current
     * instance.
     */
    private ActivityController<MyToDoActivity> screen;
    private MyToDoActivity a;

    @Before
    public void backendAndLauncher() throws Exception {
        // a launcher that shows counts on icons: ShortcutBadger sends the count to it
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        // Registers a receiver component and an intent filter for BADGE, so a package-manager
        // query for receivers of that action finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter(BADGE));
    }

    /** Signs in, lets the home tab start (rights flags, WeiWo sources), taps one of its links and opens the to-do centre it asks for. */
    private void fromHome(int link) throws Exception {
        MainActivity main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        View home = MainScreen.tab(main, HomePageFragment.class).getView();
        // Waits for the WW-QMS key in the application key map before any tap, so the home tab's
        // start-up has got that far.
        MainScreen.until(() -> OcpApplication.getInstance().getKeyMap().containsKey("WW-QMS"));
        RecyclerView cards = home.findViewById(R.id.home_count_list);
        if (link == R.id.home_count_list) {
            // the last card, the other systems'
            MainScreen.until(() -> cards.getAdapter().getItemCount() == 3);
        }
        // For the card link, child 0 of row 2 is the third card, the last once three are shown;
        // every other link is found by id.
        MainScreen.tap(link == R.id.home_count_list ? MainScreen.row(cards, 2, 0) : home.findViewById(link));
        // The to-do centre is started for a result; its intent is kept to build the screen from.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyToDoActivity.class.getName(), started.getComponent().getClassName());
        // The loop body is empty: it only drains the started intents the main screen queued
        // earlier, so later getNext calls see nothing but the to-do centre's own starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before: only what the to-do centre starts counts below
        }
        // Built by hand because Robolectric does not launch the started intent by itself.
        screen = Robolectric.buildActivity(MyToDoActivity.class, started).setup();
        a = screen.get();
        // The first tab's title gains a count only after the count request returns, so this waits
        // for the first load.
        AppSession.await(() -> title(0).startsWith("待办("));
    }

    /** "see more" of the to-do (select 0) or the to-read list (select 1). */
    private void open(int select) throws Exception {
        fromHome(select == 0 ? R.id.home_more_text : R.id.home_read_more_text);
        // Waits until the chosen page holds at least one item.
        AppSession.await(() -> !ids(select).isEmpty());
    }

    private String title(int i) {
        return ((SlidingTabLayout) a.findViewById(R.id.to_do_slide)).getTitleView(i).getText().toString();
    }

    /**
     * Finds the fragment by the tag a FragmentPagerAdapter gives it, pager id plus position; a
     * page not yet created returns null, and getView then throws.
     */
    private View page(int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.to_do_viewpage + ":" + i).getView();
    }

    /**
     * Ids come in adapter order, which is the order the list shows.
     */
    private List<String> ids(int page) {
        List<String> ids = new ArrayList<>();
        for (Object r : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page(page).findViewById(R.id.data_list)).getAdapter()).getData()) {
            ids.add(((RecordsBean) r).getId());
        }
        return ids;
    }

    private View row(int page, String id, int view) {
        RecyclerView list = page(page).findViewById(R.id.data_list);
        // Scrolls the item into view and idles the main looper so the RecyclerView lays it out and
        // a view holder exists; an unknown id gives index -1, a null holder and a
        // NullPointerException.
        list.scrollToPosition(ids(page).indexOf(id));
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(ids(page).indexOf(id)).itemView.findViewById(view);
    }

    private SmartRefreshLayout refresh(int page) {
        return page(page).findViewById(R.id.data_list_refreshlayout);
    }

    /**
     * Scans from the newest broadcast backwards, so the latest count wins; -1 means none was sent.
     */
    private int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    /**
     * JsonParser.parseString is lenient, which is why the item strings can use single quotes and
     * unquoted names.
     */
    static void add(String item) {
        BackendStandIn.state("flow").getAsJsonArray().add(JsonParser.parseString(item));
    }

    @Test
    public void listsPageByTenWithCountsAndTheBadge() throws Exception {
        // i runs from 10 to 21, adding 12 to-dos on 10 to 21 March, on top of the three seeded
        // ones.
        for (int i = 10; i < 22; i++) {
            add("{id:'X" + i + "',kind:'todo',to:'zhangsan',from:'wangwu',title:'Order " + i + "',busiType:'OA',sourceId:'OA',launchTime:'2024-03-" + i + "T08:00:00',mobileUrl:''}");
        }
        open(0);
        // 3 seeded plus 12 added gives a count of 15; the first page holds 10, and the badge
        // carries the full 15.
        AppSession.await(() -> ids(0).size() == 10 && ids(4).size() == 2 && badge() == 15);
        assertEquals(Arrays.asList("待办(15)", "待阅(2)", "已办", "已阅", "我发起的"), Arrays.asList(title(0), title(1), title(2), title(3), title(4)));
        // The seeded items come first, then the added ones from the latest date down.
        assertEquals(Arrays.asList("T1003", "T1002", "T1001", "X21"), ids(0).subList(0, 4));
        assertEquals(Arrays.asList("R2002", "R2001"), ids(1));
        assertEquals(Collections.singletonList("T1005"), ids(2));
        assertEquals(View.VISIBLE, page(3).findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(Arrays.asList("R2003", "T1004"), ids(4));

        SmartRefreshLayout more = refresh(0);
        assertTrue(more.autoLoadMore());
        // The second page adds the remaining 5, reaching 15.
        AppSession.await(() -> ids(0).size() == 15 && !more.isLoading());
        // the empty third page ends loading more
        assertTrue(more.autoLoadMore());
        AppSession.await(() -> !more.isLoading());
        // Once a load returns nothing, autoLoadMore refuses to start.
        assertFalse(more.autoLoadMore());
        assertTrue(more.autoRefresh());
        // A refresh reloads only the first page of 10 and lets loading more start again.
        AppSession.await(() -> ids(0).size() == 10 && !more.isRefreshing());
        assertTrue(more.autoLoadMore());
    }

    @Test
    public void titleSearchAndTheFilterNarrowTheLists() throws Exception {
        // launchTime is one day earlier (86400000 ms), inside the three-day window chosen below.
        add("{id:'S1',kind:'todo',to:'zhangsan',from:'wangwu',title:'Fresh crack',busiType:'OCPAQGL',sourceId:'WW-QMS',launchTime:'"
                + MyToDoActivity.stampToDate("" + (System.currentTimeMillis() - 86400000L)) + "',mobileUrl:''}");
        open(0);
        MainScreen.tap(a.findViewById(R.id.search_edit_text));
        EditText search = a.findViewById(R.id.search_edit);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("pile");
        // The search runs on the editor's search action; setting the text alone does not narrow
        // the lists.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppSession.await(() -> ids(0).equals(Collections.singletonList("T1002")) && ids(4).equals(Collections.singletonList("T1004"))
                && title(0).equals("待办(1)"));
        search.setText("");
        // Emptying the text restores the lists without a search action: 3 seeded items plus S1
        // make 4.
        AppSession.await(() -> ids(0).size() == 4 && title(0).equals("待办(4)"));

        // module Safety, the last 3 days
        FilterDialogActivity filter = filter("", 0);
        MainScreen.tap(item(filter, R.id.find_module_list, 1));
        MainScreen.tap(item(filter, R.id.time_filter_list, 1));
        returnFilter(filter);
        // Only S1 is both in module Safety and within three days; the filter narrows the to-read
        // count and the done list too.
        AppSession.await(() -> ids(0).equals(Collections.singletonList("S1")) && title(0).equals("待办(1)") && title(1).equals("待阅(0)")
                && ids(2).isEmpty());

        // the filter opens on the choice made; reset goes back to everything
        filter = filter("OCPAQGL", 1);
        assertEquals(1, modules(filter, R.id.find_module_list).get(1).getIsCheck());
        assertEquals(1, modules(filter, R.id.time_filter_list).get(1).getIsCheck());
        MainScreen.tap(filter.findViewById(R.id.reset));
        returnFilter(filter);
        AppSession.await(() -> ids(0).size() == 4 && ids(2).size() == 1 && title(1).equals("待阅(2)"));
    }

    /**
     * The last request to the filter, kept so returnFilter can hand the result back under the same
     * intent.
     */
    private ShadowActivity.IntentForResult toFilter;

    /**
     * Checks the request code and the current choice passed in the extras, builds the filter
     * screen, waits for its five modules and checks their names; timeFilete is the extra's name as
     * the screen reads it.
     */
    private FilterDialogActivity filter(String dictKey, int timeFilete) throws Exception {
        MainScreen.tap(a.findViewById(R.id.show_filter_dialog));
        toFilter = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyToDoActivity.GO_TO_FILTER, toFilter.requestCode);
        assertEquals(FilterDialogActivity.class.getName(), toFilter.intent.getComponent().getClassName());
        assertEquals(dictKey, toFilter.intent.getStringExtra("dictKey"));
        assertEquals(timeFilete, toFilter.intent.getIntExtra("timeFilete", -1));
        FilterDialogActivity filter = Robolectric.buildActivity(FilterDialogActivity.class, toFilter.intent).setup().get();
        AppSession.await(() -> modules(filter, R.id.find_module_list).size() == 5);
        List<String> names = new ArrayList<>();
        for (FindModule m : modules(filter, R.id.find_module_list)) {
            names.add(m.getDictName());
        }
        assertEquals(Arrays.asList("全部", "Safety", "Quality", "Management", "其他系统"), names);
        return filter;
    }

    @SuppressWarnings("unchecked")
    private static List<FindModule> modules(FilterDialogActivity filter, int list) {
        return ((BaseQuickAdapter<FindModule, ?>) ((RecyclerView) filter.findViewById(list)).getAdapter()).getData();
    }

    /**
     * The holder must already be laid out; an item off screen gives null and a
     * NullPointerException.
     */
    private static View item(FilterDialogActivity filter, int list, int position) {
        return ((RecyclerView) filter.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void returnFilter(FilterDialogActivity filter) {
        MainScreen.tap(filter.findViewById(R.id.confirm));
        assertTrue(filter.isFinishing());
        // The filter screen was built separately, so its result is fed to the to-do screen here
        // through receiveResult.
        shadowOf(a).receiveResult(toFilter.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /**
     * The other-systems card opens the centre limited to T1003, with an empty to-read list.
     */
    @Test
    public void theOtherSystemsCardOpensOnlyTheirItems() throws Exception {
        fromHome(R.id.home_count_list);
        AppSession.await(() -> ids(0).equals(Collections.singletonList("T1003")) && title(0).equals("待办(1)") && title(1).equals("待阅(0)"));
        assertTrue(ids(1).isEmpty());
    }

    @Test
    public void selectAllThenConfirmMarksTheSelectableToDosDone() throws Exception {
        open(0);
        assertEquals(Arrays.asList("T1003", "T1002", "T1001"), ids(0));
        MainScreen.tap(a.findViewById(R.id.set_todo));
        assertEquals("取消", ((TextView) a.findViewById(R.id.set_todo)).getText().toString());
        // only items from outside the WeiWo sources may be marked done here (todoDoneOther)
        MainScreen.tap(a.findViewById(R.id.ll_select_all));
        assertEquals("1", ((TextView) a.findViewById(R.id.check_num)).getText().toString());
        MainScreen.tap(a.findViewById(R.id.tv_set_todo));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认将这些待办置为已办?", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
        MainScreen.tap(confirm.findViewById(R.id.btn_confirm));
        // T1003 leaves the to-do list, the count and the badge drop to 2.
        AppSession.await(() -> ids(0).equals(Arrays.asList("T1002", "T1001")) && title(0).equals("待办(2)") && badge() == 2);
        // The done tab does not update by itself; a refresh loads T1003 ahead of T1005.
        assertTrue(refresh(2).autoRefresh());
        AppSession.await(() -> ids(2).equals(Arrays.asList("T1003", "T1005")));
    }

    @Test
    public void aPartialSelectionOnTheToReadTabMarksItRead() throws Exception {
        open(1);
        MainScreen.tap(a.findViewById(R.id.set_todo));
        MainScreen.tap(row(1, "R2001", R.id.to_do_check));
        assertEquals("1", ((TextView) a.findViewById(R.id.check_num)).getText().toString());
        // On the to-read tab the action runs without a confirm dialog, and R2001 is marked read.
        MainScreen.tap(a.findViewById(R.id.tv_set_todo));
        AppSession.await(() -> ids(1).equals(Collections.singletonList("R2002")) && title(1).equals("待阅(1)"));
    }

    @Test
    public void anOpenedWebToReadIsReadAndTheScreenClosesWithItsPage() throws Exception {
        open(1);
        MainScreen.tap(row(1, "R2002", R.id.ll_my_todo));
        ShadowActivity.IntentForResult web = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(587, web.requestCode);
        assertEquals("https://portal.example/qms/app/web/pile/test/4", web.intent.getStringExtra("url"));
        assertTrue(web.intent.getBooleanExtra("needSsoToken", false));
        // Opening the web item already marks it read, so R2002 leaves the list before any result
        // comes back.
        AppSession.await(() -> ids(1).equals(Collections.singletonList("R2001")) && title(1).equals("待阅(1)"));

        // the web page ends with 587: the to-do centre passes it on, closes and tells the home tab to refresh
        boolean[] told = new boolean[1];
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("com.example.refresh.todo"));
        // The page's result is fed back with code 587 and no data.
        shadowOf(a).receiveResult(web.intent, 587, null);
        assertTrue(a.isFinishing());
        assertEquals(587, shadowOf(a).getResultCode());
        screen.pause().stop().destroy();
        // The flag is checked only after destroy, so the broadcast may come anywhere from the
        // result to the destroy.
        AppSession.await(() -> told[0]);
    }

    @Test
    public void aRedmiPhoneGetsItsBadgeBackWhenTheScreenIsLeft() throws Exception {
        String brand = Build.BRAND;
        // Build.BRAND is a static final field, changed through reflection and restored in finally
        // so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Redmi");
        try {
            open(0);
            AppSession.await(() -> badge() == 3);
            // Clearing first means the count found after pause comes from a new broadcast sent by
            // the pause.
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            screen.pause();
            assertEquals(3, badge());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void theOldListsOpenOnTheSameTab() throws Exception {
        open(0);
        MainScreen.tap(page(3).findViewById(R.id.show_old_data));
        Intent old = shadowOf(a).getNextStartedActivity();
        assertEquals(TodoActivity.class.getName(), old.getComponent().getClassName());
        // loadType carries the index of the tab whose button was tapped, 3 here.
        assertEquals(3, old.getIntExtra("loadType", -1));
    }

    /** Where the last tap went: the mini-program page opened (through LoadingActivity when the app starts it) or the screen started. */
    private String landed(int opened) throws Exception {
        // A one-element array lets the lambda keep the first started intent between polls.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so it is only called while nothing has
        // been kept; the wait also ends when a new mini program appears.
        AppSession.await(() -> started[0] != null || (started[0] = shadowOf(a).getNextStartedActivity()) != null
                || DCUniMPSDK.getInstance().getOpenedUniMPs().size() > opened);
        Intent next = started[0];
        if (next != null && next.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
            // Setting up LoadingActivity lets it open the mini program, which is then awaited
            // below.
            Robolectric.buildActivity(LoadingActivity.class, next).setup();
        } else if (next != null) {
            return next.getComponent().getClassName() + " " + next.getStringExtra("url");
        }
        AppSession.await(() -> DCUniMPSDK.getInstance().getOpenedUniMPs().size() > opened);
        // Index opened is the first mini program opened after the tap, since opened was the count
        // before it.
        DCUniMPSDK.OpenedUniMP mp = DCUniMPSDK.getInstance().getOpenedUniMPs().get(opened);
        return mp.getAppid() + " " + mp.getConfiguration().arguments.optString("page");
    }

    private String open(int page, String id) throws Exception {
        // Counted before the tap so landed() can tell a newly opened mini program from earlier
        // ones.
        int opened = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        MainScreen.tap(row(page, id, R.id.ll_my_todo));
        return landed(opened);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with a custom view shows its text in R.id.status; a plain toast is read
        // directly.
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.status)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachKindOfItemLandsWhereItsTypeSays() throws Exception {
        // Clearing the route map makes the wait below depend on routes loaded in this test.
        CodeManager.getInstance().map.clear();
        String item = "{kind:'todo',to:'zhangsan',from:'wangwu',title:'t',busiType:'OA',sourceId:'OA',launchTime:'2024-01-01T00:00:00',";
        add(item + "id:'APP',mobileUrl:'',ext1:{APP:{businessType:'12',url:'/pages/pile/accept?id=PG9',todoId:'Q7',refParam:'p'}}}");
        add(item + "id:'PC',mobileUrl:'https://portal.example/pc',ext1:{PC:{param:{title:'pc only'}}}}");
        add(item + "id:'UNI',mobileUrl:'__UNI__D63E3C0://pages/plan/detail?id=1'}");
        add(item + "id:'NONE',mobileUrl:''}");
        add(item + "id:'FTP',mobileUrl:'ftp://files.example/a'}");
        open(0);
        // the mini-program routes MainActivity loads at its start
        AppSession.await(() -> !CodeManager.getInstance().map.getOrDefault(CodeManager.APP_TODO_UNITYPE_URL, Collections.emptyList()).isEmpty());
        assertEquals("__UNI__0874BA0 /pages/pile/accept?id=PG9&cyclePeriodDateStr=-1&todoId=Q7&refParam=p", open(0, "APP"));
        assertEquals("__UNI__0874BA0 /pages/pile/accept?id=PG3", open(0, "T1002"));
        assertEquals("__UNI__D63E3C0 /pages/plan/detail?id=1", open(0, "UNI"));
        assertEquals(WebViewActivity.class.getName() + " https://portal.example/oa/po/88", open(0, "T1003"));
        MainScreen.tap(row(0, "PC", R.id.ll_my_todo));
        assertEquals("暂不支持移动端访问", toast());
        // Resetting keeps the second check from passing on the same toast as the first.
        ShadowToast.reset();
        MainScreen.tap(row(0, "NONE", R.id.ll_my_todo));
        assertEquals("暂不支持移动端访问", toast());
        MainScreen.tap(row(0, "FTP", R.id.ll_my_todo));
        assertEquals("不支持的url:ftp://files.example/a", toast());
    }

    @Test
    public void aWeiWoAppToReadOpensItsMiniProgramAndIsRead() throws Exception {
        add("{id:'R9',kind:'read',to:'zhangsan',from:'wangwu',title:'Pile report',busiType:'OCPAQGL',sourceId:'WW-QMS',launchTime:'2024-06-01T00:00:00',"
                + "mobileUrl:'__UNI__0874BA0://pages/pile/report?id=9',ext1:{WWAPP:{appId:'__UNI__0874BA0',url:'pages/pile/report?id=9',todoId:'Q9'}}}");
        open(1);
        // The WWAPP path has no leading slash; the opened page gets one.
        assertEquals("__UNI__0874BA0 /pages/pile/report?id=9", open(1, "R9"));
        // Opening the item marks it read, leaving the two seeded to-reads.
        AppSession.await(() -> ids(1).equals(Arrays.asList("R2002", "R2001")) && title(1).equals("待阅(2)"));
    }

    @Test
    public void openingAnItemTellsTheServerWhatItsBranchSays() throws Exception {
        String app = "{kind:'todo',to:'zhangsan',from:'wangwu',title:'t',busiType:'OA',sourceId:'OA',launchTime:'2024-01-01T00:00:00',mobileUrl:'',ext1:{APP:";
        // a participant confirms a meeting: its to-read (R2001, meeting M1) is done too (clickTodo2Done)
        add(app + "{businessType:'6',refType:'MEETING_PARTICIPANT',refId:'M1',doneFlag:0,todoId:'Q8'}},id:'MEET'}");
        // a voided meeting flow opens the meeting on the tab its type gives; an unknown meeting is told
        add(app + "{businessType:'6',refType:'MEETING_K2_APPROVE_VOID',refId:'M1'}},id:'VOID'}");
        add(app + "{businessType:'6',refType:'MEETING_K2_APPROVE_VOID',refId:'M404'}},id:'GONE'}");
        // a group acceptance is started on the server before its page opens
        add(app + "{businessType:'13',url:'/pages/workbench/combinedAcceptance/groupAcceptance?acceptType=2',refId:'A5',todoId:'Q5',doneFlag:1}},id:'ACC'}");
        // a to-read of the rectification business (12) marks its qms to-do (QO3) done and opens nothing
        add("{id:'R12',kind:'read',to:'zhangsan',from:'wangwu',title:'t',busiType:'OA',sourceId:'WW-QMS',launchTime:'2024-01-01T00:00:00',mobileUrl:'',"
                + "ext1:{APP:{businessType:'12',todoId:'QO3'}}}");
        open(0);
        // MEET and VOID both open the meeting tab with tabnum=1 and the meeting id.
        assertEquals("__UNI__01E620B /pages/workbench/meetings/meetingstab?mode=todo&tabnum=1&meetingId=M1", open(0, "MEET"));
        assertEquals("__UNI__01E620B /pages/workbench/meetings/meetingstab?mode=todo&tabnum=1&meetingId=M1", open(0, "VOID"));
        MainScreen.tap(row(0, "GONE", R.id.ll_my_todo));
        // An unknown meeting opens nothing and only shows a toast.
        AppSession.await(() -> "会议不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("__UNI__01E620B /pages/workbench/combinedAcceptance/groupAcceptance?acceptType=2&todoId=Q5&doneFlag=1&auth=view", open(0, "ACC"));
        // The last request the back end received carries the acceptance id, so it was sent before
        // the page opened.
        assertEquals("A5", BackendStandIn.received.get(BackendStandIn.received.size() - 1).getAsJsonObject("content").get("acceptId").getAsString());

        assertTrue(refresh(1).autoRefresh());
        // After a refresh R2001 is gone, done when MEET was opened, and R12 appears.
        AppSession.await(() -> ids(1).equals(Arrays.asList("R2002", "R12")));
        int opened = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        MainScreen.tap(row(1, "R12", R.id.ll_my_todo));
        AppSession.await(() -> ids(1).equals(Collections.singletonList("R2002")));
        // The third entry of qmsTodos now has doneFlag 1, and no mini program was opened.
        assertEquals(1, BackendStandIn.state("qmsTodos").getAsJsonArray().get(2).getAsJsonObject().get("doneFlag").getAsInt());
        assertEquals(opened, DCUniMPSDK.getInstance().getOpenedUniMPs().size());
    }
}
