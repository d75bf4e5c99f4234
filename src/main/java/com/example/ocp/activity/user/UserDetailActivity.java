/*
 * Shows the signed-in user's name and number, with options to edit the name or reset the password.
 * initData takes a QueryMenuAuthorityResponse from the "intent_bean" extra and sets up the screen
 * by user type. onResume parses the same kind of object from the JSON stored in preferences under
 * "user_menu_authority" and refreshes the name, so an edited name shows on return. The click
 * listeners read the field when clicked, so they use whichever object was stored there last.
 */
package com.example.ocp.activity.user;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.view.View;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityUserDetailBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.modify.ModifyUserNameActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.utils.SharePreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;

public class UserDetailActivity extends BaseActivity<ActivityUserDetailBinding> {

    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;

    @Override
    protected void onResume() {
        super.onResume();
        String menuAuthorityJson = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(menuAuthorityJson);

        binding.tvUserName.setText(queryMenuAuthorityResponse.getName());
    }

    @Override
    protected void initData() {
        super.initData();

        queryMenuAuthorityResponse = (QueryMenuAuthorityResponse) getIntent().getSerializableExtra("intent_bean");
        // Without the extra, the number stays unset, no name or password listener is attached, and
        // only the back button works.
        if (null != queryMenuAuthorityResponse) {
            binding.tvUserName.setText(queryMenuAuthorityResponse.getName());

            // "bip" users see their user id and no password option, and no name-edit listener is
            // attached. Other users see their phone number and get both actions.
            if ("bip".equals(queryMenuAuthorityResponse.getUserType())) {
                binding.modifyPassword.setVisibility(View.GONE);
                binding.tvUserNumber.setText(queryMenuAuthorityResponse.getUserId());
            } else {
                binding.modifyName.setOnClickListener(v -> {
                    Intent intent = new Intent(UserDetailActivity.this, ModifyUserNameActivity.class);
                    intent.putExtra("name", queryMenuAuthorityResponse.getName());
                    startActivity(intent);
                });

                binding.tvUserNumber.setText(queryMenuAuthorityResponse.getPhoneNo());
                binding.modifyPassword.setVisibility(View.VISIBLE);
                binding.modifyPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserDetailActivity.this, WebViewActivity.class);
                        // The reset page opens in WebViewActivity at a URL passed through
                        // HostSettings.url, and the activity is started for a result.
                        intent.putExtra("url", HostSettings.url("https://portal.example/qms/app/login/resetpassword?redirecturl=https://portal.example/qms/app/web/oauth/postLogin"));
                        startActivityForResult(intent, 0x24b);
                    }
                });
            }
        }

        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }
}
