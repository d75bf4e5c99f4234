/*
 * Receives Messenger messages from another process and turns them into activity launches and
 * plugin callbacks here. Each bind creates a new Messenger around an IncomingHandler, whose binder
 * is returned to the client. Message 11 brings the app's launch activity to the front and hands
 * the notification to ReceiveNewOpenNotificationListener. Message 12 hands a NotificationMessage
 * to ReceiveOpenNotificationListener, then starts the listener activity's class with the title and
 * content as extras.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.ipc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evlenor.ocp.qmsuat.jpush.plugin.BGYPushWXModule;
import com.example.ocp.push.NotificationMessage;

import java.io.Serializable;

public class MessengerSubProcService extends Service {
  static final int TODO_JUMP = 11;

  static final int EXECUTE_SQL = 1;
  static final int OPEN_CAMERA = 2;

  public static int JPUSH_OPERATE_TYPE = -1;
  Messenger mMessenger;

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.d("kratos", "sub process binding pid" + android.os.Process.myPid());
    // The Handler is built without a Looper, so it uses the looper of the thread calling onBind.
    // Messages are then handled on that thread.
    mMessenger = new Messenger(new IncomingHandler(this));
    return mMessenger.getBinder();
  }

  static class IncomingHandler extends Handler {
    private Context applicationContext;

    IncomingHandler(Context context) {
      // Only the application context is kept, so the handler holds no reference to the service
      // itself.
      this.applicationContext = context.getApplicationContext();
    }

    @Override
    public void handleMessage(Message msg) {
      Log.d("kratos", "sub process pid" + android.os.Process.myPid());
      switch (msg.what) {
        case TODO_JUMP:
          // If the listener or context is missing, the message is dropped without any action.
          if (BGYPushWXModule.ReceiveNewOpenNotificationListener != null && applicationContext != null) {
            Serializable notification = msg.getData().getSerializable("notification");
            Intent launchIntent = applicationContext.getPackageManager().getLaunchIntentForPackage(applicationContext.getPackageName());
            // CLEAR_TOP removes activities above an existing instance of the launch activity, so
            // that instance comes to the front.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            applicationContext.startActivity(launchIntent);
            BGYPushWXModule.ReceiveNewOpenNotificationListener.invokeAndKeepAlive(notification);
          }
          break;
        // 通知被点击打开
        case 12:
          if (applicationContext != null && BGYPushWXModule.ReceiveOpenNotificationListener != null) {
            NotificationMessage notification = (NotificationMessage) msg.getData().getSerializable("notification");
            BGYPushWXModule.ReceiveOpenNotificationListener.invokeAndKeepAlive(notification);
            // The target class is taken from the runtime type of BGYPushWXModule.listenerActivity.
            Intent openIntent = new Intent(applicationContext, BGYPushWXModule.listenerActivity.getClass());
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notification.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notification.notificationContent);
            openIntent.putExtras(bundle);
            // NEW_TASK is needed because the activity is started from a non-activity context.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(openIntent);
          }
          break;
        default:
          // Any other code goes to the default Handler, which does nothing with it.
          super.handleMessage(msg);
      }
    }
  }
}
