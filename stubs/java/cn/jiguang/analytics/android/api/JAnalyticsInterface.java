// Stand-in for JAnalytics' JAnalyticsInterface (cn.jiguang.analytics.android.api). The analytics
// service is a remote host and is not here: events and crashes go nowhere; identifyAccount answers
// as the SDK does for the account id it is given.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.text.TextUtils;

public class JAnalyticsInterface {
    public static void init(Context context) {
    }

    public static void initCrashHandler(Context context) {
    }

    public static void onEvent(Context context, Event event) {
    }

    public static void identifyAccount(Context context, Account acc, AccountCallback callback) {
        if (TextUtils.isEmpty(acc.getAccountID())) {
            callback.callback(1, "account id is empty");
        } else {
            callback.callback(0, "identify account " + acc.getAccountID());
        }
    }
}
