/*
 * Holds a serializable header base class: photo id, URL, a bitmap left out of serialization, and a
 * failure counter.
 */
package com.evlenor.filepreview;

import android.graphics.Bitmap;

import java.io.Serializable;

public class HeaderController {

    public static abstract class Header implements Serializable {
        private static final long serialVersionUID = 1L;

        public String photoId;
        public String photoUrl;
        public transient Bitmap logoBitmap;
        public int failCount = 0;

    }
}
