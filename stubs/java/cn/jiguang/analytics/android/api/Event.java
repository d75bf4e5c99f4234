// Stand-in for JAnalytics' Event (cn.jiguang.analytics.android.api), the base of the events the app
// reports through JAnalyticsInterface.onEvent.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    final Map<String, String> extra = new LinkedHashMap<>();

    /** The event's name as the analytics service would show it. */
    public abstract String getName();

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return getName() + extra;
    }
}
