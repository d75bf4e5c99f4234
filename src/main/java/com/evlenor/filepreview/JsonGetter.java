/*
 * Typed reads from a JSONObject that return a default (null, 0, 0.0 or false) when the key is
 * absent or holds JSON null. Otherwise they delegate to the org.json getter, which throws when the
 * value cannot be converted.
 */
package com.evlenor.filepreview;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonGetter {

	public static String getString(JSONObject object, String key) throws Exception {
		if (object.has(key) && (!object.isNull(key))) {
			return object.getString(key);
		}
		return null;
	}

	public static long getLong(JSONObject object, String key) throws Exception {
		if (object.has(key) && (!object.isNull(key))) {
			return object.getLong(key);
		}
		return 0;
	}

	public static int getInt(JSONObject object, String key) throws Exception {
		if (object.has(key) && (!object.isNull(key))) {
			return object.getInt(key);
		}
		return 0;
	}

	public static double getDouble(JSONObject object, String key) throws Exception {
		if (object.has(key) && (!object.isNull(key))) {
			return object.getDouble(key);
		}
		return 0f;
	}

	public static boolean getBoolean(JSONObject object, String key) throws Exception {
		if (object.has(key) && (!object.isNull(key))) {
			// optBoolean returns false for a value that is neither a boolean nor a "true"/"false"
			// string, so unlike the other getters this one does not throw on a type mismatch.
			return object.optBoolean(key);
		}
		return false;
	}

	public static JSONArray getJSONArray(JSONObject object, String key) throws Exception {
		if (object.has(key) && (!object.isNull(key))) {
			return object.getJSONArray(key);
		}
		return null;
	}
}
