package com.example.ocp.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityUserInfoBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.Role;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.utils.SharePreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity<ActivityUserInfoBinding> {

    private final static String TAG = "UserInfoActivity";
    /**
     * Parsed copy of the cached profile; the click handlers read it when tapped, so they forward
     * whichever instance the latest initData or onResume call stored.
     */
    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;

    @Override
    protected void onResume() {
        super.onResume();
        String cacheMenu = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(cacheMenu);
        binding.tvName.setText(queryMenuAuthorityResponse.getName());

    }


    @Override
    protected void initData() {
        super.initData();
        String cacheMenu = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        Logger.d("initData: " + cacheMenu);
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(cacheMenu);
    }

    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this).statusBarView(binding.textview).init();
    }

    @Override
    protected void initView() {
        super.initView();
        //版本号
        binding.tvVersion.setText("V2.6.7 Build 384");

        binding.llSystemLog.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SystemLogActivity.class);
            intent.putExtra("intent_bean", queryMenuAuthorityResponse);
            startActivity(intent);
        });
        if (queryMenuAuthorityResponse != null) {
            binding.tvName.setText(queryMenuAuthorityResponse.getName());
            // Third-party ("3rd") users are identified by phone number in this label; every other
            // user type shows the user id.
            if ("3rd".equals(queryMenuAuthorityResponse.getUserType())) {
                binding.tvBip.setText(queryMenuAuthorityResponse.getPhoneNo());
            } else {
                binding.tvBip.setText(queryMenuAuthorityResponse.getUserId());
            }
            binding.tvBusinessText.setText(queryMenuAuthorityResponse.getLineNames());
            List<Role> list = queryMenuAuthorityResponse.getList();
            // Summarises at most two role names; for example roles A, B, C, D give "A,B...", roles
            // A, B give "A,B", a single role A gives "A", and an empty or null list leaves the
            // label blank.
            StringBuilder sb = new StringBuilder();
            if (list != null && list.size() > 0) {
                sb.append(list.get(0).getRoleName());
                if (list.size() >= 2) {
                    sb.append(",");
                    sb.append(list.get(1).getRoleName());
                }
                if (list.size() >= 3) {
                    sb.append("...");
                }
            }
            binding.tvRoleText.setText(sb.toString());
        }
        binding.tvUnitText.setText(queryMenuAuthorityResponse.getCompanyName());
        // Built once when initView runs, so the company page later receives the access token and
        // profile values as they were at that moment, not at tap time.
        JSONObject jsonParam = new JSONObject();
        com.alibaba.fastjson.JSONObject jsonObject = getParam();
        try {
            jsonParam.put("jsfrom", "android");
            // User type 2 maps to "ssp"; any other value, including an unset one, maps to "sso".
            jsonParam.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            jsonParam.put("envType", Global.ENV_TYPE);
            jsonParam.put("qmsType", Global.QMS);
            jsonParam.put("userInfo", jsonObject);
            jsonParam.put("userId", queryMenuAuthorityResponse.getUserId());
            jsonParam.put("companyName", queryMenuAuthorityResponse.getCompanyName());
            jsonParam.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {

        }
        binding.llUnit.setOnClickListener(view -> {
            String userId = queryMenuAuthorityResponse.getUserId();
            // Only the characters that end or split a query value are escaped; the rest of the
            // name reaches the page as it is.
            String companyName = String.valueOf(queryMenuAuthorityResponse.getCompanyName()).replace("%", "%25")
                    .replace("&", "%26").replace("#", "%23").replace("=", "%3D").replace(" ", "%20");
            UniOpenHelper.openUniApp(mContext, "__UNI__0874BA0", "pages/companyInfo/index?userId=" + userId + "&companyName=" + companyName, jsonParam, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        });
        // The company row appears only when the name is non-empty and the user type is "3rd";
        // otherwise it stays hidden.
        if (!TextUtils.isEmpty(queryMenuAuthorityResponse.getCompanyName())) {
            binding.llUnit.setVisibility("3rd".equals(queryMenuAuthorityResponse.getUserType()) ? View.VISIBLE : View.GONE);
        } else {
            binding.llUnit.setVisibility(View.GONE);
        }


        binding.llRole.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RoleListActivity.class);
            intent.putExtra("intent_bean", queryMenuAuthorityResponse);
            startActivity(intent);
        });
        binding.llAccredit.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ScopeAuthorizationActivity.class);
            intent.putExtra("intent_bean", queryMenuAuthorityResponse);
            startActivity(intent);
        });
        binding.llLogout.setOnClickListener(view -> {
            logout();
        });
        binding.llClearCache.setOnClickListener(view -> {
            openCacheManagement();
        });
        binding.llPrivacyPolicy.setOnClickListener(view -> {
            showPrivatePolicyDialog();
        });
        //离线写案
        JSONObject jsonOffLineParam = new JSONObject();
        com.alibaba.fastjson.JSONObject jsonObjectOffLine = getParam();
        try {
            jsonOffLineParam.put("jsfrom", "android");
            jsonOffLineParam.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            jsonOffLineParam.put("envType", Global.ENV_TYPE);
            jsonOffLineParam.put("qmsType", Global.QMS);
            jsonOffLineParam.put("userInfo", jsonObjectOffLine);
            jsonOffLineParam.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {

        }
        binding.llOffLine.setOnClickListener(view -> {
            UniOpenHelper.openUniApp(mContext, "__UNI__0874BA0", "pages/offline/offlineList", jsonOffLineParam, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        });
        binding.llPersonUserHistory.setOnClickListener(view -> {
            UniOpenHelper.openUniApp(mContext, "__UNI__0874BA0", "pages/actionHistory/index", jsonOffLineParam, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        });
        binding.ivBack.setOnClickListener(v -> finish());
        binding.llVersion.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, VersionInfoActivity.class);
            startActivity(intent);
        });

        binding.imUserDetail.setOnClickListener(v -> {
            // Tapping the avatar does nothing unless the application's user type is 2.
            if (OcpApplication.getInstance().getUserType() == 2) {
                Intent intent = new Intent();
                intent.setClass(this, UserDetailActivity.class);
                intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                startActivity(intent);
            }
        });
    }

    private void openCacheManagement() {
        Intent intent = new Intent(this, CacheManagementActivity.class);
        startActivity(intent);
    }

    /**
     * Parses the cached profile JSON again on every call, so each caller gets its own object, then
     * adds session id, access token, user id and user name from preferences, overwriting any keys
     * of the same name already in the profile.
     */
    public com.alibaba.fastjson.JSONObject getParam() {
        com.alibaba.fastjson.JSONObject jsonObject = null;
        //模块用户TOKEN
        String userInfoCache = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        String access_token = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");
        jsonObject = com.alibaba.fastjson.JSONObject.parseObject(userInfoCache);
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("access_token", access_token);
        jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
        jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));
        return jsonObject;
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or an outside tap, so
     * only its two buttons close it.
     */
    private void logout() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tips, null);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvDesc.setText(R.string.whether_logout);
        tvTitle.setText(R.string.dialog_tips_title);
        CustomDialog dialog = new CustomDialog(this, view, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        CustomDialog.dissDialog(dialog);
                        // A user type of -1 is treated as unset and restored from the "user_type"
                        // preference before choosing the logout endpoint.
                        if (OcpApplication.getInstance().getUserType() == -1) {
                            OcpApplication.getInstance().setUserType(SharePreferenceUtils.getPROCESSInt(getApplicationContext(), "user_type"));
                        }
                        // User type 1 selects the proxied logout path, type 2 the direct one, and
                        // any other type an empty string, which is still passed on as the "api"
                        // extra.
                        String api = OcpApplication.getInstance().getUserType() == 1 ? "OperPlatformAppServer/qmsv1/proxy/user/commonLogout" :
                                OcpApplication.getInstance().getUserType() == 2 ? "/qms/app/user/commonLogout" :
                                        "";
                        // The same session id is sent under both cookie names, e.g. id abc gives
                        // "SESSION=abc; QSESSION=abc".
                        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
                        UserHelper.getInstance(getApplicationContext()).logout(mContext);
                        Intent intentTransfer = new Intent(mContext, LogoutTransferActivity.class);
                        intentTransfer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentTransfer.putExtra("needLogout", true);
                        intentTransfer.putExtra("api", api);
                        intentTransfer.putExtra("cookie", cookie);
                        // 清除全局当前项目
                        OcpApplication.clearCurrProject();
                        //关闭已打开的uni小程序
                        Set<String> keySet = OcpApplication.getInstance().getUniAppKeys();
                        // Removing through the iterator, not the set, is what allows entries to be
                        // dropped while looping; keys whose mini-program handle is null are left
                        // in the set.
                        Iterator<String> it = keySet.iterator();
                        if (keySet.size() > 0) {
                            while (it.hasNext()) {
                                String key = it.next();
                                IUniMP uniAppIUniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                                if (uniAppIUniMP != null) {
                                    uniAppIUniMP.closeUniMP();
                                    it.remove();
                                }
                            }
                        }
                        // The transfer intent is not started here; it is handed back with result
                        // code 6482 and this screen then closes.
                        setResult(6482, intentTransfer);
                        UserInfoActivity.this.finish();
                        break;
                    case R.id.btn_cancel:
                        CustomDialog.dissDialog(dialog);
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Loads the bundled policy summary into a WebView inside a dialog that, unlike the logout
     * dialog, can be dismissed by back or an outside tap; both buttons only close it.
     */
    private void showPrivatePolicyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_private_policy, null);
        WebView wv = view.findViewById(R.id.wv);
        CustomDialog dialog = new CustomDialog(this, view, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_agree:
                        CustomDialog.dissDialog(dialog);
                        break;
                    case R.id.tv_no_agree:
                        CustomDialog.dissDialog(dialog);
                        break;
                }
            }
        };

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url) && url.startsWith("ocp://")) {
                    url = url.replace("ocp://", "");
                    if (url.startsWith("service")) {
                        Intent intent = new Intent(UserInfoActivity.this, WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/service_protocol.html");
                        startActivityForResult(intent, 587);
                    } else if (url.startsWith("protocol")) {
                        Intent intent = new Intent(UserInfoActivity.this, WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/user_private_policy.html");
                        startActivityForResult(intent, 587);
                    }
                    return true;
                }
                return false;
            }
        });
        wv.loadUrl("file:///android_asset/private_policy.html");
        view.findViewById(R.id.tv_agree).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_no_agree).setOnClickListener(onClickListener);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
