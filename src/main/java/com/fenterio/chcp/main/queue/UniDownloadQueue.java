/*
 * Keeps one process-wide set of app IDs whose downloads are in progress, so the same app is not
 * fetched twice at once. add and remove are synchronized against each other. contains is not
 * synchronized and reads the concurrent set directly.
 */
package com.fenterio.chcp.main.queue;

import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListSet;

public class UniDownloadQueue {

    // Download Queue
    private ConcurrentSkipListSet<String> operatingTaskIndexList = new ConcurrentSkipListSet<>();

    private static final UniDownloadQueue mInstance = new UniDownloadQueue();

    private UniDownloadQueue() {
    }

    public static UniDownloadQueue getInstance() {
        return mInstance;
    }


    /**
     * A duplicate ID is ignored. A null appID throws NullPointerException, since
     * ConcurrentSkipListSet cannot hold null.
     */
    public synchronized void add(String appID) {

        boolean flag = false;
        Iterator keys = operatingTaskIndexList.iterator();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            if (key.equals(appID)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            operatingTaskIndexList.add(appID);
        }

    }


    /**
     * Removing an ID that is absent does nothing.
     */
    public synchronized void remove(String appID) {
        Iterator keys = operatingTaskIndexList.iterator();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            if (key.equals(appID)) {
                keys.remove();
                break;
            }
        }
    }

    public boolean contains(String appID) {
        Iterator keys = operatingTaskIndexList.iterator();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            if (key.equals(appID)) {
               return true;
            }
        }
        return false;
    }



}
