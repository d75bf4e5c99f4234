/*
 * Opens a URLConnection with fixed timeouts and optional request headers, connected before it is
 * returned.
 */
package com.fenterio.chcp.main.utils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Opens a connection to a download URL with the given request headers (may be null).
 */
public class URLConnectionHelper {

    /**
     * Milliseconds: 30 s to establish the connection, and 60 s for any single read to stall.
     */
    private static final int CONNECTION_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    public static URLConnection createConnectionToURL(String url, Map<String, String> requestHeaders) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(CONNECTION_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        if (requestHeaders != null) {
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                // Set, not added, so a header set again under the same name replaces the earlier
                // value.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Connecting here makes failures to reach the host surface as IOException from this
        // method.
        connection.connect();
        return connection;
    }
}
