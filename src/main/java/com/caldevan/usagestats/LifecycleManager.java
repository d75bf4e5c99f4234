/*
 * Turns activity lifecycle callbacks into page and app-state events. Each callback passes the
 * activity's class name to PageController, which calls back here through PageListener, and
 * finished page visits go to StatsFacade.reportPage. Moving to the background is decided with a
 * delay: a stop posts a task that fires five minutes later unless a resume cancels it first.
 * PageController also sends foreground and background calls when its list of created pages goes
 * from empty to non-empty or becomes empty.
 */
package com.caldevan.usagestats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks, PageListener {

    private PageController pageController;

    private StatsFacade usageStats;

    /**
     * stopped is set by any activity stop and cleared by the next resume; foreground turns true on
     * resume and false only when the delayed task runs.
     */
    private boolean stopped = false;

    private boolean foreground = false;

    private Runnable pendingBackgroundTask = null;

    /**
     * A Handler built with no Looper binds to the constructing thread's looper, so this object
     * must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    public LifecycleManager(Application application) {
        usageStats = StatsFacade.getInstance(application);
        pageController = new PageController();
        pageController.addListener(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onPageStart(String pageName, String referrer) {
    }

    @Override
    public void onPageStop(String pageName, String referrer, String elapsedTime) {
        usageStats.reportPage(pageName, referrer, elapsedTime);
    }

    @Override
    public void onForeground() {
        usageStats.stop();
    }

    @Override
    public void onBackground() {
        usageStats.start();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pageController.onPageCreated(activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        pageController.onPageStarted(activity.getComponentName().getClassName());
        // The flags are read before they are reset. Only a resume after the delayed task has run
        // (stopped true, foreground false) counts as a return to the foreground. The first resume
        // after start has stopped false and does not call onForeground here.
        boolean wasStopped = this.stopped;
        boolean wasBackground = !this.foreground;
        this.stopped = false;
        this.foreground = true;

        // The reference is not cleared, so removing a task that has already run is harmless.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        if (wasStopped && wasBackground) {
            Log.i(LifecycleManager.class.getSimpleName(), "App go to foreground.");
            onForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        pageController.onPageStopped(activity.getComponentName().getClassName());
        this.stopped = true;

        // Cancel the current pending task
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        // The task checks the flags when it runs, so a resume that happened after this stop
        // prevents the background call.
        pendingBackgroundTask = new Runnable() {
            @Override
            public void run() {
                if (foreground && stopped) {
                    foreground = false;
                    Log.i(LifecycleManager.class.getSimpleName(), "App go to background.");
                    onBackground();
                }
            }
        };
        // 5 * 60 * 1000 = 300000 ms, so the app counts as backgrounded after five minutes with no
        // activity resumed.
        handler.postDelayed(pendingBackgroundTask, 5 * 60 * 1000);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        pageController.onPageDestroyed(activity.getComponentName().getClassName());
    }
}
