/*
 * Pairs a stored event's row id with its rebuilt payload. Both values are fixed at construction
 * and exposed read-only.
 */
package com.caldevan.usagestats.store;

public class EventEmittableBean {
    private long eventId;
    private EventPayloadBean eventPayloadBean = null;

    public EventEmittableBean(long id, EventPayloadBean event) {
        this.eventId = id;
        this.eventPayloadBean = event;
    }

    public EventPayloadBean getEventPayloadBean() {
        return eventPayloadBean;
    }

    public long getId() {
        return eventId;
    }
}
