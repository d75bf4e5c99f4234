package com.ixvilix.camera.exifinterface;

import java.io.File;
import java.io.IOException;

/**
 * EXIF tags of a JPEG file (the remark "ImageDescription" and "DateTime"), read and written
 * through androidx.exifinterface.
 */
public class ExifInterface {
    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public ExifInterface(File file) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(file);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
