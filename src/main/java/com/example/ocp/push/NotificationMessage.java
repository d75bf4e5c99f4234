package com.example.ocp.push;

/**
 * The app's own copy of a JPush notification, field for field, so that it can travel in a Bundle
 * as a Serializable (CustomerPushMessageReceiver fills it, MessengerSubProcService reads it).
 */
public class NotificationMessage extends cn.jpush.android.api.NotificationMessage {
}
