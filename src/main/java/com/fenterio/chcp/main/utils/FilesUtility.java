package com.fenterio.chcp.main.utils;

import java.io.File;

/**
 * File helpers of the update workers.
 */
public class FilesUtility {

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static void delete(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        fileOrDirectory.delete();
    }

    public static void delete(String path) {
        delete(new File(path));
    }

    public static void ensureDirectoryExists(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
