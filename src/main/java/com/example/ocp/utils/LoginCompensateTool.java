/*
 * Logs in again with the account saved by an earlier login once at least six minutes have passed
 * since that login, then refreshes the session data and menu permissions. renewal checks the saved
 * credentials and uses needRenewal to check the saved time. login posts the credentials and, on
 * success, writes tokens and user ids to both preference files, the application singleton and the
 * database. queryCurUserPermissionInMenu then fetches and applies the menu permissions. The caller
 * hears back through onRenewalFinished: at once when renewal is skipped, from the login callback's
 * onFinish when login does not succeed, and from the menu query's onFinish after a successful
 * login.
 */
package com.example.ocp.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.GlobalMsg;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.bean.QueryMenuAuthorityRequest;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.interfaces.OnCallbackListener;
import com.example.ocp.sql.FeedReaderContract;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 补偿登录工具：使用保存的账号重新登录，刷新会话信息和菜单权限
 */
public class LoginCompensateTool {
    /**
     * Returns true once 360000 ms have passed since the saved login time. getLongValue yields -1
     * when no time was saved, so an account with no stored time always renews. Example: a time
     * saved at 1000000 and now at 1300000 gives 300000, which is below 360000, so there is no
     * renewal.
     */
    private static boolean needRenewal(Context context) {
        long loginTime = SharePreferenceUtils.getLongValue(context, "loginTime4renewal");
        long now = System.currentTimeMillis();
        // 大于或等于6分钟就补偿一下吧
        return now - loginTime >= 6 * 60000;
    }

