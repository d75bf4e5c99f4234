// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification as the push SDK
// hands it to JPushMessageReceiver (arrived, opened), with the public fields the app copies one by one.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationMessage implements Serializable {
    public String appkey;
    public String msgId;
    public String notificationContent;
    public int notificationAlertType;
    public String notificationTitle;
    public String notificationSmallIcon;
    public String notificationLargeIcon;
    public String notificationExtras;
    public int notificationStyle;
    public String notificationNormalSmallIcon;
    public int notificationBuilderId;
    public String notificationBigText;
    public String notificationBigPicPath;
    public String notificationInbox;
    public int notificationPriority;
    public String notificationCategory;
    public int notificationId;
    public String developerArg0;
    public int platform;
    public String appId;
    public int notificationType;
    public String notificationChannelId;
    public String displayForeground;
    public String _webPagePath;
    public ArrayList<String> showResourceList;
    public boolean isRichPush;
    public int richType;
    public String deeplink;
    public int failedAction;
    public String failedLink;
    public String targetPkgName;
    public String sspWxAppId;
    public String sspWmOriginId;
    public int sspWmType;
    public boolean isWmDeepLink;
    public int inAppMsgType;
    public int inAppMsgShowType;
    public int inAppMsgShowPos;
    public String inAppMsgTitle;
    public String inAppMsgContentBody;
    public int inAppType;

    @Override
    public String toString() {
        // Prints only five fields, where the SDK's toString lists the message's other fields as
        // well.
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", notificationTitle=" + notificationTitle + ", notificationContent=" + notificationContent
                + ", notificationExtras=" + notificationExtras + "}";
    }
}
