/*
 * Lists the roles carried by the QueryMenuAuthorityResponse in the intent_bean extra, one row per
 * role. initData stores the extra, and initView binds its role list to a vertical RoleListAdapter.
 * The list is filled only if initData has run before initView; otherwise the null check leaves it
 * empty.
 */
package com.example.ocp.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityRoleListBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.Role;
import com.gyf.immersionbar.ImmersionBar;

public class RoleListActivity extends BaseActivity<ActivityRoleListBinding> {

    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;

    @Override
    protected void initData() {
        super.initData();

        queryMenuAuthorityResponse = (QueryMenuAuthorityResponse) getIntent().getSerializableExtra("intent_bean");
    }

    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });


        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        binding.rvRole.setLayoutManager(manager);

        RoleListAdapter roleListAdapter = new RoleListAdapter();
        binding.rvRole.setAdapter(roleListAdapter);

        // A missing extra leaves the list empty instead of failing.
        if (queryMenuAuthorityResponse != null) {
            roleListAdapter.setNewInstance(queryMenuAuthorityResponse.getList());
        }

    }


    public class RoleListAdapter extends BaseQuickAdapter<Role, BaseViewHolder> {

        public RoleListAdapter() {
            super(R.layout.item_role);
        }

        @Override
        protected void convert(BaseViewHolder holder, Role role) {
            // String concatenation turns a null name or description into the text "null", which
            // replace then removes. Example: a role named Admin with no description shows as
            // "Admin,".
            holder.setText(R.id.tv_text, (role.getRoleName() + "," + role.getDescription()).replace("null", ""));
        }
    }


}
