/*
 * Builds a random string shaped like a GUID: 32 lowercase hex characters split by hyphens in the
 * 8-4-4-4-12 layout.
 */
package com.example.ocp.utils;

import java.util.Random;

public class Build32Code {
    public static String createGUID() {
        String guid = "00000000-0000-0000-0000-000000000000";
        try {
            char[] chartable =
                    {
                            'a', 'b', 'c', 'd', 'e', 'f', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                    };
            Random r = new Random();
            char[] array = guid.toCharArray();
            // 将模板中的每个 '0' 替换为随机的十六进制字符
            for (int k = 0; k < array.length; k++) {
                // Only the '0' positions are replaced, so the hyphens keep their places;
                // r.nextInt(16) picks one of the table's 16 hex characters.
                if (array[k] == '0') {
                    array[k] = chartable[r.nextInt(16)];
                }
            }
            guid = String.valueOf(array);
        } catch (Exception ex) {
        }
        return guid;
    }
}
