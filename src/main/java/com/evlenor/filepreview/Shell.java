/*
 * Holds the shared data base path: the cache directory plus "/kd_emp".
 */
package com.evlenor.filepreview;

/**
 * shell各个模块的基础路径
 */
public final class Shell {
    public static final String SHELL_APP_DATA_BASE_DIR = StorageUtils.getCacheDirectory(AndroidUtils.appCtx()) + "/kd_emp";
}
