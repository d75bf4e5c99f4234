package com.evlenor.filepreview;

/**
 * Commons Lang's StringUtils (isBlank and the rest) plus the checks and size texts of the file
 * preview.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * Blank, or the text "null" that a missing JSON value turns into.
     */
    public static boolean isStickBlank(String str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * A size in bytes given as text, e.g. "1536" gives "1 kb".
     */
    public static String getFileSize(String bytes) {
        return getStringBySize(Long.parseLong(bytes));
    }

    public static String getStringBySize(long bytes) {
        return FileUtils.formatFileSize(bytes);
    }
}
