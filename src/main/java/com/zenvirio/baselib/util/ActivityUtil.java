/*
 * Finds the running Application by reflection on first use, caches it in a static field, and
 * registers callbacks that keep a list of live activities. Every other helper goes through get(),
 * so any of them can trigger that lookup. The list holds only activities created after
 * registration, in creation order, and drops each one when it is destroyed.
 */
package com.zenvirio.baselib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.util.LinkedList;

class ActivityUtil {
    // 提供全局的Context上下文环境
    private static Application application;
    /**
     * Each reflective step that fails returns the still-null field, so a later call tries again.
     * Once the field is set, later calls return it directly.
     */
    public static Application get() {
        if (application == null) {
            Class<?> activityThreadClass;
            Method method = null;
            try {
                activityThreadClass = Class.forName("android.app.ActivityThread");
                method = activityThreadClass.getMethod("currentActivityThread");
            } catch (Exception e) {
                return application;
            }
            Object o;
            try {
                // currentActivityThread is static, so it is invoked with a null receiver;
                // getApplication is then called on the object it returns.
                o = method.invoke(null);
            } catch (Exception e) {
                return application;
            }
            try {
                application = (Application) activityThreadClass.getMethod("getApplication").invoke(o);
            } catch (Exception e) {
                return application;
            }
            if (application != null) {
                try {
                    // The list is created only after an Application is found.
                    activities=new LinkedList<>();
                    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            // Appending on create and removing on destroy keeps the most recently
                            // created live activity at the tail.
                            activities.add(activity);
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                        }

                        @Override
                        public void onActivityResumed(Activity activity) {

                        }

                        @Override
                        public void onActivityPaused(Activity activity) {

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            activities.remove(activity);
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        }
        return application;
    }

    private static LinkedList<Activity> activities;
    /**
     * Returns the tail of the list, which is the newest created activity not yet destroyed.
     * LinkedList.getLast throws NoSuchElementException when no tracked activity is alive.
     */
    public static Activity getTopActivity() {
        if (activities == null) {
            get();
        }
        return activities.getLast();
    }


    public static Resources getResource() {
        return get().getResources();
    }
    /**
     * The objects fill the format arguments of the string resource, as Context.getString(int,
     * Object...) does.
     */
    public static String getString(int id, Object... objects) {
        return get().getString(id, objects);
    }

    public static int getColor(int id) {
        return getResource().getColor(id);
    }

    /**
     * Flag 0 hides the keyboard with no extra conditions; the view supplies the window token.
     */
    public static void hideSoftKey(View view) {
        InputMethodManager systemService = (InputMethodManager) get().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first so the input method has a view to attach to. SHOW_IMPLICIT marks
     * the request as one the user did not explicitly ask for.
     */
    public static void showSoftKey(View view) {
        view.requestFocus();
        InputMethodManager systemService = (InputMethodManager) get().getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
