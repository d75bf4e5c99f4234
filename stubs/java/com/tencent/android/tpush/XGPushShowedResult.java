// Stand-in for Tencent push's XGPushShowedResult (com.tencent.android.tpush): a notification the
// service showed, as XGPushBaseReceiver.onNotificationShowedResult receives it (the app reads
// nothing of it).
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushShowedResult implements Serializable {
    public XGPushShowedResult(String title, String content, String customContent) {
    }
}
