/*
 * Single shared entry point that picks a reporter for the current process and forwards each call
 * to it. init must run before start, stop or any report call, since until then uploader is null
 * and every forwarding method would throw NullPointerException. The main process gets an
 * OnlineReporter and any other process gets an OfflineReporter.
 */
package com.caldevan.usagestats;

import android.content.Context;

import com.caldevan.usagestats.reporter.BaseReporter;
import com.caldevan.usagestats.reporter.OfflineReporter;
import com.caldevan.usagestats.reporter.OnlineReporter;
import com.caldevan.usagestats.utils.ProcessUtil;

import java.util.Map;

class StatsFacade {

    private Context appContext;

    private BaseReporter uploader;

    private static StatsFacade instance;

    /**
     * Holds the application context so the singleton does not keep an Activity alive.
     */
    private StatsFacade(Context context){
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first call's context builds the instance; later calls ignore their context but still
     * reject null.
     */
    public static StatsFacade getInstance(Context context){
        if(context == null){
            throw new IllegalStateException("Context can not be null!");
        }
        if(instance == null){
            synchronized (StatsFacade.class){
                instance = new StatsFacade(context);
            }
        }
        return instance;
    }

    public void start(){
        uploader.start();
    }

    public void init(String appkey, Config config){
        uploader = ProcessUtil.isMainProcess(this.appContext) ?
                new OnlineReporter(this.appContext) :
                new OfflineReporter(this.appContext);
        uploader.configure(appkey, config);
    }

    public void reportPage(String page, String lastPage, String duration){
        uploader.reportPage(page, lastPage, duration);
    }
    public void reportEvent(String subType, Map<String, String> data){
        uploader.reportEvent(subType, data);
    }

    public void reportUserEvent(Map<String, String> userAttrs){
        uploader.reportUserEvent(userAttrs);
    }

    public void stop(){
        uploader.stop();
    }


}
