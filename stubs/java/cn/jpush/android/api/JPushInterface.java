// Stand-in for JPush's JPushInterface (cn.jpush.android.api), the push SDK's entry point. The push
// service is a remote host and is not here: this keeps what the app asks for (registration id,
// alias, tags, mobile number, channel, badge, stopped flag) in the preferences file PREFS and
// answers each alias/tag/mobile-number operation the way the SDK does, later, through a broadcast
// to the app's JPushMessageReceiver. Badge, notification settings and local notifications go to
// the device (ShortcutBadger, Settings, NotificationManager).
package cn.jpush.android.api;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.JPushMessageReceiver;
import me.leolin.shortcutbadger.ShortcutBadger;

public class JPushInterface {
    public static final String PREFS = "jpush_stand_in";
    private static final String LOCAL_CHANNEL = "jpush_local";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Long, Runnable> pendingLocal = new HashMap<>();
    private static final Set<Long> localIds = new HashSet<>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, String kind, Serializable message) {
        context.getApplicationContext().sendBroadcast(JPushMessageReceiver.intentFor(context, kind, message));
    }

    /**
     * Does nothing here; in the SDK this switches the SDK's debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers once (a new registration id, announced by onRegister) and connects. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("registrationId")) {
            // The registration id is made up locally from 19 characters of a random UUID and kept
            // in PREFS, where the SDK gets it from the push server.
            String rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registrationId", rid).apply();
            deliver(context, JPushMessageReceiver.REGISTER, rid);
        }
        deliver(context, JPushMessageReceiver.CONNECTED, Boolean.TRUE);
    }

    /** Empty until init has registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    /**
     * Only stored in PREFS; nothing here reads it back, while the SDK uses it as the app's
     * channel.
     */
    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString("channel", channel).apply();
    }

    /**
     * Only records a flag that nothing in this class reads; the SDK really stops receiving pushes,
     * and resumePush starts it again.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    // ---- alias and mobile number ----

    private static JPushMessage result(int sequence) {
        // errorCode is never set, so every result delivered here reports 0, while the SDK reports
        // a failed operation with a nonzero code.
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        return m;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        JPushMessage m = result(sequence);
        m.alias = alias;
        deliver(context, JPushMessageReceiver.ALIAS_RESULT, m);
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessage m = result(sequence);
        m.alias = prefs(context).getString("alias", null);
        deliver(context, JPushMessageReceiver.ALIAS_RESULT, m);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        deliver(context, JPushMessageReceiver.ALIAS_RESULT, result(sequence));
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        prefs(context).edit().putString("mobileNumber", mobileNumber).apply();
        JPushMessage m = result(sequence);
        m.mobileNumber = mobileNumber;
        deliver(context, JPushMessageReceiver.MOBILE_NUMBER_RESULT, m);
    }

    // ---- tags ----

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    private static void tagResult(Context context, int sequence, Set<String> stored, Set<String> answered) {
        prefs(context).edit().putStringSet("tags", stored).apply();
        JPushMessage m = result(sequence);
        m.tags = answered;
        deliver(context, JPushMessageReceiver.TAG_RESULT, m);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> now = new HashSet<>(tags);
        tagResult(context, sequence, now, now);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> now = tags(context);
        now.addAll(tags);
        tagResult(context, sequence, now, new HashSet<>(tags));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> now = tags(context);
        now.removeAll(tags);
        tagResult(context, sequence, now, new HashSet<>(tags));
    }

    public static void cleanTags(Context context, int sequence) {
        tagResult(context, sequence, new HashSet<String>(), new HashSet<String>());
    }

    public static void getAllTags(Context context, int sequence) {
        Set<String> now = tags(context);
        tagResult(context, sequence, now, now);
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage m = result(sequence);
        m.checkTag = tag;
        m.tagCheckStateResult = tags(context).contains(tag);
        deliver(context, JPushMessageReceiver.CHECK_TAG_RESULT, m);
    }

    // ---- device side: badge, notification settings, notifications ----

    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt("badge", number).apply();
        ShortcutBadger.applyCount(context, number);
    }

    /** 1 when the app may post notifications, 0 when not. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 33 && context instanceof Activity
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    public static void clearAllNotifications(Context context) {
        notificationManager(context).cancelAll();
    }

    /** Shows the notification at its broadcast time (at once when that has passed); one per id. */
    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context app = context.getApplicationContext();
        final long id = notification.getNotificationId();
        removeLocalNotification(app, id);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                synchronized (pendingLocal) {
                    pendingLocal.remove(id);
                }
                NotificationManager nm = notificationManager(app);
                Notification.Builder b;
                if (Build.VERSION.SDK_INT >= 26) {
                    nm.createNotificationChannel(new NotificationChannel(LOCAL_CHANNEL, "Local", NotificationManager.IMPORTANCE_DEFAULT));
                    b = new Notification.Builder(app, LOCAL_CHANNEL);
                } else {
                    b = new Notification.Builder(app);
                }
                int icon = app.getApplicationInfo().icon;
                b.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getContent());
                nm.notify((int) id, b.build());
            }
        };
        synchronized (pendingLocal) {
            pendingLocal.put(id, show);
            localIds.add(id);
        }
        handler.postDelayed(show, Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis()));
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        Runnable r;
        synchronized (pendingLocal) {
            r = pendingLocal.remove(notificationId);
            localIds.remove(notificationId);
        }
        if (r != null) {
            handler.removeCallbacks(r);
        }
        notificationManager(context).cancel((int) notificationId);
    }

    public static void clearLocalNotifications(Context context) {
        Long[] ids;
        synchronized (pendingLocal) {
            ids = localIds.toArray(new Long[0]);
        }
        for (Long id : ids) {
            removeLocalNotification(context, id);
        }
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
