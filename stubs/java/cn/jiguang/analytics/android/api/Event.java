// Stand-in for JAnalytics' Event (cn.jiguang.analytics.android.api), the base of the events the app
// reports through JAnalyticsInterface.onEvent.
package cn.jiguang.analytics.android.api;

public abstract class Event {
}
