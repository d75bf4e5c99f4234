/*
 * Shows a summary of the user's roles and business lines from the stored user_menu_authority
 * preference, and opens detail screens for the roles and the authorisation scope. initData parses
 * the preference once. It passes that same parsed object as the serializable extra intent_bean to
 * RoleListActivity and ScopeAuthorizationActivity, so those screens show the data as it was when
 * this screen was created. initView wires only the back button.
 */
package com.example.ocp.activity.user;

import android.content.Intent;
import android.widget.TextView;

import com.evlenor.ocp.qmsuat.databinding.ActivityPermissionOldBinding;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.Role;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.dcloud.base.R;

import java.util.List;

public class PermissionOldActivity extends BaseActivity<ActivityPermissionOldBinding> {

    @Override
    protected void initData() {
        super.initData();

        String result = SharePreferenceUtils.getPROCESSString(this, "user_menu_authority");
        QueryMenuAuthorityResponse queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(result);

        List<Role> list = queryMenuAuthorityResponse.getList();

        // Show at most two role names, followed by an ellipsis when there are more
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null && list.size() > 0) {

            // Example: roles A, B and C give "A,B..."; A alone gives "A"; A and B give "A,B". A
            // null or empty list leaves both the builder and the text empty.
            stringBuilder.append(list.get(0).getRoleName());

            if (list.size() >= 2) {
                stringBuilder.append(",");
                stringBuilder.append(list.get(1).getRoleName());
            }

            if (list.size() >= 3) {
                stringBuilder.append("...");
            }
        }

        TextView tvRoleName = (TextView) findViewById(android.R.id.text1);
        TextView lineNames = (TextView) findViewById(android.R.id.text2);
        tvRoleName.setText(stringBuilder.toString());
        lineNames.setText(queryMenuAuthorityResponse.getLineNames());

        // Both click handlers capture the same parsed object. A tap opens a screen only when
        // isFastClick returns true.
        findViewById(R.id.root).setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                Intent intent = new Intent(getApplicationContext(), RoleListActivity.class);
                intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                startActivity(intent);
            }
        });

        findViewById(com.evlenor.ocp.qmspro.R.id.root2).setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                Intent intent = new Intent(getApplicationContext(), ScopeAuthorizationActivity.class);
                intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                startActivity(intent);
            }
        });

        TextView title1 = findViewById(com.evlenor.ocp.qmspro.R.id.text_title1);
        TextView title2 = findViewById(com.evlenor.ocp.qmspro.R.id.text_title2);
        TextView title3 = findViewById(com.evlenor.ocp.qmspro.R.id.text_title3);

        title1.setText("角色管理");
        title2.setText("业务");
        title3.setText("授权范围");

    }

    @Override
    protected void initView() {
        super.initView();

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.evlenor.ocp.qmspro.R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }
}
