// Stand-in for Tencent push's XGPushRegisterResult (com.tencent.android.tpush): the outcome of a
// registration as XGPushBaseReceiver.onRegisterResult receives it.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushRegisterResult implements Serializable {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
