// Stand-in for Tencent push's NotificationAction (com.tencent.android.tpush): what the user did with
// a notification (XGPushClickedResult.getActionType).
package com.tencent.android.tpush;

public enum NotificationAction {
    clicked(0), delete(2);

    private final int type;

    NotificationAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
