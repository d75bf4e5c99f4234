package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYDataManagerModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYPushWXModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CheckNetModule;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.RecordedJSCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A mini-program page as the engine hosts it: it calls the app's native modules by their registered names. */
public final class MiniHost {
    public final Activity activity;
    public final WXSDKInstance page;

    public MiniHost() throws Exception {
        // as the mini programs' process registers them at its start (OcpApplication.onCreate)
        WXSDKEngine.registerModule("BGYDataManagerModule", BGYDataManagerModule.class);
        WXSDKEngine.registerModule("JY-JPush", BGYPushWXModule.class);
        WXSDKEngine.registerModule("BGYUniappPlugin-BGYNativeUtils", CheckNetModule.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
    }

    /** The script calls module.method(args..., callback) (args: the arguments before the callback, as JSON); returns the callback. */
    public RecordedJSCallback call(String module, String method, String args) throws Exception {
        RecordedJSCallback cb = new RecordedJSCallback();
        page.callModuleMethod(module, method, "[" + args + "]", cb);
        return cb;
    }

    /** BGYDataManagerModule.method, waiting for the first answer. */
    public Object answer(String method, String args) throws Exception {
        RecordedJSCallback cb = call("BGYDataManagerModule", method, args);
        MainScreen.until(() -> cb.last() != null);
        return cb.last();
    }

    /** Lets bindService reach the real service, as the system would after creating it. */
    public static <T extends Service> T bindable(Class<T> cls) {
        T service = Robolectric.buildService(cls).create().get();
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), cls));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), cls), binder);
        return service;
    }

    /** Signs in on the back-end stand-in and keeps the session and the user's menus as the sign-in screens do. */
    public static void signIn(String user, String password) throws Exception {
        LoginRequest login = new LoginRequest();
        login.setUsername(user);
        login.setPassword(password);
        JSONObject session = JSONObject.parseObject(new String(HttpUtils.getService().login(login).toBlocking().first().bytes()));
        OcpApplication app = OcpApplication.getInstance();
        String sid = session.getString("sessionId");
        app.setUserType(1);
        app.setAccessToken(session.getString("access_token"));
        app.setSessionId(sid);
        SharePreferenceUtils.putPROCESSString(app, "sessionId", sid);
        SharePreferenceUtils.putPROCESSInt(app, "user_type", 1);
        SharePreferenceUtils.putPROCESSString(app, "user_id", session.getString("userId"));
        SharePreferenceUtils.saveStringValue(app, "userId", session.getString("userId"));
        app.setUserId(session.getString("userId"));
        FeedReaderContract.writeData2DB(app, sid, session.getString("access_token"), session.getString("userId"), 1);
        SharePreferenceUtils.putPROCESSString(app, "user_name", user);
        SharePreferenceUtils.putPROCESSString(app, "user_menu_authority", new String(HttpUtils.getService()
                .queryPartnerPermissionInMenu(session.getString("access_token"), "SESSION=" + sid + "; QSESSION=" + sid)
                .toBlocking().first().body().bytes()));
    }
}
