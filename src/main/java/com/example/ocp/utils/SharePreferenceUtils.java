/*
 * Wraps two named SharedPreferences files. The save/get methods use "ocp_share_preference" and the
 * PROCESS methods use "ocp_share_preference_process", so a key written through one family cannot
 * be read through the other. Each accessor opens its file by name from the passed context, always
 * with MODE_MULTI_PROCESS. Writers use commit, which writes synchronously, except the process
 * remove and clear, which use apply. Getters return fixed defaults for absent keys, and callers
 * rely on them; LoginCompensateTool, for example, treats an empty string as no saved account.
 */
package com.example.ocp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    /**
     * Set only by init; the null checks keep the first instances even if init runs again with
     * another context.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /** 获得zip包内容的时间 */
    public static final String KEY_GET_ALL_FORM_ZIP_TIME = "KEY_GET_ALL_FORM_ZIP_TIME";
    /** 有sso认证的那些拿到token的时间 */
    public static final String KEY_OF_SSO_TOKEN_OBTAIN_TIME = "KEY_OF_SSO_TOKEN_OBTAIN_TIME";
    public static final String KEY_NEW_PERMISSIONS = "KEY_NEW_PERMISSIONS";
    public static final String KEY_GET_RESOURCE_BY_USER = "KEY_GET_RESOURCE_BY_USER";
    public static final String KEY_CURR_COMPANY = "KEY_CURR_COMPANY";

    public static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        }
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    /**
     * commit writes synchronously and its result is returned, true when the value was stored.
     */
    public static boolean putPROCESSLong(Context context, String keyName, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(keyName, value);
        return editor.commit();
    }

    /**
     * Returns -1 for an absent key, so a stored -1 cannot be told apart from no value.
     */
    public static long getPROCESSLong(Context context, String keyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getLong(keyName, -1);
    }

    public static boolean putPROCESSString(Context context, String keyName, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyName, value);
        return editor.commit();
    }

    /**
     * An absent key reads as an empty string.
     */
    public static String getPROCESSString(Context context, String keyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString(keyName, "");
    }

    public static boolean putPROCESSInt(Context context, String keyName, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(keyName, value);
        return editor.commit();
    }

    public static int getPROCESSInt(Context context, String keyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        // An absent key reads as -1.
        return sharedPreferences.getInt(keyName, -1);
    }

    /**
     * apply writes asynchronously and reports no result, unlike the put methods above.
     */
    public static void removeProcessValue(Context context, String keyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(keyName);
        editor.apply();
    }

    /**
     * Clears every key in the process file only; the main file is untouched.
     */
    public static void clearAllValuesProcess(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference_process", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    //存取各种数据
    public static void saveStringValue(Context context, String key, String s) {
        // commit blocks until the write finishes, but its result is not passed back to the caller.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, s);
        editor.commit();
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        // An absent key yields an empty string, which LoginCompensateTool tests with
        // TextUtils.isEmpty.
        return sharedPreferences.getString(key, "");
    }

    public static void saveIntValue(Context context, String key, int intValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, intValue);
        editor.commit();
    }

    public static int getIntValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        // An absent key reads as -1.
        return sharedPreferences.getInt(key, -1);
    }

    public static void saveLongValue(Context context, String key, long longValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, longValue);
        editor.commit();
    }

    public static long getLongValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        // An absent key reads as -1, which makes a login time that was never saved count as
        // expired in LoginCompensateTool.
        return sharedPreferences.getLong(key, -1);
    }

    public static void saveFloatValue(Context context, String key, float floatValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, floatValue);
        editor.commit();
    }

    public static float getFloatValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        // An absent key reads as -0.1f.
        return sharedPreferences.getFloat(key, -0.1f);
    }

    public static void saveBooleanValue(Context context, String key, boolean booleanValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, booleanValue);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        // An absent key reads as false, the same as a stored false.
        return sharedPreferences.getBoolean(key, false);
    }

    /** 只移除这个键值对 */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ocp_share_preference", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

}
