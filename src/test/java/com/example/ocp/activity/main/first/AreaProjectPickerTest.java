/*
 * Tests the home tab's area/project picker and the project search screen against the
 * BackendStandIn data set. Each test signs in and opens the home tab through WebHomeTest.openHome,
 * taps the area label to get AreaProjectDialog, and drives its tree, area chips, favourites and
 * search. Results are checked in three places: the label on the home tab, the current node and
 * all-areas flag kept by OcpApplication, and the first user's savedProjects and keyWords in the
 * back end's users list. The main screen controller WebHomeTest.main is shared and is destroyed
 * after each test.
 */
package com.example.ocp.activity.main.first;

import static com.example.ocp.activity.main.first.WebHomeTest.main;
import static com.example.ocp.activity.main.first.WebHomeTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainScreen.until;

import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.view.AreaProjectDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.StandInTest;

/** The area/project picker of the home tab (AreaProjectDialog over AreaProjectAdapter). */
@RunWith(RobolectricTestRunner.class)
public class AreaProjectPickerTest extends StandInTest {
    /**
     * Set by openPicker or by the test itself after openHome.
     */
    private FirstFragment home;
    /**
     * The dialog instance the home tab created on the area tap, kept so tests can reach its views
     * and check whether it is showing.
     */
    private AreaProjectDialog dialog;

    @After
    public void close() {
        // Destroys the main screen that openHome started, so the next test signs in afresh.
        main.destroy();
    }

    /** The home tab's area label; the picker opens on its tap (the areas came with the main screen's start). */
    private RecyclerView openPicker() throws Exception {
        home = openHome("zhangsan", "Zs@2024pass");
        area().performClick();
        // The dialog is created by the tap itself, so the field is read only after performClick.
        dialog = home.areaProjectDialog;
        assertTrue(dialog.isShowing());
        RecyclerView tree = dialog.findViewById(R.id.rv_area_project_select);
        // row() needs bound holders, so this waits both for the tree's data and for its first row
        // to be laid out.
        until(() -> tree.getAdapter().getItemCount() > 0 && tree.findViewHolderForAdapterPosition(0) != null);
        return tree;
    }

    private TextView area() {
        return home.getView().findViewById(R.id.tv_area);
    }

    private static View row(RecyclerView list, int position, int child) {
        // a frame: the list lays out its rows
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A child of 0 returns the row itself, any other value the view with that id inside it.
        // Positions follow the adapter's current list, which expanding and collapsing change.
        return child == 0 ? item : item.findViewById(child);
    }

