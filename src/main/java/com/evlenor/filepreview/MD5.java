package com.evlenor.filepreview;

import java.nio.charset.StandardCharsets;

/**
 * The hot-update library's MD5 helper, with the hex digest of a text in one call.
 */
public class MD5 extends com.fenterio.chcp.main.utils.MD5 {

    public static String toMD5(String text) {
        MD5 md5 = new MD5();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        md5.write(bytes, bytes.length);
        return md5.calculateHash();
    }
}
