// Stand-in for JAnalytics' AccountCallback (cn.jiguang.analytics.android.api): the answer to
// JAnalyticsInterface.identifyAccount (code 0 = done).
package cn.jiguang.analytics.android.api;

public interface AccountCallback {
    void callback(int code, String msg);
}
