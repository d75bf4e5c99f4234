/*
 * Static helpers for resources, network and carrier state, package info, screen size, clipboard
 * and toasts. Many of them read one shared Context held in a static field, so regAppContext must
 * be called before s, getColor, the Screen helpers, the version and package lookups, hasPackage,
 * isPad, toastShort or getUserAgent; until then those calls dereference null. Methods that take
 * their own Context parameter use that one instead. getUserAgent ties several helpers together,
 * joining device id, network type, carrier label, version and screen size into one
 * semicolon-separated string.
 */
package com.evlenor.filepreview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class AndroidUtils {
    /**
     * Shared by every helper that takes no Context argument; stays null until regAppContext runs.
     */
    private static Context context;

    public static void regAppContext(Context ctx) {
        context = ctx;
    }

    public static Context appCtx() {
        return context;
    }

    public static String s(int id) {
        return context.getResources().getString(id);
    }

    public static String s(int id, Object... param) {
        return context.getResources().getString(id, param);
    }

    /**
     * Resolves each int in param as a string resource and passes those texts as format arguments
     * to resource id; with no params the raw string is returned, so any placeholders in it stay
     * unformatted.
     */
    public static String sWithRes(int id, int... param) {
        if (param == null || param.length <= 0) {
            return context.getResources().getString(id);
        } else {
            String[] objs = new String[param.length];
            for (int i = 0; i < param.length; i++) {
                objs[i] = s(param[i]);
            }
            return context.getResources().getString(id, objs);
        }
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id);
    }

    /**
     * 得到网络类型
     */
    public static String checkNetType(Context context) {
        // The result is one of "WIFI", "2G", "3G", "GSM" or "unknow"; it stays "unknow" for other
        // transport types, for mobile subtypes not listed below, and when an exception is caught.
        // The context parameter hides the static field.
        String netType = "unknow";
        try {
            int subType;
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivity != null ? connectivity.getActiveNetworkInfo() : null;

            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    subType = networkInfo.getSubtype();

                    Log.d("subType", "subType:" + subType);

                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                        case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
                        case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2g
                        case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信1x
                            netType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: // 联通3g
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信3g，speed：400-1000k
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3g，speed：600-1400k
                        case TelephonyManager.NETWORK_TYPE_HSDPA:// 联通3g
                        case TelephonyManager.NETWORK_TYPE_HSUPA:// 联通3g
                        case TelephonyManager.NETWORK_TYPE_HSPA:// 3g
                        case TelephonyManager.NETWORK_TYPE_IDEN: // 运营商分割网络。对于GSM网络，iDEN是专用移动无线电网络技术
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            netType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            netType = "GSM";
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // With no active network it returns here, before the log line.
                return netType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("NetType", netType);

        return netType;
    }

    public static String getSPN(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The leading digits of the subscriber id choose the carrier label; a missing service, a
        // null id or an unmatched prefix all give an empty string.
        String operator = manager != null ? manager.getSubscriberId() : null;
        if (operator != null) {
            if (operator.startsWith("46000") || operator.startsWith("46002")) {
                // 中国移动
                return "CMCC";
            } else if (operator.startsWith("46001")) {
                // 中国联通
                return "CUCC";
            } else if (operator.startsWith("46003")) {
                // 中国电信
                return "CNCC";
            }
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager != null ? mConnectivityManager.getActiveNetworkInfo() : null;
                if (mNetworkInfo != null) {
                    // Uses isAvailable of the active network; with no active network, a null
                    // context or any exception the result is false.
                    return mNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return false;
            }
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mWiFiNetworkInfo == null) {
                return false;
            }
            // True only when the active network is Wi-Fi, so Wi-Fi that is on but not the active
            // network gives false.
            return ConnectivityManager.TYPE_WIFI == mWiFiNetworkInfo.getType();
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to Integer.MAX_VALUE entries so the list is not cut short; a missing service
        // or an empty list gives false.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager != null ? activityManager.getRunningServices(Integer.MAX_VALUE) : null;
        if (serviceList == null || serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Matches the exact fully qualified class name; the first hit ends the scan.
            if (TextUtils.equals(serviceList.get(i).service.getClassName(), className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Returns the versionName of the activity's package, or an empty string if the lookup throws.
     */
    public static String getVersion(Activity atx) {
        String version = "";
        try {
            PackageManager manager = atx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(atx.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads the package name back through PackageManager, falling back to an empty string on any
     * exception.
     */
    public static String getPackageName() {
        String result = "";
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A random UUID string has 36 characters with four hyphens; removing them leaves 32 hex
     * digits.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        // 去掉"-"符号
        return str.replaceAll("-", "").replaceAll("_", "");
    }


    public static class Screen {

        /**
         * Returns {width, height} in pixels from the current display metrics.
         */
        public static int[] getDisplay() {
            DisplayMetrics dm = getMetrics();
            return new int[]{dm.widthPixels, dm.heightPixels};
        }

        public static DisplayMetrics getMetrics() {
            Resources res = context.getResources();
            return res.getDisplayMetrics();
        }

        /**
         * Converts dp to pixels by screen density and truncates, e.g. 10dp at density 2.75 gives
         * 27.5, cast to 27.
         */
        public static int dp2pix(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                    .getDisplayMetrics());
        }
    }

    /**
     * Joins name and code, e.g. versionName 3.1 with versionCode 42 gives "3.1(v42)"; empty if the
     * package lookup fails.
     */
    public static String getVersion() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            version = packInfo.versionName + "(v" + packInfo.versionCode + ")";
            Log.d("verson", "verson:" + packInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback used only when the app's own package cannot be found.
        versionName = "3.0.0";
        return versionName;
    }

    /**
     * Reads the YZJ_CHANNEL string from the application's manifest meta-data; null when the
     * context is null, there is no meta-data or the key is absent.
     */
    public static String getChannelName(Context context) {
        String channel = null;
        if (null == context) return null;
        ApplicationInfo info;
        try {
            PackageManager pm;
            if (null != (pm = context.getPackageManager())) {
                if (null != (info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA))) {
                    if (null != info.metaData) {
                        channel = info.metaData.getString("YZJ_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Builds a list of key:value entries ended by semicolons. Model and board are URL-encoded,
     * while manufacturer and OS release go in as they are. Any exception is swallowed and whatever
     * was appended so far is returned, so the string can be partial or empty.
     */
    public static String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        String model;
        String deviceName;
        try {
            model = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
            deviceName = URLEncoder.encode(android.os.Build.BOARD, "UTF-8");
            sb
                    .append("deviceid:")
                    .append(DeviceIDManager.getInstance().getDeviceId()).append(";")
                    .append("os:").append("Andorid").append(";")
                    .append("osversion:").append(android.os.Build.VERSION.RELEASE).append(";")
                    .append("manufacturer:").append(android.os.Build.MANUFACTURER).append(";")
                    .append("model:").append(model).append(";")
                    .append("network:").append(AndroidUtils.checkNetType(context)).append(";")
                    .append("spn:").append(AndroidUtils.getSPN(context)).append(";")
                    .append("appversion:").append(getVersion()).append(";");
            // Written as width x height in pixels, e.g. 1080x2340.
            int[] screen = Screen.getDisplay();
            sb.append("screen:").append(screen[0]).append("x").append(screen[1]).append(";")
                    .append("deviceId:").append(DeviceIDManager.getInstance().getDeviceId()).append(";")
                    .append("deviceName:").append(deviceName).append(" ").append(model).append(";")
                    .append("clientId:10201").append(";");
        } catch (Exception e) {
        }
        return sb.toString();
    }

    public static String getAndroidId() {
        return android.provider.Settings.Secure.getString(appCtx().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * A NameNotFoundException leaves pkinfo null, so a package that is not installed gives false.
     */
    public static boolean hasPackage(String packageName) {
        PackageManager pkfManager = context.getPackageManager();
        PackageInfo pkinfo = null;
        try {
            pkinfo = pkfManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkinfo != null;
    }

    /**
     * Free bytes on the data partition, computed as available blocks times block size.
     */
    public static long getAvailableInternalMemorySize() {
        Long availableBlocks;
        Long blockSize;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        // Before API 18 only the int getters exist; the values are widened to long first so the
        // product cannot overflow int, e.g. 2,000,000 blocks of 4096 bytes is about 8.2 billion.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = (long) stat.getBlockSize();
            availableBlocks = (long) stat.getAvailableBlocks();
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        return availableBlocks * blockSize;
    }

    public static boolean isPad() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device whose telephony reports no phone radio is treated as a pad; a missing service
        // gives false.
        return tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    public static void copyText(Context context, String content) {
        // Null content is ignored; clipboard errors are caught and only printed.
        if (content == null) return;
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setText(content); // 复制
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String pasteText(Context context) {
        ClipboardManager clipboardService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or no clip text gives an empty string rather than null.
        CharSequence text = clipboardService != null ? clipboardService.getText() : null;
        if (text != null) {
            return text.toString();
        } else {
            return "";
        }
    }

    /**
     * Scales a height of 248 at a design width of 750 to the real screen width; for width 1080 it
     * is 1080 / 750 * 248 = 357.12, rounded to 357. A result of zero or less falls back to 248.
     */
    public static int getAppBannerHeightByScreen(Context context) {
        // 750.0 * 248;
        int hight = Math.round(1.0f * AndroidUtils.Screen.getDisplay()[0] / 750.00f * 248);
        if (hight <= 0) {
            hight = 248;
        }
        return hight;
    }

    /**
     * Only positive sizes are applied, so zero or negative values, MATCH_PARENT and WRAP_CONTENT
     * included, leave that dimension as it was. The view must already carry layout params.
     */
    public static void setLayoutParamOfView(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width > 0) {
            lp.width = width;
        }

        if (height > 0) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 是否打开GPS
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True only when the GPS provider is enabled; a missing location service gives false.
        return mgr != null && mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void toastShort(String msg) {
        // Uses the shared context, so it works without an Activity but needs regAppContext first.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
