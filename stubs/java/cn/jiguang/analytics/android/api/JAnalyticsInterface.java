// Stand-in for JAnalytics' JAnalyticsInterface (cn.jiguang.analytics.android.api). The analytics
// service is a remote host and is not here: events and the identified account are kept in memory
// (getEvents, getAccount) instead of being reported.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JAnalyticsInterface {
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static volatile boolean initialized;
    private static volatile String account;

    public static void init(Context context) {
        initialized = true;
    }

    /** Crash reporting goes to the service, which is not here: nothing to install. */
    public static void initCrashHandler(Context context) {
    }

    /** Events before init are dropped, as the SDK drops them. */
    public static void onEvent(Context context, Event event) {
        if (initialized && event != null) {
            events.add(event);
        }
    }

    public static void identifyAccount(Context context, Account acc, AccountCallback callback) {
        int code;
        String msg;
        if (acc == null || TextUtils.isEmpty(acc.getAccountID())) {
            code = 1;
            msg = "account id is empty";
        } else {
            account = acc.getAccountID();
            code = 0;
            msg = "identify account " + account;
        }
        if (callback != null) {
            callback.callback(code, msg);
        }
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static String getAccount() {
        return account;
    }
}
