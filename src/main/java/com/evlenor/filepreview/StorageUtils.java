package com.evlenor.filepreview;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder, as Universal Image Loader's StorageUtils picks it (external cache when
 * it may be written, else the internal one).
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
    }
}
