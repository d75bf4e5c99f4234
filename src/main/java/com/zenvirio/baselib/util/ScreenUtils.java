/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvirio.baselib.util;

public class ScreenUtils {
}
