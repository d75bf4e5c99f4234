package com.example.mlog;

import android.app.Application;
import android.util.Log;

import com.example.mlog.entry.BgyLog;
import com.example.mlog.model.BgyLogModel;
import com.example.mlog.utils.HttpManager;
import com.example.ocp.global.HostSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Log collector: init() reads the log settings of the product from the server, addMLog and
 * addUniMLog store one line each in the local database (status 0), and a timer uploads the waiting
 * lines every upLoadTime seconds (status 1 after an HTTP 200) and deletes uploaded lines older than
 * cacheDay days.
 */
public class MLog {

    /**
     * Log server (read through its host setting) and its bearer token.
     */
    public static String HOST = HostSettings.url("https://gateway.example");
    public static String TOKEN = "";

    public static final int PLATFORM_NATIVE = 1;
    public static final int PLATFORM_UNI = 2;

    private static final int STATUS_WAITING = 0;
    private static final int STATUS_UPLOADED = 1;

    private static MLog mInstance;

    private MLogConfig config;
    private BgyLogModel model;
    private ScheduledExecutorService worker;
    private boolean started = false;

    public interface CallBackListener {
        void onError(int code, String message);

        void onInitSuccess();
    }

    private MLog() {
    }

    public static synchronized MLog getInstance() {
        if (mInstance == null) {
            mInstance = new MLog();
        }
        return mInstance;
    }

    /**
     * Starts collecting with default settings at once; the server's settings for productKey replace
     * them when they arrive. isProduction is kept in the settings; log lines are also printed when it
     * is false.
     */
    public void init(Application application, boolean isProduction, String productKey, final CallBackListener listener) {
        config = new MLogConfig(productKey, 7, true, true, !isProduction, 500, 60, true, 50, "", isProduction, 1);
        model = new BgyLogModel(application);
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
        }
        HttpManager.getInstance().getLogConfig(HOST, TOKEN, productKey, (resultCode, data) -> {
            if (resultCode == 200) {
                try {
                    applyConfig(new JSONObject(data));
                } catch (JSONException e) {
                    startTimer();
                    if (listener != null) {
                        listener.onError(-1, e.getMessage());
                    }
                    return;
                }
                startTimer();
                if (listener != null) {
                    listener.onInitSuccess();
                }
            } else {
                startTimer();
                if (listener != null) {
                    listener.onError(resultCode, data);
                }
            }
        });
    }

    /**
     * Reads the settings from the reply, or from its "data" object; keys left out keep their value.
     */
    private void applyConfig(JSONObject json) {
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        config.setClient_id(data.optString("client_id", config.getClient_id()));
        config.setCacheDay(data.optInt("cacheDay", config.getCacheDay()));
        config.setCollect(data.optBoolean("isCollect", config.isCollect()));
        config.setUplog(data.optBoolean("isUplog", config.isUplog()));
        config.setShowLog(data.optBoolean("isShowLog", config.isShowLog()));
        config.setMaxDelectLogNum(data.optInt("maxDelectLogNum", config.getMaxDelectLogNum()));
        config.setUpLoadTime(data.optInt("upLoadTime", config.getUpLoadTime()));
        config.setCompress(data.optBoolean("isCompress", config.isCompress()));
        config.setMaxSendLogNum(data.optInt("maxSendLogNum", config.getMaxSendLogNum()));
        config.setIss(data.optString("iss", config.getIss()));
        config.setMinUpdataNum(data.optInt("minUpdataNum", config.getMinUpdataNum()));
    }

    private synchronized void startTimer() {
        if (started || !config.isUplog() || config.getUpLoadTime() <= 0) {
            return;
        }
        started = true;
        worker.scheduleWithFixedDelay(() -> {
            uploadLog();
            deleteLog();
        }, config.getUpLoadTime(), config.getUpLoadTime(), TimeUnit.SECONDS);
    }

    /**
     * A log line of the native code.
     */
    public void addMLog(int level, String userId, String log, String exception, String systemCode, String modelId) {
        saveLog(PLATFORM_NATIVE, level, userId, log, exception, systemCode, modelId);
    }

    /**
     * A log line sent by a mini-program: dplm is its system code and tag its module.
     */
    public void addUniMLog(int level, String userAccount, String msg, String exception, String dplm, String tag) {
        saveLog(PLATFORM_UNI, level, userAccount, msg, exception, dplm, tag);
    }

    private void saveLog(int platform, int level, String userId, String log, String exception, String systemCode, String modelId) {
        if (config == null || !config.isCollect()) {
            return;
        }
        if (config.isShowLog()) {
            Log.d("MLog", level + " " + userId + " " + log + " " + exception);
        }
        BgyLog bgyLog = new BgyLog();
        bgyLog.setPlatform(platform);
        bgyLog.setLogLevel(level);
        bgyLog.setUserId(userId);
        bgyLog.setLog(log);
        bgyLog.setException(exception);
        bgyLog.setSystemCode(systemCode);
        bgyLog.setModelId(modelId);
        bgyLog.setCreateTime(System.currentTimeMillis());
        bgyLog.setStatus(STATUS_WAITING);
        model.insertBgyLog(bgyLog);
    }

    /**
     * Sends up to maxSendLogNum waiting lines, oldest first, when at least minUpdataNum wait; they
     * are marked uploaded after an HTTP 200. Runs on the worker thread (the database refuses the
     * main thread).
     */
    public void uploadLog() {
        final List<BgyLog> logs = model.qureyBgyLogbyStatus(STATUS_WAITING, config.getMaxSendLogNum(), 0);
        if (logs.isEmpty() || logs.size() < config.getMinUpdataNum()) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (BgyLog bgyLog : logs) {
                JSONObject item = new JSONObject();
                item.put("clientId", config.getClient_id());
                item.put("logLevel", bgyLog.getLogLevel());
                item.put("createTime", bgyLog.getCreateTime());
                item.put("platform", bgyLog.getPlatform());
                item.put("userId", bgyLog.getUserId());
                item.put("log", bgyLog.getLog());
                item.put("exception", bgyLog.getException());
                item.put("traceId", bgyLog.getTraceId());
                item.put("spanId", bgyLog.getSpanId());
                item.put("systemCode", bgyLog.getSystemCode());
                item.put("modelId", bgyLog.getModelId());
                array.put(item);
            }
        } catch (JSONException e) {
            Log.e("MLog", e.getMessage());
            return;
        }
        HttpManager.getInstance().sendLog(HOST, TOKEN, array.toString(), (resultCode, data) -> {
            if (resultCode != 200) {
                Log.w("MLog", "upload failed: " + resultCode + " " + data);
                return;
            }
            for (BgyLog bgyLog : logs) {
                bgyLog.setStatus(STATUS_UPLOADED);
            }
            model.updateBgyLog(logs.toArray(new BgyLog[0]));
        });
    }

    /**
     * Deletes up to maxDelectLogNum uploaded lines that are older than cacheDay days. Runs on the
     * worker thread.
     */
    public void deleteLog() {
        long before = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(config.getCacheDay());
        List<BgyLog> logs = model.qureyBgyLogbyStatusTime(STATUS_UPLOADED, before);
        if (logs.size() > config.getMaxDelectLogNum()) {
            logs = new ArrayList<>(logs.subList(0, config.getMaxDelectLogNum()));
        }
        if (!logs.isEmpty()) {
            model.delBgyLog(logs.toArray(new BgyLog[0]));
        }
    }
}
