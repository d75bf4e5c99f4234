/*
 * Runs the start and sign-in flows on the real application under Robolectric, with BackendStandIn
 * answering the network calls. The flows covered are the splash to the SDK sign-in screen, a deep
 * link carrying a session id, relaunch with a stored session, the legacy type-select sign-in,
 * guest sign-in through a web page, sign-out after a 401, and the hint screens. Each test starts
 * from reset statics and preferences, then walks screens in order: next takes the next started
 * intent and checks its class, open builds that activity from the intent, and returnTo hands a
 * finished screen's result back to its caller. await idles the main looper so queued callbacks and
 * network replies are processed. Stored values are then read back through SharePreferenceUtils to
 * check what each flow saved or wiped.
 */
package com.example.ocp.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlenor.ocp.qmsuat.jpush.activity.logout.LogoutHintActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.permission.PermissionActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.policy.PrivatePolicyActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.LoadingActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.octbusinesssdk.OctBusinessLoginActivity;
import com.example.ocp.activity.CommonHintActivity;
import com.example.ocp.activity.main.HintActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.select.TypeSelectActivity;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.activity.web.WebActivity;
import com.example.ocp.bean.QueryMenuAuthorityRequest;
import com.example.ocp.global.Global;
import com.example.ocp.global.HostSettings;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Response;

import testsupport.StandInTest;

