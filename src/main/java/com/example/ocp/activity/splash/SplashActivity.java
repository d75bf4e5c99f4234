/*
 * Runs the splash screen and decides where the app goes next. When the image's fade animation
 * ends, the listener waits for LoginCompensateTool.renewal, reads session parameters from any
 * deep-link URI, and then either refreshes the stored user's menu permissions or opens the login
 * SDK with request code 1003. The login result, and the policy, permission and update screens,
 * come back through onActivityResult. From there the flow runs into the grey-release check:
 * configGetCommon, then queryGrayLevelActually, which opens MainActivity or an external download
 * page. Steps share state through the fields sid and workbenchDataSwitchAlreadySet,
 * SharePreferenceUtils keys and the OcpApplication singleton.
 */
package com.example.ocp.activity.splash;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.BuildConfig;
import com.evlenor.ocp.qmsuat.jpush.activity.permission.PermissionActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.policy.PrivatePolicyActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.update.UpdateAppActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.octbusinesssdk.OctBusinessLoginActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.bean.QueryMenuAuthorityRequest;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.interfaces.OnCallbackListener;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.LoginCompensateTool;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.fenterio.chcp.main.model.UpdateItem;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only the image's Animation gets this activity as its listener, so onAnimationEnd, and with it
 * the whole login and navigation flow, starts once per launch and not once per animated view.
 */
