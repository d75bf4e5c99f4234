/*
 * Handles a second kind of UniOpenHelper open request for HomePageFragment. onSuccess is empty,
 * and onError shows a short toast such as 7---failed, built from code, three dashes and message.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.util.ToastUtils;

class HomePageFragmentOpenUniCallbackSecond implements UniOpenHelper.OpenUniCallback {
    final HomePageFragment homePageFragment;

    HomePageFragmentOpenUniCallbackSecond(final HomePageFragment homePageFragment){
        this.homePageFragment = homePageFragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errCode, String errMsg) {
        ToastUtils.showShort(homePageFragment.getContext(),errCode + "---" + errMsg);
    }
}
