/*
 * Holds one event's top-level fields in a HashMap and passes them between processes as JSON text.
 * writeToParcel writes toString's JSON, and the Parcel constructor parses it back through
 * JsonConverter.toMap, so nested objects and arrays come back as maps and lists rather than
 * org.json types. Callers fill the bean with add or addMap before it is written.
 */
package com.caldevan.usagestats.store;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One event payload: a map of top-level keys (optime, type, sub_type, parm, global, device). It is
 * stored and sent between processes as the JSON text of that map.
 */
public class EventPayloadBean implements Parcelable {
    private static String TAG = EventPayloadBean.class.getSimpleName();

    /**
     * A second put with the same key replaces the first value. getMap hands out this map itself.
     */
    private final HashMap<String, Object> payload = new HashMap<String, Object>();

    public EventPayloadBean() {
    }

    protected EventPayloadBean(Parcel in) {
        String json = in.readString();
        // If the text is not valid JSON, the exception is only logged and the bean stays empty
        // instead of failing the unparcel.
        try {
            addMap(JsonConverter.toMap(new JSONObject(json)));
        } catch (JSONException e) {
            Log.w(TAG, "Exception: " + e.toString());
        }
    }

    public void add(String key, Object value) {
        payload.put(key, value);
    }

    /**
     * Keys from the given map overwrite equal keys already present; a null map adds nothing.
     */
    public void addMap(Map<String, Object> map) {
        if (map != null) {
            payload.putAll(map);
        }
    }

    /**
     * Returns the internal map rather than a copy, so changes made through it show up in toString
     * and in the next parcel.
     */
    public Map getMap() {
        return payload;
    }

    @Override
    public String toString() {
        return new JSONObject(payload).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    public static final Creator<EventPayloadBean> CREATOR = new Creator<EventPayloadBean>() {
        @Override
        public EventPayloadBean createFromParcel(Parcel in) {
            return new EventPayloadBean(in);
        }

        @Override
        public EventPayloadBean[] newArray(int size) {
            return new EventPayloadBean[size];
        }
    };
}
