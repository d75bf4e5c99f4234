// Stand-in for the uni-app SDK's UniModule (io.dcloud.feature.uniapp.common): the base of the
// app's native modules, reachable both as mUniSDKInstance and (Weex) mWXSDKInstance.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

public abstract class UniModule extends WXModule {
    public WXSDKInstance mUniSDKInstance;

    @Override
    public void bindInstance(WXSDKInstance instance) {
        super.bindInstance(instance);
        mUniSDKInstance = instance;
    }
}
