package testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.global.Global;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The signed-in state the app keeps after its login, waiting for the app's background calls, and taps. */
public final class AppSession {

    private AppSession() {
    }

    /** Signs in through the app's own login calls and keeps what the login screen keeps (token, session, user, menu rights). */
    public static void signIn(String user, String password) throws Exception {
        // each test is a new process, with a new clock: the guard against double taps starts afresh
        ReflectionHelpers.setStaticField(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
        LoginRequest login = new LoginRequest();
        login.setUsername(user);
        login.setPassword(password);
        JSONObject session = JSONObject.parseObject(new String(HttpUtils.getService().login(login).toBlocking().first().bytes()));
        String token = session.getString("access_token"), sid = session.getString("sessionId");
        Context app = OcpApplication.getInstance();
        SharePreferenceUtils.putPROCESSString(app, "access_token", token);
        SharePreferenceUtils.putPROCESSString(app, "sessionId", sid);
        SharePreferenceUtils.putPROCESSInt(app, "user_type", 1);
        SharePreferenceUtils.saveStringValue(app, "userId", session.getString("userId"));
        OcpApplication.getInstance().setUserType(1);
        OcpApplication.getInstance().setAccessToken(token);
        OcpApplication.getInstance().setSessionId(sid);
        OcpApplication.getInstance().setUserId(session.getString("userId"));
        SharePreferenceUtils.putPROCESSString(app, "user_menu_authority", HttpUtils.getService().queryBipPermissionInMenu(Global.BIP_QUERY_PERMISSION,
                token, "SESSION=" + sid + "; QSESSION=" + sid).toBlocking().first().body().string());
    }

    /** Runs main-looper tasks, 100 ms of clock at a time, until done holds (OkHttp/Rx work runs on real threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap a second after the last one (the app lets one tap through a second, ClickFastUtils). */
    public static void tap(View v) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