/** The start (SplashActivity and what it leads to), the other ways in and sign-out, on the real OcpApplication and the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends StandInTest {
    private Application app;

    @Before
    public void freshInstall() throws Exception {
        // The real application class under test, shared with every screen built in this test.
        app = RuntimeEnvironment.getApplication();
        // statics a new process starts without (the classes are shared by the tests of one sandbox)
        reset(SharePreferenceUtils.class, "sharedPreferences", null);
        // Both the preferences object and its editor are nulled, so init below sets them again
        // against this test's application.
        reset(SharePreferenceUtils.class, "editor", null);
        // Clears any click time left by a previous test in the same sandbox, so it cannot affect
        // the first click of this one.
        reset(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
        SharePreferenceUtils.init(app);
        // Started intents left over from earlier setup would otherwise be the first ones next
        // picks up.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Writes a static field by reflection; the null target works only because the fields are
     * static, and a wrong name throws NoSuchFieldException.
     */
    private static void reset(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Checks once without idling, then runs up to 1000 rounds, each advancing the looper 50 ms and
     * sleeping 5 ms of real time. A failing wait therefore covers 50 s of looper time and at least
     * 5 s of wall time before assertTrue fails. The real sleep gives background threads, such as
     * HTTP calls, time to finish. For example, a condition met after three rounds returns with the
     * looper advanced 150 ms.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The next activity the app starts, waiting for it; checks its class. */
    private Intent next(Class<?> expected) throws InterruptedException {
        // A one-slot array holds the result because a lambda can only capture effectively final
        // locals.
        Intent[] started = new Intent[1];
        // Each poll removes an intent from the queue, so the first activity started is taken,
        // whatever its class, and only then compared with expected.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Builds whichever activity class the intent names; T comes from the caller's assignment,
        // so a mismatch fails as a ClassCastException at that assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Hands what a finished screen set as its result back to the screen that started it. */
    private static void returnTo(Activity caller, Intent request, Activity done) {
        // A result is only final once the screen is finishing, so this is checked before it is
        // handed back.
        assertTrue(done.isFinishing());
        // receiveResult matches the request intent to its startActivityForResult call and delivers
        // the result to the caller's onActivityResult with that request code.
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private Intent launcher() {
        // The launcher entry of the manifest, which a normal tap on the app icon would send.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The permission dialog: the user taps allow and grants what the system asks for. */
    private void grantPermissions(Activity caller, Intent request) throws Exception {
        PermissionActivity dialog = open(request);
        // In this dialog, button2 is the allow button that leads to the system permission request.
        dialog.findViewById(android.R.id.button2).performClick();
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application makes later permission checks in the app pass.
        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for every requested
        // permission.
        dialog.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // Drops whatever the dialog started, so the next call to next sees only what follows the
        // caller getting the result.
        shadowOf(app).clearNextStartedActivities();
        returnTo(caller, request, dialog);
    }

    /** A first start: splash, the sign-in screen, the permission dialog, then the main screen. */
    private SplashActivity signIn(String user, String password) throws Exception {
        SplashActivity splash = launch(launcher());
        Intent request = next(OctBusinessLoginActivity.class);
        OctBusinessLoginActivity login = open(request);
        type(login, com.evlenor.octbusinesssdk.R.id.user_name, user);
        type(login, com.evlenor.octbusinesssdk.R.id.user_password, password);
        // The policy switch is turned on before the login tap, so the sign-in is not held back for
        // the policy.
        login.findViewById(com.evlenor.octbusinesssdk.R.id.policy_switch_touch_area).performClick();
        login.findViewById(com.evlenor.octbusinesssdk.R.id.user_login).performClick();
        // Sign-in is asynchronous, so the test waits for the screen to finish before reading its
        // result.
        await(login::isFinishing);
        // The splash gets the sign-in result and only then starts the permission dialog.
        returnTo(splash, request, login);
        grantPermissions(splash, next(PermissionActivity.class));
        next(MainActivity.class);
        // The splash finishes itself once it has handed over to the main screen.
        assertTrue(splash.isFinishing());
        return splash;
    }

    private String proc(String key) {
        // The PROCESS store is where the tests find the access token, session id and menu
        // authority.
        return SharePreferenceUtils.getPROCESSString(app, key);
    }

    @Test
    public void signInThroughTheSignInScreenReachesMain() throws Exception {
        // the main process set up its local database at start
        assertTrue(app.getDatabasePath("FeedReader.db").exists());
        signIn("zhangsan", "Zs@2024pass");

        // A non-empty token shows that the sign-in reply was stored.
        assertFalse(proc("access_token").isEmpty());
        assertEquals(1, SharePreferenceUtils.getPROCESSInt(app, "user_type"));
        assertEquals("10001", SharePreferenceUtils.getStringValue(app, "userId"));
        assertEquals("bip", SharePreferenceUtils.getStringValue(app, "user_type_str"));
        assertEquals("10001", new JSONObject(proc("user_menu_authority")).getString("userId"));
        assertTrue(OcpApplication.getInstance().isProjectManager);
        assertTrue(SharePreferenceUtils.getBooleanValue(app, "is_permission_agreed"));
        // the sign-in screen keeps the account for next time
        assertEquals("zhangsan", app.getSharedPreferences(app.getPackageName() + ".OCP_USERLOGIN_KEY", 0).getString("user_name", null));
        // mini programs asking for the user get the stored session
        DCUniMPJSCallback answer = new DCUniMPJSCallback();
        // Fires the get_user_info event as a mini-program would; the callback collects the app's
        // answer.
        DCUniMPSDK.getInstance().fireUniMPEvent("__UNI__01E620B", "get_user_info", null, answer);
        // The first answer is a JSON string built from the stored session.
        JSONObject info = new JSONObject((String) answer.getAnswers().get(0));
        assertEquals(proc("access_token"), info.getString("access_token"));
        assertEquals("zhangsan", info.getString("user_name"));
        // the capsule menu's offline-queue item opens the offline list
        assertTrue(DCUniMPSDK.getInstance().fireMenuButtonClick("__UNI__01E620B", "lxdl"));
        Intent offline = next(LoadingActivity.class);
        assertEquals("__UNI__0874BA0", offline.getStringExtra("appId"));
        assertEquals("pages/offline/offlineList", offline.getStringExtra("redirectPath"));
    }

    @Test
    public void refusedSignInShowsTheServersMessage() throws Exception {
        launch(launcher());
        OctBusinessLoginActivity login = open(next(OctBusinessLoginActivity.class));
        type(login, com.evlenor.octbusinesssdk.R.id.user_name, "zhangsan");
        type(login, com.evlenor.octbusinesssdk.R.id.user_password, "wrong");
        login.findViewById(com.evlenor.octbusinesssdk.R.id.policy_switch_touch_area).performClick();
        login.findViewById(com.evlenor.octbusinesssdk.R.id.user_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves the screen open and stores no token.
        assertFalse(login.isFinishing());
        assertTrue(proc("access_token").isEmpty());

        // an expired password: the message in a dialog whose button opens the reset page
        type(login, com.evlenor.octbusinesssdk.R.id.user_name, "zhaoliu");
        type(login, com.evlenor.octbusinesssdk.R.id.user_password, "Zl@2023pass");
        login.findViewById(com.evlenor.octbusinesssdk.R.id.user_login).performClick();
        // The current dialog is kept, so the wait below ends only when a different dialog, the
        // expired-password alert, replaces it.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != loading);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码已过期，请修改密码", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent reset = next(WebViewActivity.class);
        // The expected reset URL goes through HostSettings.url, the same host mapping the app's
        // own URLs use.
        assertEquals(HostSettings.url("https://apphub.example:8000/self-service/common/resetPassword?locale=zh_CN"), reset.getStringExtra("url"));
    }

    /** A session id from another app (deep link) on a new install: policy and permission first. */
    private SplashActivity deepLinkFirstRun() throws Exception {
        // Gets a session id the way another app would, by posting the credentials straight to the
        // authenticate endpoint; execute blocks the test thread until the reply arrives.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(Global.URL + "/coframe/oauth2global/restfulIDPAuthenticate")
                .post(RequestBody.create("{\"username\":\"zhangsan\",\"password\":\"Zs@2024pass\"}", MediaType.get("application/json")))
                .build()).execute().body().string();
        String sid = new JSONObject(body).getString("sessionId");
        // A VIEW intent on the qmspro scheme carrying the sid is what starts the splash on the
        // deep-link path.
        SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("qmspro://open?sid=" + sid)));
        return splash;
    }

    @Test
    public void consentAgreedLeadsToMain() throws Exception {
        SplashActivity splash = deepLinkFirstRun();
        Intent request = next(PrivatePolicyActivity.class);
        // The user id is stored before the policy screen appears, so the session was resolved
        // first.
        assertEquals("10001", SharePreferenceUtils.getStringValue(app, "userId"));
        PrivatePolicyActivity policy = open(request);
        // button1 agrees to the policy; the agreement is stored at once.
        policy.findViewById(android.R.id.button1).performClick();
        assertTrue(SharePreferenceUtils.getBooleanValue(app, "is_policy_agreed"));
        // The permission dialog is started from the policy screen, so its result goes back there
        // before the policy screen reports to the splash.
        grantPermissions(policy, next(PermissionActivity.class));
        returnTo(splash, request, policy);
        next(MainActivity.class);
    }

    @Test
    public void consentDeclinedClosesTheApp() throws Exception {
        SplashActivity splash = deepLinkFirstRun();
        Intent request = next(PrivatePolicyActivity.class);
        PrivatePolicyActivity policy = open(request);
        // button2 declines the policy.
        policy.findViewById(android.R.id.button2).performClick();
        returnTo(splash, request, policy);
        assertTrue(splash.isFinishing());
        assertFalse(SharePreferenceUtils.getBooleanValue(app, "is_policy_agreed"));
        // After a decline the splash finishes without starting another screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // permissions refused in the system dialog: Settings open and the dialog stays
        PermissionActivity dialog = open(new Intent(app, PermissionActivity.class));
        dialog.findViewById(android.R.id.button2).performClick();
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        // Zeros mean granted; setting the first entry to -1 (PERMISSION_DENIED) makes it a
        // refusal.
        int[] denied = new int[asked.length];
        denied[0] = -1;
        dialog.onRequestPermissionsResult(1, asked, denied);
        Intent settings;
        // Other started intents are skipped until one with the Settings action turns up.
        do {
            settings = shadowOf(app).getNextStartedActivity();
        } while (settings != null && !Settings.ACTION_SETTINGS.equals(settings.getAction()));
        assertTrue(settings != null);
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void relaunchWithAStoredSessionReloadsTheMenuAuthority() throws Exception {
        // a supplier signs in with the phone number
        signIn("13900000002", "Ls@2024pass");
        // A phone-number sign-in is stored as user type 2 here, against 1 for the account sign-in.
        assertEquals(2, SharePreferenceUtils.getPROCESSInt(app, "user_type"));
        // the supplier's data changes on the server; the next start asks again (partner path)
        for (JsonElement u : BackendStandIn.state("users").getAsJsonArray()) {
            if ("gys_lisi".equals(((JsonObject) u).get("username").getAsString())) {
                ((JsonObject) u).addProperty("name", "Li Si (QC lead)");
            }
        }
        launch(launcher());
        next(MainActivity.class);
        assertEquals("Li Si (QC lead)", new JSONObject(proc("user_menu_authority")).getString("name"));
        assertEquals("S001", OcpApplication.getInstance().companyId);

        // the server no longer knows the session: back to the sign-in screen
        BackendStandIn.start();
        launch(launcher());
        // With the session refused, the relaunch goes to the sign-in screen instead of the main
        // screen.
        next(OctBusinessLoginActivity.class);
    }

    /** The legacy sign-in: TypeSelectActivity → LoginActivity (data binding) → HTTP A + B → Main. */
    private void legacySignIn() throws Exception {
        TypeSelectActivity select = Robolectric.buildActivity(TypeSelectActivity.class).setup().get();
        select.findViewById(com.evlenor.ocp.qmspro.R.id.bipLogin).performClick();
        Intent request = next(com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity.class);
        Activity login = open(request);
        type(login, com.evlenor.ocp.qmsuat.R.id.username, "zhangsan");
        type(login, com.evlenor.ocp.qmsuat.R.id.password, "Zs@2024pass");
        // The check box is ticked before the login tap, as the form needs.
        login.findViewById(com.evlenor.ocp.qmsuat.R.id.check_check).performClick();
        login.findViewById(com.evlenor.ocp.qmsuat.R.id.login).performClick();
        // The permission dialog is started from the login screen, and its result goes there first.
        grantPermissions(login, next(PermissionActivity.class));
        // The login screen's result then goes back to the type-select screen.
        returnTo(select, request, login);
        next(MainActivity.class);
    }

    @Test
    public void legacySignInIsRenewedSilentlyAtALaterStart() throws Exception {
        legacySignIn();
        String token = proc("access_token");
        // seven minutes later the splash signs in again with the kept account
        SharePreferenceUtils.saveLongValue(app, "loginTime4renewal", System.currentTimeMillis() - 7 * 60000);
        launch(launcher());
        next(MainActivity.class);
        // A different token shows that the splash really signed in again and did not reuse the old
        // token.
        assertNotEquals(token, proc("access_token"));
        assertFalse(proc("access_token").isEmpty());
    }

    @Test
    public void offlineStartWithDueRenewalStillOpensMain() throws Exception {
        legacySignIn();
        SharePreferenceUtils.saveLongValue(app, "loginTime4renewal", System.currentTimeMillis() - 7 * 60000);
        // Set in a try block and cleared in finally, so later tests in the sandbox reach the back
        // end again.
        BackendStandIn.offline = true;
        try {
            launch(launcher());
            next(MainActivity.class);
            // The main screen still opens when the renewal fails, and a toast reports the failed
            // menu-authority query.
            assertEquals("网络异常，未查询到用户菜单权限", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendStandIn.offline = false;
        }
    }

    @Test
    public void guestSignInThroughTheWebPage() throws Exception {
        TypeSelectActivity select = Robolectric.buildActivity(TypeSelectActivity.class).setup().get();
        select.findViewById(com.evlenor.ocp.qmspro.R.id.guestLogin).performClick();
        Intent request = next(WebActivity.class);
        WebActivity web = open(request);
        android.webkit.WebView view = web.findViewById(com.evlenor.ocp.qmspro.R.id.webView);
        ShadowWebView page = shadowOf(view);
        // The web screen first loads the guest sign-in page.
        assertEquals(Global.GUEST_LOGIN_VALUE, page.getLastLoadedUrl());
        // the partner signs in on the page, which ends at the callback with the session
        String token = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(HostSettings.url("https://platform.example") + "/gateway/auth/oauth/token")
                .post(new okhttp3.FormBody.Builder().add("grant_type", "ssp-UsernamePassword").add("username", "gys_lisi")
                        .add("password", "Ls@2024pass").add("client_id", "YOUR_APP_ID").add("client_secret", "YOUR_APP_SECRET").build())
                .build()).execute().body().string()).getString("access_token");
        // The token is exchanged for a session id at the login check, with a bearer Authorization
        // header.
        String sid = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(Global.URL + "/qms/app/login/check").header("Authorization", "bearer " + token).build())
                .execute().body().string()).getString("sessionId");
        // True means the app takes over the callback URL and reads the session id, user type and
        // user id from it.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, Global.URL + "/qms/app/web/oauth/callback?sessionId=" + sid + "&userType=3rd&userId=20001"));
        grantPermissions(web, next(PermissionActivity.class));
        returnTo(select, request, web);
        next(MainActivity.class);
        assertEquals(2, SharePreferenceUtils.getPROCESSInt(app, "user_type"));
        assertEquals("20001", new JSONObject(proc("user_menu_authority")).getString("userId"));
    }

    /** Blocks System.exit while r runs: the process would end there (the restart task goes on). */
    private static void withoutExit(Runnable r) {
        SecurityManager before = System.getSecurityManager();
        // Every permission check is allowed except exit, which throws, so only System.exit is
        // blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
        } catch (RuntimeException e) {
            // The SecurityException may arrive wrapped, so the cause chain is searched; a runtime
            // exception with none in its chain fails the test.
            Throwable t = e;
            while (t != null && !(t instanceof SecurityException)) {
                t = t.getCause();
            }
            assertTrue(String.valueOf(e), t != null);
        } finally {
            // The previous manager is put back even when r fails, so other tests are not affected.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void expiredSessionSignsOutAndReturnsToTheSplash() throws Exception {
        signIn("zhangsan", "Zs@2024pass");
        String sid = proc("sessionId");
        // the server ends the session: the next call is answered 401
        BackendStandIn.start();
        QueryMenuAuthorityRequest request = new QueryMenuAuthorityRequest();
        request.setAccess_token(proc("access_token"));
        request.setSessionId(sid);
        Response<okhttp3.ResponseBody> answer = HttpUtils.getService()
                .queryBipPermissionInMenu(Global.BIP_QUERY_PERMISSION, request.getAccess_token(), "").toBlocking().first();
        assertEquals(401, answer.code());
        // isRequestError treats the 401 as a request error, and that is what starts the sign-out
        // hint below.
        assertTrue(HttpUtils.isRequestError(app, answer));

        LogoutHintActivity hint = open(next(LogoutHintActivity.class));
        // text1 is the hint's button that carries on to the logout.
        hint.findViewById(android.R.id.text1).performClick();
        Intent transfer = next(LogoutTransferActivity.class);
        // The logout cookie repeats the same session id under both cookie names.
        assertEquals("SESSION=" + sid + "; QSESSION=" + sid, transfer.getStringExtra("cookie"));
        assertEquals("OperPlatformAppServer/qmsv1/proxy/user/commonLogout", transfer.getStringExtra("api"));
        // the stores are wiped
        assertTrue(proc("access_token").isEmpty());
        assertTrue(proc("user_menu_authority").isEmpty());
        assertTrue(SharePreferenceUtils.getStringValue(app, "userId").isEmpty());
        assertEquals(-1, OcpApplication.getInstance().getUserType());
        assertTrue(hint.isFinishing());

        // the restart waits for the server's answer to the logout
        withoutExit(() -> {
            // Only create runs; the logout reply and the restart happen from there, and
            // System.exit is blocked so the test process keeps running.
            Robolectric.buildActivity(LogoutTransferActivity.class, transfer).create();
            try {
                // peek leaves the intent in the queue so next below can still take and check it.
                await(() -> shadowOf(app).peekNextStartedActivity() != null);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Intent restart = next(SplashActivity.class);
        // The restart clears the task, so no screen from the old session stays behind.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        launch(restart);
        // With the stores wiped, the relaunched splash goes to the sign-in screen.
        next(OctBusinessLoginActivity.class);
    }

    @Test
    public void hintScreens() throws Exception {
        Intent ask = new Intent(app, CommonHintActivity.class).putExtra("title", "Remove").putExtra("message", "Remove the company?");
        CommonHintActivity confirm = Robolectric.buildActivity(CommonHintActivity.class, ask).setup().get();
        assertEquals("Remove the company?", ((TextView) confirm.findViewById(android.R.id.text1)).getText().toString());
        confirm.findViewById(com.evlenor.ocp.qmspro.R.id.confirm).performClick();
        // Confirming sets this fixed result code together with a confirm extra of true.
        assertEquals(3268, shadowOf(confirm).getResultCode());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("confirm", false));

        CommonHintActivity cancel = Robolectric.buildActivity(CommonHintActivity.class, ask).setup().get();
        cancel.findViewById(com.taobao.weex.R.id.cancel).performClick();
        // The default of true makes the check fail unless cancel put an explicit false.
        assertFalse(shadowOf(cancel).getResultIntent().getBooleanExtra("confirm", true));

        // Setting an HTTP proxy in the system properties makes HintActivity show its proxy warning
        // text.
        System.setProperty("http.proxyHost", "10.0.0.8");
        System.setProperty("http.proxyPort", "8888");
        try {
            HintActivity proxied = Robolectric.buildActivity(HintActivity.class).setup().get();
            assertTrue(((TextView) proxied.findViewById(android.R.id.text2)).getText().toString().contains("代理"));
        } finally {
            // The proxy properties are cleared in finally so they do not reach other tests' HTTP
            // calls.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
