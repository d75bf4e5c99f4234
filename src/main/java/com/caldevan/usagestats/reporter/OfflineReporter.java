/*
 * Reporter for secondary processes that stores nothing and sends each finished payload as a
 * broadcast for the main process to pick up; flush, start and stop do nothing.
 */
package com.caldevan.usagestats.reporter;

import android.content.Context;
import android.content.Intent;

import com.caldevan.usagestats.store.EventPayloadBean;

public class OfflineReporter extends BaseReporter {

    public OfflineReporter(Context context) {
        super(context);

    }

    @Override
    protected void flush() {

    }

    @Override
    protected void dispatch(EventPayloadBean eventPayloadBean) {
        // This action must match the filter OnlineReporter registers, and setPackage keeps the
        // broadcast inside this app.
        String intentAction = context.getPackageName() + ".usagestats.event";
        Intent intent = new Intent(intentAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NAME, eventPayloadBean);
        context.sendBroadcast(intent);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

}
