/*
 * Tracks pages by name in two lists shared by synchronized methods. createdPages keeps creation
 * order and supplies the referrer, which is the page created just before. startedPages holds
 * visible pages with their start times. onPageStopped matches a name, reports the elapsed time and
 * removes old records. Listeners hear about foreground when the first page is created into an
 * empty list, and about background when the created list empties.
 */
package com.caldevan.usagestats;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PageController {

    private static String tag = PageController.class.getSimpleName();

    // The maximum affordable page-stay time
    private static long pageTimeoutMillis = 12 * 60 * 60 * 1000;

    private static int maxStackSize = 100;

    private LinkedList<PageRecord> createdPages = new LinkedList<PageRecord>();

    private LinkedList<PageRecord> startedPages = new LinkedList<PageRecord>();

    private List<PageListener> listeners = new ArrayList<PageListener>();

    public void addListener(PageListener activityListener) {
        if (activityListener != null) {
            listeners.add(activityListener);
        }
    }

    public class PageRecord {
        private String pageName;

        private String referrer;

        private long startTime;

        /**
         * The monotonic elapsedRealtime value gives the reported duration; the wall-clock
         * startTime is used only for the timeout check.
         */
        private long elapsedStartTime;

        PageRecord(String pageName, String referrer, long startTime, long elapsedStartTime) {
            this.pageName = pageName;
            this.referrer = referrer;
            this.startTime = startTime;
            this.elapsedStartTime = elapsedStartTime;
        }
    }

    public synchronized void onPageCreated(String pageName) {
        String referrer = null;
        // The referrer is the most recently created page
        if (createdPages.size() > 0) {
            referrer = createdPages.getLast().pageName;
        } else {
            // Backward to foreground if current createdPages is empty
            for (PageListener listener : listeners) {
                listener.onForeground();
            }
        }

        PageRecord record = new PageRecord(pageName, referrer, System.currentTimeMillis(), SystemClock.elapsedRealtime());
        // Duplicate names are kept as separate records, for example two instances of one activity
        // class.
        createdPages.add(record);
    }

    public synchronized void onPageDestroyed(String pageName) {
        for (Iterator it = createdPages.iterator(); it.hasNext(); ) {
            PageRecord item = (PageRecord) it.next();
            if (pageName.equals(item.pageName)) {
                it.remove();
                break;
            }
        }
        // This check runs even when no record matched, so destroying an unknown page while the
        // list is empty still fires onBackground.
        if (createdPages.size() == 0) {
            for (PageListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    public synchronized void onPageStarted(String pageName) {

        String referrer = null;
        // The first match in creation order wins, so with duplicate names the older record's
        // referrer is used; if nothing matches, the referrer stays null.
        for (PageRecord item : createdPages) {
            if (pageName.equals(item.pageName)) {
                referrer = item.referrer;
                break;
            }
        }

        for (PageListener listener : listeners) {
            listener.onPageStart(pageName, referrer);
        }
        PageRecord record = new PageRecord(pageName, referrer, System.currentTimeMillis(), SystemClock.elapsedRealtime());
        startedPages.addLast(record);

        // For example, 101 entries gives an overflow of 1, and the single oldest started record is
        // dropped.
        int overflow = startedPages.size() - maxStackSize;
        if (overflow > 0) {
            Log.d(tag, "ON_PAGE_START, too many pages in stack, delete pages " + overflow);
            for (int i = 0; i < overflow; i++) {
                startedPages.removeFirst();
            }
        }
    }

    public synchronized void onPageStopped(String pageName) {
        // The scan runs from oldest to newest and stops at the first name match, so only timed-out
        // records before that match are pruned. For example, start elapsed 1000 and stop elapsed
        // 4500 are reported as "3500".
        for (Iterator it = startedPages.iterator(); it.hasNext(); ) {
            PageRecord record = (PageRecord) it.next();
            long stopTime = System.currentTimeMillis();
            long stopElapsedRealtime = SystemClock.elapsedRealtime();
            if (pageName.equals(record.pageName)) {
                it.remove();
                for (PageListener listener : listeners) {
                    listener.onPageStop(pageName, record.referrer, String.valueOf(stopElapsedRealtime - record.elapsedStartTime));
                }
                break;
            } else if (Math.abs(stopTime - record.startTime) > pageTimeoutMillis) {
                Log.d(tag, "ON_PAGE_STOP, page time out:" + record);
                it.remove();
            }
        }
    }
}
