/*
 * Checks and shuts down app components. isServiceRunning queries ActivityManager, while the close
 * methods walk the activity and service collections kept by OcpApplication.
 */
package com.example.ocp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;

import java.util.List;

public class UiUtils {
    /** 判断service是否存在 */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are examined, so a matching service beyond them
        // reports false. className is compared with equals, so it must be the fully qualified
        // class name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /** 关闭所有已打开的activity */
    public static void closeAllActivity() {
        for (Activity activity : OcpApplication.getAllOpeningActivity()) {
            activity.finish();
        }
    }

    /** 关闭所有已开启的service */
    public static void closeAllService() {
        for (Service service : OcpApplication.getAllOpeningService()) {
            service.stopSelf();
        }
    }
}
