/*
 * Login screen that is started for a result. A static starter packs the server URL, client
 * credentials and page links into intent extras, and onCreate reads them back into fields before
 * initView wires up the form. Pressing login validates the input, sends it through
 * HttpManager.ocpLogin with mResponseHandler, and shows the loading dialog. The handler runs on
 * the UI thread: on code 200 it stores the user name, removes any stored password and returns the
 * session fields as RESULT_OK; any other response shows a toast, and code A0204 also opens a
 * dialog leading to a forgot-password page. Closing without success reports RESULT_CANCELED, and
 * the back key is ignored.
 */
package com.evlenor.octbusinesssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evlenor.octbusinesssdk.utils.HttpManager;
import com.evlenor.octbusinesssdk.utils.ResponseHandler;
import com.evlenor.octbusinesssdk.utils.StatusBarCompat;
import com.evlenor.octbusinesssdk.utils.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OctBusinessLoginActivity extends BaseActivity {
    /**
     * Holds the forgot-password dialog, which is separate from BaseActivity's private loading
     * dialog and is built once in showForgotPasswordDialog.
     */
    private Dialog dialog;
    private TextView user_forget_password;
    private CheckBox cb_show_pwd_switch, cb_read_policy_switch;
    private EditText user_password, user_name;
    private Button user_login;
    private boolean passwordShow = false;
    private String baseUrl = "";
    private String client_id = "";
    private String client_secret = "";
    private String user_service = "";
    private String user_privacy_policy = "";
    private String join_url = "";
    private String bip_forgot_url = "";
    private String super_forgot_url = "";
    private String query_bip_url;
    private String query_sup_url;
    private String env_type;
    /**
     * Set only after a successful login has called setResult(RESULT_OK), so onDestroy does not
     * overwrite that result with RESULT_CANCELED.
     */
    private boolean haveResult = false;

    @Override
    protected void onDestroy() {
        // Any exit without a successful login, including finish by the system, reports
        // RESULT_CANCELED to the caller.
        if (!haveResult) {
            setResult(RESULT_CANCELED);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_octbusinesslogin);
        changgeStatusBar();

        // The preferences file name starts with the host package name, so each host app gets its
        // own store; this must be assigned before initView, because getStringValue throws while
        // mSharedPref is null.
        mSharedPref = getSharedPreferences(this.getPackageName() + ".OCP_USERLOGIN_KEY", MODE_PRIVATE);
        try {
            // A missing extra yields null from getStringExtra and replaces the empty-string
            // default, so a caller must supply every key it needs.
            baseUrl = getIntent().getStringExtra("baseUrl");
            client_id = getIntent().getStringExtra("client_id");
            client_secret = getIntent().getStringExtra("client_secret");
            user_service = getIntent().getStringExtra("user_service");
            user_privacy_policy = getIntent().getStringExtra("user_privacy_policy");
            join_url = getIntent().getStringExtra("join_url");
            bip_forgot_url = getIntent().getStringExtra("bip_forgot_url");
            super_forgot_url = getIntent().getStringExtra("super_forgot_url");
            query_bip_url = getIntent().getStringExtra("query_bip_url");
            query_sup_url = getIntent().getStringExtra("query_sup_url");
            env_type = getIntent().getStringExtra("env_type");
        } catch (Exception e) {
        }
        initView();
    }

    /**
     * commit() writes synchronously before returning; calling this before onCreate has set
     * mSharedPref throws IllegalStateException.
     */
    public void setStringValue(String key, String value) {
        if (mSharedPref == null) {
            throw new IllegalStateException("SharedPreferences 未初始化!");
        }
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringValue(String key) {
        if (mSharedPref == null) {
            throw new IllegalStateException("SharedPreferences 未初始化!");
        }
        // Returns the literal string "null" for an absent key, which initView compares against; a
        // stored value of "null" is therefore treated as absent.
        return mSharedPref.getString(key, "null");
    }

    public static void startOctBusinessLoginActivity() {

    }

    /**
     * Extra keys must match those read in onCreate (FORGOT_URL goes under bip_forgot_url). The
     * caller's onActivityResult receives this requestCode with either RESULT_OK and the session
     * extras or RESULT_CANCELED.
     */
    public static void startOctBusinessLoginActivity(Activity mContext, int requestCode, String baseUrl, String client_id, String client_secret,
                                                     String userService, String userPrivacyStatement, String JOIN_URL,
                                                     String FORGOT_URL, String SUPER_FORGOT_URL,
                                                     String QUERY_BIP_URL, String QUERY_SUP_URL, String env_type) {
        Intent intent = new Intent(mContext, OctBusinessLoginActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("client_id", client_id);
        intent.putExtra("client_secret", client_secret);
        intent.putExtra("user_service", userService);
        intent.putExtra("user_privacy_policy", userPrivacyStatement);
        intent.putExtra("join_url", JOIN_URL);
        intent.putExtra("bip_forgot_url", FORGOT_URL);
        intent.putExtra("super_forgot_url", SUPER_FORGOT_URL);
        intent.putExtra("query_bip_url", QUERY_BIP_URL);
        intent.putExtra("query_sup_url", QUERY_SUP_URL);
        intent.putExtra("env_type", env_type);

        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 网页
     *
     * @param address 地址
     */
    public void openWeb(String address, String title) {
        // The target activity is named by a string within this app's package; startActivity throws
        // if no such activity is declared there.
        ComponentName componentName = new ComponentName(
                OctBusinessLoginActivity.this,
                "com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity");
        Intent btintent = new Intent();
        btintent.putExtra("url", address);
        btintent.putExtra("title", title);
        btintent.setComponent(componentName);
        startActivity(btintent);
    }


    private void initView() {
        user_forget_password = findViewById(R.id.user_forget_password);
        cb_show_pwd_switch = findViewById(R.id.cb_show_pwd_switch);
        user_password = findViewById(R.id.user_password);
        user_name = findViewById(R.id.user_name);
        cb_read_policy_switch = findViewById(R.id.cb_read_policy_switch);
        user_login = findViewById(R.id.user_login);

        // Prefills only values that were stored earlier. This class never writes user_password and
        // removes it after each successful login, so normally only the name is restored.
        if (!getStringValue("user_name").equals("null")) {
            user_name.setText(getStringValue("user_name"));
        }
        if (!getStringValue("user_password").equals("null")) {
            user_password.setText(getStringValue("user_password"));
        }


        user_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPasswordDialog(OctBusinessLoginActivity.this);
            }
        });

        // 设置密码是否可视
        findViewById(R.id.pwd_switch_touch_area).setOnClickListener(view -> {
            // passwordShow becomes the new checked state; setChecked then fires the change
            // listener below, which switches the input type.
            passwordShow = !cb_show_pwd_switch.isChecked();
            cb_show_pwd_switch.setChecked(!cb_show_pwd_switch.isChecked());
        });

        // Both branches keep TYPE_CLASS_TEXT; only the variation changes between visible text and
        // masked password.
        cb_show_pwd_switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                user_password.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD));

        // 阅读开关
        findViewById(R.id.policy_switch_touch_area).setOnClickListener(view ->
                cb_read_policy_switch.setChecked(!cb_read_policy_switch.isChecked()));

        // 登录
        findViewById(R.id.user_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkParams shows its own toast on failure, so the click simply stops here.
                if (!checkParams()) {
                    return;
                }
                // Blocks repeat taps until mResponseHandler re-enables the button on any response.
                user_login.setClickable(false);
                // Uses the same trimmed values that checkParams validated, so whitespace-only
                // input never reaches the request.
                HttpManager.getInstance().ocpLogin(baseUrl
                        , user_name.getText().toString().trim()
                        , user_password.getText().toString().trim()
                        , client_id
                        , client_secret
                        , query_bip_url
                        , query_sup_url
                        , env_type
                        , mResponseHandler);
                // The loading dialog is dismissed in mResponseHandler whatever the outcome.
                showLoadingDialog();
            }
        });

        // 用户协议
        findViewById(R.id.user_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWeb(user_service, "用户协议");
            }
        });

        // 隐私政策
        findViewById(R.id.secret_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWeb(user_privacy_policy, "隐私政策");
            }
        });

        // 加入帷幄大家庭
        findViewById(R.id.join_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWeb(join_url, "加入示例集团帷幄大家庭");
            }
        });
    }

    //  返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Checks run in order: name, password, then agreement. The first failure shows its toast and
     * returns false, so a tap gets only one message. Whitespace-only text counts as empty.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
            showToastHint("请填写BIP账号/请填写供应商手机号");
            return false;
        }
        if (TextUtils.isEmpty(user_password.getText().toString().trim())) {
            showToastHint("请填写密码");
            return false;
        }
        // Finds the same checkbox already held in cb_read_policy_switch.
        CheckBox cbProtocol = findViewById(R.id.cb_read_policy_switch);
        if (!cbProtocol.isChecked()) {
            showToastHint("请阅读并且同意《用户协议》及《隐私政策》");
            return false;
        }
        return true;
    }

    private void showToastHint(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    private SharedPreferences mSharedPref;
    /**
     * Receives the result of ocpLogin. All work is posted with runOnUiThread, so views, toasts and
     * dialogs are touched on the main thread whatever thread calls back.
     */
    private final ResponseHandler mResponseHandler = new ResponseHandler() {

        @Override
        public void onRequestFinished(int code, String response) {
            runOnUiThread(() -> {
                dismissLoadingDialog();
                // Re-enabled on every outcome, so the user can retry after a failure.
                user_login.setClickable(true);
                if (code == 200) {
                    try {
                        // The name is saved and the password removed before parsing, so both
                        // happen even when the body then fails to parse.
                        setStringValue("user_name", user_name.getText().toString().trim());
                        mSharedPref.edit().remove("user_password").commit();
                        // Only this constructor can throw here. optString gives "" and optInt
                        // gives 0 for missing keys, so absent fields become empty or zero extras
                        // rather than errors.
                        JSONObject json = new JSONObject(response);
                        Intent intent = new Intent();
                        intent.putExtra("userInfo", json.optString("userInfo"));
                        intent.putExtra("userType", json.optInt("userType"));
                        intent.putExtra("sessionId", json.optString("sessionId"));
                        intent.putExtra("permissionInfo", json.optString("permissionInfo"));
                        intent.putExtra("appAuthChannel", json.optString("appAuthChannel"));
                        setResult(RESULT_OK, intent);
                        // Set before finish() so that onDestroy keeps the RESULT_OK result.
                        haveResult = true;
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On an unparseable success body the raw response is shown and the
                        // activity stays open.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Stays empty when the body has no msg key, and the A0204 dialog then
                        // shows an empty message.
                        String msg = "";
                        if (json.has("msg")) {
                            msg = json.optString("msg");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                        }
                        // For example, {"code":"A0204","msg":"..."} first shows msg as a toast,
                        // then opens a dialog with the same text whose button leads to a
                        // forgot-password page.
                        if (json.has("code")
                                && "A0204".equals(json.optString("code"))) {
                            final String username = user_name.getText().toString().trim();
                            // A userType of 1 selects super_forgot_url; any other value selects
                            // bip_forgot_url.
                            final int userType = TypeUtil.getUserTypeByUserName(username);
                            new AlertDialog.Builder(OctBusinessLoginActivity.this).setMessage(msg)
                                    .setPositiveButton("确定",
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                                if (userType == 1) {
                                                    openWeb(super_forgot_url, "忘记密码");
                                                } else {
                                                    openWeb(bip_forgot_url, "忘记密码");
                                                }
                                            })
                                    .create().show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is shown to the user as raw text.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Hides the action bar and colours the status bar through StatusBarCompat. Only on API 19 and
     * 20 is the translucent-status flag also added.
     */
    public void changgeStatusBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.color_3f7bff));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The dialog is built on the first call with the context passed then, and reused afterwards.
     * Listeners are attached again on every call, replacing the previous ones.
     */
    public void showForgotPasswordDialog(Context context) {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
            builder.setView(R.layout.dialog_forgotpassword);
            builder.setCancelable(true);
            dialog = builder.create();
        }
        // show() runs before the findViewById calls, because the dialog's layout is inflated only
        // when it is first shown; before that the lookups would find no views.
        dialog.show();
        View relativeLayout = dialog.findViewById(R.id.bip_forgot);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link opens its page first and then dismisses the dialog, which stays built
                // for the next call.
                openWeb(bip_forgot_url, "忘记密码");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        View super_forgot = dialog.findViewById(R.id.super_forgot);
        super_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWeb(super_forgot_url, "忘记密码");
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        // Only dismisses the dialog; because setCancelable(true) was used, the back key can also
        // close it.
        View close = dialog.findViewById(R.id.closeDialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
