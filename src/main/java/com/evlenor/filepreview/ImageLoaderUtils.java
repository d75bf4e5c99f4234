/*
 * Names the cache subdirectories for images, videos, attachments and voices, and creates them on
 * demand under StorageUtils' cache directory. getLocalFile builds the directory File and calls
 * createLocalFile when it is missing.
 */
package com.evlenor.filepreview;

import android.content.Context;

import java.io.File;

/*********************************************
 * 图片加载工具类
 */
public class ImageLoaderUtils {

    private static final String TAG = "ImageLoaderUtils";
    /*
     * 本地目录名称
     */
    public static final String IMAGE_DIR_NAME = "Images";
    public static final String VIDEO_DIR_NAME = "Videos";
    public static final String ATTACHMENT_DIR_NAME = "Attachment";
    public static final String VOICE_DIR_NAME = "Voices";
    public static final float COMMON_PERCENTAGE = 990f / 252;

    /*
     * 渐变动画的时间间隔ms
     */
    public static final int FADE_DURING = 300;

    /**
     * 创建对应类型数据的缓存路径
     *
     * @param context
     * @param dir
     */
    public static void createLocalFile(Context context, String dir) {
        File file = new File(StorageUtils.getCacheDirectory(context), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static File getLocalFile(Context context, String dir) {
        File file = new File(StorageUtils.getCacheDirectory(context), dir);

        // file is never null after the constructor; the File is returned even if mkdirs fails, so
        // its existence is not guaranteed.
        if (file == null || !file.exists()) {
            createLocalFile(context, dir);
        }

        return file;
    }
}
