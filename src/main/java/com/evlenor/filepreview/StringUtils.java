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
     * A size in bytes given as text, e.g. "1536" gives "1 kb"; text that is no number gives "".
     */
    public static String getFileSize(String bytes) {
        try {
            return getStringBySize(Long.parseLong(bytes.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    public static String getStringBySize(long bytes) {
        return FileUtils.formatFileSize(bytes);
    }
}
