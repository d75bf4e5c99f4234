/*
 * Colors the status bar of an Activity. From Lollipop on it uses the window API. On KitKat it
 * appends a colored View of status-bar height to the content view, reusing that View on later
 * calls. Below KitKat nothing changes. It also reads the status bar height from the system dimen
 * resource and toggles the flag for dark status-bar icons.
 */
package com.evlenor.octbusinesssdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.evlenor.octbusinesssdk.R;

public class StatusBarCompat {
    /**
     * 无效的值
     */
    private static final int INVALID_VAL = -1;
    /**
     * 设定statusBar颜色，无效值时使用默认颜色
     */
    public static View compat(Activity activity, int statusColor) {
        // The default applies only when statusColor equals -1. As an ARGB int, -1 is also opaque
        // white 0xFFFFFFFF, so passing white gives the default color instead.
        int defaultStatusColor = ContextCompat.getColor(activity, R.color.color_00ffffffff);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int color;
            if (statusColor != INVALID_VAL) {
                color = statusColor;
            } else {
                color = defaultStatusColor;
            }
            activity.getWindow().setStatusBarColor(color);
            // No view is added on this path, so null is returned.
            return null;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            int color = defaultStatusColor;
            if (statusColor != INVALID_VAL) {
                color = statusColor;
            }
            // An empty content view makes the index -1, so getChildAt returns null and a new view
            // is added. Any last child whose height equals the status bar height is treated as the
            // earlier bar and recolored.
            View statusBarView = contentView.getChildAt(contentView.getChildCount() - 1);
            /*改变颜色时避免重复添加statusBarView*/
            if (statusBarView != null && statusBarView.getLayoutParams() != null
                    && statusBarView.getLayoutParams().height == getStatusBarHeight
                    (activity)) {
                statusBarView.setBackgroundColor(color);
                return statusBarView;
            }
            statusBarView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView, lp);
            return statusBarView;
        }
        return null;

    }

    public static void compat(Activity activity) {
        compat(activity, INVALID_VAL);
    }

    public static int getStatusBarHeight(Context context) {

        int result = 0;
        // The identifier is 0 when the resource is absent, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static void changeFontColor(Window window, int lightOrDark) {
        View decorView = window.getDecorView();
        if (decorView != null) {
            // Only the light-status-bar bit changes; the other visibility flags are kept. A value
            // of 0 sets the bit and gives dark icons, and any other value clears it.
            int flag = decorView.getSystemUiVisibility();
            if (lightOrDark == 0) {
                //状态栏白底黑字
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flag);
            } else {
                //恢复
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flag);
            }
        }
    }

}
