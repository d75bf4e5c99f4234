package com.zenvirio.baselib.base;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

/**
 * Application base of the app (OcpApplication extends it). It keeps the instance for
 * {@link #getApp()} and the list of live screens that BaseVcActivity adds itself to in onCreate
 * and removes itself from in onDestroy.
 */
public class BaseApplication extends Application {

    private static BaseApplication app;

    private final ActControl actControl = new ActControl();

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public ActControl getActControl() {
        return actControl;
    }

    /**
     * The activities that are created and not yet destroyed, oldest first.
     */
    public static class ActControl {

        private final LinkedList<Activity> activities = new LinkedList<>();

        public void addActivity(Activity activity) {
            activities.add(activity);
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }
    }
}
