/*
 * The library's public entry point. init must be called first with a non-null Application and a
 * non-empty app key. It builds the single instance, which configures StatsFacade and creates the
 * LifecycleManager that listens to activity callbacks. getInstance throws until then. The track
 * methods pass straight through to StatsFacade.
 */
package com.caldevan.usagestats;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

public class WdUsageStats {

    private static WdUsageStats sInstance;

    private static final Object lock = new Object();

    private StatsFacade mUsageStatsManager;

    private static String TAG = WdUsageStats.class.getSimpleName();

    private static Application mApplication;

    private LifecycleManager mLifecycleManager;

    // Private constructor. init() method must be invoked to initialise
    private WdUsageStats(Application application, String appKey, Config config) {

        mApplication = application;

        mUsageStatsManager = StatsFacade.getInstance(mApplication);
        mUsageStatsManager.init(appKey, config);

        // LifecycleManager registers for activity callbacks and creates a Handler in its
        // constructor, so init must run on a thread with a Looper, usually the main thread.
        mLifecycleManager = new LifecycleManager(mApplication);
    }


    public static WdUsageStats getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("WdUsageStats is not initialised - invoke "
                + "at least once with parameterised init");
        }
        return sInstance;
    }

    public static void init(Application application, String appKey, Config config) {
        // Argument problems are reported as IllegalStateException rather than
        // IllegalArgumentException.
        if (application == null) { throw new IllegalStateException("Application can not be null!");}
        if (TextUtils.isEmpty(appKey)) { throw new IllegalStateException("AppKey can not be empty!");}
        synchronized (lock) {
            // Later init calls are ignored, including any with a different app key or config.
            if (sInstance == null) {
                sInstance = new WdUsageStats(application, appKey, config);
            }
        }
    }

    public void trackEvent(String opId, Map<String, String> content) {
        mUsageStatsManager.reportEvent(opId, content);
    }

    public void trackUser(Map<String, String> userInfo) {
        mUsageStatsManager.reportUserEvent(userInfo);
    }
}
