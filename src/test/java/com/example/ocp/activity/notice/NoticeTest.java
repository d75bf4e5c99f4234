/*
 * Opens the notice centre from the home tab of a signed-in main screen and checks how it lists
 * notices by type and shows unread markers. It also checks how tapping a row, the unread-only
 * filter and clear-all change the list, the tab dots and the read marks kept in BackendStandIn.
 * The search test checks that results come twenty to a page and that a result opens its detail
 * mini-program. The @Before step captures the NoticeActivity intent, and each test reads the list
 * back through ids. Every wait goes through AppSession.await, so assertions run only after the
 * asynchronous loads have settled.
 */
package com.example.ocp.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageFragment;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.NoticeBean;
import com.example.ocp.standin.BackendStandIn;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.AppSession;
import testsupport.MainScreen;
import testsupport.StandInTest;

/** The message centre as the home tab opens it, and the notice search it opens. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends StandInTest {
    private NoticeActivity centre;

    @Before
    public void openFromTheHomeTab() throws Exception {
        // the home tab's message icon
        MainActivity main = MainScreen.open("zhangsan", "Zs@2024pass").get();
        MainScreen.tap(MainScreen.tab(main, HomePageFragment.class).getView().findViewById(R.id.iv_message));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The icon tap can start other activities first, so intents are taken off the queue until
        // one names NoticeActivity; the loop relies on such an intent having been queued.
        while (!NoticeActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        // The centre is built from the captured intent, so it gets whatever extras the home tab
        // put in; setup runs create, start and resume.
        centre = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
    }

    /**
     * Works for any screen whose layout has rv_message backed by a BaseQuickAdapter of NoticeBean,
     * so the centre and the search screen share it; ids come out in adapter order, which the list
     * equality checks depend on.
     */
    private static List<String> ids(BaseActivity<?> screen) {
        List<String> ids = new ArrayList<>();
        for (Object n : ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_message)).getAdapter()).getData()) {
            ids.add(((NoticeBean) n).getInformationId());
        }
        return ids;
    }

    /**
     * True only for VISIBLE; a GONE or INVISIBLE marker counts as not shown.
     */
    private boolean dot(int id) {
        return centre.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theCentreShowsNoticesByTypeAndMarksThemRead() throws Exception {
        // The first load is the business tab, holding N2 and N3, with unread dots on both tabs;
        // the system tab holds N1.
        AppSession.await(() -> ids(centre).equals(Arrays.asList("N2", "N3")) && dot(R.id.tv_business_unread_dot) && dot(R.id.tv_system_unread_dot));
        MainScreen.tap(centre.findViewById(R.id.rl_system_notice));
        AppSession.await(() -> ids(centre).equals(Collections.singletonList("N1")));
        MainScreen.tap(centre.findViewById(R.id.rl_business_notice));
        AppSession.await(() -> ids(centre).equals(Arrays.asList("N2", "N3")));

        // The first row of the business list, which holds N2, still unread.
        View n2 = MainScreen.row(centre.findViewById(R.id.rv_message), 0, 0);
        assertEquals(View.VISIBLE, n2.findViewById(R.id.tv_red_dot).getVisibility());
        MainScreen.tap(n2);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), detail.getComponent().getClassName());
        // A notice opens through LoadingActivity with a detail path that carries the notice id.
        assertEquals("pages/todo/component/newsDetail?noticeId=N2", detail.getStringExtra("redirectPath"));
        // The row's red dot is gone right after the tap; the read mark reaching the server is
        // checked separately by waiting for readBy in the notices state.
        assertEquals(View.GONE, MainScreen.row(centre.findViewById(R.id.rv_message), 0, 0).findViewById(R.id.tv_red_dot).getVisibility());
        AppSession.await(() -> BackendStandIn.state("notices").toString().contains("\"readBy\":[\"zhangsan\"]"));

        // unread only
        MainScreen.tap(centre.findViewById(R.id.sv_notice_kind));
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the kind popup is the unread-only choice; with N2 now read, only N3 is left.
        MainScreen.tap(MainScreen.row(kinds.getContentView().findViewById(R.id.rv_kind), 1, 0));
        AppSession.await(() -> ids(centre).equals(Collections.singletonList("N3")));
        // clear marks everything read
        MainScreen.tap(centre.findViewById(R.id.tv_clear));
        // Clear marks every notice read, so the unread-only list empties and both tab dots are
        // hidden.
        AppSession.await(() -> ids(centre).isEmpty() && !dot(R.id.tv_business_unread_dot) && !dot(R.id.tv_system_unread_dot));
    }

    @Test
    public void theSearchFindsNoticesByTitleTwentyAPage() throws Exception {
        // Twenty-one matching notices, one more than a page of 20, so the first search fills one
        // page and a single load-more brings the last.
        for (int i = 1; i <= 21; i++) {
            BackendStandIn.state("notices").getAsJsonArray().add(JsonParser.parseString(
                    "{informationId:'D" + i + "',announcementType:'业务公告',notificationTitle:'Fire drill " + i + "',to:['zhangsan']}"));
        }
        MainScreen.tap(centre.findViewById(R.id.iv_search));
        Intent toSearch = shadowOf(centre).getNextStartedActivity();
        NoticeSearchActivity search = Robolectric.buildActivity(NoticeSearchActivity.class, toSearch).setup().get();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("drill");
        MainScreen.tap(search.findViewById(R.id.tv_search));
        AppSession.await(() -> ids(search).size() == 20);
        SmartRefreshLayout pages = search.findViewById(R.id.refresh_layout);
        // autoLoadMore returns true when it starts a load; once all 21 are listed, the second call
        // returns false because no further load starts.
        assertTrue(pages.autoLoadMore());
        AppSession.await(() -> ids(search).size() == 21 && !pages.isLoading());
        assertFalse(pages.autoLoadMore());

        key.setText("rules");
        MainScreen.tap(search.findViewById(R.id.tv_search));
        // The new key matches only N3's title, and the search replaces the earlier 21 results
        // instead of adding to them.
        AppSession.await(() -> ids(search).equals(Collections.singletonList("N3")));
        MainScreen.tap(MainScreen.row(search.findViewById(R.id.rv_message), 0, 0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pages/todo/component/newsDetail?noticeId=N3", detail.getStringExtra("redirectPath"));
        // the notice mini-program is bundled under assets/apps, so it opens at once
        int opened = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        Robolectric.buildActivity(LoadingActivity.class, detail).setup();
        AppSession.await(() -> DCUniMPSDK.getInstance().getOpenedUniMPs().size() > opened);
        DCUniMPSDK.OpenedUniMP page = DCUniMPSDK.getInstance().getOpenedUniMPs().get(opened);
        assertEquals("__UNI_APP_ID__", page.getAppid());
        // The page argument is the redirect path with a leading slash added.
        assertEquals("/pages/todo/component/newsDetail?noticeId=N3", page.getConfiguration().arguments.optString("page"));
    }
}
