package com.example.ocp.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The number on the launcher icon.
 */
public class BadgeUtils {

    /**
     * Shows count on the icon; 0 or less removes the badge.
     */
    public static void setCount(int count, Context context) {
        if (context == null) {
            return;
        }
        if (count > 0) {
            ShortcutBadger.applyCount(context, count);
        } else {
            ShortcutBadger.removeCount(context);
        }
    }
}
