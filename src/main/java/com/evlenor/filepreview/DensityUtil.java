package com.evlenor.filepreview;

import android.content.Context;

import com.zenvirio.baselib.util.SizeUtils;

/**
 * dp to pixel conversion for the file preview and the home page.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return SizeUtils.dp2px(context, dpValue);
    }
}
