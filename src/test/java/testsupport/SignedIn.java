/*
 * Performs an SDK login through HttpManager.ocpLogin and blocks until its callback fires. It then
 * parses the reply and writes the session, user and permission data into OcpApplication, the
 * shared preferences and the database. The server behind HostSettings.url must answer before as is
 * called, because it throws when no reply comes within 20 s or the code is not 200.
 */
package testsupport;

import android.content.Context;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.octbusinesssdk.utils.HttpManager;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.global.HostSettings;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.utils.SharePreferenceUtils;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A signed-in state as the sign-in leaves it: the SDK login runs against the back-end stand-in and its
 * result is stored the way SplashActivity.onActivityResult (request 1003) stores it.
 */
public final class SignedIn {
    private static final String BIP_URL = "/OperPlatformAppServer/qmspro/proxy/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo";
    private static final String SUP_URL = "/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo";

    private SignedIn() {
    }

    public static void as(Context ctx, String user, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The array lets the callback lambda hand back the code and message; the latch publishes
        // them to this thread.
        Object[] reply = new Object[2];
        HttpManager.getInstance().ocpLogin(HostSettings.url("https://platform.example"), user, password, "YOUR_APP_ID",
                "YOUR_APP_SECRET", BIP_URL, SUP_URL, "prd", (code, msg) -> {
                    reply[0] = code;
                    reply[1] = msg;
                    done.countDown();
                });
        // On timeout reply[0] is still null, which equals() treats as a failure without throwing a
        // NullPointerException.
        if (!done.await(20, TimeUnit.SECONDS) || !Integer.valueOf(200).equals(reply[0])) {
            throw new IllegalStateException("login failed: " + reply[1]);
        }
        // A successful message is JSON whose userInfo field is itself a JSON string, hence the
        // second parse.
        JSONObject result = new JSONObject((String) reply[1]);
        JSONObject token = new JSONObject(result.getString("userInfo"));
        int userType = result.getInt("userType");
        String sessionId = result.getString("sessionId"), permissionInfo = result.getString("permissionInfo");
        OcpApplication app = OcpApplication.getInstance();
        app.setUserType(userType);
        app.setSessionId(sessionId);
        app.setAccessToken(token.getString("access_token"));
        SharePreferenceUtils.putPROCESSString(ctx, "sessionId", sessionId);
        // user_id comes from the token, while userId and the database row use the user id from the
        // permission info.
        SharePreferenceUtils.putPROCESSString(ctx, "user_id", token.getString("user_id"));
        // userType 1 is stored as "bip"; any other value is stored as "3rd".
        SharePreferenceUtils.saveStringValue(ctx, "user_type_str", userType == 1 ? "bip" : "3rd");
        SharePreferenceUtils.putPROCESSInt(ctx, "user_type", userType);
        SharePreferenceUtils.saveStringValue(ctx, "username", token.getString("user_name"));
        SharePreferenceUtils.putPROCESSString(ctx, "user_name", token.getString("user_name"));
        QueryMenuAuthorityResponse authority = new QueryMenuAuthorityResponse();
        authority.parseBean(permissionInfo);
        // A null function string yields false rather than an exception.
        app.isProjectManager = authority.getAppFuncStr() != null && authority.getAppFuncStr().contains("manage_project_d_action");
        app.companyId = authority.getCompanyId();
        SharePreferenceUtils.putPROCESSString(ctx, "user_menu_authority", permissionInfo);
        SharePreferenceUtils.saveStringValue(ctx, "userId", authority.getUserId());
        app.setUserId(authority.getUserId());
        // Each of the four agreement flags is saved as true.
        for (String agreed : new String[]{"is_service_agreed", "is_privacy_agreed", "is_policy_agreed", "is_permission_agreed"}) {
            SharePreferenceUtils.saveBooleanValue(ctx, agreed, true);
        }
        // The database row is written last, from the values already stored above.
        FeedReaderContract.writeData2DB(ctx, sessionId, token.getString("access_token"), authority.getUserId(), userType);
    }
}
