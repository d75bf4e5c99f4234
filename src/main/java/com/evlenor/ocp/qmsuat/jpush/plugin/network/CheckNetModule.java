package com.evlenor.ocp.qmsuat.jpush.plugin.network;

import com.taobao.weex.WXSDKEngine;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

public class CheckNetModule extends WXSDKEngine.DestroyableModule {

    String TAG = "CheckNetModule";
    // uiThread = false: only a method run on the script's thread gives its return value to the script
    @UniJSMethod(uiThread = false)
    public int getNetState(){
        // Returns -110 when Wi-Fi is not connected, otherwise the current Wi-Fi RSSI in dBm.
        int rssi = WifiTools.getRssi(mWXSDKInstance.getContext());
        return rssi;
    }

    @Override
    public void destroy() {

    }
}
