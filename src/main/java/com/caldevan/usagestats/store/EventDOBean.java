/*
 * Converts events between the in-memory payload form and a stored row form that holds the
 * payload's string text along with a row id and creation time. fromPayload keeps only the
 * payload's toString() text. toPayload parses that text as JSON and rebuilds a payload through
 * JsonConverter.toMap.
 */
package com.caldevan.usagestats.store;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDOBean {
    private static String TAG = EventDOBean.class.getSimpleName();
    long id;
    String eventData;
    String dateCreated;

    /**
     * Creates EventDO from an {@link EventPayloadBean}
     */
    public static EventDOBean fromPayload(EventPayloadBean payloadBean) {
        EventDOBean eventDOBean = new EventDOBean();
        // Only eventData is set here, so id stays 0 and dateCreated stays null until they are
        // filled from a table row.
        eventDOBean.setEventData(payloadBean.toString());
        return eventDOBean;
    }

    /**
     * Creates an {@link EventPayloadBean} from an EventDo
     */
    public static EventPayloadBean toPayload(EventDOBean eventDOBean) {
        String data = eventDOBean.getEventData();
        JSONObject jsonObject = null;

        // Null or empty text skips parsing, so jsonObject stays null and the method returns null.
        // A JSON parse failure is only logged and also ends in null.
        if (!TextUtils.isEmpty(data))
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                Log.w(TAG,"Exception: " + e.toString() + " - Cause: " + e.getCause());
            }

        if (jsonObject != null) {
            EventPayloadBean event = new EventPayloadBean();
            try {
                // A failure while converting or adding the map is only logged. The new payload is
                // still returned, so the caller gets a non-null event even when its contents were
                // not added.
                event.addMap(JsonConverter.toMap(jsonObject));
            } catch (JSONException e) {
                Log.w(TAG,"Exception: " + e.toString() + " - Cause: " + e.getCause());
            }
            return event;
        }

        return null;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getEventData() {
        return eventData;
    }

    public long getId() {
        return id;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setId(long id) {
        this.id = id;
    }
}
