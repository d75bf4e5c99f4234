/*
 * Recursively copies a JSONObject into a HashMap. toMap walks the keys, and fromJson sends nested
 * objects back to toMap and arrays to toList, which handles each element the same way. For
 * example, {"a":[1,{"b":null}]} becomes a map a -> [1, {b=null}].
 */
package com.caldevan.usagestats.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns stored JSON text back into plain maps and lists, so a payload read from the store is sent
 * the way it was built.
 */
public class JsonConverter {

    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // Key order is not kept, because the result is a HashMap.
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    private static Object fromJson(Object value) throws JSONException {
        // JSONObject.NULL becomes a real null; strings, numbers and booleans fall through
        // unchanged.
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }
}