public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener{

    ImageView imageView;// 启动页中展示的图片
    /**
     * A second view faded in alongside the image; its animation has no listener, so its end
     * changes nothing.
     */
    View patch;
    ProgressBar progressBar;
    private Animation animation;  //透明度动画
    private Animation patchAnimation;  //透明度动画
    /**
     * Starts empty and is overwritten only by a "sid=" query parameter in getIntentScheme; goNext
     * treats a non-empty value as a session handed in from outside and skips the login check.
     */
    private String sid = "";
    /**
     * Set from the "page=" query parameter by getIntentScheme; this activity only stores it.
     */
    private String page;
    private String source;
    /**
     * Becomes true only after the login SDK returns successfully in onActivityResult, so
     * configGetCommon can skip its network fetch and go straight to the grey-level query.
     */
    private boolean workbenchDataSwitchAlreadySet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏 ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The layout must provide imageView, patch and a view whose id comes from
        // com.taobao.weex.R.id.loading, or the findViewById results below are null and startAnim
        // fails.
        setContentView(R.layout.activity_splash);

        imageView =  findViewById(R.id.imageView);
        progressBar = findViewById(com.taobao.weex.R.id.loading);
        patch = findViewById(R.id.patch);
        // 加载透明度动画
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha_splash);
        // Each view gets its own Animation instance loaded from the same resource, so both fade
        // with the same timing without sharing one animation object.
        patchAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_splash);
        animation.setAnimationListener(this);
        // Attaching the animations is what eventually fires onAnimationEnd; without this call the
        // splash screen never moves on.
        startAnim();
    }

    /**
     * 启动动画
     */
    private void startAnim() {
        // setAnimation attaches the animation to the view instead of calling startAnimation; it
        // plays as the view is drawn after setContentView.
        imageView.setAnimation(animation);
        patch.setAnimation(patchAnimation);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("Animation", "----- 动画启动！-----");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
       // The rest of the flow runs inside the renewal callback, so nothing happens until
       // LoginCompensateTool calls it back. getIntentScheme must come before goNext because goNext
       // reads the sid that getIntentScheme fills in.
       LoginCompensateTool.renewal(getApplicationContext(), () -> {
           Log.d("Animation", "----- 动画结束！-----");
           getIntentScheme();
           goNext();
       });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Reads the launching Intent's data URI and pulls sid, page and source from its query string.
     * With no intent, no URI or an empty query, the fields keep their earlier values and only the
     * URI parts are printed.
     */
    private void getIntentScheme() {
        Intent intent = this.getIntent();
        if (intent == null) {
            System.out.println("intent == null");
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            System.out.println("uri == null");
            return;
        }

        String url = uri.toString();
        System.out.println("URL = " + url);

        String scheme = uri.getScheme();
        System.out.println("Scheme = " + scheme);

        String host = uri.getHost();
        System.out.println("Host = " + host);

        int port = uri.getPort();
        System.out.println("Port = " + port);

        String path = uri.getPath();
        System.out.println("Path = " + path);

        String query = uri.getQuery();
        System.out.println("Query = " + query);
        if (!TextUtils.isEmpty(query)) {
            // sid is reset before the scan so a query without "sid=" leaves it empty and goNext
            // does not treat it as a session.
            sid = "";
            // Example: "sid=abc&page=home&source=push" splits into three pairs and yields sid
            // "abc", page "home" and source "push"; when a key repeats, the later pair wins.
            String[] queryArray = query.split("&");
            for (int i = 0; i < queryArray.length; i++) {
                // Matching uses indexOf, so any pair containing "sid=" counts, including a longer
                // name such as "xsid=1". The split keeps empty trailing parts, so "sid=" gives
                // strings[1] = "" and "sid=a=b" gives "a".
                if (queryArray[i].indexOf("sid=") > -1) {
                    String[] strings = queryArray[i].split("=", -1);
                    sid = strings[1];
                }
                if (queryArray[i].indexOf("page=") > -1) {
                    // Unlike sid and source, page keeps everything after "page=", so "page=a=b"
                    // yields "a=b".
                    page = queryArray[i].substring(queryArray[i].indexOf("page=") + 5, queryArray[i].length());
                }
                if (queryArray[i].indexOf("source=") > -1) {
                    String[] strings = queryArray[i].split("=", -1);
                    source = strings[1];
                }
            }
        }


    }

    /**
     * Chooses between the logged-in path (permission refresh plus push alias) and the login SDK,
     * based on UserHelper's stored login state or a deep-link sid.
     */
    private void goNext() {
        boolean isLoginBip = UserHelper.getInstance(getApplicationContext()).checkCurLoginState(getApplicationContext());
        if (sid != "") {
            // The handed-in session is saved as the process-wide sessionId with user_type 1, so
            // queryCurUserPermissionInMenu takes the type-1 branch and reads this id.
            SharePreferenceUtils.putPROCESSString(getApplicationContext(), "sessionId", sid);
            SharePreferenceUtils.putPROCESSInt(getApplicationContext(), "user_type", 1);
            isLoginBip = true;
        }

        if (isLoginBip)  {
            // Records the time the stored session was last accepted, in epoch milliseconds, before
            // the menu permissions are refreshed.
            SharePreferenceUtils.saveLongValue(getApplicationContext(), "loginTime", System.currentTimeMillis());
            // The permission query writes userId into preferences only when its callback runs, so
            // initJPush on the next line uses whatever userId was already stored at this moment.
            queryCurUserPermissionInMenu();
            // 极光推送
            initJPush();
            Log.d("Animation", "----- 已经登陆！-----");
        } else {
            // 启动登录SDK
            OctBusinessLoginActivity.startOctBusinessLoginActivity(this, 1003,
                    HostSettings.url("https://platform.example"),
                    "YOUR_APP_ID", "YOUR_APP_SECRET", Global.USER_SERVICE_URL,
                    Global.USER_PRIVACY_POLICY, Global.JOIN_US_URL,
                    HostSettings.url("https://apphub.example:8000/self-service/common/resetPassword?locale=zh_CN"),
                    HostSettings.url("https://login.example/self-service/common/resetPassword"),
                    Global.BIP_QUERY_PERMISSION, "/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo", "prd");
        }
    }

    /**
     * Binds the push alias "ww_" plus the stored userId with sequence number 0. If the stored
     * value is null, Java string concatenation makes the alias "ww_null".
     */
    private void initJPush() {
        String userId = SharePreferenceUtils.getStringValue(getApplicationContext(), "userId");
        JPushInterface.setAlias(getApplicationContext(), 0, "ww_" + userId);
    }

    /**
     * 查询当前用户的菜单权限
     */
    private void queryCurUserPermissionInMenu() {
        String access_token = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        int curUserType = SharePreferenceUtils.getPROCESSInt(getApplicationContext(), "user_type");
        String userId = SharePreferenceUtils.getStringValue(getApplicationContext(), "userId");
        OcpApplication.getInstance().setUserType(curUserType);
        OcpApplication.getInstance().setAccessToken(access_token);
        OcpApplication.getInstance().setSessionId(sessionId);
        OcpApplication.getInstance().setUserId(userId);
        // 当前userType为开发商或者服务商
        QueryMenuAuthorityRequest request = new QueryMenuAuthorityRequest();
        request.setAccess_token(access_token);
        request.setSessionId(sessionId);

        Log.d("query", new Gson().toJson(request));

        // Type 1 uses the BIP permission endpoint and type 2 the partner endpoint. Any other
        // stored type sends no request, so nothing further happens from this method.
        if (curUserType == 1) { //开发商用户
            HttpUtils.queryBipPermissionInMenu(request, new OnCallbackListener<Response<ResponseBody>>() {
                @Override
                public void onStart() { }

                @Override
                public void onResponse(Response<ResponseBody> responseBodyResponse) {
                    try {
                        // body() is null for non-success responses, and string() reads the whole
                        // body; a null body or a parse failure throws, and the catch below sends
                        // the user to the login SDK instead.
                        String resp = responseBodyResponse.body().string();
                        QueryMenuAuthorityResponse queryMenuAuthorityResponse =
                                new QueryMenuAuthorityResponse();
                        queryMenuAuthorityResponse.parseBean(resp);
                        String appFuncStr = queryMenuAuthorityResponse.getAppFuncStr();
                        // Project-manager status is a substring test on the function list:
                        // "view_x,manage_project_d_action" gives true, while an empty or null list
                        // gives false.
                        OcpApplication.getInstance().isProjectManager = !TextUtils.isEmpty(appFuncStr)
                                && appFuncStr.contains("manage_project_d_action");
                        // The raw response text is kept under "user_menu_authority"; getParam
                        // later parses it back into a JSON object.
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                "user_menu_authority", resp);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "userId", queryMenuAuthorityResponse.getUserId());
                        // The token is replaced only when the response carries a non-empty one, so
                        // an empty field keeps the earlier token.
                        if (!TextUtils.isEmpty(queryMenuAuthorityResponse.getAccess_token())) {
                            SharePreferenceUtils.putPROCESSString(getApplicationContext(), "access_token", queryMenuAuthorityResponse.getAccess_token());
                        }
                        // Hands the parsed permissions and this activity to UserHelper, which
                        // continues the flow from here.
                        UserHelper.getInstance(getApplicationContext()).successInQueryMenuAuthority(SplashActivity.this, queryMenuAuthorityResponse);
                    } catch (Exception e) {
                        // 启动登录SDK
                        OctBusinessLoginActivity.startOctBusinessLoginActivity(SplashActivity.this, 1003,
                                HostSettings.url("https://platform.example"),
                                "YOUR_APP_ID", "YOUR_APP_SECRET", Global.USER_SERVICE_URL,
                                Global.USER_PRIVACY_POLICY, Global.JOIN_US_URL,
                                HostSettings.url("https://apphub.example:8000/self-service/common/resetPassword?locale=zh_CN"),
                                HostSettings.url("https://login.example/self-service/common/resetPassword"),
                                Global.BIP_QUERY_PERMISSION, "/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo", "prd");
                    }
                }

                @Override
                public void onError(String msg) {
                    Log.d("onError", "onError：" + msg);
                    // A network failure still calls successInQueryMenuAuthority, with null
                    // permissions, so the flow goes on after a short notice rather than stopping
                    // on the splash.
                    Toast.makeText(SplashActivity.this, "网络异常，未查询到用户菜单权限", Toast.LENGTH_SHORT).show();
                    UserHelper.getInstance(getApplicationContext()).successInQueryMenuAuthority(SplashActivity.this, null);
                }

                @Override
                public void onFinish() {
                }
            });
        } else if (curUserType == 2) { // 服务商用户
            // The partner path matches the type-1 path except that it shows the progress bar while
            // the request runs and also stores companyId on OcpApplication.
            HttpUtils.queryPartnerPermissionInMenu(request, new OnCallbackListener<Response<ResponseBody>>() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(Response<ResponseBody> responseBodyResponse) {
                    try {
                        String resp = responseBodyResponse.body().string();
                        QueryMenuAuthorityResponse queryMenuAuthorityResponse =
                                new QueryMenuAuthorityResponse();
                        queryMenuAuthorityResponse.parseBean(resp);
                        String appFuncStr = queryMenuAuthorityResponse.getAppFuncStr();
                        OcpApplication.getInstance().isProjectManager = !TextUtils.isEmpty(appFuncStr)
                                    && appFuncStr.contains("manage_project_d_action");
                        // companyId is set here and in the login-result branch, so only partner
                        // refreshes and fresh logins update it.
                        OcpApplication.getInstance().companyId = queryMenuAuthorityResponse.getCompanyId();
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                    "user_menu_authority", resp);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "userId", queryMenuAuthorityResponse.getUserId());
                        if (!TextUtils.isEmpty(queryMenuAuthorityResponse.getAccess_token())) {
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "access_token", queryMenuAuthorityResponse.getAccess_token());
                    }
                        UserHelper.getInstance(getApplicationContext()).successInQueryMenuAuthority(SplashActivity.this, queryMenuAuthorityResponse);

                    } catch (Exception e) {
                        // 启动登录SDK
                        OctBusinessLoginActivity.startOctBusinessLoginActivity(SplashActivity.this, 1003,
                                HostSettings.url("https://platform.example"),
                                "YOUR_APP_ID", "YOUR_APP_SECRET", Global.USER_SERVICE_URL,
                                Global.USER_PRIVACY_POLICY, Global.JOIN_US_URL,
                                HostSettings.url("https://apphub.example:8000/self-service/common/resetPassword?locale=zh_CN"),
                                HostSettings.url("https://login.example/self-service/common/resetPassword"),
                                Global.BIP_QUERY_PERMISSION, "/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo", "prd");
                    }
                }

                @Override
                public void onError(String msg) {
                    Log.d("onError", "onError：" + msg);
                    // The bar is hidden in both onError and onFinish, so it is cleared whichever
                    // callback ends the request.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SplashActivity.this, "网络异常，未查询到用户菜单权限", Toast.LENGTH_SHORT).show();
                    UserHelper.getInstance(getApplicationContext()).successInQueryMenuAuthority(SplashActivity.this, null);
                }

                @Override
                public void onFinish() {
                    progressBar.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * Gates run in a fixed order: privacy policy first (request 8435), then the mobile permission
     * screen (request 7127), and only when both are satisfied the grey check and grey-user report.
     * After either screen approves, onActivityResult calls only queryGrayLevel, so
     * saveGrayTestUser is not sent on those paths.
     */
    public void onLoginSuccess(boolean isPolicyAgreed, boolean isMobileAuthority) {
        if (!isPolicyAgreed) {
            Intent privatePolicyIntent = new Intent(this, PrivatePolicyActivity.class);
            startActivityForResult(privatePolicyIntent, 8435);
        } else if (!isMobileAuthority) {
            Intent permissionIntent = new Intent(this, PermissionActivity.class);
            startActivityForResult(permissionIntent, 7127);
        } else {
            // Both calls start network requests and return at once; the grey check navigates when
            // its response arrives, while saveGrayTestUser only logs its own result.
            queryGrayLevel();
            saveGrayTestUser();
        }
    }

    /**
     * 追加灰度参数接口
     */
    private void saveGrayTestUser() {
        // Reports this install as a grey-test user; it does nothing unless Global.isGrayPack is
        // set.
        if (!Global.isGrayPack) return;

        // Type 1 posts to a URL under Global.BIP_UPLOAD_SUBMIT_URL, type 2 to a relative
        // "/qms/app" path; any other user type returns without sending.
        String saveUrl = "";
        if (OcpApplication.getInstance().getUserType() == 1) {
            saveUrl = Global.BIP_UPLOAD_SUBMIT_URL + "/qms-setting/bgyqms/setting/appversion/saveGrayTestUser";
        } else if (OcpApplication.getInstance().getUserType() == 2) {
            saveUrl = "/qms/app" + "/qms-setting/bgyqms/setting/appversion/saveGrayTestUser";
        } else {
            return;
        }

        if (TextUtils.isEmpty(saveUrl)) return;

        // The same session id goes under two cookie names; for session "s1" the header is
        // "SESSION=s1; QSESSION=s1".
        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
        // The body is {"platform":"Android","appVersion":<VERSION_CODE>,"environment":"prd"}; a
        // JSONException here is only printed and the request is still sent.
        JSONObject config = new JSONObject();
        try {
            config.put("platform", "Android");
            config.put("appVersion", BuildConfig.VERSION_CODE);
            config.put("environment", "prd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
        // declared media type.
        RequestBody requestBody = RequestBody.create(
                MediaType.get("application/json; charset=UTF-8"), config.toString().getBytes()
        );
        // The request runs on the IO scheduler while the callbacks are delivered on the main
        // thread, which the 401 branch needs because it calls goNext.
        HttpUtils.getService().saveGrayTestUser(saveUrl, requestBody, OcpApplication.getInstance().getAccessToken(), cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("kratos", "saveGrayTestUser error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        // Retrofit fills body() only for successful responses and errorBody()
                        // otherwise, so the two branches below cover success and HTTP error
                        // separately.
                        if (responseResponse.body() != null) {
                            ResponseBody body = responseResponse.body();
                            if (body != null) {
                                Reader charStream = responseResponse.body().charStream();
                                String content = null;
                                // With a known length the buffer is sized to it; 120 bytes gives a
                                // char[120], which is enough because decoding never yields more
                                // chars than bytes. With an unknown length (-1) the body is read
                                // in 1024-char chunks. Both loops stop when read returns -1.
                                if (body.contentLength() > 0) {
                                    char[] contentChar = new char[(int) responseResponse.body().contentLength()];
                                    StringBuilder sb = new StringBuilder();
                                    try {
                                        int r;
                                        while ((r = charStream.read(contentChar)) > 0) {
                                            sb.append(contentChar, 0, r);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    content = sb.toString();
                                } else {
                                    char[] buffer = new char[1024];
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        int r;
                                        while ((r = charStream.read(buffer)) > 0) {
                                            sb.append(buffer, 0, r);
                                        }
                                        content = sb.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A successful reply is only logged; its content does not change
                                // the flow.
                                if (content != null && !TextUtils.isEmpty(content)) {
                                    Log.d("kratos", "saveGrayTestUser result: " + content);
                                }
                            }
                        } else if (responseResponse.errorBody() != null) {
                            Reader responseBodyError = responseResponse.errorBody().charStream();
                            char[] buffer = new char[1024];
                            String content = null;
                            try {
                                StringBuilder sb = new StringBuilder();
                                int r;
                                while ((r = responseBodyError.read(buffer)) > 0) {
                                    sb.append(buffer, 0, r);
                                }
                                content = sb.toString();

                                // An error body with code 401 logs the user out, and goNext then
                                // rechecks the login state. Other codes, and any read or JSON
                                // failure, are only logged or dropped.
                                if (!TextUtils.isEmpty(content)) {
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.optInt("code", -1);
                                    String message = jsonObject.optString("message", "unknown error");
                                    if (code == 401) {
                                        // 退出，重新登录
                                        UserHelper.getInstance(getApplicationContext())
                                                .logout(getApplicationContext());
                                        goNext();
                                    }
                                }
                                Log.d("kratos", "saveGrayTestUser error: " + content);
                            } catch (IOException|JSONException e) {
                            }
                        } else {
                            Log.d("kratos", "saveGrayTestUser result: unknown");
                        }
                    }
                });
    }

    /**
     * 读取公共配置后查询灰度开关
     */
    private void configGetCommon() {
        // 登录时已经取得开关，直接查询灰度
        if (workbenchDataSwitchAlreadySet) {
            queryGrayLevelActually();
            return;
        }

        HttpUtils.getService().configGetCommon(HostSettings.url("https://platform.example/reconfig/api/app-pedestal/v1/sys/config/get/common"), "bearer " + OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        queryGrayLevelActually();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            if (responseResponse.body() != null) {
                                String result = new String(responseResponse.body().bytes());
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("obj")) {
                                    // obj is read as a string and parsed again, which works
                                    // whether the server sends obj as a nested object or as JSON
                                    // text, since optString returns the nested object's text.
                                    JSONObject serverDataSummary = new JSONObject(jsonObject.optString("obj"));
                                    String appAuthChannel = serverDataSummary.optString("appAuthChannel", "OLD");
                                    "NEW".equalsIgnoreCase(appAuthChannel);
                                }
                            }
                        } catch (IOException | JSONException ignore) {
                        }
                        // Runs after the try whether parsing succeeded or not, so a malformed or
                        // empty config never blocks the grey-level query.
                        queryGrayLevelActually();
                    }
                });
    }

    /**
     * Decides the final destination. Builds without the grey flag go straight to MainActivity.
     * Grey builds ask the dictionary endpoint for APP_GRAY_TEST_SWITCH and open either
     * MainActivity or the external download page, finishing the splash in each case except on a
     * 401 or an unknown user type.
     */
    private void queryGrayLevelActually() {
        if (!Global.isGrayPack) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        String url = "";
        if (OcpApplication.getInstance().getUserType() == 1) {
            url = Global.BIP_UPLOAD_SUBMIT_URL + "/qms-basedata/bgyqms/basedata/dictionary/queryEntry";
        } else if (OcpApplication.getInstance().getUserType() == 2) {
            url = "/qms/app" + "/qms-basedata/bgyqms/basedata/dictionary/queryEntry";
        } else {
            // With a user type other than 1 or 2 the method returns without starting any activity,
            // so the splash stays open.
            return;
        }

        if (TextUtils.isEmpty(url)) return;

        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
        HttpUtils.getService().grayLevelTest(url, "APP_GRAY_TEST_SWITCH", OcpApplication.getInstance().getAccessToken(), cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport-level failure falls back to MainActivity so the user is not
                        // left on the splash screen.
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        Log.d("kratos", "gray level error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        if (responseResponse.body() != null) {
                            ResponseBody body = responseResponse.body();
                            if (body != null) {
                                Reader charStream = responseResponse.body().charStream();
                                String content = null;
                                if (body.contentLength() > 0) {
                                    char[] contentChar = new char[(int) responseResponse.body().contentLength()];
                                    StringBuilder sb = new StringBuilder();
                                    try {
                                        int r;
                                        while ((r = charStream.read(contentChar)) > 0) {
                                            sb.append(contentChar, 0, r);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    content = sb.toString();
                                } else {
                                    char[] buffer = new char[1024];
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        int r;
                                        while ((r = charStream.read(buffer)) > 0) {
                                            sb.append(buffer, 0, r);
                                        }
                                        content = sb.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (content != null && !TextUtils.isEmpty(content)) {
                                    Log.d("kratos", "gray level result: " + content);
                                    try {
                                        JSONObject jsonObject = new JSONObject(content);
                                        // Only a FLAG_SWITCH entry whose dictCode is "FLAG_SWITCH"
                                        // and whose dictName is "0" sends the user to the download
                                        // page.
                                        // {"FLAG_SWITCH":{"dictCode":"FLAG_SWITCH","dictName":"1"}},
                                        // a missing dictName (default "-1") or a missing entry all
                                        // open MainActivity.
                                        JSONObject obj = jsonObject.optJSONObject("FLAG_SWITCH");
                                        if (obj != null) {
                                            String dictName = obj.optString("dictName", "-1");
                                            String key = obj.optString("dictCode", "");
                                            if ("FLAG_SWITCH".equals(key) && "0".equals(dictName)) {
                                                Intent intent = new Intent();
                                                // A plain VIEW intent with an http(s) URI lets the
                                                // system pick an app to open the download page; the
                                                // splash then finishes.
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri content_url = Uri.parse(HostSettings.url("https://platform.example/qms/app/get"));
                                                intent.setData(content_url);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        Log.d("kratos", "gray level error: " + e.getMessage());
                                        e.printStackTrace();
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else if (responseResponse.errorBody() != null) {
                            Reader responseBodyError = responseResponse.errorBody().charStream();
                            char[] buffer = new char[1024];
                            String content = null;
                            try {
                                StringBuilder sb = new StringBuilder();
                                int r;
                                while ((r = responseBodyError.read(buffer)) > 0) {
                                    sb.append(buffer, 0, r);
                                }
                                content = sb.toString();

                                // A 401 logs out and reruns goNext, returning early so
                                // MainActivity is not opened as well. For other codes the server
                                // message, or "unknown error" when absent, is shown before falling
                                // through to MainActivity.
                                if (!TextUtils.isEmpty(content)) {
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.optInt("code", -1);
                                    String message = jsonObject.optString("message", "unknown error");
                                    if (code == 401) {
                                        // 退出，重新登录
                                        UserHelper.getInstance(getApplicationContext())
                                                .logout(getApplicationContext());
                                        goNext();
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(message)) {
                                        Toast.makeText(SplashActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                Log.d("kratos", "gray level error: " + content);
                            } catch (IOException|JSONException e) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            Log.d("kratos", "gray level result: unknown");
                        }
                    }
                });
    }

    /**
     * Single entry point for the grey check, used by onLoginSuccess and by the policy and
     * permission results.
     */
    private void queryGrayLevel() {
        configGetCommon();
    }


    /**
     * Branches are tested in order, so resultCode 588 and 586 act whatever request started them,
     * unless requestCode is 8435 or 7127. For 8435 and 7127, a null data leaves the splash waiting
     * with nothing started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String userName = "";
        if (requestCode == 8435) {
            if (data != null) {
                // The policy and permission screens report through a boolean "result" extra: true
                // continues to the grey check, while false or a missing extra closes the app's
                // entry screen.
                boolean privacyPolicyResult = data.getBooleanExtra("result", false);
                if (privacyPolicyResult) {
                    queryGrayLevel();
                } else {
                    finish();
                }
            }
        } else if (requestCode == 7127) {
            if (data != null) {
                boolean permissionResult = data.getBooleanExtra("result", false);
                if (permissionResult) {
                    queryGrayLevel();
                } else {
                    finish();
                }
            }
        } else if (resultCode == 588 && data != null) {
            // Result 588 carries the path of a downloaded package to install. requireNonNull
            // throws if the "path" extra is absent. The return skips super.onActivityResult for
            // this branch only.
            String filePath = data.getStringExtra("path");
            File file = new File(Objects.requireNonNull(filePath));
            install(file);
            return;
        } else if (resultCode == 586) {
            finish();
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // A login result is used only when userInfo, userType and permissionInfo are all
                // present. sessionId is not required and may be stored as null.
                if (data != null && data.hasExtra("userInfo") && data.hasExtra("userType")
                        && data.hasExtra("permissionInfo")) {
                    String userInfo = data.getStringExtra("userInfo");
                    int userType = data.getIntExtra("userType", -1);
                    String sessionId = data.getStringExtra("sessionId");
                    // Login analytics record "bip" for user type 1 and "3rd" for every other type,
                    // including a missing type read back as -1.
                    String loginType = userType == 1 ? "bip" : "3rd";

                    LoginEvent event = new LoginEvent(loginType, true);
                    JAnalyticsInterface.onEvent(getApplicationContext(), event);

                    // -1 means the extra could not be read, so the previous user type on
                    // OcpApplication is kept.
                    if (userType != -1) {
                        OcpApplication.getInstance().setUserType(userType);
                    }
                    OcpApplication.getInstance().setSessionId(sessionId);
                    String access_token = "";
                    String userId = "";
                    try {
                        // userInfo is JSON with access_token, user_id and user_name. If it fails
                        // to parse, every preference write in this block is skipped and the token
                        // and user id stay empty.
                        JSONObject jsonObject = new JSONObject(userInfo);
                        access_token = jsonObject.optString("access_token");
                        OcpApplication.getInstance().setAccessToken(access_token);
                        userId = jsonObject.optString("user_id");
                        OcpApplication.getInstance().setUser_Id(userId);
                        userName = jsonObject.optString("user_name");
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "sessionId", sessionId);
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_id", userId);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "user_type_str", userType == 1 ? "bip" : "3rd");
                        SharePreferenceUtils.putPROCESSInt(getApplicationContext(), "user_type", userType);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "username", userName);
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_name", userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 登录SDK返回的认证通道
                    String appAuthChannel = "OLD";
                    if (data.hasExtra("appAuthChannel")) {
                        appAuthChannel = data.getStringExtra("appAuthChannel");
                    }
                    "NEW".equalsIgnoreCase(appAuthChannel);
                    // Marks that the login SDK has already supplied its settings, so
                    // configGetCommon skips its network fetch on the way to the grey check.
                    workbenchDataSwitchAlreadySet = true;

                    String permissionInfo = data.getStringExtra("permissionInfo");
                    QueryMenuAuthorityResponse queryMenuAuthorityResponse = null;
                    if (!TextUtils.isEmpty(permissionInfo)) {
                        queryMenuAuthorityResponse =
                                new QueryMenuAuthorityResponse();
                        queryMenuAuthorityResponse.parseBean(permissionInfo);
                        String appFuncStr = queryMenuAuthorityResponse.getAppFuncStr();
                        OcpApplication.getInstance().isProjectManager = !TextUtils.isEmpty(appFuncStr)
                                && appFuncStr.contains("manage_project_d_action");
                        OcpApplication.getInstance().companyId = queryMenuAuthorityResponse.getCompanyId();
                        // The permission payload's userId overrides the one from userInfo, and it
                        // is the one used for the push alias and the database check below.
                        userId = queryMenuAuthorityResponse.getUserId();
                        SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                "user_menu_authority", permissionInfo);
                        SharePreferenceUtils.saveStringValue(getApplicationContext(), "userId", queryMenuAuthorityResponse.getUserId());
                        JPushInterface.setAlias(getApplicationContext(), 0, "ww_" + queryMenuAuthorityResponse.getUserId());
                        OcpApplication.getInstance().setUserId(queryMenuAuthorityResponse.getUserId());
                        if (!TextUtils.isEmpty(queryMenuAuthorityResponse.getAccess_token())) {
                            SharePreferenceUtils.putPROCESSString(getApplicationContext(), "access_token", queryMenuAuthorityResponse.getAccess_token());
                        }
                        // For partner users (type 2) the stored username is replaced by the phone
                        // number from the permission payload.
                        if (userType == 2) { //服务商的用户类型取手机号
                            SharePreferenceUtils.saveStringValue(getApplicationContext(), "username", queryMenuAuthorityResponse.getPhoneNo());
                        }
                        // A login that returns permission data marks the service, privacy and
                        // policy agreements as accepted in preferences.
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_service_agreed", true);
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_privacy_agreed", true);
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_policy_agreed", true);
                    }

                    // Login details are written to the local database only when both a token and a
                    // user id were obtained.
                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(userId)) {
                        // 登录信息写入本地数据库
                        FeedReaderContract.writeData2DB(getApplicationContext(), sessionId, access_token, userId, userType);
                    }

                    // UserHelper is called even when permissionInfo was empty, in which case the
                    // response passed is null; the grey-user report is then sent.
                    UserHelper.getInstance(getApplicationContext()).successInQueryMenuAuthority(this, queryMenuAuthorityResponse);
                    saveGrayTestUser();
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(SplashActivity.this,
                    "com.evlenor.ocp.qmsuat.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Request code 111 has no branch of its own in onActivityResult; only the result-code
        // checks for 588 and 586 can match it.
        startActivityForResult(intent, 111);
    }

    /**
     * Fetches the Android update list. A full_package newer than the current version forces an
     * update and stops the flow; otherwise the list goes to OcpApplication and goNext runs.
     * Errors, empty bodies and error responses all continue to goNext.
     */
    private void getAppInfo() {
        HttpUtils.getService().getAppInfoNew("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("kratos", "upload error: " + e.getMessage());
                        goNext();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        if (responseResponse.body() != null) {
                            ResponseBody body = responseResponse.body();
                            if (body != null) {
                                Reader charStream = responseResponse.body().charStream();
                                String content = null;
                                if (body.contentLength() > 0) {
                                    char[] contentChar = new char[(int) responseResponse.body().contentLength()];
                                    StringBuilder sb = new StringBuilder();
                                    try {
                                        int r;
                                        while ((r = charStream.read(contentChar)) > 0) {
                                            sb.append(contentChar, 0, r);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    content = sb.toString();
                                } else {
                                    char[] buffer = new char[1024];
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        int r;
                                        while ((r = charStream.read(buffer)) > 0) {
                                            sb.append(buffer, 0, r);
                                        }
                                        content = sb.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (content != null && !TextUtils.isEmpty(content)) {
                                    Log.d("kratos", "upload result: " + content);
                                    try {
                                        final JSONArray jsonArray = new JSONArray(content);
                                        // An empty JSON array reaches neither branch below, so
                                        // goNext is not called and the splash waits.
                                        if (jsonArray.length() > 0) {
                                            List<UpdateItem> updateList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject obj = jsonArray.optJSONObject(i);
                                                String appId = obj.optString("upgradeType", "");
                                                double versionNumber = obj.optDouble("versionNumber", 0.0);
                                                String downUrl = obj.optString("downUrl", "");
                                                String md5 = obj.optString("versionMd5", "");
                                                // full_package为全量包，版本高于当前版本时强制更新
                                                if ("full_package".equals(appId) && BuildConfig.VERSION_CODE < versionNumber) {
                                                    String url = Global.URL + "/OperPlatformAppServer/" + Global.QMS + "/proxy" + downUrl;
                                                    onPackageDownloadInfo(url);
                                                    return;
                                                }
                                                String versionName = obj.optString("versionName", "");
                                                UpdateItem updateItem = new UpdateItem();
                                                updateItem.setAppId(appId);
                                                updateItem.setVersionName(versionName);
                                                updateItem.setVersionNumber(versionNumber);
                                                updateItem.setDownUrl(downUrl);
                                                updateItem.setMd5(md5);
                                                updateList.add(updateItem);
                                            }
                                            OcpApplication.getInstance().setUpdateAppList(updateList);
                                            goNext();
                                        }
                                    } catch (JSONException e) {
                                        goNext();
                                        e.printStackTrace();
                                    }
                                } else {
                                    goNext();
                                }
                            }
                        } else if (responseResponse.errorBody() != null) {
                            Reader responseBodyError = responseResponse.errorBody().charStream();
                            char[] buffer = new char[1024];
                            try {
                                StringBuilder sb = new StringBuilder();
                                int r;
                                while ((r = responseBodyError.read(buffer)) > 0) {
                                    sb.append(buffer, 0, r);
                                }
                                String content = sb.toString();
                                Log.d("kratos", "upload result: " + content);
                                goNext();
                            } catch (IOException e) {
                                e.printStackTrace();
                                goNext();
                            }
                        } else {
                            Log.d("kratos", "upload result: unknown");
                            goNext();
                        }
                    }
                });
    }

    /**
     * Opens the forced update screen with the package URL under request code 497. Its results are
     * handled by the result-code branches (588 install, 586 finish) in onActivityResult.
     */
    public void onPackageDownloadInfo(String url) {
        Intent intent = new Intent(SplashActivity.this, UpdateAppActivity.class);
        intent.putExtra("forceUpdate", true);
        intent.putExtra("url", url);
        startActivityForResult(intent, 497);
    }


    /**
     * Builds the parameters for pages that need the session: the stored menu-authority JSON plus
     * sessionId, access_token, user_id and user_name from process preferences. It expects
     * "user_menu_authority" to hold a JSON object, as the permission query and the login result
     * write it.
     */
    public com.alibaba.fastjson.JSONObject getParam() {
        String menuAuthorityJson = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        String access_token = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(menuAuthorityJson);
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("access_token", access_token);
        jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
        jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));
        return jsonObject;
    }
}
