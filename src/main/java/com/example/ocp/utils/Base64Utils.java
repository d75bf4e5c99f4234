/*
 * Reads a whole file into memory and returns its contents as a single-line Base64 string, or null.
 */
package com.example.ocp.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

public class Base64Utils {
    public static String imageToBase64(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        String result = null;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(imagePath);
            // The file is read into one buffer sized by available(); NO_WRAP keeps line breaks out
            // of the encoded output.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            result = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure leaves result null, and that null is returned; the finally block still
            // closes the stream.
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
