/*
 * Shows a WebView page chosen by the "web_method" intent extra, either a partner login page or a
 * password reset page, and turns a matching in-page navigation into a partner login. When
 * UserHelper recognises a navigated URL, session, user ID and user type are taken from it and
 * stored in preferences, in the application object and in the database. A menu-permission request
 * then follows over HTTP, and its response is handed to UserHelper. onLoginSuccess sends the user
 * through the policy screen and then the permission screen with startActivityForResult, and
 * onActivityResult relays their outcome. Each path that sets a result uses code 6439 with a
 * boolean "result" extra.
 */
package com.example.ocp.activity.web;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.permission.PermissionActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.policy.PrivatePolicyActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.select.TypeSelectActivity;
import com.example.ocp.bean.QueryMenuAuthorityRequest;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.interfaces.OnCallbackListener;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class WebActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate assigns both views; they are null before that. The title ID
     * comes from the butterknife library's R class, not the app's.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Holds the web_method of the latest intent. It becomes null if that intent lacks the extra.
     */
    private String webMethod ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_web);
        // Binding must come before webInit and loadUrl, because both use the bound views.
        ButterKnife.bind(this);
        OcpApplication.addActivity(this);

        webInit();
        loadUrl(getIntent());

        Log.d("WebActivity", "webMethod_onCreate——————>" + webMethod);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d("WebActivity", "webMethod_onNewIntent——————>" + webMethod);

        // getIntent() still returns the first intent here, so the new intent is passed in directly
        // to choose the page again.
        loadUrl(intent);
    }

    @OnClick(R.id.backButton)
    public void onBack(View v) {
        finish();
    }

    private void webInit(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);                       //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);               //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSavePassword(false);                     //不保存密码

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void loadUrl(Intent intent){
        webMethod = intent.getStringExtra("web_method");
        // The two checks are independent ifs. A missing or unknown method leaves the title and
        // page unchanged, but the client below is installed anyway.
        if ("guest_login".equals(webMethod)) {
            title.setText(getString(R.string.partener_login_text));
            webView.loadUrl(Global.GUEST_LOGIN_VALUE);
        }

        if ("update_password".equals(webMethod)) {
            title.setText(getString(R.string.update_password));
            webView.loadUrl(HostSettings.url("https://apphub.example:8000/self-service/common/resetPassword?locale=zh_CN"));
        }


        // A fresh client replaces the previous one on every call. shouldOverrideUrlLoading runs
        // only for navigations the page starts itself, not for the loadUrl calls above.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("WebViewClient", "----- onPageStarted！-----");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("WebViewClient", "----- onPageFinished！-----");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebViewClient", "----- shouldOverrideUrlLoading！-----");
                Log.d("WebView", "当前的链接：" + url);

                // The URL itself carries the credentials; UserHelper decides whether it qualifies
                // and extracts the values. Returning true stops the WebView from loading that URL,
                // and returning false lets it load as usual.
                boolean isIntercept = UserHelper.getInstance(getApplicationContext()).isIntercept(url);

                Log.d("WebView", isIntercept ? "立马拦截" : "暂不拦截");
                if (isIntercept) {

                    String sessionId = UserHelper.getInstance(getApplicationContext()).getSessionId(url);
                    String userType = UserHelper.getInstance(getApplicationContext()).getUserType(url);
                    String userId = UserHelper.getInstance(getApplicationContext()).getUserId(url);

                    Log.d("WebView", "sessionId：" + (sessionId != null ? "***" : "null"));
                    // Session ID and numeric type go to the process store, while user ID and the
                    // type string go to the regular store. All of these, the application fields
                    // and the database row are written before the permission query starts.
                    SharePreferenceUtils.putPROCESSString(getApplicationContext(), "sessionId", sessionId);
                    SharePreferenceUtils.saveStringValue(getApplicationContext(), "userId", userId);

                    // 合作伙伴用户类型
                    SharePreferenceUtils.putPROCESSInt(getApplicationContext(), "user_type", 2);
                    SharePreferenceUtils.saveStringValue(getApplicationContext(), "user_type_str", userType);

                    OcpApplication.getInstance().setUserType(2);
                    OcpApplication.getInstance().setSessionId(sessionId);
                    OcpApplication.getInstance().setUserId(userId);

                    FeedReaderContract.writeData2DB(getApplicationContext(), sessionId, "", userId, 2);

                    //添加一个权限查询
                    queryCurUserPermissionInMenu(sessionId);
                    return true;
                }
                return false;

            }
        });

    }

    private void queryCurUserPermissionInMenu(String sessionId) {
        QueryMenuAuthorityRequest request = new QueryMenuAuthorityRequest();
        request.setSessionId(sessionId);
        // Sent with an empty token; a token, if present, comes back in the response and is stored
        // below.
        request.setAccess_token("");
        HttpUtils.queryPartnerPermissionInMenu(request, new OnCallbackListener<Response<ResponseBody>>() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                try {
                    // body() is null for an unsuccessful HTTP response. The resulting
                    // NullPointerException, like any parse failure, lands in the catch, which
                    // opens TypeSelectActivity and closes this screen.
                    String result = response.body().string();
                    QueryMenuAuthorityResponse menuAuthority = new QueryMenuAuthorityResponse();
                    menuAuthority.parseBean(result);
                    // The raw response JSON is kept in the process store; getParam parses it back
                    // later.
                    SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_menu_authority", result);

                    SharePreferenceUtils.saveStringValue(getApplicationContext(), "username", menuAuthority.getPhoneNo());
                    // This overwrites the userId saved from the intercepted URL with the one from
                    // the response.
                    SharePreferenceUtils.saveStringValue(getApplicationContext(), "userId", menuAuthority.getUserId());
                    SharePreferenceUtils.putPROCESSString(getApplicationContext(), "access_token",
                            menuAuthority.getAccess_token() == null ? "" : menuAuthority.getAccess_token());
                    // 3个协议，均设置为true
                    SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_service_agreed", true);
                    SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_privacy_agreed", true);
                    SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_policy_agreed", true);

                    UserHelper.getInstance(getApplicationContext()).successInQueryMenuAuthority(WebActivity.this, menuAuthority);

                } catch (Exception e) {
                    Intent intent = new Intent(WebActivity.this, TypeSelectActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String e) {
                Toast.makeText(WebActivity.this, "网络异常，未查询到用户菜单权限", Toast.LENGTH_SHORT).show();
                // Finishes without setResult, so the caller receives the default result.
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 8435：隐私政策Activity的请求码
        if (requestCode == 8435) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("result", false);
                Intent intent = new Intent();
                intent.putExtra("result", isSuccess);

                setResult(6439, intent);
                finish();
            }
        // 7127：权限Activity的请求码
        } else if (requestCode == 7127) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("result", false);
                Intent intent = new Intent();
                intent.putExtra("result", isSuccess);

                setResult(6439, intent);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The policy check comes first. For example, (false, true) opens the policy screen, and its
     * result finishes this activity through onActivityResult, so the permission screen is not
     * reached from here. (true, false) opens the permission screen, and (true, true) finishes at
     * once with result true.
     */
    public void onLoginSuccess(boolean isPolicy, boolean isPermission) {
        // 先弹同意协议界面，然后权限界面
        if (!isPolicy) {

            Intent intent = new Intent(WebActivity.this,PrivatePolicyActivity.class);
            startActivityForResult(intent, 8435);

        } else {
            if (!isPermission) {
                Intent intent = new Intent(WebActivity.this, PermissionActivity.class);
                startActivityForResult(intent, 7127);
            } else {

                Intent intent = new Intent();
                intent.putExtra("result", true);

                setResult(6439, intent);
                finish();
            }

        }
    }


    //方法提供给app
    public JSONObject getParam(){
        //取出登录时保存的用户权限信息 /user_id/user_name/sessionId/access_token/user_menu_authority
        String userMenuAuthority = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        String accessToken = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");

        // Fastjson returns null when nothing is stored, and the code then falls back to an empty
        // object. Malformed stored text makes parseObject throw. The stored fields are kept, and
        // the four keys below are added or overwritten.
        JSONObject params = JSONObject.parseObject(userMenuAuthority);
        if (params == null) {
            params = new JSONObject();
        }
        params.put("sessionId", sessionId);
        params.put("access_token", accessToken);
        params.put("user_id",SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
        params.put("user_name",SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));
        return params ;
    }




}
