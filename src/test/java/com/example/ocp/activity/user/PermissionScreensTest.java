package com.example.ocp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.CommonHintActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.main.newmy.NewMyFragment;
import com.example.ocp.bean.DataOrg;
import com.example.ocp.bean.RoleNew;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import testsupport.MainScreen;
import testsupport.StandInTest;

/** "我的权限" and the screens behind it, opened from the my tab, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest extends StandInTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static field outlives a single test in the same class loader, so it is pushed to the
        // lowest long before each test and any earlier click lies far in the past.
        ReflectionHelpers.setStaticField(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    /** The main screen, once it has stored the user's posts, opens 我的权限 on the my tab. */
    private PermissionActivity permissions(String user, String password) throws Exception {
        MainActivity main = MainScreen.open(user, password).get();
        // The tab's view is taken before the tap on rl_my; the list row is found in it afterwards.
        View my = MainScreen.tab(main, NewMyFragment.class).getView();
        // The stored posts must carry the S0000 code before the screen opens, or the permission
        // list would be built from nothing.
        MainScreen.until(() -> SharePreferenceUtils.getPROCESSString(app, "KEY_NEW_PERMISSIONS").contains("S0000"));
        MainScreen.tap(main.findViewById(R.id.rl_my));
        MainScreen.tap(MainScreen.row(my.findViewById(R.id.my_item_list), 0, 0));
        // Robolectric only records the started intent, so the test builds the next activity from
        // it itself.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Group 0 is the company header, so more than one group means at least one role has
        // loaded.
        MainScreen.until(() -> adapter(screen).getGroupCount() > 1);
        return screen;
    }

    private static ExpandableListAdapter adapter(Activity screen) {
        return ((ExpandableListView) screen.findViewById(R.id.recycler_view)).getExpandableListAdapter();
    }

    /** The company on the header and the roles with their organisations, as the list draws them. */
    private static List<String> shown(Activity screen) {
        ExpandableListAdapter a = adapter(screen);
        ExpandableListView list = screen.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // A null convertView makes the adapter inflate a fresh header rather than reuse a recycled
        // one.
        View header = a.getGroupView(0, false, null, list);
        out.add(((TextView) header.findViewById(R.id.company_name)).getText()
                + (header.findViewById(R.id.change_company).getVisibility() == View.VISIBLE ? " (switch)" : ""));
        for (int g = 1; g < a.getGroupCount(); g++) {
            // Groups from 1 on are RoleNew and their children DataOrg; a different adapter content
            // would fail these casts.
            StringBuilder role = new StringBuilder(((RoleNew) a.getGroup(g)).getPostName()).append(":");
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                role.append(" ").append(((DataOrg) a.getChild(g, c)).getName());
            }
            out.add(role.toString());
        }
        return out;
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen, int request) {
        // Fails fast on the wrong target or request code, for example 4357 for
        // CompanySelectActivity or 3268 for CommonHintActivity.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(request, next.requestCode);
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    private static void back(Activity from, Activity to) {
        // Delivers the finished screen's result code and intent to the screen below, as the
        // framework would on finish.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // The condition holds at once, so the call serves only whatever MainScreen.until does
        // before checking it.
        MainScreen.until(() -> true);
    }

    private static View row(Activity screen, int list, int position, int id) {
        return MainScreen.row(screen.findViewById(list), position, id);
    }

    @Test
    public void switchingCompanyChangesTheRolesShown() throws Exception {
        PermissionActivity screen = permissions("gys_lisi", "Ls@2024pass");
        // gys_lisi holds posts at two companies; Acme Construction is current and offers the
        // switch.
        assertEquals("[Acme Construction (switch), Site QC: South Area Garden Phase 1]", shown(screen).toString());

        MainScreen.tap(adapter(screen).getGroupView(0, false, null, screen.findViewById(R.id.recycler_view)).findViewById(R.id.change_company));
        CompanySelectActivity select = start(screen, CompanySelectActivity.class, 4357);
        assertEquals(2, ((RecyclerView) select.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        MainScreen.tap(row(select, R.id.recycler_view, 1, R.id.root));
        // Confirming stores KEY_CURR_COMPANY before the result goes back, which is checked before
        // back() runs.
        MainScreen.tap(select.findViewById(android.R.id.button1));
        assertEquals("{\"supplierCode\":\"S002\",\"supplierName\":\"Bright Piling\"}", SharePreferenceUtils.getPROCESSString(app, "KEY_CURR_COMPANY"));
        back(select, screen);
        assertEquals("[Bright Piling (switch), Piling QC: South Area Garden Phase 1]", shown(screen).toString());
    }

    @Test
    public void unbindingACompanyLeavesTheOther() throws Exception {
        PermissionActivity screen = permissions("gys_lisi", "Ls@2024pass");
        MainScreen.tap(screen.findViewById(android.R.id.button2));
        CompanyActivity companies = start(screen, CompanyActivity.class, 4355);
        assertEquals(2, ((RecyclerView) companies.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Row 0 is company S001; tapping it asks for confirmation through CommonHintActivity with
        // that companyId.
        MainScreen.tap(row(companies, R.id.recyclerview, 0, android.R.id.text1));
        CommonHintActivity hint = start(companies, CommonHintActivity.class, 3268);
        assertEquals("S001", hint.getIntent().getStringExtra("companyId"));
        assertEquals("温馨提示", ((TextView) hint.findViewById(android.R.id.title)).getText().toString());
        MainScreen.tap(hint.findViewById(R.id.confirm));
        back(hint, companies);
        // The list count is read only after the success toast, since the unbinding reply arrives
        // asynchronously.
        MainScreen.until(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((RecyclerView) companies.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Unbinding the non-current company S001 leaves the current choice S002 untouched.
        assertEquals("{\"supplierCode\":\"S002\",\"supplierName\":\"Bright Piling\"}", SharePreferenceUtils.getPROCESSString(app, "KEY_CURR_COMPANY"));
        // the back-end no longer holds the post, and the stored posts follow it
        for (JsonElement post : BackendStandIn.state("posts").getAsJsonArray()) {
            assertFalse(post.toString().contains("\"supplierCode\":\"S001\""));
        }
        // The stored posts are refreshed asynchronously, hence the wait rather than a direct
        // assertion.
        MainScreen.until(() -> !SharePreferenceUtils.getPROCESSString(app, "KEY_NEW_PERMISSIONS").contains("S001"));

        companies.onBackPressed();
        back(companies, screen);
        // With one company left the header drops its switch marker and button2 is hidden.
        assertEquals("[Bright Piling, Piling QC: South Area Garden Phase 1]", shown(screen).toString());
        assertEquals(View.GONE, screen.findViewById(android.R.id.button2).getVisibility());
    }

    @Test
    public void roleListAndScopeOfABipUser() throws Exception {
        PermissionActivity screen = permissions("zhangsan", "Zs@2024pass");
        // This path uses a plain startActivity, so getNextStartedActivity is read instead of the
        // for-result variant.
        MainScreen.tap(screen.findViewById(android.R.id.button1));
        Intent old = shadowOf(screen).getNextStartedActivity();
        PermissionOldActivity summary = Robolectric.buildActivity(PermissionOldActivity.class, old).setup().get();
        assertEquals("Quality manager,Project manager", ((TextView) summary.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Quality,Safety", ((TextView) summary.findViewById(android.R.id.text2)).getText().toString());

        MainScreen.tap(summary.findViewById(R.id.root));
        RoleListActivity roles = Robolectric.buildActivity(RoleListActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        assertEquals("Quality manager,Checks and accepts works", ((TextView) row(roles, R.id.rv_role, 0, R.id.tv_text)).getText().toString());
        assertEquals("Project manager,Runs a project", ((TextView) row(roles, R.id.rv_role, 1, R.id.tv_text)).getText().toString());

        MainScreen.tap(summary.findViewById(R.id.root2));
        ScopeAuthorizationActivity scope = Robolectric.buildActivity(ScopeAuthorizationActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        assertEquals("Demo Group", ((TextView) scope.findViewById(R.id.tv_text)).getText().toString());
        // For this user the scope screen shows only the group name in tv_text; the project list
        // stays hidden.
        assertEquals(View.GONE, scope.findViewById(R.id.expand_list).getVisibility());
    }

    @Test
    public void scopeOfASupplierListsProjectsPermitsAndBuildings() throws Exception {
        // a second project whose first permit has no buildings yet and whose second has no name
        JsonObject lakeView = BackendStandIn.state("areas").getAsJsonArray().get(1).getAsJsonObject()
                .getAsJsonArray("projects").get(0).getAsJsonObject();
        // Three permits on the second area's first project: one with no buildings, one with an
        // empty name holding N0, and one named with N1.
        lakeView.add("permits", JsonParser.parseString("[{\"permitName\":\"Permit 2025-01\",\"buildings\":[]},"
                + "{\"permitName\":\"\",\"buildings\":[\"N0\"]},{\"permitName\":\"Permit 2025-02\",\"buildings\":[\"N1\"]}]"));
        BackendStandIn.state("users").getAsJsonArray().get(1).getAsJsonObject().getAsJsonArray("projects").add("P101");

        PermissionActivity screen = permissions("gys_lisi", "Ls@2024pass");
        MainScreen.tap(screen.findViewById(android.R.id.button1));
        PermissionOldActivity summary = Robolectric.buildActivity(PermissionOldActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        MainScreen.tap(summary.findViewById(R.id.root2));
        ScopeAuthorizationActivity scope = Robolectric.buildActivity(ScopeAuthorizationActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        ExpandableListView list = scope.findViewById(R.id.expand_list);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            rows.add(((TextView) a.getGroupView(g, true, null, list).findViewById(R.id.tv_text)).getText().toString());
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                TextView child = a.getChildView(g, c, false, null, list).findViewById(R.id.tv_text);
                // Permit rows are drawn in color_333 and marked "- "; any other colour is taken as
                // a building row and marked "  - ".
                rows.add((child.getCurrentTextColor() == scope.getResources().getColor(R.color.color_333) ? "- " : "  - ") + child.getText());
            }
        }
        // Traced from the data above: Permit 2025-01 appears with no children, while the unnamed
        // permit and its building N0 are absent.
        assertEquals("[Garden Phase 1, - Permit 2024-01,   - B1,   - B2, Lake View, - Permit 2025-01, - Permit 2025-02,   - N1]", rows.toString());
    }
}
