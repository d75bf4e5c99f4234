/*
 * Shared reporting pipeline: report calls wrap their input in a Message and return at once, and
 * one background HandlerThread turns each message into an event, adds time, session, app key,
 * device id and device details, then passes the payload to the subclass through dispatch.
 * Subclasses decide where payloads go and what flushing does. configure should run before reports
 * so the app key and request parameters are in place.
 */
package com.caldevan.usagestats.reporter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.caldevan.usagestats.Config;
import com.caldevan.usagestats.SessionManager;
import com.caldevan.usagestats.network.RequestManager;
import com.caldevan.usagestats.model.DeviceInfo;
import com.caldevan.usagestats.model.Event;
import com.caldevan.usagestats.model.GlobalInfo;
import com.caldevan.usagestats.store.EventPayloadBean;
import com.caldevan.usagestats.utils.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseReporter {

    /**
     * Message codes read by MessageHandler; MSG_FLUSH, MSG_BOOT_EVENT and MSG_CLEAR_SESSION are
     * posted by subclasses.
     */
    protected static final int MSG_FLUSH = 1;
    protected static final int MSG_EVENT = 100;
    protected static final int MSG_BOOT_EVENT = 101;
    protected static final int MSG_PAGE_EVENT = 102;
    protected static final int MSG_CLEAR_SESSION = 103;

    // intent extra carrying an event from a secondary process
    protected static final String EXTRA_NAME = "event";

    protected Context context;
    protected Handler handler;
    private String appKey;
    private Config config;
    /**
     * Static, so every reporter shares one GlobalInfo, and each new reporter replaces it with a
     * fresh one.
     */
    protected static GlobalInfo globalInfo;

    public BaseReporter(Context context){
        this.context = context.getApplicationContext();
        // Dedicated worker so payload building and dispatch stay off the caller's thread.
        HandlerThread worker = new HandlerThread("UsageStatsWorker", 5);
        worker.start();
        this.handler = new MessageHandler(worker.getLooper());
        globalInfo = new GlobalInfo();
        // The device's ANDROID_ID serves as the unique id in each payload.
        globalInfo.uniqueid = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    class MessageHandler extends Handler{

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FLUSH:
                    flush();
                    break;
                case MSG_PAGE_EVENT:
                    // msg.obj is the map built by reportPage.
                    Event page = new Event("page", "view", (Map<String,String>)msg.obj);
                    enqueueEvent(page);
                    break;
                case MSG_BOOT_EVENT:
                    // Boot events carry no properties; Event turns the null into an empty map.
                    Event boot = new Event("boot", "boot", null);
                    enqueueEvent(boot);
                    break;
                case MSG_EVENT:
                    Event event = (Event)msg.obj;
                    enqueueEvent(event);
                    break;
                case MSG_CLEAR_SESSION:
                    // Runs on the worker, so the clear is ordered with events already queued.
                    SessionManager.getInstance().clearId();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds parts in a fixed order: optime, event fields, global block, device block. The session
     * id is read when the message is processed, not when the event was reported, so a session
     * change queued earlier applies to it.
     */
    private void enqueueEvent(Event event){
        EventPayloadBean eventPayload = new EventPayloadBean();
        eventPayload.add("optime", System.currentTimeMillis());
        eventPayload.addMap(event.toPayload());
        String sessionId = SessionManager.getInstance().getSessionId();
        globalInfo.sesstionId = sessionId;
        Map<String, Object> globalInfos = globalInfo.toPayload();
        eventPayload.addMap(globalInfos);
        DeviceInfo deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
        Map<String, Object> deviceMap = deviceInfo.toPayload();
        eventPayload.addMap(deviceMap);

        dispatch(eventPayload);
    }

    protected abstract void flush();

    protected abstract void dispatch(EventPayloadBean eventPayloadBean);

    /**
     * Pushes package name, key, optional upload address and optional source into the shared
     * RequestManager; calling again overwrites the same parameter keys.
     */
    public void configure(String key, Config cfg){
        this.appKey = key;
        this.config = cfg;
        globalInfo.appkey = key;
        RequestManager.getInstance(context).addParam("pn", context.getPackageName());
        RequestManager.getInstance(context).addParam("key", key);
        if(cfg != null && !TextUtils.isEmpty(cfg.getUploadUrl())){
            RequestManager.getInstance(context).setUploadUrl(cfg.getUploadUrl());
        }
        if(cfg != null && !TextUtils.isEmpty(cfg.getSource())){
            RequestManager.getInstance(context).addParam("source", cfg.getSource());
        }
    }

    public void reportPage(String currentPage, String lastPage, String duration){
        Map<String, String> data = new HashMap<String, String>();
        data.put("ru", currentPage);
        // A missing previous page becomes an empty string, while the current page and duration
        // pass through as given, even if null.
        data.put("lastru", TextUtils.isEmpty(lastPage) ? "" : lastPage);
        data.put("duration", duration);
        Message.obtain(this.handler, MSG_PAGE_EVENT, data).sendToTarget();
    }

    /**
     * The caller's id becomes the sub-type of an event of type event.
     */
    public void reportEvent(String id, Map<String, String> other){
        Event event = new Event("event", id, other);
        Message.obtain(this.handler, MSG_EVENT, event).sendToTarget();
    }

    public void reportUserEvent(Map<String, String> userAttrs){
        // User attributes travel as an ordinary event with the fixed sub-type user.
        Event userEvent = new Event("event", "user", userAttrs);
        Message.obtain(this.handler, MSG_EVENT, userEvent).sendToTarget();
    }

    public abstract void start();

    public abstract void stop();
}
