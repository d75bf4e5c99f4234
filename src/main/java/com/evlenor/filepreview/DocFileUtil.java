package com.evlenor.filepreview;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * MIME types of documents by their extension, through the system's MimeTypeMap.
 */
public class DocFileUtil {

    /**
     * The MIME type of the file's extension, or the wildcard type (any/any) when the extension is
     * missing or unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0 && dot < name.length() - 1) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        return type == null ? "*/*" : type;
    }

    /**
     * True when the extension (without the dot) names an audio type, e.g. "mp3" or "amr".
     */
    public static boolean isAudioType(String ext) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null && type.startsWith("audio/");
    }
}
