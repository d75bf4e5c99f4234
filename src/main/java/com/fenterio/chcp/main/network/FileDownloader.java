package com.fenterio.chcp.main.network;

import android.util.Log;

import com.fenterio.chcp.main.utils.MD5;
import com.fenterio.chcp.main.utils.URLConnectionHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * Downloads a web bundle and checks its MD5; unzipFile and copyFolder are those of
 * FileDownloader4Uni.
 */
public class FileDownloader extends FileDownloader4Uni {

    /**
     * Throws IllegalArgumentException when the MD5 of the downloaded bytes differs from checkSum.
     */
    public static void download(final String urlFrom, final String filePath, final String checkSum, final Map<String, String> requestHeaders)
            throws Exception {
        Log.d("CHCP", "Loading file: " + urlFrom);
        MD5 md5 = new MD5();
        URLConnection connection = URLConnectionHelper.createConnectionToURL(urlFrom, requestHeaders);
        try (InputStream input = new BufferedInputStream(connection.getInputStream());
             OutputStream output = new BufferedOutputStream(new FileOutputStream(filePath, false))) {
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                md5.write(data, count);
            }
        }
        final String calculatedHash = md5.calculateHash();
        if (!calculatedHash.equals(checkSum)) {
            throw new IllegalArgumentException(String.format(
                    "File is corrupted: checksum %s doesn't match hash %s of the downloaded file", checkSum, calculatedHash));
        }
    }
}
