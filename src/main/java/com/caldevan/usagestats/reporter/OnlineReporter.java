/*
 * Main-process reporter that stores each payload, whether built here or received by broadcast from
 * other processes, and asks EventEmitter to upload when conditions allow. Both sources reach the
 * store through dispatch. start posts a flush and then a session clear; stop drops a pending
 * clear, makes a new session id and queues a boot event that will carry it.
 */
package com.caldevan.usagestats.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import com.caldevan.usagestats.EventEmitter;
import com.caldevan.usagestats.SessionManager;
import com.caldevan.usagestats.store.EventPayloadBean;
import com.caldevan.usagestats.store.EventStoreManager;
import com.caldevan.usagestats.utils.NetworkUtils;

public class OnlineReporter extends BaseReporter {

    private EventStoreManager store;
    private EventEmitter sender;

    public OnlineReporter(Context context) {
        super(context);
        this.store = new EventStoreManager(this.context);
        this.sender = new EventEmitter(this.context, this.store);
        String intentAction = this.context.getPackageName() + ".usagestats.event";
        IntentFilter filter = new IntentFilter(intentAction);
        EventReceiver receiver = new EventReceiver();
        // RECEIVER_NOT_EXPORTED, added in Android 13, limits delivery to this app's own
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void flush() {
        // A true result from cancelFlush ends the call; otherwise a flush is scheduled only when a
        // network is available.
        if(sender.cancelFlush()){
            return;
        }

        if(NetworkUtils.isNetworkAvailable(context)){
            sender.scheduleFlush();
        }
    }

    @Override
    protected void dispatch(EventPayloadBean eventPayloadBean) {
        this.store.insertEvent(eventPayloadBean);
        if(sender.cancelFlush()){
            return;
        }
        // When countEvents reports 9 nothing is scheduled; at 10 or more, with a network present,
        // a flush is scheduled.
        long totalCnt = store.countEvents(null);
        // upload once at least 10 events are stored
        if(NetworkUtils.isNetworkAvailable(context)
                && totalCnt >= 10L) {
            sender.scheduleFlush();
        }
    }

    @Override
    public void start() {
        handler.sendEmptyMessage(MSG_FLUSH);
        handler.sendEmptyMessage(MSG_CLEAR_SESSION);
    }

    @Override
    public void stop() {
        handler.removeMessages(MSG_CLEAR_SESSION);
        SessionManager.getInstance().regenerateId();
        handler.sendEmptyMessage(MSG_BOOT_EVENT);
    }

    class EventReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras or extras of another type are ignored.
            Parcelable event = intent.getParcelableExtra(EXTRA_NAME);
            if(!(event instanceof EventPayloadBean)){
                return;
            }
            EventPayloadBean eventPayloadBean = (EventPayloadBean)event;
            dispatch(eventPayloadBean);
        }
    }
}
