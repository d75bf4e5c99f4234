package com.example.ocp.utils;

import android.os.SystemClock;

/**
 * Guard against double clicks: one action per window across the whole app.
 */
public class ClickFastUtils {

    private static final long MIN_DELAY_TIME = 1000;

    /**
     * Time of the last allowed click; "never" at start.
     */
    private static long lastClickTime = Long.MIN_VALUE;

    /**
     * True when the click is allowed, that is when no click was allowed in the last
     * {@link #MIN_DELAY_TIME} ms. Only an allowed click starts a new window, so tapping on and on
     * still lets one action through per window.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
