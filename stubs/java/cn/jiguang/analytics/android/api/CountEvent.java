// Stand-in for JAnalytics' CountEvent (cn.jiguang.analytics.android.api): a named counting event
// with key/value attributes.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    private final String eventId;

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    @Override
    public String getName() {
        return eventId;
    }
}
