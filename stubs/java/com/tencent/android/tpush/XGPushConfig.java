// Stand-in for Tencent push's XGPushConfig (com.tencent.android.tpush): SDK settings (the SDK's
// own logging, which is not here).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean enable) {
    }
}
