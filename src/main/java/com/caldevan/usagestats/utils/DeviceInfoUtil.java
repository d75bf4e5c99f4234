/*
 * Builds a DeviceInfo lazily from the default display's pixel size and the Build model, display
 * and release fields. It caches the result in a public static field, which later calls return.
 */
package com.caldevan.usagestats.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.caldevan.usagestats.model.DeviceInfo;
import com.caldevan.usagestats.model.DpInfo;

/**
 * 设备信息
 */
public class DeviceInfoUtil {
    public static DeviceInfo deviceInfo = null;

    public static DeviceInfo getDeviceInfo(Context context) {
        // After the first call, the cached object comes back unchanged, so a later screen size or
        // orientation change is not reflected.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            // The values are pixel counts for the display's current orientation at the time of the
            // first call.
            deviceInfo.dp = new DpInfo(displayMetrics.widthPixels,displayMetrics.heightPixels);
            deviceInfo.model = Build.MODEL;
            deviceInfo.os = Build.DISPLAY;
            deviceInfo.os_ver = Build.VERSION.RELEASE;

        }
        return deviceInfo;
    }
}
