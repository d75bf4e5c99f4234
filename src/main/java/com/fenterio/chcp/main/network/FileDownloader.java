package com.fenterio.chcp.main.network;

import java.util.Map;

/**
 * Downloads a web bundle and checks its MD5; download, unzipFile and copyFolder are those of
 * FileDownloader4Uni (a web bundle has no app id, so no progress screen follows it).
 */
public class FileDownloader extends FileDownloader4Uni {

    /**
     * Throws IllegalArgumentException when the MD5 of the downloaded bytes differs from checkSum.
     */
    public static void download(final String urlFrom, final String filePath, final String checkSum, final Map<String, String> requestHeaders)
            throws Exception {
        download(null, urlFrom, filePath, checkSum, requestHeaders);
    }
}
