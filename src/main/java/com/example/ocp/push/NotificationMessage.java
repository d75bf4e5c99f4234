package com.example.ocp.push;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app's own copy of a JPush notification, field for field, so that it can travel in a Bundle
 * as a Serializable (CustomerPushMessageReceiver fills it, MessengerSubProcService reads it).
 */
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
}
