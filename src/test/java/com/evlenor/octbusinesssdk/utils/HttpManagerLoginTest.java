/*
 * Logs in through HttpManager.ocpLogin against the test back-end and checks the JSON message
 * handed to the ResponseHandler. login() blocks on a latch until the handler fires, then returns
 * the code and the message, so each test reads the result synchronously.
 */
package com.evlenor.octbusinesssdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.ocp.global.HostSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.StandInTest;

/** The SDK login (token, check, user info with the menu authority, config) against the stand-in back-end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerLoginTest extends StandInTest {
    /**
     * Both user-info paths are passed on every login, whichever kind of user signs in.
     */
    private static final String BIP_URL = "/OperPlatformAppServer/qmspro/proxy/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo";
    private static final String SUP_URL = "/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo";
    private ResponseHandler handler;

    private Object[] login(String user, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Slot 0 takes the response code and slot 1 the message; the latch opens after both are
        // written.
        Object[] result = new Object[2];
        handler = (code, msg) -> {
            result[0] = code;
            result[1] = msg;
            done.countDown();
        };
        HttpManager.getInstance().ocpLogin(HostSettings.url("https://platform.example"), user, password,
                "YOUR_APP_ID", "YOUR_APP_SECRET", BIP_URL, SUP_URL, "prd", handler);
        // Waits at most 20 seconds; if the handler is never called, the test fails here rather
        // than hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void bipUserLogsInAndGetsMenuAuthority() throws Exception {
        Object[] r = login("zhangsan", "Zs@2024pass");
        assertEquals(200, r[0]);
        // userInfo and permissionInfo arrive as JSON strings inside the message, so each is parsed
        // a second time.
        JSONObject result = new JSONObject((String) r[1]);
        assertEquals(1, result.getInt("userType"));
        assertEquals("NEW", result.getString("appAuthChannel"));
        assertEquals("10001", new JSONObject(result.getString("userInfo")).getString("user_id"));
        JSONObject authority = new JSONObject(result.getString("permissionInfo"));
        assertEquals("10001", authority.getString("userId"));
        assertEquals("bip", authority.getString("userType"));
        assertTrue(authority.getString("appFuncStr").contains("manage_project_d_action"));
    }

    @Test
    public void supplierGetsProjectsInAuthority() throws Exception {
        Object[] r = login("gys_lisi", "Ls@2024pass");
        JSONObject result = new JSONObject((String) r[1]);
        // The supplier account gets userType 2, and its authority ("3rd") lists projects under
        // allProjectsVOs.
        assertEquals(2, result.getInt("userType"));
        JSONObject authority = new JSONObject(result.getString("permissionInfo"));
        assertEquals("3rd", authority.getString("userType"));
        assertEquals("P001", authority.getJSONArray("allProjectsVOs").getJSONObject(0).getString("projectId"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Object[] r = login("zhangsan", "wrong");
        // A refused login still calls the handler, with 400 and a message whose code is A0201.
        assertEquals(400, r[0]);
        assertEquals("A0201", new JSONObject((String) r[1]).getString("code"));
    }
}
