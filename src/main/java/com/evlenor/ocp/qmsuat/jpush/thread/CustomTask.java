package com.evlenor.ocp.qmsuat.jpush.thread;

/**
 * A job for ThreadService. The priority orders waiting jobs: a higher value is taken first
 * (the queue tasks use 1, the APK downloads 11).
 */
public abstract class CustomTask implements Runnable {

    final int priority;

    public CustomTask(int priority) {
        this.priority = priority;
    }
}
