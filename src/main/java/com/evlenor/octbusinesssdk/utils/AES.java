/*
 * Encrypts strings with AES/CBC/PKCS5Padding under a fixed key and IV, returning Base64 text with
 * an "idp_" prefix, and hashes strings to lowercase hex MD5. Both are stateless static helpers.
 */
package com.evlenor.octbusinesssdk.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private static final String AES = "AES";//默认的加密算法
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    /**
     * 加密
     */
    private static String sKey = "abcdef0123456789";
    private static String ivParameter = "9iuj87y2hbi5wxl1";
    private static final String CHARSET = "UTF-8";

    public static String encrypt(String sSrc) {
        try {
            //设置Cipher对象
            Cipher cipher = Cipher.getInstance(CIPHER);
            // Key and IV bytes come from the default charset. Each is 16 bytes here, which selects
            // AES-128; a different IV length would make init throw.
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes(CHARSET));

            return "idp_" + android.util.Base64.encodeToString(encrypted, Base64.NO_WRAP);

        } catch (Exception e) {
            // Any failure, including a null input, returns null instead of throwing.
            return null;
        }
    }

    public static String toMd5(String content) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // A byte below 0x10 would print as one hex digit, so a zero is added first (0x0A gives
            // "0a"). This keeps the 16-byte digest at 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
