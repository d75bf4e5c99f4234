/*
 * Base activity for view-binding screens. On view setup it hides the action bar and, if the user
 * is logged in, draws a watermark with the application's user name.
 */
package com.example.ocp.app;

import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.zenvirio.baselib.ui.mvc.BaseVcActivity;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.view.WaterMarkUtil;

public class BaseActivity<T extends ViewBinding> extends BaseVcActivity<T> {
    @Override
    protected void beforeOnCreate() {

    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        if (UserHelper.getInstance(getApplicationContext()).checkCurLoginState(getApplicationContext())) {
            WaterMarkUtil.addWaterMark(this, OcpApplication.getUserName());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watermark is redrawn only when a name was already drawn and it differs from the
        // current user name, so a user switch is caught on resume.
        if (WaterMarkUtil.mUserName != null && !WaterMarkUtil.mUserName.equals(OcpApplication.getUserName())){
            WaterMarkUtil.refreshWaterMark(this, OcpApplication.getUserName());
        }
    }
}
