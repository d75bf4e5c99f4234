// Stand-in for Tencent push's XGApiConfig (com.tencent.tpns.baseapi): whether this device has
// registered (XGPushManager.registerPush gave it a token).
package com.tencent.tpns.baseapi;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

public class XGApiConfig {
    public static boolean isRegistered(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).contains("token");
    }
}
