/*
 * Returns the user type that HttpManager uses to pick login paths.
 */
package com.evlenor.octbusinesssdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeUtil {
    /**
     * 手机号或含"gys_"的用户名返回1，否则返回0
     */
    public static int getUserTypeByUserName(String user_name) {
        // The pattern matches exactly 11 digits starting with 1, such as "12345678901", after
        // trimming. A null name throws.
        Pattern regex = Pattern.compile("^((1[0-9]))\\d{9}$");
        Matcher matcher = regex.matcher(user_name.trim());
        if (matcher.matches()) {
            return 1;
        } else {
            if (user_name.trim().indexOf("gys_") != -1) {
                return 1;
            }
            return 0;
        }
    }
}
