/*
 * Receives PageController's page start and stop reports and the app's foreground and background
 * changes.
 */
package com.caldevan.usagestats;

public interface PageListener {

    void onPageStart(String pageName, String referrer);

    void onPageStop(String pageName, String referrer, String elapsedTime);

    void onForeground();

    void onBackground();
}
