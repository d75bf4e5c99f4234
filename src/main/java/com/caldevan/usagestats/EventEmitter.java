/*
 * Uploads stored events in batches on its own background thread. scheduleFlush sets the emitting
 * flag and posts message 1 to EmitterHandler, which runs flushEvents on that thread's looper. The
 * flag stops further calls from queueing a second flush until flushEvents clears it. Each pass
 * reads pending events, uploads them through RequestManager with one retry, deletes them from the
 * store on success, and counts again. The loop stops when the store is empty, the network is down
 * or both attempts fail.
 */
package com.caldevan.usagestats;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.caldevan.usagestats.network.RequestManager;
import com.caldevan.usagestats.store.EventEmittableBean;
import com.caldevan.usagestats.store.EventStoreManager;
import com.caldevan.usagestats.utils.NetworkUtils;

import java.util.List;

public class EventEmitter {

    private EventStoreManager eventStore;

    private Handler handler;

    private Context context;

    /**
     * Written on the worker thread at the end of flushEvents and read on callers' threads in
     * scheduleFlush, so it is volatile.
     */
    private volatile boolean emitting = false;

    public EventEmitter(Context context, EventStoreManager eventStore) {
        this.context = context;
        this.eventStore = eventStore;
        // HandlerThread takes a Linux nice value, so 5 runs the worker below the default priority
        // of 0.
        HandlerThread handlerThread = new HandlerThread("EmitterWorker", 5);
        handlerThread.start();
        handler = new EmitterHandler(handlerThread.getLooper());

    }

    private void flushEvents() {
        // The count is read again after each batch, so events stored while a flush runs are sent
        // in that same flush.
        long count = eventStore.countEvents(null);
        while (count > 0) {
            // Get events which has not been uploaded
            List<EventEmittableBean> events = eventStore.getPendingEvents();
            if (!NetworkUtils.isNetworkAvailable(context)) {
                // Do not block
                Log.w("Emitter", "Network is not available, skip.");
                break;
            }

            boolean uploaded = RequestManager.getInstance(context).upload(events);
            if (!uploaded) {
                // Retry the upload once before giving up
                boolean retryUploaded = RequestManager.getInstance(context).upload(events);
                if (!retryUploaded) {
                    // After a second failure the batch stays in the store for a later flush.
                    break;
                }
            }

            // Have already uploaded.
            for (EventEmittableBean event : events) {
                // Events are deleted only after a successful upload, by the ids of the batch that
                // was sent.
                eventStore.deleteEvent(event.getId());
            }
            count = eventStore.countEvents(null);
        }
        // Every exit from the loop reaches this line, so scheduleFlush can queue again.
        emitting = false;
    }

    public synchronized void scheduleFlush() {
        if (!emitting) {
            emitting = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Clears only the flag, so a message already queued still runs; the method returns false in
     * every case.
     */
    public boolean cancelFlush() {
        emitting = false;
        return false;
    }

    class EmitterHandler extends Handler {

        public EmitterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 triggers a flush; other messages do nothing.
            switch (msg.what) {
                case 1:
                    flushEvents();
                    break;
            }
        }
    }
}