    @Test
    public void choosingAProjectMakesItTheCurrentOne() throws Exception {
        RecyclerView tree = openPicker();
        // South Area (current since the start: the first area), its two projects, North Area, its project
        assertEquals(5, tree.getAdapter().getItemCount());
        assertEquals("South Area", area().getText().toString());
        // Position 2 is South Area's second project, Garden Phase 2. Choosing it closes the
        // dialog, clears the all-areas flag and stores the node both in memory and in preferences.
        row(tree, 2, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("Garden Phase 2", area().getText().toString());
        // what the other tabs read: the current node, the flag and the cur_project row
        assertEquals("P002", OcpApplication.getCurProjectNode().getId());
        assertFalse(OcpApplication.isIsAll());
        assertEquals("P002", OcpApplication.getSPCurProjectNode().getId());
    }

    @Test
    public void firstTapWithoutAreasOnlyFetchesThem() throws Exception {
        home = openHome("zhangsan", "Zs@2024pass");
        // With no areas cached, the first tap only fetches them and creates no dialog; the second
        // tap, after both areas have arrived, shows it.
        OcpApplication.setAreas(null);
        area().performClick();
        assertNull(home.areaProjectDialog);
        until(() -> OcpApplication.getAreas() != null && OcpApplication.getAreas().size() == 2);
        area().performClick();
        assertTrue(home.areaProjectDialog.isShowing());
    }

    @Test
    public void allAreasIsKeptWhenThePickerCloses() throws Exception {
        openPicker();
        // All areas toggled on and the dialog cancelled: the label shows the all-areas text and
        // the flag is true both in memory and in preferences.
        dialog.findViewById(R.id.iv_all_selected).performClick();
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("全部区域", area().getText().toString());
        assertTrue(OcpApplication.isIsAll());
        assertTrue(OcpApplication.getSPIsAll(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void areasExpandCollapseAndAreSelectedAsChips() throws Exception {
        RecyclerView tree = openPicker();
        // South Area starts expanded, so its first arrow tap hides its two projects (5 rows to 3)
        // and the second shows them again.
        row(tree, 0, R.id.iv_arrows).performClick();
        assertEquals(3, tree.getAdapter().getItemCount());
        row(tree, 0, R.id.iv_arrows).performClick();
        assertEquals(5, tree.getAdapter().getItemCount());
        // the header's arrow swaps the tree for the chips of the selected areas
        dialog.findViewById(R.id.iv_arrows).performClick();
        RecyclerView chips = dialog.findViewById(R.id.rv_selected_area);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(1, chips.getAdapter().getItemCount());
        assertEquals("South Area;", ((TextView) dialog.findViewById(R.id.tv_area_list)).getText().toString());
        // an area row's select icon adds the area
        row(tree, 3, R.id.iv_selected).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(2, chips.getAdapter().getItemCount());
        assertEquals("全部区域", ((TextView) dialog.findViewById(R.id.tv_area_list)).getText().toString());
        // a chip's remove takes it out again
        row(chips, 1, R.id.tv_unselected).performClick();
        assertEquals(1, chips.getAdapter().getItemCount());
        assertEquals("South Area;", ((TextView) dialog.findViewById(R.id.tv_area_list)).getText().toString());
    }

    @Test
    public void favouritesAreSavedAndListed() throws Exception {
        RecyclerView tree = openPicker();
        // The favourites section stays hidden until a project is saved. Saving position 1 (P001)
        // writes savedProjects on the back end, fills rv_save and marks the tree node as saved.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_save).getVisibility());
        row(tree, 1, R.id.iv_save).performClick();
        RecyclerView saved = dialog.findViewById(R.id.rv_save);
        until(() -> dialog.findViewById(R.id.ll_save).getVisibility() == View.VISIBLE);
        assertEquals("[\"P001\"]", BackendStandIn.state("users").getAsJsonArray().get(0).getAsJsonObject().get("savedProjects").toString());
        assertEquals(1, saved.getAdapter().getItemCount());
        assertTrue(((ProjectNode) ((AreaProjectAdapter) tree.getAdapter()).getData().get(1)).isSave());
        // with all areas toggled on, saving another project keeps the first one saved
        dialog.findViewById(R.id.iv_all_selected).performClick();
        row(tree, 2, R.id.iv_save).performClick();
        until(() -> "[\"P001\",\"P002\"]".equals(me().get("savedProjects").toString()) && saved.getAdapter().getItemCount() == 2);
        // a saved row is chosen like a tree row, and all areas does not override it
        row(saved, 0, 0).performClick();
        ShadowLooper.idleMainLooper();
        // The tapped favourite becomes current with its own name on the label, even though all
        // areas was toggled on just before.
        assertEquals("Garden Phase 1", area().getText().toString());
        assertEquals("P001", OcpApplication.getCurProjectNode().getId());
    }

    /** The picker's search field opens the search screen with the saved projects. */
    private ProjectSearchActivity openSearch() {
        dialog.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ProjectSearchActivity.class.getName(), intent.getComponent().getClassName());
        // the extras reach the screen as the system hands them over: through a parcel
        Parcel parcel = Parcel.obtain();
        // The intent is written and then read back from position 0, so any extra that cannot be
        // parcelled fails here as it would on a device.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(ProjectSearchActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    private static void search(ProjectSearchActivity screen, String text) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(text);
        // A full Enter press, down then up, is what starts the search; the results are read right
        // after it returns.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static JsonObject me() {
        // Returns the live first user object, so each call inside a polling lambda sees the latest
        // writes.
        return BackendStandIn.state("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void searchFindsProjectsByNameAndPicksOne() throws Exception {
        openPicker();
        ProjectSearchActivity screen = openSearch();
        search(screen, "Garden");
        // For "Garden" the tab labels count no area and two projects; rl_project then switches the
        // results to the project list.
        assertEquals("区域 ", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("项目 2", ((TextView) screen.findViewById(R.id.tv_project)).getText().toString());
        screen.findViewById(R.id.rl_project).performClick();
        RecyclerView results = screen.findViewById(R.id.recyclerview);
        row(results, 1, 0).performClick();
        // the keyword is kept, then the project becomes the current one
        until(screen::isFinishing);
        ShadowLooper.idleMainLooper();
        // The chosen project's name is saved as a keyword on the back end before P002 becomes
        // current and the label changes.
        assertEquals("[\"Garden Phase 2\"]", me().get("keyWords").toString());
        assertEquals("P002", OcpApplication.getCurProjectNode().getId());
        assertEquals("Garden Phase 2", area().getText().toString());
    }

    @Test
    public void searchPicksAnAreaWithItsId() throws Exception {
        openPicker();
        ProjectSearchActivity screen = openSearch();
        search(screen, "North");
        // "North" matches one area; picking it makes the area A02 itself the current node, with
        // its name on the label.
        assertEquals("区域 1", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        row(screen.findViewById(R.id.recyclerview), 0, 0).performClick();
        until(screen::isFinishing);
        ShadowLooper.idleMainLooper();
        assertEquals("A02", OcpApplication.getCurProjectNode().getId());
        assertEquals("North Area", area().getText().toString());
        // the picker opens again on the new current area
        area().performClick();
        assertTrue(home.areaProjectDialog.isShowing());
    }

    @Test
    public void keywordHistoryPicksAndIsDeleted() throws Exception {
        openPicker();
        // A keyword seeded directly into the user record appears as a single history chip. Tapping
        // it finishes the search screen at once and makes P101 current.
        JsonArray kept = new JsonArray();
        kept.add("Lake View");
        me().add("keyWords", kept);
        ProjectSearchActivity screen = openSearch();
        RecyclerView history = screen.findViewById(R.id.rv_history);
        until(() -> history.getAdapter().getItemCount() == 1);
        row(history, 0, 0).performClick();
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("P101", OcpApplication.getCurProjectNode().getId());

        ProjectSearchActivity again = openSearch();
        RecyclerView chips = again.findViewById(R.id.rv_history);
        until(() -> chips.getAdapter().getItemCount() == 1);
        // A second search screen lists the same chip. iv_delete empties keyWords on the back end
        // and then the adapter's data.
        again.findViewById(R.id.iv_delete).performClick();
        until(() -> me().get("keyWords").getAsJsonArray().size() == 0);
        until(() -> ((BaseQuickAdapter<?, ?>) chips.getAdapter()).getData().isEmpty());
    }

    @Test
    public void searchStarTogglesAFavourite() throws Exception {
        RecyclerView tree = openPicker();
        // Garden Phase 1 is saved from the picker first, so in the search results it appears
        // already starred at position 0.
        row(tree, 1, R.id.iv_save).performClick();
        // the picker shows it saved (its star and list) before the search is opened
        until(() -> dialog.findViewById(R.id.ll_save).getVisibility() == View.VISIBLE);
        ProjectSearchActivity screen = openSearch();
        search(screen, "Garden");
        screen.findViewById(R.id.rl_project).performClick();
        RecyclerView results = screen.findViewById(R.id.recyclerview);
        // Garden Phase 1, saved from the picker, is taken off the favourites
        row(results, 0, R.id.iv_save).performClick();
        // The star of a saved result removes it on the back end, and the adapter's node is then
        // unmarked.
        until(() -> me().get("savedProjects").getAsJsonArray().size() == 0);
        until(() -> !((ProjectNode) ((SearchAdapter) results.getAdapter()).getData().get(0)).isSave());
        // and Garden Phase 2 is added
        row(results, 1, R.id.iv_save).performClick();
        until(() -> "[\"P002\"]".equals(me().get("savedProjects").toString()));
    }
}
