// Stand-in for Tencent push's XGPushConfig (com.tencent.android.tpush): SDK settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static volatile boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
