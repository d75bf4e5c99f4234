package com.ixvilix.camera.exifinterface;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * EXIF tags of a JPEG file (the remark "ImageDescription" and "DateTime"), read and written
 * through androidx.exifinterface. EXIF text is ASCII: a value with other characters (a Chinese
 * remark) is kept as an RFC 2047 encoded word (UTF-8, Base64) and read back as the text.
 */
public class ExifInterface {
    private static final String WORD_START = "=?UTF-8?B?", WORD_END = "?=";

    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public ExifInterface(File file) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(file);
    }

    public String getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        if (value != null && value.startsWith(WORD_START) && value.endsWith(WORD_END)) {
            String word = value.substring(WORD_START.length(), value.length() - WORD_END.length());
            return new String(Base64.decode(word, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
        return value;
    }

    public void setAttribute(String tag, String value) {
        if (value != null && !StandardCharsets.US_ASCII.newEncoder().canEncode(value)) {
            value = WORD_START + Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + WORD_END;
        }
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
