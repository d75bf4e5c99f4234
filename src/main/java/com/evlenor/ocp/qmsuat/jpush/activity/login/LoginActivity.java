/*
 * Runs the login screen: it blocks screenshots, hides the action bar, binds the layout to a
 * LoginViewModel and a ToolbarViewModel, and prefills the saved username. It also prefills the
 * saved password when the last login is under 72 hours old. A tappable view toggles the agreement
 * checkbox that LoginViewModel.login checks before sending a request, and two underlined links
 * open the service agreement and privacy policy in WebViewActivity. onLoginSuccess routes first to
 * the policy screen, then to the permission screen, and finishes with result code 5752 and a
 * boolean "result" extra, forwarding the answer of whichever screen replied. getParam assembles a
 * JSON object from values stored after login.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityLoginBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.permission.PermissionActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.policy.PrivatePolicyActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;
import com.example.ocp.global.Global;
import com.example.ocp.utils.SharePreferenceUtils;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding activityLoginBinding;
    private LoginViewModel loginViewModel;
    private ToolbarViewModel toolbarViewModel;
    private EditText userNameEdit;
    private EditText passWordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //禁止截屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        //隐藏标题栏
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        // Inflates and sets the layout; the edit fields and links below come from this binding, so
        // it must run before any of them are touched.
        activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        userNameEdit = activityLoginBinding.username;
        passWordEdit = activityLoginBinding.password;
        // The view model is built directly with this activity as its Context; login() casts that
        // Context back to Activity to find the agreement checkbox, and the menu-query error path
        // casts it to finish the screen.
        loginViewModel = new LoginViewModel(this);
        toolbarViewModel = new ToolbarViewModel(this,getString(R.string.bip_login_text));

        activityLoginBinding.setLoginViewModel(loginViewModel);
        activityLoginBinding.setToolbarViewModel(toolbarViewModel);
        activityLoginBinding.setViewGroup(this);
        // Lets the binding observe LiveData held by the bound view models; without a lifecycle
        // owner, LiveData-bound expressions in the layout are not updated.
        activityLoginBinding.setLifecycleOwner(this);

        String userName = SharePreferenceUtils.getStringValue(getApplicationContext(),"username");
        String pwd = SharePreferenceUtils.getStringValue(getApplicationContext(),"password");
        Long loginTime = SharePreferenceUtils.getLongValue(getApplicationContext(),"loginTime");
        userNameEdit.setText(userName);
        // The zeros only fill the text-change style signature; the call seeds the view model's
        // LoginRequest so a prefilled username can be submitted without further typing.
        loginViewModel.getUserName(userName,0,0,0);
        // A loginTime of 0 or less means no saved login, so neither a warning nor a password is
        // shown. 72 * 60 * 60 * 1000 is 259,200,000 ms, three days, and still fits in an int: a
        // login four days old shows the toast and leaves the password empty, while one two days
        // old fills the password in and seeds the view model.
        if(loginTime > 0){
            if(System.currentTimeMillis() - loginTime > 72 * 60 * 60 * 1000){
                Toast.makeText(this,"您已超过3天未登录，请重新登录",Toast.LENGTH_SHORT).show();
            }else{
                passWordEdit.setText(pwd);
                loginViewModel.getPassWord(pwd,0,0,0);
            }
        }

        // setFlags replaces every paint flag with the underline flag, which also drops
        // anti-aliasing, so the next line turns it back on.
        activityLoginBinding.linkAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        activityLoginBinding.linkAgreement.getPaint().setAntiAlias(true);
        activityLoginBinding.linkAgreement.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", Global.USER_SERVICE_URL);
            intent.putExtra("title","服务协议");
            startActivityForResult(intent,587);
        });

        activityLoginBinding.linkPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        activityLoginBinding.linkPolicy.getPaint().setAntiAlias(true);
        activityLoginBinding.linkPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("url",Global.USER_PRIVACY_POLICY);
            intent.putExtra("title","用户隐私政策");
            startActivityForResult(intent,587);
        });

        // Restores the checkbox from the stored agreement flag so a returning user does not need
        // to tick it again.
        boolean policyAgreed = SharePreferenceUtils.getBooleanValue(getApplicationContext(),"is_policy_agreed");
        if(policyAgreed){
            activityLoginBinding.policyCheckBox.setChecked(true);
        }

        // Unticking only clears the box and leaves the stored flags as they are. Ticking writes
        // all three agreement flags as true, reads the privacy and service flags back, and ticks
        // the box only when both read true; otherwise a toast names the document to read.
        activityLoginBinding.checkCheck.setOnClickListener(view -> {
            if (activityLoginBinding.policyCheckBox.isChecked()) {
                activityLoginBinding.policyCheckBox.setChecked(false);
                return;
            } else {
                SharePreferenceUtils.saveBooleanValue(getApplicationContext(),"is_policy_agreed",true);
                SharePreferenceUtils.saveBooleanValue(getApplicationContext(),"is_privacy_agreed",true);
                SharePreferenceUtils.saveBooleanValue(getApplicationContext(),"is_service_agreed",true);
                boolean privacyAgreed = SharePreferenceUtils.getBooleanValue(getApplicationContext(),"is_privacy_agreed");
                boolean serviceAgreed = SharePreferenceUtils.getBooleanValue(getApplicationContext(),"is_service_agreed");
                if(!privacyAgreed){
                    Toast.makeText(this,"请阅读用户隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }else if(!serviceAgreed){
                    Toast.makeText(this,"请阅读服务协议", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    activityLoginBinding.policyCheckBox.setChecked(true);
                }
            }
        });
    }

    public void clear(View view){
        userNameEdit.setText("");
        passWordEdit.setText("");
    }

    // 动态调整密码输入类型
    public void onCheckedChanged(CompoundButton compoundButton, boolean select){
        // true selects the visible-password variation so the text shows in plain form; false
        // selects the masked password variation.
        passWordEdit.setInputType(select ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType. TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Answer from the policy screen started with code 8435: its "result" boolean is copied
        // into this activity's own result with code 5752, and the activity closes. With null data
        // the activity stays open and the user can log in again.
        if(requestCode == 8435){
            if(data != null){
                boolean policyResult = data.getBooleanExtra("result",false);
                Intent intent = new Intent();
                intent.putExtra("result",policyResult);
                setResult(5752,intent);
                finish();
            }
        }

        // Same forwarding for the permission screen started with code 7127. Because a policy
        // answer with data also finishes here, the policy path does not go on to open the
        // permission screen.
        if(requestCode == 7127){
            if(data != null){
                boolean permissionResult = data.getBooleanExtra("result",false);
                Intent intent = new Intent();
                intent.putExtra("result",permissionResult);
                setResult(5752,intent);
                finish();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**登陆成功后执行的操作
     * @param isPolicyAgreed 协议是否通过
     */
    public void onLoginSuccess(boolean isPolicyAgreed,boolean isPermissionSuccess){
        if(!isPolicyAgreed){
            //协议未通过，弹出协议通过页面
            Intent intent = new Intent(this, PrivatePolicyActivity.class);
            startActivityForResult(intent,8435);
        } else {
            if(!isPermissionSuccess){
                //权限未通过，弹出权限设置页面
                Intent intent = new Intent(this, PermissionActivity.class);
                startActivityForResult(intent,7127);
            }else{
                //登录成功,返回成功标志  区分页面
                Intent intent = new Intent();
                intent.putExtra("result",true);
                setResult(5752,intent);
                finish();
            }
        }
    }


    /**
     * Parses the stored menu-authority response with fastjson and adds session, token and user
     * fields to it. Menu authority, session id and token are the process-store values
     * LoginViewModel writes after a successful login; they are a different store from the one
     * holding the saved credentials.
     */
    public JSONObject getParam(){
        String userMenuAuthority = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"sessionId");
        String accessToken = SharePreferenceUtils.getPROCESSString(getApplicationContext(),"access_token");
        JSONObject param = JSONObject.parseObject(userMenuAuthority);
        param.put("sessionId",sessionId);
        param.put("access_token",accessToken);
        param.put("user_id",SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_id"));
        param.put("user_name",SharePreferenceUtils.getPROCESSString(getApplicationContext(),"user_name"));
        return param;
    }


}
