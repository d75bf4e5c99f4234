/*
 * Drives the user-area screens in Robolectric, checking them against BackendStandIn. Each test
 * signs in through SignedIn and builds a screen from an intent like the one the app sends. It then
 * taps views through MainScreen and checks view text, the intents started, the results set, and
 * the back-end state. The helpers share the Application set in setUp. me() rebuilds the signed-in
 * user from the stored menu-authority string, and user() reads the same users array the back end
 * changes, so a test can compare what the screen shows, what it stored and what the server holds.
 */
package com.example.ocp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.modify.ModifyUserNameActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.update.UpdateAppActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.activity.select.TestSqlActivity;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.MainScreen;
import testsupport.SignedIn;
import testsupport.StandInTest;

/** The account, version, log and cache screens, started with the intents the app builds, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends StandInTest {
    /**
     * Robolectric's application for the current test, fetched again in setUp because each test
     * runs with a fresh one.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // lastClickTime is static, so it outlives a test within the same JVM; setting it to
        // Long.MIN_VALUE puts every real clock reading far after it, so a tap time left by an
        // earlier test carries no state into this one.
        ReflectionHelpers.setStaticField(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    /**
     * setup() runs create, start, resume and visible before returning the live instance; tests
     * that later need pause or resume keep the controller instead of calling this.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The user as the my tab passes it on ("intent_bean"). */
    private QueryMenuAuthorityResponse me() {
        QueryMenuAuthorityResponse me = new QueryMenuAuthorityResponse();
        me.parseBean(SharePreferenceUtils.getPROCESSString(app, "user_menu_authority"));
        return me;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen lacks that id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Linear scan of the back end's users array by exact username; returns null when none matches,
     * which makes the caller's get() throw and fail the test.
     */
    private static JsonObject user(String name) {
        for (JsonElement u : BackendStandIn.state("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("username").getAsString().equals(name)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A partner account sees its name and phone number. The password row opens the reset web page
     * for a result. Renaming refuses the prefilled name and an empty one, and a valid mixed-script
     * name is then saved on the back end, in preferences and, after a resume, on the detail
     * screen.
     */
    @Test
    public void aPartnerRenamesHimselfOnlyWithAValidName() throws Exception {
        SignedIn.as(app, "gys_lisi", "Ls@2024pass");
        Intent detailIntent = new Intent(app, UserDetailActivity.class).putExtra("intent_bean", me());
        // The controller is kept rather than using open(), so pause().resume() further down can
        // make the detail screen show the new name.
        org.robolectric.android.controller.ActivityController<UserDetailActivity> detail = Robolectric.buildActivity(UserDetailActivity.class, detailIntent).setup();
        assertEquals("Li Si", text(detail.get(), R.id.tv_user_name));
        assertEquals("13900000002", text(detail.get(), R.id.tv_user_number));

        MainScreen.tap(detail.get().findViewById(R.id.modify_password));
        ShadowActivity.IntentForResult reset = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertTrue(reset.intent.getStringExtra("url").endsWith("/qms/app/login/resetpassword?redirecturl=https://portal.example/qms/app/web/oauth/postLogin"));
        // The detail screen is expected to start the reset page with exactly this request code; a
        // different one would not match the result it waits for.
        assertEquals(0x24b, reset.requestCode);

        MainScreen.tap(detail.get().findViewById(R.id.modify_name));
        ModifyUserNameActivity modify = open(ModifyUserNameActivity.class, shadowOf(detail.get()).getNextStartedActivity());
        EditText name = modify.findViewById(android.R.id.edit);
        assertEquals("Li Si", name.getText().toString());
        // a space or a sign is refused, an empty name too, and nothing is sent
        MainScreen.tap(modify.findViewById(android.R.id.button2));
        assertEquals("不支持输入特殊符号", ShadowToast.getTextOfLatestToast());
        // Clearing the field means the second confirm reaches the empty-name check instead of the
        // symbol check.
        MainScreen.tap(modify.findViewById(R.id.clear));
        MainScreen.tap(modify.findViewById(android.R.id.button2));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt changed the stored name, so no update request reached the back
        // end.
        assertEquals("Li Si", user("gys_lisi").get("name").getAsString());

        name.setText("李四Li2");
        MainScreen.tap(modify.findViewById(android.R.id.button2));
        // The save is asynchronous; the rename screen finishes once it is done, so waiting for
        // isFinishing orders the checks below after the save.
        MainScreen.until(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四Li2", user("gys_lisi").get("name").getAsString());
        assertEquals("李四Li2", me().getName());
        // The assertion after the resume shows that pausing and resuming the detail screen
        // refreshes its name row.
        detail.pause().resume();
        assertEquals("李四Li2", text(detail.get(), R.id.tv_user_name));
    }

    /**
     * For this user the number row shows the id and the password row is hidden; performClick
     * returns false because no click listener is attached to the name row.
     */
    @Test
    public void aBipUserSeesHisIdAndNoPasswordChange() throws Exception {
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        UserDetailActivity detail = open(UserDetailActivity.class, new Intent(app, UserDetailActivity.class).putExtra("intent_bean", me()));
        assertEquals("10001", text(detail, R.id.tv_user_number));
        assertEquals(View.GONE, detail.findViewById(R.id.modify_password).getVisibility());
        assertFalse(detail.findViewById(R.id.modify_name).performClick());
    }

    @Test
    public void versionsOfTheBundlesAndTheNativeUpdate() throws Exception {
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        // the piling mini program was updated by the hot update, an unknown entry is left out
        SharePreferenceUtils.saveStringValue(app, "update_release_apps", "__UNI__0874BA0,other");
        // config_json in the per-appid chcp preferences supplies current_release_version_name,
        // which becomes the version of that appid's last row.
        app.getSharedPreferences("chcp_plugin_config_pref___UNI__0874BA0", 0).edit()
                .putString("config_json", "{\"current_release_version_name\":\"2.0.4\"}").commit();
        VersionInfoActivity screen = open(VersionInfoActivity.class, new Intent(app, VersionInfoActivity.class));
        assertEquals("V2.6.7 Build 384", text(screen, R.id.tv_version));
        RecyclerView list = screen.findViewById(R.id.app_versions);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is read as app_name, a space and app_version, so rows sharing an appid but
            // carrying a suffix can be told apart from the plain one.
            rows.add(((TextView) MainScreen.row(list, i, R.id.app_name)).getText() + " " + ((TextView) MainScreen.row(list, i, R.id.app_version)).getText());
        }
        assertTrue(rows.toString(), rows.contains("__UNI__01E620B内嵌 1.1.0"));
        assertTrue(rows.toString(), rows.contains("__UNI__0874BA0内嵌 2.0.3"));
        // The plain-appid row comes last and carries 2.0.4 from the preferences, while the
        // suffixed row for the same appid keeps 2.0.3.
        assertEquals("__UNI__0874BA0 2.0.4", rows.get(rows.size() - 1));

        // the current build: nothing to do
        MainScreen.tap(screen.findViewById(R.id.ll_version));
        // Waits 2000 ms and lets pending work run, so an update screen started late would already
        // be recorded when the next line asserts none.
        MainScreen.later(2000);
        MainScreen.until(() -> true);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // a newer forced build on the back-end: its package is offered
        BackendStandIn.state("nativeVersions").getAsJsonArray().add(JsonParser.parseString(
                "{\"id\":\"NV390\",\"appVersion\":\"2.7.0\",\"appBuild\":\"390\",\"updateType\":\"FORCE\"}"));
        MainScreen.tap(screen.findViewById(R.id.ll_version));
        // peek leaves the intent in place, so the getNext call below still returns it.
        MainScreen.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult update = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UpdateAppActivity.class.getName(), update.intent.getComponent().getClassName());
        assertEquals(0x1f1, update.requestCode);
        assertTrue(update.intent.getBooleanExtra("forceUpdate", false));
        assertTrue(update.intent.getBooleanExtra("newWay", false));
        // The update screen gets the download path and file id, not a full link.
        assertEquals("/gateway/channel/v1/fileInfo/downloadFile", update.intent.getStringExtra("url"));
        assertEquals("NV390", update.intent.getStringExtra("businessId"));
        assertEquals("NATIVE_PACKAGE", update.intent.getStringExtra("businessType"));
        assertEquals("F-APK-390", update.intent.getStringExtra("fileId"));
    }

    @Test
    public void olderProfileRowsAndItsSignOut() throws Exception {
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        UserInfoActivity profile = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        assertEquals("Zhang San", text(profile, R.id.tv_name));
        assertEquals("10001", text(profile, R.id.tv_bip));
        assertEquals("Quality,Safety", text(profile, R.id.tv_business_text));
        assertEquals("Quality manager,Project manager", text(profile, R.id.tv_role_text));
        assertEquals(View.GONE, profile.findViewById(R.id.ll_unit).getVisibility());
        // Each pair maps a profile row to the screen its tap starts; two rows go through
        // LoadingActivity.
        Object[][] rows = {{R.id.ll_system_log, SystemLogActivity.class}, {R.id.ll_role, RoleListActivity.class},
                {R.id.ll_accredit, ScopeAuthorizationActivity.class}, {R.id.ll_version, VersionInfoActivity.class},
                {R.id.ll_clear_cache, CacheManagementActivity.class}, {R.id.ll_off_line, LoadingActivity.class},
                {R.id.ll_person_user_history, LoadingActivity.class}};
        for (Object[] row : rows) {
            MainScreen.tap(profile.findViewById((Integer) row[0]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own tap.
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }
        MainScreen.tap(profile.findViewById(R.id.ll_privacy_policy));
        // The privacy row opens a dialog whose WebView loads the bundled asset page.
        assertEquals("file:///android_asset/private_policy.html", shadowOf((android.webkit.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv)).getLastLoadedUrl());

        // Read before the logout tap so the cookie in the result can be compared against it
        // afterwards.
        String sid = SharePreferenceUtils.getPROCESSString(app, "sessionId");
        MainScreen.tap(profile.findViewById(R.id.ll_logout));
        MainScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(profile.isFinishing());
        // Logout finishes the profile screen with this result code and an intent for
        // LogoutTransferActivity; the cookie repeats the same session id under both names.
        assertEquals(6482, shadowOf(profile).getResultCode());
        Intent out = shadowOf(profile).getResultIntent();
        assertEquals(LogoutTransferActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(out.getBooleanExtra("needLogout", false));
        assertEquals("SESSION=" + sid + "; QSESSION=" + sid, out.getStringExtra("cookie"));
    }

    @Test
    public void storedLogsAreListedAndUploaded() throws Exception {
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        TestSqlActivity sql = open(TestSqlActivity.class, new Intent(app, TestSqlActivity.class));
        // Each click stores one log entry, so two clicks give the two rows asserted below.
        sql.findViewById(R.id.btn1).performClick();
        sql.findViewById(R.id.btn1).performClick();

        SystemLogActivity logs = open(SystemLogActivity.class, new Intent(app, SystemLogActivity.class).putExtra("intent_bean", me()));
        RecyclerView list = logs.findViewById(R.id.log_list);
        assertEquals(2, list.getAdapter().getItemCount());
        String row = ((TextView) MainScreen.row(list, 0, R.id.tv_content)).getText().toString();
        // A row is the tag, the user number, a timestamp, the message and the path, each line
        // ending in a newline.
        assertTrue(row, row.matches("\\[APP ERROR]\n10001\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n测试数据\n/sample/kratos/thor\n"));

        MainScreen.tap(logs.findViewById(R.id.update));
        // received collects the requests the back end has seen; the upload is asynchronous, so the
        // test waits for the first errorLog one.
        MainScreen.until(() -> BackendStandIn.received.stream().anyMatch(e -> e.get("what").getAsString().equals("errorLog")));
        JsonObject sent = BackendStandIn.received.stream().filter(e -> e.get("what").getAsString().equals("errorLog")).findFirst().get();
        assertEquals("zhangsan", sent.get("user").getAsString());
        // Each row already ends in a newline and another is added after it, so the uploaded
        // content separates rows by a blank line.
        assertEquals(row + "\n" + ((TextView) MainScreen.row(list, 1, R.id.tv_content)).getText() + "\n", sent.get("content").getAsString());
    }

    @Test
    public void cacheFilesAreShownAndDeleted() throws Exception {
        File api = new File(app.getExternalCacheDir(), "pileFoundationApiCache");
        File docs = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        api.mkdirs();
        // 3 × 1024 = 3072 bytes shows as 3KB; 2 × 1024 × 1024 + 10 = 2097162 bytes shows as 2MB,
        // the extra 10 bytes not appearing.
        write(new File(api, "a.json"), 3 * 1024);
        write(new File(docs, "report.pdf"), 2 * 1024 * 1024 + 10);
        CacheManagementActivity screen = open(CacheManagementActivity.class, new Intent(app, CacheManagementActivity.class));
        assertEquals("3KB", text(screen, R.id.cache_size));
        assertEquals("2MB", text(screen, R.id.download_cache_size));

        MainScreen.tap(screen.findViewById(R.id.clear));
        MainScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Cancel leaves the file in place.
        assertEquals(1, api.list().length);
        MainScreen.tap(screen.findViewById(R.id.clear));
        MainScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(0, api.list().length);
        assertEquals("0B", text(screen, R.id.cache_size));
        // Clearing the API cache leaves the documents directory alone; only the download clear
        // below removes the PDF.
        assertTrue(new File(docs, "report.pdf").exists());

        MainScreen.tap(screen.findViewById(R.id.download_clear));
        MainScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertFalse(new File(docs, "report.pdf").exists());
        assertEquals("0B", text(screen, R.id.download_cache_size));
    }

    /**
     * Writes size zero bytes, enough to give the file a known length for the size labels.
     */
    private static void write(File f, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }
}
