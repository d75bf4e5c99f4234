// Stand-in for Tencent push's XGPushClickedResult (com.tencent.android.tpush): a notification the
// user opened or cleared, as XGPushBaseReceiver.onNotificationClickedResult receives it.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(NotificationAction action, String customContent) {
        this.actionType = action.getType();
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{actionType=" + actionType + ", customContent=" + customContent + "}";
    }
}
