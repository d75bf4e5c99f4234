// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification as the push SDK
// hands it to JPushMessageReceiver (arrived, opened). Its public fields are those of the app's own
// copy (com.example.ocp.push.NotificationMessage), which the app fills from it field by field.
package cn.jpush.android.api;

public class NotificationMessage extends com.example.ocp.push.NotificationMessage {
    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", notificationTitle=" + notificationTitle + ", notificationContent=" + notificationContent
                + ", notificationExtras=" + notificationExtras + "}";
    }
}
