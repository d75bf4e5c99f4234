/*
 * A rejection handler for a thread pool that reads the queue size and active count for CustomTask
 * runnables and otherwise does nothing, so a rejected task is neither run nor rethrown.
 */
package com.evlenor.ocp.qmsuat.jpush.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class CustomerRejectedExecutionHandler implements RejectedExecutionHandler {

    public CustomerRejectedExecutionHandler() { }

    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        if (r instanceof CustomTask) {
            int queue = e.getQueue().size();
            int activecount = e.getActiveCount();
        }
    }
}
