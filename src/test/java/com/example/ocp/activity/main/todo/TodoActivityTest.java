package com.example.ocp.activity.main.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.example.ocp.activity.todo.TodoDetailsActivity;
import com.example.ocp.bean.TaskBean;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.CodeManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.AppSession;
import testsupport.MainScreen;
import testsupport.StandInTest;

/** The qms to-do lists from before 2023-02-20, as the to-do centre's "查看…之前" link opens them. */
@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest extends StandInTest {
    private TodoActivity a;

    @Before
    public void signIn() throws Exception {
        AppSession.signIn("zhangsan", "Zs@2024pass");
        // the dictionaries MainActivity loads at its start
        CodeManager.getInstance().map.clear();
        // Emptying the map first lets the wait below count exactly these two entries.
        CodeManager.getInstance().getEntry("APP_TODO_UNITYPE_URL");
        CodeManager.getInstance().getEntry("businessType");
        AppSession.await(() -> CodeManager.getInstance().map.size() == 2);
    }

    /**
     * Throws ClassCastException if the id is not a RecyclerView.
     */
    private RecyclerView list(int id) {
        return a.findViewById(id);
    }

    /**
     * Collects the to-do id of each task in the list's adapter, in display order.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object t : ((BaseQuickAdapter<?, ?>) list(R.id.rv_task).getAdapter()).getData()) {
            titles.add(((TaskBean) t).getTodoId());
        }
        return titles;
    }

    /** Opens a drop-down and taps one of its rows. */
    private void choose(int dropDown, int position) {
        MainScreen.tap(a.findViewById(dropDown));
        // The drop-down is the latest popup window the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        MainScreen.tap(MainScreen.row(popup.getContentView().findViewById(R.id.rv_kind), position, 0));
        // Picking a row must close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theListsTheirFiltersAndOpeningATask() throws Exception {
        // loadType 2 selects the list under test; with no tap yet only QO2 is shown.
        a = Robolectric.buildActivity(TodoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TodoActivity.class)
                .putExtra("loadType", 2)).setup().get();
        AppSession.await(() -> titles().equals(Collections.singletonList("QO2")));
        // The group label of the first row shows its business type.
        assertEquals("Piling", ((TextView) MainScreen.row(list(R.id.rv_task), 0, 0).findViewById(R.id.tv_group)).getText().toString());
        assertFalse(((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore());

        // Status row 0 shows only QO1, row 1 only QO3.
        MainScreen.tap(MainScreen.row(list(R.id.rv_status), 0, 0));
        AppSession.await(() -> titles().equals(Collections.singletonList("QO1")));
        MainScreen.tap(MainScreen.row(list(R.id.rv_status), 1, 0));
        AppSession.await(() -> titles().equals(Collections.singletonList("QO3")));
        // business type Piling: no to-read of it
        choose(R.id.sv_task_type, 2);
        AppSession.await(() -> titles().isEmpty());
        choose(R.id.sv_task_type, 0);
        AppSession.await(() -> titles().equals(Collections.singletonList("QO3")));
        // the last 3 days: these are from 2023
        choose(R.id.sv_task_time, 1);
        AppSession.await(() -> titles().isEmpty());
        choose(R.id.sv_task_time, 0);
        AppSession.await(() -> titles().equals(Collections.singletonList("QO3")));

        // a rectification to-read is only marked read (on the qms side); a to-do opens its page
        MainScreen.tap(MainScreen.row(list(R.id.rv_task), 0, 0));
        // Tapping QO3 sets doneFlag to 1 on the third to-do in the qms state; no screen is checked
        // for it.
        AppSession.await(() -> BackendStandIn.state("qmsTodos").getAsJsonArray().get(2).getAsJsonObject().get("doneFlag").getAsInt() == 1);
        MainScreen.tap(MainScreen.row(list(R.id.rv_status), 0, 0));
        AppSession.await(() -> titles().equals(Collections.singletonList("QO1")));
        // QO1 is a to-do, so tapping it starts a mini program page through LoadingActivity.
        MainScreen.tap(MainScreen.row(list(R.id.rv_task), 0, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("__UNI__01E620B", open.getStringExtra("appId"));
        // Only the prefix is checked: the rectification id, cycle date and to-do id; parameters
        // after the last ampersand are not.
        assertTrue(open.getStringExtra("redirectPath").startsWith("pages/workbench/rectify/detail?id=R9&cyclePeriodDateStr=1672650000000&todoId=QO1&"));
    }

    @Test
    public void theDetailsShowTheTask() {
        // Only the creation time and the updater's name are set; the test checks just those two
        // fields.
        TaskBean task = new TaskBean();
        task.setCreateTime(1672650000000L);
        task.setUpdateUserName("Li Si");
        Activity d = Robolectric.buildActivity(TodoDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TodoDetailsActivity.class)
                .putExtra("intent_bean", task)).setup().get();
        // The epoch-millisecond creation time is shown in a dotted year.month.day form.
        assertEquals("2023.01.02", ((TextView) d.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Li Si", ((TextView) d.findViewById(R.id.tv_person)).getText().toString());
        MainScreen.tap(d.findViewById(R.id.iv_back));
        // The back icon finishes the details screen.
        assertTrue(d.isFinishing());
    }
}
