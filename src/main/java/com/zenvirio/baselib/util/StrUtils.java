/*
 * Null-tolerant emptiness checks; a string of only spaces counts as not empty.
 */
package com.zenvirio.baselib.util;

public class StrUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
