/*
 * Thin wrappers over android.util.Log that prefix each message with its level letter.
 */
package com.example.ocp.utils;

import android.util.Log;

public class LogUtils {
    /*****************
     *打印不同颜色的日志
     *传进去的参数建议尽量不要超过三个。因为检索字符串尽量要少
     *统一使用 "yl" 作为标签，便于在AndroidStdio上进行过滤
     * i-> 蓝色
     * e-> 红色
     */

    public static void i(String msg) {
        Log.i("yl", "i: " + msg);
    }

    public static void e(String... msg) {
        String joined = "";
        for (String s : msg) {
            // Each part is followed by "--", so e("a", "b") logs "e: a--b--".
            joined += s + "--";
        }
        Log.e("yl", "e: " + joined);
    }

    public static void e(boolean b) {
        Log.e("yl", "e: " + b);
    }
}
