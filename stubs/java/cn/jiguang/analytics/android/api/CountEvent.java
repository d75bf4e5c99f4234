// Stand-in for JAnalytics' CountEvent (cn.jiguang.analytics.android.api): a named counting event
// with key/value attributes (reported to the analytics service, which is not here).
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent(String eventId) {
    }

    public CountEvent addKeyValue(String key, String value) {
        return this;
    }
}
