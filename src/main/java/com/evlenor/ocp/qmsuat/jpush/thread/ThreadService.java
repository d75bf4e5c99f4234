package com.evlenor.ocp.qmsuat.jpush.thread;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background pool: the offline queue tasks and the APK downloads run here. Waiting jobs
 * are taken by priority (CustomTask's, 0 for a plain Runnable); jobs the pool refuses go to
 * CustomerRejectedExecutionHandler.
 */
public class ThreadService {

    private static final ThreadService instance = new ThreadService();

    private final ThreadPoolExecutor executor;

    private ThreadService() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "ThreadService-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
        executor = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(16, (a, b) -> Integer.compare(priority(b), priority(a))),
                factory, new CustomerRejectedExecutionHandler());
    }

    private static int priority(Runnable r) {
        return r instanceof CustomTask ? ((CustomTask) r).priority : 0;
    }

    public static ThreadService getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
