package com.fenterio.chcp.main.updater;

import com.fenterio.chcp.main.events.WorkerEvent;

/**
 * A download or install job run on a background thread; result() is the event to post after run().
 */
public interface WorkerTask {

    void run();

    WorkerEvent result();
}
