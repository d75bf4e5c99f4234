// Stand-in for Weex's WXModule (com.taobao.weex.common): the base of native modules; the engine
// gives each module the instance (and so the context) it runs in and forwards activity results.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** Called by the engine when it creates the module for an instance. */
    public void bindInstance(WXSDKInstance instance) {
        mWXSDKInstance = instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
