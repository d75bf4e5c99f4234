/*
 * Submits one queued form to the server and reports how the submission ended. run turns the stored
 * path into a full address based on the user type. It then chooses between a JSON-body request
 * and, when the path holds a query string, a request built from key/value pairs. It also picks the
 * token-plus-bearer service call for the "pileManageNew" and "offlineSubmit" groups and the older
 * call for any other group. The request runs on an RxJava io thread and its answer arrives on the
 * Android main thread. There most outcomes go through synDataBase, which deletes local data on
 * success and notifies uni-app mini programs or UploadTaskMsgHandler, and through saveErrorLog2DB,
 * before the task is dropped from SubmitQueue by parentIndex.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.log.LogUtils;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CacheUtil;
import com.evlenor.ocp.qmsuat.jpush.thread.CustomTask;
import com.example.mlog.MLog;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitTask extends CustomTask {

    /**
     * Used for DB and cache lookups, shared preferences, toasts and logout, including inside the
     * callbacks that run after run() has returned.
     */
    private Context context;
    /**
     * JSON text sent as the request body when the path has no query string; it is also the payload
     * given to LogUtils.uploadErrorLogs on that path. It is turned into bytes with getBytes(),
     * which uses the platform default charset (UTF-8 on Android).
     */
    private String param;
    /**
     * Index of this task, used as the key for DBHelper.getTheKey, DBHelper.saveErrorLog2DB and
     * SubmitQueue.remove, and placed in front of every log message.
     */
    private int parentIndex;
    /**
     * Relative path or full URL of the submit endpoint. run overwrites a relative value with the
     * prefixed one, so every later callback logs and reports the full path.
     */
    private String api;

    /**
     * Only "pileManageNew" and "offlineSubmit" select the bearer-token service call and the JSON
     * "code" check of the reply. Any other value, or null from the four-argument constructor,
     * takes the older call, where any returned body counts as success.
     */
    private String theGroup;

    ServiceConnection mConnection;

    /**
     * Both constructors pass the same fixed value 1 to CustomTask; this one also sets the group
     * that decides how the request and its reply are handled.
     */
    public SubmitTask(Context context, String api, String param, int parentIndex, String theGroup) {
        super(1);
        this.context = context;
        this.param = param;
        this.parentIndex = parentIndex;
        this.api = api;
        this.theGroup = theGroup;
    }

    /**
     * theGroup stays null here, so the auditAPI test in run is false and the task goes through
     * submitFormDataOld.
     */
    public SubmitTask(Context context, String api, String param, int parentIndex) {
        super(1);
        this.context = context;
        this.param = param;
        this.parentIndex = parentIndex;
        this.api = api;
    }

    /**
     * Reports the task's outcome. In this class sync 9 marks success and -1 marks failure, and
     * only those two values send a mini-program event. The key from DBHelper.getTheKey is fetched
     * first, for the given sync value. The method is synchronized on this task instance, so calls
     * from its callbacks never overlap.
     */
    private synchronized void synDataBase(int sync, String msg) {
        String theKey = DBHelper.getTheKey(context, parentIndex, sync);
        // Deletion happens only for sync 9 and a key that is non-empty and contains "_". For a key
        // such as "x_7_y", the id handed to CacheUtil is "7", the second segment after splitting
        // on "_".
        if (sync == 9 && !TextUtils.isEmpty(theKey) && theKey.contains("_")) {
            //上传成功，删除本地临时文件
            String deleteId = theKey.split("_")[1];
            CacheUtil.deleteLocalDataAfterSubmitSuccess(deleteId, context);
        }
        // With no uni-app keys registered, the result goes only to UploadTaskMsgHandler's
        // connection listener, and no mini-program event is sent.
        Set<String> uniAppKeys = OcpApplication.getInstance().getUniAppKeys();
        if (uniAppKeys == null || uniAppKeys.size() == 0) {
            UploadTaskMsgHandler.getInstance(context)
                    .sendConnectionMsgUpLoadBackListen(sync, msg, theKey, api, parentIndex);
            return;
        }
        // Keys are visited in the Set's iteration order. If a key has no IUniMP, the listener
        // message is sent once and the method returns. Keys visited before it have already
        // received their event, and keys after it get none.
        for (String uniAppKey : uniAppKeys) {
            IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(uniAppKey);
            if (uniMP == null) {
                UploadTaskMsgHandler.getInstance(context)
                        .sendConnectionMsgUpLoadBackListen(sync, msg, theKey, api, parentIndex);
                return;
            }
            // A sync value other than -1 or 9 passes through the loop without sending anything.
            if (sync == -1) {
                UploadTaskMsgHandler.getInstance(context).fileUpFailUniMPEvent(uniMP, api, theKey, msg, parentIndex);
            } else if (sync == 9) {
                UploadTaskMsgHandler.getInstance(context).fileUpSuccessUniMPEvent(uniMP, theKey);
            }
        }
    }

    /**
     * Same flow as the two-argument overload, plus obj. In this class obj is the "obj" field of a
     * successful audit reply, and it is passed to the connection listener and to the success
     * event; the failure event does not receive it.
     */
    private synchronized void synDataBase(int sync, String msg, String obj) {
        String theKey = DBHelper.getTheKey(context, parentIndex, sync);
        if (sync == 9 && !TextUtils.isEmpty(theKey) && theKey.contains("_")) {
            //上传成功，删除本地临时文件
            String deleteId = theKey.split("_")[1];
            CacheUtil.deleteLocalDataAfterSubmitSuccess(deleteId, context);
        }
        Set<String> uniAppKeys = OcpApplication.getInstance().getUniAppKeys();
        if (uniAppKeys == null || uniAppKeys.size() == 0) {
            UploadTaskMsgHandler.getInstance(context)
                    .sendConnectionMsgUpLoadBackListen(sync, msg, theKey, api, parentIndex, obj);
            return;
        }
        for (String uniAppKey : uniAppKeys) {
            IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(uniAppKey);
            if (uniMP == null) {
                UploadTaskMsgHandler.getInstance(context)
                        .sendConnectionMsgUpLoadBackListen(sync, msg, theKey, api, parentIndex, obj);
                return;
            }
            if (sync == -1) {
                UploadTaskMsgHandler.getInstance(context).fileUpFailUniMPEvent(uniMP, api, theKey, msg, parentIndex);
            } else if (sync == 9) {
                UploadTaskMsgHandler.getInstance(context).fileUpSuccessUniMPEvent(uniMP, theKey, obj);
            }
        }
    }

    /**
     * Asks UploadTaskMsgHandler to send its event. run calls this once per submission, after
     * logging the start and before the request is sent.
     */
    private void sendUniMpEventOfflineQueueCountByStatus() {
        UploadTaskMsgHandler.getInstance(context).sendEvent();
    }


    /**
     * Writes one entry both to MLog and to the local DB through DBHelper.
     */
    private void saveErrorLog2DB(String msg, String url, int level) {
        // The index is joined without a separator, so parentIndex 3 and "abc" give "3abc". This
        // prefixed text goes to both MLog and DBHelper.
        msg = parentIndex + msg;
        // The user id for the log entry is taken from the menu-authority response kept in shared
        // preferences, which is parsed again on every call.
        String content = SharePreferenceUtils.getPROCESSString(context, "user_menu_authority");
        QueryMenuAuthorityResponse authorityResponse = new QueryMenuAuthorityResponse();
        authorityResponse.parseBean(content);
        //3rd 类型用户取 phoneNo，其余取 userId
        String tel;
        if ("3rd".equals(authorityResponse.getUserType())) {
            tel = authorityResponse.getPhoneNo();
        } else {
            tel = authorityResponse.getUserId();
        }
        // Global.LEVEL_INFO is written to MLog with 2, Global.LEVEL_ERROR with 4, and any other
        // level with 0. All three use OcpApplication.getUserId_2() when tel is empty, and all pass
        // the same "BU00011" and "submit" values.
        if (Global.LEVEL_INFO == level) {
            MLog.getInstance().addMLog(2,
                    TextUtils.isEmpty(tel) ? OcpApplication.getInstance().getUserId_2() : tel,
                    msg, url, "BU00011", "submit");
        } else if (Global.LEVEL_ERROR == level) {
            MLog.getInstance().addMLog(4,
                    TextUtils.isEmpty(tel) ? OcpApplication.getInstance().getUserId_2() : tel,
                    msg, url, "BU00011", "submit");
        } else {
            MLog.getInstance().addMLog(0,
                    TextUtils.isEmpty(tel) ? OcpApplication.getInstance().getUserId_2() : tel,
                    msg, url, "BU00011", "submit");
        }
        // DBHelper receives the caller's level, not the MLog number, together with parentIndex.
        DBHelper.saveErrorLog2DB(msg, url, level, context, parentIndex);
    }

    /**
     * Builds the address and request, logs the start, then subscribes and returns at once; the
     * outcome is handled later in a subscriber. The request body is created before the path
     * checks, so param must be non-null even when run then returns early.
     */
    @Override
    public void run() {
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), param.getBytes());
        // An empty api ends the task with nothing logged, no event sent and no SubmitQueue
        // removal.
        if (TextUtils.isEmpty(api)) return;
        // A path not starting with "http" gets a prefix chosen by user type. Type 1 prepends
        // Global.BIP_UPLOAD_SUBMIT_URL, and type 2 prepends "/qms/app", so "/form/save" becomes
        // "/qms/app/form/save". Any other type returns the same way as an empty api. The test is
        // on "http", so "https" addresses are also kept as they are.
        if (!api.startsWith("http")) {
            if (OcpApplication.getInstance().getUserType() == 1) {
                api = Global.BIP_UPLOAD_SUBMIT_URL + api;
            } else if (OcpApplication.getInstance().getUserType() == 2) {
                api = "/qms/app" + api;
            } else {
                return;
            }
        }
        // Checked on the prefixed path. A "?" anywhere sends the request through the query-string
        // branch, which sends key/value pairs instead of param.
        boolean hasFileParam = api.contains("?");
        // Logged at info level with a null url, once per run, before the request goes out.
        saveErrorLog2DB("离线任务图片上传成功，开始提交表单", null, Global.LEVEL_INFO);
        sendUniMpEventOfflineQueueCountByStatus();
        // Uses the same group test that the callbacks repeat later, so the call chosen here and
        // the reply check agree for one task.
        boolean auditAPI = false;
        if ("pileManageNew".equals(theGroup) || "offlineSubmit".equals(theGroup)) {
            auditAPI = true;
        }
        if (!hasFileParam) {
            if (auditAPI) {
                // JSON-body call for the two audit groups. Besides the access token, it passes a
                // "bearer " copy of it and the same session id under both "SESSION=" and
                // "QSESSION=". The work runs on Schedulers.io, and results are delivered to the
                // main thread, where the Toast and logout calls in the callback must run.
                HttpUtils.getService().submitFormData(api, requestBody, OcpApplication.getInstance().getAccessToken(),
                                "bearer " + OcpApplication.getInstance().getAccessToken(),
                                "SESSION=" + OcpApplication.getInstance().getSessionId(),
                                "QSESSION=" + OcpApplication.getInstance().getSessionId(),
                                "application/json")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseBody>>() {
                            // Left empty. All handling is in onNext and onError.
                            @Override
                            public void onCompleted() {

                            }

                            // Failure with no HTTP response to read, such as a network or
                            // conversion error. It is reported with the exception message, which
                            // may be null, logged, uploaded with code "8640" and the JSON param,
                            // and the task then leaves SubmitQueue.
                            @Override
                            public void onError(Throwable e) {
                                String msg = e.getMessage();
                                synDataBase(-1, msg);
                                saveErrorLog2DB("提交表单错误:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                LogUtils.
                                        uploadErrorLogs("8640", msg, param, api, context);
                                SubmitQueue.getInstance().remove(parentIndex);
                            }

                            // Retrofit sets body() for a successful status and errorBody() for any
                            // other status. The third branch handles the case where neither is
                            // set. Every path that does not take a 401 return ends by removing the
                            // task from SubmitQueue at the bottom.
                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                if (response.body() != null) {
                                    final ResponseBody responseBody = response.body();
                                    // The character stream is taken once and read to its end,
                                    // which consumes the body, so the text kept in inputString is
                                    // the only copy.
                                    Reader charStream = Objects.requireNonNull(response.body()).charStream();
                                    char[] buffer = null;
                                    String inputString = null;
                                    // If the declared length is positive, the body is read to the
                                    // end through a buffer of that size. If the length is unknown
                                    // (-1) or 0, it is read in 1024-char blocks until end of
                                    // stream, and an empty body gives "". A read IOException is
                                    // only printed, and processing continues with whatever was
                                    // read.
                                    if (responseBody.contentLength() > 0) {
                                        buffer = new char[(int) Objects.requireNonNull(response.body()).contentLength()];
                                        StringBuilder contentBuilder = new StringBuilder();
                                        try {
                                            int read;
                                            while ((read = charStream.read(buffer)) > 0) {
                                                contentBuilder.append(buffer, 0, read);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        inputString = contentBuilder.toString();
                                    } else {
                                        // In this branch an IOException leaves inputString null,
                                        // while the branch above still keeps the partial text. The
                                        // group check below treats null the same as empty.
                                        int READ_BLOCK_SIZE = 1024;
                                        buffer = new char[READ_BLOCK_SIZE];
                                        try {
                                            StringBuilder contentBuilder = new StringBuilder();
                                            int read;
                                            while ((read = charStream.read(buffer)) > 0) {
                                                contentBuilder.append(buffer, 0, read);
                                            }
                                            inputString = contentBuilder.toString();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Only the audit groups look inside the reply. For
                                    // {"code":"S0000","obj":"42"}, success is reported with obj
                                    // "42", and a missing obj becomes "". A reply such as
                                    // {"code":"E1"}, or {"code":0} (optString turns 0 into "0"),
                                    // is a failure carrying the whole reply. A reply without
                                    // "code", one that is not a JSON object, and an empty one each
                                    // fail with their own fixed text.
                                    if ("pileManageNew".equals(theGroup) || "offlineSubmit".equals(theGroup)) {
                                        if (inputString != null && !TextUtils.isEmpty(inputString)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(inputString);
                                                if (jsonObject.has("code")) {
                                                    if ("S0000".equals(jsonObject.optString("code"))) {
                                                        synDataBase(9, null, jsonObject.optString("obj", ""));
                                                        saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                                    } else {
                                                        synDataBase(-1, inputString);
                                                        saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                                    }
                                                } else {
                                                    synDataBase(-1, "返回结果不规范，没有code字段");
                                                    saveErrorLog2DB("提交表单失败:返回结果不规范，没有code字段", api, Global.LEVEL_ERROR);
                                                }
                                            } catch (JSONException e) {
                                                synDataBase(-1, "返回结果解析失败");
                                                saveErrorLog2DB("提交表单失败:返回结果解析失败", api, Global.LEVEL_ERROR);
                                            }
                                        } else {
                                            synDataBase(-1, "返回结果为空");
                                            saveErrorLog2DB("提交表单失败:返回结果为空", api, Global.LEVEL_ERROR);
                                        }
                                    } else {
                                        // Other groups count any returned body as success; the
                                        // text read above is not inspected, and no obj is passed
                                        // on.
                                        synDataBase(9, null);
                                        saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                    }
                                } else if (response.errorBody() != null) {
                                    // The error body is always read in 1024-char blocks, whatever
                                    // length it declares.
                                    final ResponseBody errorResponseBody = response.errorBody();
                                    Reader charStream = errorResponseBody.charStream();
                                    char[] buffer = null;
                                    String inputString = null;
                                    int READ_BLOCK_SIZE = 1024;
                                    buffer = new char[READ_BLOCK_SIZE];
                                    try {
                                        StringBuilder contentBuilder = new StringBuilder();
                                        int read;
                                        while ((read = charStream.read(buffer)) > 0) {
                                            contentBuilder.append(buffer, 0, read);
                                        }
                                        inputString = contentBuilder.toString();
                                        // An empty error body skips the JSON step and is reported
                                        // only by the status check below. Text that is not a JSON
                                        // object throws JSONException, which jumps to the catch
                                        // and reports the exception message instead.
                                        if (!TextUtils.isEmpty(inputString)) {
                                            JSONObject jsonObject = new JSONObject(inputString);
                                            // Missing fields fall back to code -1 and message
                                            // "unknown error". For {}, the toast reads "unknown
                                            // error" and the upload uses code "-1".
                                            int code = jsonObject.optInt("code", -1);
                                            String message = jsonObject.optString("message", "unknown error");
                                            // A JSON code of 401 with a Context logs the user out,
                                            // drops the task and returns before any toast, failure
                                            // report or log entry. With a null Context, it falls
                                            // through and is handled like any other failure.
                                            if (code == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                    SubmitQueue.getInstance().remove(parentIndex);
                                                    return;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(message)) {
                                                // For {"code":500,"message":"busy"}, the toast shows
                                                // "busy", the failure report carries the full body,
                                                // and the upload uses code "500" and message "busy".
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            }
                                            synDataBase(-1, inputString);
                                            saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                            LogUtils.uploadErrorLogs(String.valueOf(code), message, param, api, context);
                                        }
                                        // The HTTP status is checked separately from the JSON
                                        // body. A non-200 status reports a failure only when the
                                        // error body was empty; a non-empty one was reported
                                        // above. An HTTP 401 logs out and returns the same way
                                        // as the JSON 401.
                                        okhttp3.Response response1 = response.raw();
                                        int code1 = response1.code();
                                        if (code1 != 200) {
                                            if (code1 == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                    SubmitQueue.getInstance().remove(parentIndex);
                                                    return;
                                                }
                                            }
                                            if (TextUtils.isEmpty(inputString)) {
                                                // Only an empty error body reaches this. For status
                                                // 500 with status text "Internal Server Error", the
                                                // failure text is "code:500 msg:Internal Server
                                                // Error", and the upload uses "500" as its code.
                                                synDataBase(-1, "code:" + code1 + " msg:" + response1.message());
                                                saveErrorLog2DB("提交表单失败:code:" + code1 + " msg:" + response1.message(), api, Global.LEVEL_ERROR);
                                                LogUtils.uploadErrorLogs(String.valueOf(code1), response1.message(), param, api, context);
                                            }
                                        }
                                        // Debug output of the error body for every error reply
                                        // that gets this far, including an empty one, which prints
                                        // as "".
                                        Log.d("kratos", "submit error bip: " + inputString);
                                    } catch (IOException | JSONException e) {
                                        // A read failure or an error body that is not a JSON
                                        // object ends here: failure with the exception message, an
                                        // error log entry, and an upload with code "8879" and
                                        // param. The HTTP status check above is skipped in this
                                        // case.
                                        synDataBase(-1, e.getMessage());
                                        saveErrorLog2DB("提交表单失败:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                        LogUtils.uploadErrorLogs("8879",
                                                e.getMessage(), param, api, context);
                                    }
                                } else {
                                    // Reached only when body() and errorBody() are both null. It
                                    // is reported as a failure with fixed text and uploaded under
                                    // code "8843".
                                    synDataBase(-1, "submit result bip: unknown");
                                    saveErrorLog2DB("提交表单失败:submit result bip: unknown", api, Global.LEVEL_ERROR);
                                    LogUtils.uploadErrorLogs("8843",
                                            "submit error unknown", param, api, context);
                                }
                                // The single removal point for the normal paths of this callback;
                                // the 401 returns above remove the task themselves before leaving.
                                SubmitQueue.getInstance().remove(parentIndex);
                            }
                        });
            } else {
                // Older JSON-body call for all other groups. It sends the same token and session
                // values, without the "bearer " copy. Its callbacks handle results exactly as the
                // audit call does, with the same codes and texts, so a change to one subscriber
                // usually needs the same change in the other three.
                HttpUtils.getService().submitFormDataOld(api, requestBody, OcpApplication.getInstance().getAccessToken(),
                                "SESSION=" + OcpApplication.getInstance().getSessionId(),
                                "QSESSION=" + OcpApplication.getInstance().getSessionId(),
                                "application/json")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseBody>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Same handling as the audit call: failure report, error log, upload
                            // under "8640" with param, and queue removal.
                            @Override
                            public void onError(Throwable e) {
                                String msg = e.getMessage();
                                synDataBase(-1, msg);
                                saveErrorLog2DB("提交表单错误:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                LogUtils.
                                        uploadErrorLogs("8640", msg, param, api, context);
                                SubmitQueue.getInstance().remove(parentIndex);
                            }

                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                if (response.body() != null) {
                                    final ResponseBody responseBody = response.body();
                                    Reader charStream = Objects.requireNonNull(response.body()).charStream();
                                    char[] buffer = null;
                                    String inputString = null;
                                    // Same reading rule as the audit branch: a buffer of the known
                                    // length, otherwise 1024-char blocks, read to the end.
                                    if (responseBody.contentLength() > 0) {
                                        buffer = new char[(int) Objects.requireNonNull(response.body()).contentLength()];
                                        StringBuilder contentBuilder = new StringBuilder();
                                        try {
                                            int read;
                                            while ((read = charStream.read(buffer)) > 0) {
                                                contentBuilder.append(buffer, 0, read);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        inputString = contentBuilder.toString();
                                    } else {
                                        // As in the audit branch, an IOException here leaves
                                        // inputString null, which the check below treats as empty.
                                        int READ_BLOCK_SIZE = 1024;
                                        buffer = new char[READ_BLOCK_SIZE];
                                        try {
                                            StringBuilder contentBuilder = new StringBuilder();
                                            int read;
                                            while ((read = charStream.read(buffer)) > 0) {
                                                contentBuilder.append(buffer, 0, read);
                                            }
                                            inputString = contentBuilder.toString();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if ("pileManageNew".equals(theGroup) || "offlineSubmit".equals(theGroup)) {
                                        if (inputString != null && !TextUtils.isEmpty(inputString)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(inputString);
                                                if (jsonObject.has("code")) {
                                                    if ("S0000".equals(jsonObject.optString("code"))) {
                                                        synDataBase(9, null, jsonObject.optString("obj", ""));
                                                        saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                                    } else {
                                                        synDataBase(-1, inputString);
                                                        saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                                    }
                                                } else {
                                                    synDataBase(-1, "返回结果不规范，没有code字段");
                                                    saveErrorLog2DB("提交表单失败:返回结果不规范，没有code字段", api, Global.LEVEL_ERROR);
                                                }
                                            } catch (JSONException e) {
                                                synDataBase(-1, "返回结果解析失败");
                                                saveErrorLog2DB("提交表单失败:返回结果解析失败", api, Global.LEVEL_ERROR);
                                            }
                                        } else {
                                            synDataBase(-1, "返回结果为空");
                                            saveErrorLog2DB("提交表单失败:返回结果为空", api, Global.LEVEL_ERROR);
                                        }
                                    } else {
                                        // A non-null body is reported as success with no obj and
                                        // logged at info level.
                                        synDataBase(9, null);
                                        saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                    }
                                } else if (response.errorBody() != null) {
                                    // The error body is read in full, and it is parsed as JSON
                                    // only when it is non-empty.
                                    final ResponseBody errorResponseBody = response.errorBody();
                                    Reader charStream = errorResponseBody.charStream();
                                    char[] buffer = null;
                                    String inputString = null;
                                    int READ_BLOCK_SIZE = 1024;
                                    buffer = new char[READ_BLOCK_SIZE];
                                    try {
                                        StringBuilder contentBuilder = new StringBuilder();
                                        int read;
                                        while ((read = charStream.read(buffer)) > 0) {
                                            contentBuilder.append(buffer, 0, read);
                                        }
                                        inputString = contentBuilder.toString();
                                        if (!TextUtils.isEmpty(inputString)) {
                                            JSONObject jsonObject = new JSONObject(inputString);
                                            int code = jsonObject.optInt("code", -1);
                                            String message = jsonObject.optString("message", "unknown error");
                                            // Same 401 rule as in the audit call: logout, removal
                                            // and return happen only when context is non-null.
                                            if (code == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                    SubmitQueue.getInstance().remove(parentIndex);
                                                    return;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(message)) {
                                                // The server message is shown as a short toast on
                                                // the main thread, followed by the failure report,
                                                // log entry and upload under the JSON code.
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            }
                                            synDataBase(-1, inputString);
                                            saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                            LogUtils.uploadErrorLogs(String.valueOf(code), message, param, api, context);
                                        }
                                        okhttp3.Response response1 = response.raw();
                                        int code1 = response1.code();
                                        if (code1 != 200) {
                                            if (code1 == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                    SubmitQueue.getInstance().remove(parentIndex);
                                                    return;
                                                }
                                            }
                                            // Only an empty error body is reported here; a non-empty
                                            // one was reported above.
                                            if (TextUtils.isEmpty(inputString)) {
                                                // For an empty body with status 404, the reported
                                                // text is "code:404 msg:" followed by the status
                                                // text from the raw okhttp response.
                                                synDataBase(-1, "code:" + code1 + " msg:" + response1.message());
                                                saveErrorLog2DB("提交表单失败:code:" + code1 + " msg:" + response1.message(), api, Global.LEVEL_ERROR);
                                                LogUtils.uploadErrorLogs(String.valueOf(code1), response1.message(), param, api, context);
                                            }
                                        }
                                        Log.d("kratos", "submit error bip: " + inputString);
                                    } catch (IOException | JSONException e) {
                                        // The read failure or JSON error is reported with code
                                        // "8879", as in the audit call.
                                        synDataBase(-1, e.getMessage());
                                        saveErrorLog2DB("提交表单失败:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                        LogUtils.uploadErrorLogs("8879",
                                                e.getMessage(), param, api, context);
                                    }
                                } else {
                                    // Neither body() nor errorBody() is set, so the failure is
                                    // reported and uploaded under "8843".
                                    synDataBase(-1, "submit result bip: unknown");
                                    saveErrorLog2DB("提交表单失败:submit result bip: unknown", api, Global.LEVEL_ERROR);
                                    LogUtils.uploadErrorLogs("8843",
                                            "submit error unknown", param, api, context);
                                }
                                // The task leaves SubmitQueue here unless a 401 return above has
                                // already removed it.
                                SubmitQueue.getInstance().remove(parentIndex);
                            }
                        });
            }
        } else {
            //拆分查询参数后提交表单
            String[] splitApi = api.split("\\?");
            // splitApi[0] is the path before the first "?" and is the address the request uses.
            // splitApi[1] is the text after it, up to any second "?". For ".../save?id=7&type=a",
            // the path is ".../save" and params is "id=7&type=a".
            String params = splitApi[1];
            // Pairs are split on "&". An empty segment, as in "a=1&&b=2", becomes an empty key
            // with an empty value.
            String[] splitParams = params.split("&");
            // A HashMap does not keep pair order, and a repeated key keeps its last value, so
            // "a=1&a=2" sends only a=2.
            Map<String, String> fileParams = new HashMap<>();
            // The loop variable param hides the field param only inside this loop. The callbacks
            // below upload params, the raw query text, as their payload, not the JSON body.
            for (String param : splitParams) {
                // A pair without a value, or without "=", gets an empty value. For "k=v=w", only
                // "v" is kept as the value. Values are used exactly as they appear in the URL.
                String[] splitParam = param.split("=");
                // Values are placed in the map as they appear in the URL; "id=7" maps to "7" and
                // "flag=" maps to "".
                fileParams.put(splitParam[0], splitParam.length > 1 ? splitParam[1] : "");
            }
            if (auditAPI) {
                // Audit call for the query-string case. The pair map is sent in place of the JSON
                // body, and param is not sent. Token, bearer copy and session arguments match the
                // JSON-body audit call.
                HttpUtils.getService().submitFormData(splitApi[0], fileParams, OcpApplication.getInstance().getAccessToken(),
                                "bearer " + OcpApplication.getInstance().getAccessToken(),
                                "SESSION=" + OcpApplication.getInstance().getSessionId(),
                                "QSESSION=" + OcpApplication.getInstance().getSessionId(),
                                "application/json")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseBody>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Same as the JSON-body calls, except that the upload uses code "8843"
                            // and the query text params.
                            @Override
                            public void onError(Throwable e) {
                                String msg = e.getMessage();
                                synDataBase(-1, msg);
                                saveErrorLog2DB("提交表单错误:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                LogUtils.
                                        uploadErrorLogs("8843", e.getMessage(), params, api, context);
                                SubmitQueue.getInstance().remove(parentIndex);
                            }

                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                // The reply body is read by the same rule as in the JSON-body
                                // branches: a buffer of the declared length, otherwise 1024-char
                                // blocks.
                                if (response.body() != null) {
                                    final ResponseBody responseBody = response.body();
                                    if (responseBody != null) {
                                        Reader charStream = Objects.requireNonNull(response.body()).charStream();
                                        char[] buffer = null;
                                        String inputString = null;
                                        if (responseBody.contentLength() > 0) {
                                            buffer = new char[(int) Objects.requireNonNull(response.body()).contentLength()];
                                            StringBuilder contentBuilder = new StringBuilder();
                                            try {
                                                int read;
                                                while ((read = charStream.read(buffer)) > 0) {
                                                    contentBuilder.append(buffer, 0, read);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            inputString = contentBuilder.toString();
                                        } else {
                                            int READ_BLOCK_SIZE = 1024;
                                            buffer = new char[READ_BLOCK_SIZE];
                                            try {
                                                StringBuilder contentBuilder = new StringBuilder();
                                                int read;
                                                while ((read = charStream.read(buffer)) > 0) {
                                                    contentBuilder.append(buffer, 0, read);
                                                }
                                                inputString = contentBuilder.toString();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Audit groups apply the same "code"/"S0000" rule and
                                        // fixed failure texts as the JSON-body branch. For other
                                        // groups, any body is treated as success.
                                        if ("pileManageNew".equals(theGroup) || "offlineSubmit".equals(theGroup)) {
                                            if (inputString != null && !TextUtils.isEmpty(inputString)) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(inputString);
                                                    if (jsonObject.has("code")) {
                                                        if ("S0000".equals(jsonObject.optString("code"))) {
                                                            synDataBase(9, null, jsonObject.optString("obj", ""));
                                                            saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                                        } else {
                                                            synDataBase(-1, inputString);
                                                            saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                                        }
                                                    } else {
                                                        synDataBase(-1, "返回结果不规范，没有code字段");
                                                        saveErrorLog2DB("提交表单失败:返回结果不规范，没有code字段", api, Global.LEVEL_ERROR);
                                                    }
                                                } catch (JSONException e) {
                                                    synDataBase(-1, "返回结果解析失败");
                                                    saveErrorLog2DB("提交表单失败:返回结果解析失败", api, Global.LEVEL_ERROR);
                                                }
                                            } else {
                                                synDataBase(-1, "返回结果为空");
                                                saveErrorLog2DB("提交表单失败:返回结果为空", api, Global.LEVEL_ERROR);
                                            }
                                        } else {
                                            synDataBase(9, null);
                                            saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                        }
                                    }
                                } else if (response.errorBody() != null) {
                                    // Error handling here differs from the JSON-body calls. The
                                    // JSON step only logs out on code 401 or shows the toast, and
                                    // the failure report, log entry and upload follow after it.
                                    final ResponseBody errorResponseBody = response.errorBody();
                                    Reader charStream = errorResponseBody.charStream();
                                    char[] buffer = null;
                                    String inputString = null;
                                    int READ_BLOCK_SIZE = 1024;
                                    buffer = new char[READ_BLOCK_SIZE];
                                    try {
                                        StringBuilder contentBuilder = new StringBuilder();
                                        int read;
                                        while ((read = charStream.read(buffer)) > 0) {
                                            contentBuilder.append(buffer, 0, read);
                                        }
                                        inputString = contentBuilder.toString();
                                        // Text that is not a JSON object throws JSONException
                                        // before the failure report below, so the catch reports it
                                        // instead.
                                        if (!TextUtils.isEmpty(inputString)) {
                                            JSONObject jsonObject = new JSONObject(inputString);
                                            int code = jsonObject.optInt("code", -1);
                                            String message = jsonObject.optString("message", "unknown error");
                                            if (code == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                    SubmitQueue.getInstance().remove(parentIndex);
                                                    return;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(message)) {
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // The failure is reported for every error body that parsed
                                        // or was empty, using the raw text, so an empty body
                                        // reports "" rather than a status line.
                                        synDataBase(-1, inputString);
                                        okhttp3.Response response1 = response.raw();
                                        int code1 = response1.code();
                                        // For any status other than 200, the body text is logged
                                        // and uploaded with the HTTP status as its code and params
                                        // as the payload. An HTTP 401 with a Context then logs out
                                        // here but does not return, so the task is still removed
                                        // at the end of onNext.
                                        if (code1 != 200) {
                                            saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                            LogUtils.uploadErrorLogs(String.valueOf(code1), inputString, params, api, context);
                                            if (code1 == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                }
                                            }
                                        }
                                    } catch (IOException | JSONException e) {
                                        // A read failure or an error body that is not a JSON
                                        // object is reported with code "8879" and params.
                                        synDataBase(-1, e.getMessage());
                                        saveErrorLog2DB("提交表单失败:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                        LogUtils.uploadErrorLogs("8879",
                                                e.getMessage(), params, api, context);
                                    }
                                } else {
                                    // When neither body is set, the failure is reported and
                                    // uploaded under "8843" with params. In this case no entry is
                                    // written through saveErrorLog2DB.
                                    synDataBase(-1, "submit result bip: unknown");
                                    LogUtils.uploadErrorLogs("8843",
                                            "submit error unknown", params, api, context);
                                }
                                // Final removal from SubmitQueue; only the JSON 401 path with a
                                // Context leaves earlier, after removing the task itself.
                                SubmitQueue.getInstance().remove(parentIndex);
                            }
                        });
            } else {
                // Older call with the pair map for all other groups. It sends the same token and
                // session values without the "bearer " copy, and its callbacks handle results
                // exactly as the audit pair call above does.
                HttpUtils.getService().submitFormDataOld(splitApi[0], fileParams, OcpApplication.getInstance().getAccessToken(),
                                "SESSION=" + OcpApplication.getInstance().getSessionId(),
                                "QSESSION=" + OcpApplication.getInstance().getSessionId(),
                                "application/json")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseBody>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                String msg = e.getMessage();
                                // Failure with no HTTP response: reported, logged, uploaded under
                                // "8843" with params, then removed from the queue.
                                synDataBase(-1, msg);
                                saveErrorLog2DB("提交表单错误:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                LogUtils.
                                        uploadErrorLogs("8843", e.getMessage(), params, api, context);
                                SubmitQueue.getInstance().remove(parentIndex);
                            }

                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                // The body is read as in the other subscribers, and any reply
                                // counts as success unless the group is one of the two audit
                                // groups.
                                if (response.body() != null) {
                                    final ResponseBody responseBody = response.body();
                                    if (responseBody != null) {
                                        Reader charStream = Objects.requireNonNull(response.body()).charStream();
                                        char[] buffer = null;
                                        String inputString = null;
                                        if (responseBody.contentLength() > 0) {
                                            buffer = new char[(int) Objects.requireNonNull(response.body()).contentLength()];
                                            StringBuilder contentBuilder = new StringBuilder();
                                            try {
                                                int read;
                                                while ((read = charStream.read(buffer)) > 0) {
                                                    contentBuilder.append(buffer, 0, read);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            inputString = contentBuilder.toString();
                                        } else {
                                            int READ_BLOCK_SIZE = 1024;
                                            buffer = new char[READ_BLOCK_SIZE];
                                            try {
                                                StringBuilder contentBuilder = new StringBuilder();
                                                int read;
                                                while ((read = charStream.read(buffer)) > 0) {
                                                    contentBuilder.append(buffer, 0, read);
                                                }
                                                inputString = contentBuilder.toString();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if ("pileManageNew".equals(theGroup) || "offlineSubmit".equals(theGroup)) {
                                            if (inputString != null && !TextUtils.isEmpty(inputString)) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(inputString);
                                                    if (jsonObject.has("code")) {
                                                        if ("S0000".equals(jsonObject.optString("code"))) {
                                                            synDataBase(9, null, jsonObject.optString("obj", ""));
                                                            saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                                        } else {
                                                            synDataBase(-1, inputString);
                                                            saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                                        }
                                                    } else {
                                                        synDataBase(-1, "返回结果不规范，没有code字段");
                                                        saveErrorLog2DB("提交表单失败:返回结果不规范，没有code字段", api, Global.LEVEL_ERROR);
                                                    }
                                                } catch (JSONException e) {
                                                    synDataBase(-1, "返回结果解析失败");
                                                    saveErrorLog2DB("提交表单失败:返回结果解析失败", api, Global.LEVEL_ERROR);
                                                }
                                            } else {
                                                synDataBase(-1, "返回结果为空");
                                                saveErrorLog2DB("提交表单失败:返回结果为空", api, Global.LEVEL_ERROR);
                                            }
                                        } else {
                                            synDataBase(9, null);
                                            saveErrorLog2DB("提交表单成功", api, Global.LEVEL_INFO);
                                        }
                                    }
                                } else if (response.errorBody() != null) {
                                    final ResponseBody errorResponseBody = response.errorBody();
                                    Reader charStream = errorResponseBody.charStream();
                                    char[] buffer = null;
                                    String inputString = null;
                                    int READ_BLOCK_SIZE = 1024;
                                    buffer = new char[READ_BLOCK_SIZE];
                                    try {
                                        StringBuilder contentBuilder = new StringBuilder();
                                        int read;
                                        while ((read = charStream.read(buffer)) > 0) {
                                            contentBuilder.append(buffer, 0, read);
                                        }
                                        inputString = contentBuilder.toString();
                                        if (!TextUtils.isEmpty(inputString)) {
                                            JSONObject jsonObject = new JSONObject(inputString);
                                            int code = jsonObject.optInt("code", -1);
                                            String message = jsonObject.optString("message", "unknown error");
                                            // A JSON 401 with a Context logs out, removes the task
                                            // and returns before any report. Otherwise the
                                            // message, or "unknown error", is shown as a toast.
                                            if (code == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                    SubmitQueue.getInstance().remove(parentIndex);
                                                    return;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(message)) {
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // The failure is reported with the raw error text, which
                                        // is "" for an empty body.
                                        synDataBase(-1, inputString);
                                        okhttp3.Response response1 = response.raw();
                                        int code1 = response1.code();
                                        // A status other than 200 is logged and uploaded with that
                                        // status and params. An HTTP 401 also logs out but falls
                                        // through to the removal below.
                                        if (code1 != 200) {
                                            saveErrorLog2DB("提交表单失败:" + inputString, api, Global.LEVEL_ERROR);
                                            LogUtils.uploadErrorLogs(String.valueOf(code1), inputString, params, api, context);
                                            if (code1 == 401) {
                                                if (context != null) {
                                                    OcpApplication.getInstance().logout(context);
                                                }
                                            }
                                        }
                                    } catch (IOException | JSONException e) {
                                        // A read failure or a reply that is not a JSON object is
                                        // reported with code "8879" and params.
                                        synDataBase(-1, e.getMessage());
                                        saveErrorLog2DB("提交表单失败:" + e.getMessage(), api, Global.LEVEL_ERROR);
                                        LogUtils.uploadErrorLogs("8879",
                                                e.getMessage(), params, api, context);
                                    }
                                } else {
                                    // With neither body set, the failure is reported and uploaded
                                    // under "8843" only, with no saveErrorLog2DB entry.
                                    synDataBase(-1, "submit result bip: unknown");
                                    LogUtils.uploadErrorLogs("8843",
                                            "submit error unknown", params, api, context);
                                }
                                // The task leaves SubmitQueue here on every path except the JSON
                                // 401 return above, which removes it before returning.
                                SubmitQueue.getInstance().remove(parentIndex);
                            }
                        });
            }
        }
    }
}
