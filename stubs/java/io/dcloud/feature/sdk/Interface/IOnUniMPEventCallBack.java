// Stand-in for the uni-app SDK's IOnUniMPEventCallBack (io.dcloud.feature.sdk.Interface): receives
// the events a mini-program sends to the app, with the callback that answers the mini-program.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
