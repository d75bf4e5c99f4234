/*
 * A process-wide singleton set of the task ids currently being worked on, so callers can mark a
 * task busy, clear it and test for it. add and remove are synchronized on the instance, while
 * contains reads without taking the lock.
 */
package com.evlenor.ocp.qmsuat.jpush.task.queue;

import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListSet;

public class SubmitQueue {
    private static final SubmitQueue mInstance = new SubmitQueue();
    /**
     * A sorted concurrent set whose weakly consistent iterator lets contains run alongside add and
     * remove without throwing, though it may miss a change that is in progress.
     */
    private ConcurrentSkipListSet<Integer> operatingTaskIndexList = new ConcurrentSkipListSet<>();

    private SubmitQueue() {

    }

    public static SubmitQueue getInstance() {
        return mInstance;
    }

    public synchronized void add(int taskId) {
        boolean isContant = false;
        for (Integer operatingTaskId : operatingTaskIndexList) {
            if ((int) operatingTaskId == taskId) {
                isContant = true;
                break;
            }
        }
        if (!isContant) {
            operatingTaskIndexList.add(taskId);
        }
    }

    /**
     * Removes the first equal id and stops; removing an id that is not present does nothing.
     */
    public synchronized void remove(int taskId) {
        Iterator<Integer> integerIterator = operatingTaskIndexList.iterator();
        while (integerIterator.hasNext()) {
            Integer item = integerIterator.next();
            if (item == taskId) {
                integerIterator.remove();
                break;
            }
        }
    }

    public boolean contains(int taskId) {
        boolean isContant = false;
        for (Integer operatingTaskId : operatingTaskIndexList) {
            if ((int) operatingTaskId == taskId) {
                isContant = true;
                break;
            }
        }
        return isContant;
    }
}