    /**
     * Skips the login and reports completion at once when either saved credential is missing or
     * the last login is under six minutes old. getStringValue returns an empty string for unsaved
     * keys, which is what isEmpty catches. Otherwise the listener is notified later from the
     * asynchronous callbacks. The listener may be null.
     */
    public static void renewal(Context context, RenewalListener listener) {
        final String username = SharePreferenceUtils.getStringValue(context, "username4renewal");
        final String password = SharePreferenceUtils.getStringValue(context, "password4renewal");
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            if (needRenewal(context)) {
                login(context, username, password, listener);
            } else {
                if (listener != null) {
                    listener.onRenewalFinished();
                }
            }
        } else {
            if (listener != null) {
                listener.onRenewalFinished();
            }
        }
    }

    /**
     * Sends the saved credentials through HttpUtils.login. The callback decides whether it or the
     * menu query reports completion to the listener.
     */
    private static void login(final Context context, final String username, final String password, final RenewalListener listener) {
        //登录
        LoginRequest request = new LoginRequest();
        request.setUsername(username);
        request.setPassword(password);

        HttpUtils.login(request, new OnCallbackListener<ResponseBody>() {
            // Becomes true only when the response parsed and had no error code. onFinish reads it
            // so it does not notify the listener when the menu query will do so instead.
            boolean isRequestSuccessful;

            @Override
            public void onStart() {
                // Reset at the start of each request so a value left from an earlier response
                // cannot suppress the failure notification.
                isRequestSuccessful = false;
            }

            @Override
            public void onResponse(ResponseBody response) {
                Reader charStream = response.charStream();
                String responseData = null;
                // With a known length the buffer is sized to the whole body, so the loop often
                // ends after one read. An unknown length makes contentLength return -1, and the
                // body is then read in 1024-char chunks.
                if (response.contentLength() > 0) {
                    char[] buff = new char[(int) response.contentLength()];
                    StringBuilder builder = new StringBuilder();
                    try {
                        int length = 0;
                        // read returns -1 at end of stream, which ends the loop. An IOException
                        // keeps whatever text was read before it.
                        while ((length = charStream.read(buff)) > 0) {
                            builder.append(buff, 0, length);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    responseData = builder.toString();
                } else {
                    char[] buff = new char[1024];
                    int length = 0;
                    try {
                        StringBuilder builder = new StringBuilder();
                        while ((length = charStream.read(buff)) > 0) {
                            builder.append(buff, 0, length);
                        }
                        responseData = builder.toString();
                    } catch (IOException e) {
                        // On a read failure in this branch responseData stays null, so it is
                        // handled as an empty response below.
                        e.printStackTrace();
                    }
                }

                // An empty or unread body counts as a failed login, and onFinish then notifies the
                // listener.
                if (TextUtils.isEmpty(responseData)) {
                    isRequestSuccessful = false;
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseData);

                    // With a null fallback, optString returns null only when the key is absent. So
                    // any errcode value, even an empty one, marks the login as failed.
                    String errorCode = jsonObject.optString("errcode", null);
                    JSONObject globalMsgObject = jsonObject.optJSONObject("globalMsg");
                    if (globalMsgObject != null) {
                        GlobalMsg globalMsg = new GlobalMsg();
                        globalMsg.setContent(globalMsgObject.optString("content"));
                        globalMsg.setCount(globalMsgObject.optString("count"));
                        globalMsg.setName(globalMsgObject.optString("name"));
                    }
                    // 补偿登录不管他是不是重复登录，反正就是修改自己的信息
                    if (errorCode == null) {
                        // 登录成功
                        SharePreferenceUtils.saveStringValue(context, "username4renewal", username);
                        SharePreferenceUtils.saveStringValue(context, "password4renewal", password);
                        // Refreshing this timestamp is what makes needRenewal skip further logins
                        // for the next six minutes.
                        SharePreferenceUtils.saveLongValue(context, "loginTime4renewal", System.currentTimeMillis());

                        // The same credentials and time are also written under the keys used by
                        // the regular login.
                        SharePreferenceUtils.saveStringValue(context, "username", username);
                        SharePreferenceUtils.saveStringValue(context, "password", password);
                        SharePreferenceUtils.saveLongValue(context, "loginTime", System.currentTimeMillis());

                        //查询菜单数据
                        QueryMenuAuthorityRequest queryMenuAuthorityRequest = new QueryMenuAuthorityRequest();
                        // access_token and sessionId go both into the menu request and into the
                        // process preference file. A missing field yields null here.
                        String accessToken = jsonObject.optString("access_token", null);
                        String userTypeStr = jsonObject.optString("userType", null);
                        queryMenuAuthorityRequest.setAccess_token(accessToken);
                        SharePreferenceUtils.putPROCESSString(context, "access_token", accessToken);

                        String sessionId = jsonObject.optString("sessionId", null);
                        String userId = jsonObject.optString("userId", null);
                        queryMenuAuthorityRequest.setSessionId(sessionId);
                        SharePreferenceUtils.putPROCESSString(context, "sessionId", sessionId);

                        SharePreferenceUtils.saveStringValue(context, "userId", userId);

                        SharePreferenceUtils.saveStringValue(context, "user_type_str", userTypeStr);
                        // The user type is always set to 1 here, in preferences and on the
                        // application singleton. The server's userType text is kept only under
                        // user_type_str.
                        SharePreferenceUtils.putPROCESSInt(context, "user_type", 1);
                        OcpApplication.getInstance().setUserType(1);

                        OcpApplication.getInstance().setAccessToken(accessToken);
                        OcpApplication.getInstance().setSessionId(sessionId);
                        OcpApplication.getInstance().setUserId(userId);

                        //注册jpushid
                        JPushInterface.setAlias(context, 0, "ww_" + userId);

                        // 登录信息写入数据库
                        FeedReaderContract.writeData2DB(context, sessionId, accessToken, userId, 1);

                        // The menu query runs asynchronously and its onFinish notifies the
                        // listener. The flag is set true next so this callback's onFinish does not
                        // notify a second time.
                        queryCurUserPermissionInMenu(context, queryMenuAuthorityRequest, listener);
                        isRequestSuccessful = true;
                    } else {
                        isRequestSuccessful = false;
                    }
                } catch (JSONException e) {
                    // Malformed JSON is treated like a rejected login.
                    isRequestSuccessful = false;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Calls onFinish directly so a network error still reaches the listener.
                isRequestSuccessful = false;
                onFinish();
            }

            @Override
            public void onFinish() {
                // Only failed logins notify here; a successful one leaves notification to
                // queryCurUserPermissionInMenu.
                if (!isRequestSuccessful && listener != null) {
                    listener.onRenewalFinished();
                }
            }
        });
    }

    // 登录成功之后查询用户菜单权限
    private static void queryCurUserPermissionInMenu(final Context context, QueryMenuAuthorityRequest queryMenuAuthorityRequest,
                                                     final RenewalListener listener) {
        // Uses the new token and session id copied into the request by login.
        HttpUtils.queryBipPermissionInMenu(queryMenuAuthorityRequest, new OnCallbackListener<Response<ResponseBody>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Response<ResponseBody> responseBody) {
                try {
                    // string reads the whole body at once. An IOException is only logged, so
                    // nothing is stored, but onFinish still notifies the listener.
                    String result = responseBody.body().string();
                    QueryMenuAuthorityResponse localResponse = new QueryMenuAuthorityResponse();
                    localResponse.parseBean(result);
                    // 解析该用户权限下菜单，保存到本地
                    SharePreferenceUtils.putPROCESSString(context, "user_menu_authority", result);
                    // 设置权限之类的一些东西
                    UserHelper.getInstance(context.getApplicationContext()).successInQueryMenuAuthority(context, localResponse);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFinish() {
                // Notifies whether the query succeeded or failed, since onError does nothing. This
                // is the only completion signal after a successful login.
                if (listener != null) {
                    listener.onRenewalFinished();
                }
            }
        });
    }

    /**
     * Carries no result, so the same call signals a skipped, failed or completed renewal.
     */
    public interface RenewalListener {
        void onRenewalFinished();
    }
}
