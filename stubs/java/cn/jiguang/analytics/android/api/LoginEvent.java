// Stand-in for JAnalytics' LoginEvent (cn.jiguang.analytics.android.api): a sign-in with its method
// and outcome (reported to the analytics service, which is not here).
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean loginSuccess) {
    }
}
