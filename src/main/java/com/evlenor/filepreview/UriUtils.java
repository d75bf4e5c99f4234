package com.evlenor.filepreview;

import java.net.URLDecoder;

/**
 * URL-decoding of the file name parts of a Content-Disposition header (MediaDispositionFormat).
 */
public class UriUtils {

    /**
     * Decodes %XX escapes of text in the given charset; null when the charset is unknown or the
     * text is malformed.
     */
    public static String getMimeURLDecode(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (Exception e) {
            return null;
        }
    }
}
