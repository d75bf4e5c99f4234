package com.fenterio.chcp.main.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers.
 */
public class JSONUtils {

    /**
     * One entry per top-level key; each value as text (a nested object or array as its JSON text).
     */
    public static Map<String, String> toFlatStringMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }
}
