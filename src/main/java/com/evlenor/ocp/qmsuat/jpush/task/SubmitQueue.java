/*
 * Process-wide set of task ids that are currently being worked on, reached through a singleton
 * created eagerly when the class loads. add and remove are synchronized and compare ids by value,
 * so an id is stored at most once. contains reads without taking the lock.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 作用：离线队列正在执行中的工单集合
 */
public class SubmitQueue {

    //保证初始化单例实例的线程安全性
    private static final SubmitQueue mInstance = new SubmitQueue();
    /** 操作中的任务id */
    private final ConcurrentSkipListSet<Integer> operatingTaskIndexList;

    private SubmitQueue() {
        operatingTaskIndexList = new ConcurrentSkipListSet<>();
    }

    public static SubmitQueue getInstance() {
        return mInstance;
    }

    /**
     * 集合中不存在时才添加
     *
     * @param taskId
     */
    public synchronized void add(int taskId) {
        // Calling add(5) twice leaves a single 5, because the second call finds the id and skips
        // the insert.
        boolean alreadyQueued = false;
        for (Integer o : operatingTaskIndexList) {
            if (o == taskId) {
                alreadyQueued = true;
                break;
            }
        }
        if (!alreadyQueued) {
            operatingTaskIndexList.add(taskId);
        }
    }

    /**
     * 移除第一个相等的任务id
     *
     * @param taskId
     */
    public synchronized void remove(int taskId) {
        Iterator<Integer> iterator = operatingTaskIndexList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == taskId) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Not synchronized, so it relies on the set's weakly consistent iterator and may miss an add
     * or remove that happens during the scan.
     */
    public boolean contains(int index) {
        boolean found = false;
        for (Integer o : this.operatingTaskIndexList) {
            if (o == index) {
                found = true;
                break;
            }
        }
        return found;
    }
}
