/*
 * Drives the "my" tab of MainActivity under Robolectric: each test signs in through
 * MainScreen.open, keeps the tab's root view, taps the tab and waits for the medal label, then
 * checks header texts, menu rows and the screens, dialogs and toasts each tap produces. Started
 * screens are found by next, which drains the activity's started-intent queue until the wanted
 * class turns up, because the main screen may start other screens meanwhile. Dialogs are found by
 * dialog, which searches shown dialogs from the newest back, since notice popups may lie over the
 * one under test. Rows seeded into SQLite tables and shared preferences steer the clear and
 * sign-out paths.
 */
package com.example.ocp.activity.main.newmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.activity.user.PermissionActivity;
import com.example.ocp.activity.user.UserDetailActivity;
import com.example.ocp.activity.user.VersionInfoActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

import testsupport.MainScreen;
import testsupport.StandInTest;

/** The "my" tab as MainActivity shows it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewMyFragmentTest extends StandInTest {
    /**
     * Robolectric application, used for shared preferences, assets and the SQLite helper.
     */
    private Application app;
    /**
     * Controller of the main screen, kept so a test can pause and resume it or check whether it is
     * finishing.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of NewMyFragment; text and row read every view from it.
     */
    private View my;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the static last-click time kept by ClickFastUtils, so a value left by an earlier
        // test in the same process does not affect this test's taps.
        ReflectionHelpers.setStaticField(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    /**
     * The fragment's view is taken before its tab is tapped; the wait at the end means every later
     * read of header texts sees the finished replies.
     */
    private void open(String user, String password) throws Exception {
        main = MainScreen.open(user, password);
        my = MainScreen.tab(main.get(), NewMyFragment.class).getView();
        MainScreen.tap(main.get().findViewById(R.id.rl_my));
        // the medal count is the tab's last reply
        MainScreen.until(() -> !"".equals(text(R.id.tv_medal)));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    /**
     * Taps the first child of the menu row at that adapter position.
     */
    private void row(int position) {
        MainScreen.tap(MainScreen.row(my.findViewById(R.id.my_item_list), position, 0));
    }

    /** The screen the last action started (work of the main screen may start others meanwhile). */
    private Intent next(Class<?> screen) {
        // Keeps each skipped intent with its extras, only to build the failure message.
        java.util.List<String> others = new java.util.ArrayList<>();
        // Every call removes one intent from the shadow's queue, so intents skipped here are gone
        // for later calls; the loop ends when the queue returns null.
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; others.add(i + " " + i.getExtras())) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getName() + " not started, but " + others);
    }

    @Test
    public void supplierSeesPhoneTypeCompanyAndDetail() throws Exception {
        // A supplier account: its header, medal text and hidden face row differ from the zhangsan
        // account below.
        open("gys_lisi", "Ls@2024pass");
        assertEquals("Li Si", text(R.id.tv_name));
        assertEquals("13900000002", text(R.id.tv_bip));
        assertEquals("总包", text(R.id.tv_type));
        assertEquals("未获得", text(R.id.tv_medal));
        assertEquals(View.GONE, my.findViewById(R.id.ll_face).getVisibility());

        // the first company of the posts is the current one; the row shows it when the tab comes back
        MainScreen.until(() -> SharePreferenceUtils.getPROCESSString(app, "KEY_NEW_PERMISSIONS").contains("S0000"));
        // The current company is stored as a JSON object holding the supplier code and name of the
        // first company.
        assertEquals("{\"supplierCode\":\"S001\",\"supplierName\":\"Acme Construction\"}",
                SharePreferenceUtils.getPROCESSString(app, "KEY_CURR_COMPANY"));
        main.pause().resume();
        // Position 0 of the menu list is the permission row, whose right text carries the current
        // company's name.
        View permission = MainScreen.row(my.findViewById(R.id.my_item_list), 0, 0);
        assertEquals("我的权限", ((TextView) permission.findViewById(butterknife.R.id.title)).getText().toString());
        assertEquals("Acme Construction", ((TextView) permission.findViewById(R.id.righttext)).getText().toString());

        // a partner user opens the user detail
        assertEquals(View.VISIBLE, my.findViewById(R.id.im_user_detail).getVisibility());
        MainScreen.tap(my.findViewById(R.id.im_user_detail));
        // The user detail screen gets the whole QueryMenuAuthorityResponse as a serializable
        // extra; its phone number matches the header's.
        Intent detail = next(UserDetailActivity.class);
        assertEquals("13900000002", ((QueryMenuAuthorityResponse) detail.getSerializableExtra("intent_bean")).getPhoneNo());
    }

    @Test
    public void bipUserHeaderAndMenuRows() throws Exception {
        // The zhangsan account shows a type and medal text different from the supplier's, with the
        // face row visible and the user detail icon gone.
        open("zhangsan", "Zs@2024pass");
        assertEquals("Zhang San", text(R.id.tv_name));
        assertEquals("10001", text(R.id.tv_bip));
        assertEquals("甲方", text(R.id.tv_type));
        assertEquals("已获得", text(R.id.tv_medal));
        // a project manager gets the face row; the user detail is for partners only
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_face).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.im_user_detail).getVisibility());
        // the face was collected (the main screen asked): the row opens its detail; the medal row the medals
        MainScreen.until(() -> "已完成人脸信息采集".equals(text(R.id.tv_face)));
        MainScreen.tap(my.findViewById(R.id.ll_face));
        // The face row opens a mini program through LoadingActivity; the redirect path carries the
        // file id of the collected face.
        Intent face = next(LoadingActivity.class);
        assertEquals("__UNI__01E620B", face.getStringExtra("appId"));
        assertEquals("pages/workbench/safety/faceDetail?fileId=F-FACE-1", face.getStringExtra("redirectPath"));
        MainScreen.tap(my.findViewById(R.id.ll_medal));
        assertEquals("pages/workbench/courseMedal/medalList", next(LoadingActivity.class).getStringExtra("redirectPath"));
        RecyclerView rows = my.findViewById(R.id.my_item_list);
        // Six rows; positions used below: 0 permissions, 1 action history, 2 privacy dialog, 3
        // offline list, 4 clear, 5 version info.
        assertEquals(6, rows.getAdapter().getItemCount());

        // Rows that start screens are tapped first; rows 2 and 4 come later because they show a
        // dialog or a toast that is checked on its own.
        row(0);
        next(PermissionActivity.class);
        row(1);
        Intent history = next(LoadingActivity.class);
        assertEquals("__UNI__0874BA0", history.getStringExtra("appId"));
        assertEquals("pages/actionHistory/index", history.getStringExtra("redirectPath"));
        row(3);
        assertEquals("pages/offline/offlineList", next(LoadingActivity.class).getStringExtra("redirectPath"));
        row(5);
        next(VersionInfoActivity.class);

        // privacy: the asset page in a dialog, its two links open the other asset pages
        row(2);
        // A null text matches any shown dialog holding a view with the web view id.
        WebView page = dialog(R.id.wv, null).findViewById(R.id.wv);
        assertEquals("file:///android_asset/private_policy.html", shadowOf(page).getLastLoadedUrl());
        // The privacy page itself must contain the custom-scheme link that the loop below taps.
        assertTrue(new String(readAsset("private_policy.html"), "UTF-8").contains("ocp://service"));
        // Each pair maps a custom-scheme link to the asset page it must open: the page's
        // WebViewClient has to claim the URL by returning true and start WebViewActivity with the
        // asset URL.
        for (String[] link : new String[][]{{"ocp://service", "service_protocol.html"}, {"ocp://protocol", "user_private_policy.html"}}) {
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, click(link[0])));
            Intent web = next(WebViewActivity.class);
            assertEquals("file:///android_asset/" + link[1], web.getStringExtra("url"));
            // The target asset must exist and hold at least one byte.
            assertTrue(readAsset(link[1]).length > 0);
        }

        // clear: the offline form tables are emptied
        SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
        // Only the key column is filled; one row each in two of the three tables is enough to see
        // them emptied.
        db.execSQL("INSERT INTO t_qms_pilerecord (_id) VALUES (1)");
        db.execSQL("INSERT INTO t_qms_dynamicForm (_id) VALUES (1)");
        // Row 4 clears the tables and reports with a toast.
        row(4);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // A fresh helper reads the tables after the clear.
        db = new FeedReaderDbHelper(app).getReadableDatabase();
        // The item table was never seeded and must also read zero rows.
        for (String table : new String[]{"t_qms_pilerecord", "t_qms_pilerecorditem", "t_qms_dynamicForm"}) {
            assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, table));
        }
    }

    @Test
    public void signOutWaitsForPendingForms() throws Exception {
        open("zhangsan", "Zs@2024pass");
        // A search history is seeded so the sign-out can be shown to empty it.
        SharePreferenceUtils.saveStringValue(app, "key_history", "[\"x\"]");
        SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
        // A row with status 0 counts as a form not yet uploaded and blocks sign-out.
        db.execSQL("INSERT INTO qms_concrete_request (thekey, status) VALUES ('k1', 0)");

        // a form not yet uploaded: "处理" leads to the offline list, nobody is signed out
        MainScreen.tap(my.findViewById(R.id.tv_logout));
        // The dialog is matched by the exact text of its description, so a notice popup over it is
        // not taken by mistake.
        TextView confirm = dialog(R.id.tv_desc, "您有未上传的任务,请先上传或删除任务再退出").findViewById(R.id.btn_confirm);
        assertEquals("处理", confirm.getText().toString());
        MainScreen.tap(confirm);
        assertEquals("pages/offline/offlineList", next(LoadingActivity.class).getStringExtra("redirectPath"));
        // The main screen stays open after the blocked sign-out.
        assertFalse(main.get().isFinishing());

        db = new FeedReaderDbHelper(app).getWritableDatabase();
        // With the pending row gone, the second sign-out gets the ordinary confirm dialog.
        db.execSQL("DELETE FROM qms_concrete_request");
        // Read before signing out, since the cookie handed to the transfer screen is built from
        // this session id.
        String sid = SharePreferenceUtils.getPROCESSString(app, "sessionId");
        MainScreen.tap(my.findViewById(R.id.tv_logout));
        MainScreen.tap(dialog(R.id.tv_desc, app.getString(R.string.whether_logout)).findViewById(R.id.btn_confirm));
        Intent out = next(LogoutTransferActivity.class);
        assertTrue(out.getBooleanExtra("needLogout", false));
        assertEquals("OperPlatformAppServer/qmsv1/proxy/user/commonLogout", out.getStringExtra("api"));
        // The same session id is sent under both cookie names.
        assertEquals("SESSION=" + sid + "; QSESSION=" + sid, out.getStringExtra("cookie"));
        // Sign-out leaves the search history key holding an empty string.
        assertEquals("", SharePreferenceUtils.getStringValue(app, "key_history"));
        assertTrue(main.get().isFinishing());
    }

    /** The shown dialog with that view (and text): the main screen's notices may pop up over it. */
    private static android.app.Dialog dialog(int id, String text) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the last shown dialog to the first, so the newest match wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Dialogs no longer showing are skipped.
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            // A null text matches on the view alone; otherwise the view is cast to TextView and
            // its text must equal the given text exactly.
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    /**
     * Reads the whole asset into memory through a 1 KiB buffer; try-with-resources closes the
     * stream even when a read fails.
     */
    private byte[] readAsset(String name) throws Exception {
        try (java.io.InputStream in = app.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A tap on a link of the page. */
    private static WebResourceRequest click(String url) {
        // Main frame, user gesture, no redirect, GET and no headers: the request a tap on a link
        // in the page would make.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
