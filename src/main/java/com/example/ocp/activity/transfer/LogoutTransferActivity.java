/*
 * Runs a logout-and-restart flow, and also stores a login result that arrives through
 * onActivityResult. When started with the needLogout extra, it either posts a logout to the given
 * api and then restarts the app, or restarts at once. A result with request code 1003 is unpacked
 * from its intent extras into the application singleton, shared preferences, a local database row
 * and the push alias. After that the activity opens MainActivity, finishes, and in gray builds
 * reports the user to a server endpoint chosen by user type. The response to that report is only
 * logged, except that a 401 code inside an error body logs the user out.
 */
package com.example.ocp.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.splash.SplashActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutTransferActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the needLogout extra, onCreate stops here and nothing calls finish, so the
        // activity stays open to receive onActivityResult calls.
        if (null == getIntent() || !getIntent().getBooleanExtra("needLogout", false)) {
            return;
        }
        String api = getIntent().getStringExtra("api");
        String cookie = getIntent().getStringExtra("cookie");
        // A null or empty api skips the network call and restarts at once. The cookie is passed
        // through as is and may be null.
        if (!TextUtils.isEmpty(api)) {
            logout(api, cookie);
            return;
        }
        restartApp();
    }

    private void restartApp() {
        // makeRestartActivityTask clears the task and launches SplashActivity as its new root.
        // System.exit then ends the process, so in-memory state in the application singleton is
        // lost and no code after this call runs.
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        System.exit(0);
    }

    /**
     * Sends the logout on the io scheduler with the current access token. The response is
     * ignored; completion or an error restarts the app.
     */
    private void logout(String api, String cookie) {
        HttpUtils.getService().logout(api, OcpApplication.getInstance().getAccessToken(), cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both restart, so a failed logout still returns the
                        // user to the splash screen.
                        restartApp();
                    }

                    @Override
                    public void onError(Throwable e) {
                        restartApp();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1003 is handled. Every other code falls through to super.
        switch (requestCode) {
            case 1003:
                if (resultCode == RESULT_OK) {
                    // All three extras must be present, or the result is dropped without storing
                    // anything or navigating. sessionId is not checked and may be null.
                    if (null == data || !data.hasExtra("userInfo") || !data.hasExtra("userType") || !data.hasExtra("permissionInfo")) {
                        break;
                    }
                    String userInfo = data.getStringExtra("userInfo");
                    // A userType of -1 means the extra was missing. The app-wide user type is then
                    // left unchanged, but -1 still reaches the preference and database writes
                    // below, and any value other than 1 stores "3rd".
                    int userType = data.getIntExtra("userType", -1);
                    String sessionId = data.getStringExtra("sessionId");
                    if (userType != -1) {
                        //将userType置入应用进程
                        OcpApplication.getInstance().setUserType(userType);
                    }
                    OcpApplication.getInstance().setSessionId(sessionId);
                    // Both start empty, so if userInfo fails to parse they stay empty and the
                    // guarded database write further down is skipped.
                    String accessToken = "", userId = "";
                    try {
                        // If userInfo is not valid JSON, the catch skips the rest of this block,
                        // but permission handling below still runs. optString yields an empty
                        // string for missing keys.
                        JSONObject jsonObject = new JSONObject(userInfo);
                        accessToken = jsonObject.optString("access_token");
                        OcpApplication.getInstance().setAccessToken(accessToken);
                        userId = jsonObject.optString("user_id");
                        OcpApplication.getInstance().setUser_Id(userId);
                        String userName = jsonObject.optString("user_name");
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "sessionId", sessionId);
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_id", userId);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "user_type_str", userType == 1 ? "bip" : "3rd");
                        SharePreferenceUtils.putPROCESSInt(getApplicationContext(), "user_type", userType);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "username", userName);
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_name", userName);
                        // The alias is "ww_" plus the user id, with sequence 0. An empty id gives
                        // just "ww_".
                        JPushInterface.setAlias(
                                getApplicationContext(),
                                0,
                                "ww_" + userId
                        );
                        FeedReaderContract.writeData2DB(getApplicationContext(), sessionId, accessToken, userId, userType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String permissionInfo = data.getStringExtra("permissionInfo");
                    if (!TextUtils.isEmpty(permissionInfo)) {
                        // The user id parsed from the permission JSON replaces the one from
                        // userInfo in the application, preferences, push alias and the local
                        // userId. The later database write therefore uses this id.
                        QueryMenuAuthorityResponse queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
                        queryMenuAuthorityResponse.parseBean(permissionInfo);
                        OcpApplication.getInstance().setUserId(queryMenuAuthorityResponse.getUserId());
                        String appFuncStr = queryMenuAuthorityResponse.getAppFuncStr();
                        // This is true only when the function string contains the substring
                        // "manage_project_d_action". A null or empty string gives false.
                        OcpApplication.getInstance().isProjectManager =
                                (!TextUtils.isEmpty(appFuncStr) && appFuncStr.contains("manage_project_d_action"));
                        OcpApplication.getInstance().companyId = queryMenuAuthorityResponse.getCompanyId();
                        userId = queryMenuAuthorityResponse.getUserId();
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_menu_authority", permissionInfo);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "userId", queryMenuAuthorityResponse.getUserId());
                        JPushInterface.setAlias(
                                getApplicationContext(),
                                0,
                                "ww_" + queryMenuAuthorityResponse.getUserId()
                        );
                        // The token is stored only when non-empty, so an earlier stored
                        // access_token survives otherwise.
                        if (!TextUtils.isEmpty(queryMenuAuthorityResponse.getAccess_token())) {
                            SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                    "access_token", queryMenuAuthorityResponse.getAccess_token());

                        }
                        // For user type 2, the phone number overwrites the "username" value saved
                        // from userInfo above.
                        if (userType == 2) {
                            SharePreferenceUtils.saveStringValue(getApplicationContext(),
                                    "username", queryMenuAuthorityResponse.getPhoneNo());
                        }
                        //登录后，服务和隐私协议状态置位
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_service_agreed", true);
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_privacy_agreed", true);
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_policy_agreed", true);
                    }
                    // Both values must be non-empty. The userId here may come from the permission
                    // response rather than from userInfo.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
                        FeedReaderContract.writeData2DB(getApplicationContext(), sessionId, accessToken, userId, userType);
                    }

                    // If the extra is absent, the channel defaults to "OLD".
                    String appAuthChannel = data.hasExtra("appAuthChannel") ? data.getStringExtra("appAuthChannel") : "OLD";
                    "NEW".equalsIgnoreCase(appAuthChannel);
                    //灰度包用户
                    saveGrayTestUser();

                    break;
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                    break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveGrayTestUser() {
        // Navigation and finish happen first. The report request below is still sent, and its
        // callbacks run after the activity has finished.
        Intent mainIntent = new Intent(LogoutTransferActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();

        // Only gray builds send the report.
        if (!Global.isGrayPack) {
            return;
        }
        String url;
        // User type 1 prefixes the path with BIP_UPLOAD_SUBMIT_URL, and type 2 uses the fixed
        // "/qms/app" prefix. Any other type, including the -1 default, returns without a request.
        if (OcpApplication.getInstance().getUserType() == 1) {
            url = Global.BIP_UPLOAD_SUBMIT_URL + "/qms-setting/bgyqms/setting/appversion/saveGrayTestUser";
        } else if (OcpApplication.getInstance().getUserType() == 2) {
            url = "/qms/app" + "/qms-setting/bgyqms/setting/appversion/saveGrayTestUser";
        } else {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The same session id is sent as both the SESSION and QSESSION cookies. A null id produces
        // the text "SESSION=null".
        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() +
                "; QSESSION=" + OcpApplication.getInstance().getSessionId();

        JSONObject jsonObject = new JSONObject();
        try {
            // The body is the JSON object {"platform":"Android"}.
            jsonObject.put("platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), jsonObject.toString().getBytes());
        HttpUtils.getService().saveGrayTestUser(url,
                requestBody,
                OcpApplication.getInstance().getAccessToken(),
                cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are only logged under the "kratos" tag.
                        Log.d("kratos", "saveGrayTestUser error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // A successful body is read in full and logged. Nothing else is done with
                        // it.
                        if (responseBodyResponse.body() != null) {
                            ResponseBody responseBody = responseBodyResponse.body();
                            if (null == responseBody) {
                                return;
                            }
                            Reader reader = Objects.requireNonNull(responseBodyResponse.body()).charStream();
                            String result = null;
                            // With a known length, the buffer is sized to it and read into until
                            // the end. Otherwise the body is read in 1024-char chunks until the end.
                            if (responseBody.contentLength() > 0) {
                                char[] buff = new char[(int) Objects.requireNonNull(responseBodyResponse.body()).contentLength()];
                                StringBuilder sb = new StringBuilder();
                                try {
                                    int len;
                                    while ((len = reader.read(buff)) > 0) {
                                        sb.append(buff, 0, len);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                result = sb.toString();
                            } else {
                                char[] buf = new char[1024];
                                try {
                                    int len;
                                    StringBuilder sb = new StringBuilder();
                                    while ((len = reader.read(buf)) > 0) {
                                        sb.append(buf, 0, len);
                                    }
                                    result = sb.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // On an IOException in the known-length branch, the text read so far
                            // is still logged. In the chunked branch, result stays null and the
                            // method returns.
                            responseBody.close();
                            if (null == result || TextUtils.isEmpty(result)) {
                                return;
                            }
                            Log.d("kratos", "saveGrayTestUser result: " + result);
                        } else if (responseBodyResponse.errorBody() != null) {
                            // A non-success response carries an error body. It is read in
                            // 1024-char chunks and parsed as JSON with code and message fields.
                            Reader reader = Objects.requireNonNull(responseBodyResponse.errorBody()).charStream();
                            char[] buf = new char[1024];
                            String result;
                            try {
                                int len;
                                StringBuilder sb = new StringBuilder();
                                while ((len = reader.read(buf)) > 0) {
                                    sb.append(buf, 0, len);
                                }
                                result = sb.toString();
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject jsonObject2 = new JSONObject(result);
                                    int code = jsonObject2.optInt("code", -1);
                                    String message = jsonObject2.optString("message", "unknown error");
                                    // A code of 401 inside the error body logs the user out
                                    // through UserHelper. It uses the application context because
                                    // this activity has already finished.
                                    if (code == 401) {
                                        // token 过期
                                        UserHelper.getInstance(LogoutTransferActivity.this.getApplicationContext()).logout(LogoutTransferActivity.this.getApplicationContext());
                                    }
                                }
                                Log.d("kratos", "saveGrayTestUser error: " + result);
                            } catch (IOException | JSONException e) {
                            } finally {
                                Objects.requireNonNull(responseBodyResponse.errorBody()).close();
                            }

                        } else {
                            // Reached when the response has neither a body nor an error body.
                            Log.d("kratos", "saveGrayTestUser result: unknown");
                        }
                    }
                });


    }

}
