/*
 * Requests runtime permissions in one batch and opens the app's system settings page so the user
 * can grant them manually. On API 23 and above, checkPermission collects each permission not yet
 * granted and passes them all to a single requestPermissions call; below API 23 it does nothing.
 * The request code is a shared public static field that a caller's result handler can match
 * against.
 */
package com.example.ocp.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;

/**
 * 对权限操作工具类
 */

public class PermissionUtil {


    public static int requestCode = 0;

    /**
     * 检查权限，未授予的权限一次性申请
     * @param activity
     * @param permissions
     */
    public static void checkPermission(Activity activity, String...permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needPermissions = new ArrayList<>();
            for (String permission: permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // OR keeps any bits already set, so starting from 0 the code becomes 1 on the
                    // first missing permission.
                    requestCode |= 0x01;
                    needPermissions.add(permission);
                }
            }
            if (requestCode > 0 && needPermissions.size() > 0) {
                activity.requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), requestCode);
            }
        }
    }

    /**
     * 没有操作权限时主动提醒用户
     * @param mActivity
     */
    public static void showMissingPermissionDialog(final Activity mActivity) {
       // 跳转到应用设置界面
        mActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mActivity.getPackageName(), null)));
    }

}
