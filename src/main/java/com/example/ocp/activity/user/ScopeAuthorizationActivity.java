/*
 * Shows the authorisation scope from the QueryMenuAuthorityResponse in the intent_bean extra,
 * chosen by its user type. A "bip" user sees the group name in a text view, and the expandable
 * list is hidden. A "3rd" user sees all project entries through an AuthorizeRangeAdapter, and the
 * text is hidden. Any other type leaves both views as laid out.
 */
package com.example.ocp.activity.user;

import android.view.View;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityScopeAuthorizationBinding;
import com.example.ocp.activity.user.adapter.AuthorizeRangeAdapter;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.gyf.immersionbar.ImmersionBar;

public class ScopeAuthorizationActivity extends BaseActivity<ActivityScopeAuthorizationBinding> {

    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;

    @Override
    protected void initData() {
        super.initData();

        queryMenuAuthorityResponse = (QueryMenuAuthorityResponse) getIntent().getSerializableExtra("intent_bean");

    }

    @Override
    protected void initView() {
        super.initView();

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        // Reads the field set in initData, so initData must already have run.
        if ("bip".equals(queryMenuAuthorityResponse.getUserType())) {

            binding.tvText.setText(queryMenuAuthorityResponse.getGroupName());
            binding.expandList.setVisibility(View.GONE);

        } else if ("3rd".equals(queryMenuAuthorityResponse.getUserType())) {
            AuthorizeRangeAdapter authorizeRangeAdapter = new AuthorizeRangeAdapter(queryMenuAuthorityResponse.getAllProjectsVOs(), this);
            binding.expandList.setAdapter(authorizeRangeAdapter);
            binding.tvText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }
}
