/*
 * Defines the string keys that name fields of reported events and device data. Several values
 * differ from their constant names: KEY_PARAMS is "parm", KEY_PACKAGE_NAME is "pn" and KEY_OP_ID
 * is "opid". The actual key is therefore always the value, not the constant's name. Renaming a
 * value changes the key itself.
 */
package com.caldevan.usagestats;

public class ParamConstants {

    public static final String KEY_TYPE = "type";

    public static final String KEY_DURATION = "duration";

    public static final String KEY_OP_ID = "opid";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_OPTIME = "optime";

    public static final String KEY_APPKEY = "appkey";

    public static final String KEY_PARAMS = "parm";

    public static final String KEY_DP = "dp";

    public static final String KEY_DEVICE = "device";

    public static final String KEY_PLATFORM = "platform";

    public static final String KEY_OS = "os";

    public static final String KEY_OS_VER = "os_ver";

    public static final String KEY_MODEL = "model";

    public static final String KEY_SW = "sw";

    public static final String KEY_SH = "sh";

    public static final String KEY_UNIQUEID = "uniqueid";

    public static final String KEY_PACKAGE_NAME = "pn";

    public static final String KEY_GLOBAL = "global";

    public static final String KEY_NAME = "name";

    public static final String KEY_KEY = "key";

    public static final String KEY_SOURCE = "source";

    public static final String KEY_SUB_TYPE = "sub_type";

    /**
     * KEY_ROUTER_NAME and KEY_LAST_ROUTER_NAME form a pair of keys, "ru" and "lastru", for a
     * current and a previous value.
     */
    public static final String KEY_ROUTER_NAME = "ru";

    public static final String KEY_LAST_ROUTER_NAME = "lastru";
}
