// Stand-in for JAnalytics' LoginEvent (cn.jiguang.analytics.android.api): a sign-in with its method
// and outcome.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean loginSuccess) {
        extra.put("login_method", loginMethod);
        extra.put("login_success", String.valueOf(loginSuccess));
    }

    @Override
    public String getName() {
        return "login";
    }
}
