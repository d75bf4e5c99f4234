/*
 * Builds random names from a 36-symbol alphabet using SecureRandom.
 */
package com.example.ocp.utils.file;

import java.security.SecureRandom;

public class PlatformFileUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Random lower-case letters and digits, e.g. for new file names.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is drawn uniformly from the 36 symbols; a length of 0 gives "", and a
            // negative length throws when the StringBuilder is created.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
