/*
 * Filters a string down to its ASCII letters and digits, keeping at most 49 of them.
 */
package com.example.ocp.utils;

public class CommonUtils {

    //过滤特殊字符，只保留数字和英文字母
    public static String stringConvert(String str) {
        StringBuilder s = new StringBuilder();
        if (str != null && str.length() > 0) {
            char[] chars = str.toCharArray();
            for (char c : chars) {
                // The length check runs before each append, so the loop stops once 49 characters
                // are kept; for example, "ab-1 C" becomes "ab1C".
                if (s.length() > 48) {
                    break;
                } else {
                    if ((c > 64 && c < 91) || (c > 96 && c < 123) || (c > 47 && c < 58)) {
                        s.append(c);
                    }
                }
            }
        }
        return s.toString();
    }

}
