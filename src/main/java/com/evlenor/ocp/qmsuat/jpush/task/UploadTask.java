/*
 * Uploads the image files of one queued offline task and then submits its API step, keeping the
 * task's row in the SQLite table qms_concrete_request in step. run marks the row as uploading,
 * walks the task's steps and starts an asynchronous upload for each pending upload step; the
 * task's "thegroup" value selects one of two upload paths. Each successful upload callback writes
 * the returned file id back into the stored steps JSON, pushes the refreshed queue to every open
 * uni mini-program, and starts a SubmitTask once every stored upload step has status 9. Failures
 * mark the step and row with status -1 and log the message. Every read-modify-write of the steps
 * column locks on the UploadTask class, so concurrent uploads cannot overwrite each other's edits.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import com.example.ocp.global.HostSettings;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evlenor.ocp.qmsuat.jpush.bean.ApiStep;
import com.evlenor.ocp.qmsuat.jpush.bean.FileUploadStep;
import com.evlenor.ocp.qmsuat.jpush.bean.ParentTask;
import com.evlenor.ocp.qmsuat.jpush.bean.Step;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.log.LogUtils;
import com.evlenor.ocp.qmsuat.jpush.thread.CustomTask;
import com.example.mlog.MLog;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.global.Global;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.bitmap.BitmapUtils;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One instance serves one ParentTask. The upload callbacks fire after run has returned, on RxJava
 * scheduler threads, and they still read the task and context fields, so the instance has to stay
 * usable after run.
 */
public class UploadTask extends CustomTask {

    /**
     * Used to open the database helper, reach the event handler, show toasts and log out. It is
     * held for as long as any upload callback is pending.
     */
    private Context context;
    /**
     * The queued task. Its index is the _id of its row in qms_concrete_request, and the "thegroup"
     * entry of its sqlData picks the upload path in run and the SubmitTask constructor used after
     * uploads.
     */
    private ParentTask task;
    /**
     * Set by the first recorded failure, so the whole-row status reset to -1 and the event
     * notification happen once per instance. Later failures still mark their own step and write a
     * log.
     */
    private boolean haveSubTaskFailed = false;


    /**
     * Only stores its arguments; nothing is read from the database or the network until run is
     * called.
     */
    public UploadTask(Context context, ParentTask task) {
        super(1);
        this.task = task;
        this.context = context;
    }


    /**
     * Does nothing when the task or its step list is null or empty. Uploads started here complete
     * later in callbacks, so run normally returns before any file id is known.
     */
    @Override
    public void run() {

        if (task != null && task.getSteps() != null && task.getSteps().size() > 0) {
            Log.d("kratos", "==========================sql 任务执行前，将数据库任务状态设置为1(上传中)并发送事件通知================================");
            // The row is set to status 1 and its step statuses are re-derived before any upload
            // starts. This order means the UI already sees the task as uploading when the first
            // callback reports back.
            syncDataBaseStatus(task, 1);
            sendEvent();
            saveErrorLog2DB("离线任务开始上传,index:" + task.getIndex() + ",count:" + task.getSteps().size(), null, Global.LEVEL_INFO);
            // Stays true only if no upload step has in-memory status 0, -1 or 1. Steps in any
            // other status, such as 9, are treated as already done and are not uploaded again.
            boolean isFileAllUploaded = true;
            // If the task holds several api steps, only the last one seen is kept and submitted.
            ApiStep apiStep = null;
            Step step;
            for (Iterator<Step> iterator = task.getSteps().iterator(); iterator.hasNext(); ) {
                step = iterator.next();
                // The cast below assumes that every step whose type is "upload" is a
                // FileUploadStep object.
                if ("upload".equals(step.getType())) {
                    FileUploadStep uploadStep = (FileUploadStep) step;
                    if (uploadStep.getStatus() == 0 ||
                            uploadStep.getStatus() == -1 || uploadStep.getStatus() == 1) {
                        isFileAllUploaded = false;
                        // For "pileManageNew" and "offlineSubmit" groups the image and a thumbnail
                        // go to a fixed endpoint through uploadFileNew. Every other group,
                        // including a missing group, uses uploadFile with a user-type URL.
                        if (task.getSqlData() != null && task.getSqlData().has("thegroup") && ("pileManageNew".equals(task.getSqlData().optString("thegroup", "")) || "offlineSubmit".equals(task.getSqlData().optString("thegroup", "")))) {
                            // Both upload methods return once the request is queued. Success or
                            // failure is written to the database later by their subscribers.
                            uploadFileNew(uploadStep, task.getIndex(), task.getSqlData().optString("thegroup", ""));
                        } else {
                            uploadFile(uploadStep, task.getIndex());
                        }

                    }
                } else if ("api".equals(step.getType())) {
                    apiStep = (ApiStep) step;
                } else {
                    saveErrorLog2DB("未知的step type：" + step.getType(), null, Global.LEVEL_INFO);
                }
            }

            // Submits here only when this run started no upload, meaning every upload step was
            // already finished. When uploads were started, the last successful callback submits
            // through checkDataNeedSubmit instead. This direct path does not consult SubmitQueue.
            if (isFileAllUploaded && apiStep != null) {
                saveErrorLog2DB("离线任务上传成功,index:" + task.getIndex() + ",count:" + task.getSteps().size(), null, Global.LEVEL_INFO);
                // The object form of the api data takes precedence over the array form. If both
                // are null, an empty string is sent.
                String sendData = "";
                if (apiStep.getData() != null) {
                    sendData = apiStep.getData().toString();
                } else if (apiStep.getDataArr() != null) {
                    sendData = apiStep.getDataArr().toString();
                }
                if (task.getSqlData() != null && task.getSqlData().has("thegroup") && ("pileManageNew".equals(task.getSqlData().optString("thegroup", "")) || "offlineSubmit".equals(task.getSqlData().optString("thegroup", "")))) {
                    // The submit runs synchronously on the current thread. The group string is
                    // passed only for the two special groups, matching the upload path chosen
                    // above.
                    SubmitTask submitTask = new SubmitTask(context, apiStep.getApi(), sendData, task.getIndex(),task.getSqlData().optString("thegroup", ""));
                    submitTask.run();
                } else {
                    SubmitTask submitTask = new SubmitTask(context, apiStep.getApi(), sendData, task.getIndex());
                    submitTask.run();
                }
            } else {
                // Logs why nothing was submitted. The normal reason is that uploads are still in
                // flight.
                saveErrorLog2DB("isFileAllUploaded：" + isFileAllUploaded + ",apiStep:" + apiStep, null, Global.LEVEL_INFO);
            }
        }

    }

    /**
     * Delegates to the UploadTaskMsgHandler singleton so that listeners refresh their view of the
     * queue.
     */
    private void sendEvent() {
        UploadTaskMsgHandler.getInstance(context).sendEvent();
    }

    /**
     * Rewrites the row's overall status and re-derives each stored step's status from its JSON. An
     * upload step with a non-empty fileId becomes 9. One without a fileId becomes 1 when its
     * placeholder is empty or contains "img" or "thum", and becomes 9 otherwise. Every api step
     * becomes 1. For example, {fileId:"", placeholder:"img_2"} gives 1, and {fileId:"F1"} gives 9.
     */
    private void syncDataBaseStatus(ParentTask parentTask, int status) {
        // Locks on the same class object as the other database writers, so no other writer can
        // change the steps column between this read and the update below. Callers that already
        // hold the lock re-enter it.
        synchronized (UploadTask.class) {

            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String querySQL = "SELECT steps FROM qms_concrete_request WHERE _id = " + parentTask.getIndex();
            Cursor c = db.rawQuery(querySQL, null);
            // If no row has this _id, nothing is written, including the status argument.
            if (c.moveToNext()) {
                String stepsData;
                stepsData = c.getString(0);
                // An empty steps column also skips the update, so the row's status is left
                // unchanged as well.
                if (!TextUtils.isEmpty(stepsData)) {
                    try {
                        JSONArray newJsonArray = new JSONArray();
                        JSONArray oldJsonArray = new JSONArray(stepsData);
                        for (int i = 0; i < oldJsonArray.length(); i++) {
                            // Every array entry must be a JSON object; optJSONObject gives null
                            // for anything else, and that null is dereferenced on the next line.
                            JSONObject jsonObject = oldJsonArray.optJSONObject(i);
                            String type = jsonObject.optString("type", "");
                            if ("upload".equals(type)) {
                                JSONObject fileJsonObject = jsonObject.optJSONObject("file");
                                // Upload entries that have no "file" object keep whatever status
                                // they already had.
                                if (fileJsonObject != null) {
                                    String fileId = fileJsonObject.optString("fileId", "");
                                    String placeholder = fileJsonObject.optString("placeholder", "");
                                    if (TextUtils.isEmpty(fileId)) {
                                        if (TextUtils.isEmpty(placeholder)) {
                                            jsonObject.put("status", 1);
                                        } else {
                                            if (placeholder.contains("img") || placeholder.contains("thum")) {
                                                jsonObject.put("status", 1);
                                            } else {
                                                jsonObject.put("status", 9);
                                            }
                                        }
                                    } else {
                                        jsonObject.put("status", 9);
                                    }
                                }
                            } else if ("api".equals(type)) {
                                jsonObject.put("status", 1);
                            }
                            // Entries of any other type are copied across unchanged, at the same
                            // position.
                            newJsonArray.put(i, jsonObject);
                        }
                        // The status and the index are ints, so concatenating them into the SQL
                        // only ever adds numbers. The steps text is bound as a parameter.
                        String updateSQL = "UPDATE qms_concrete_request SET steps = ?,status = " + status + " WHERE _id = " + parentTask.getIndex();
                        Log.d("kratos", "同步后数据:" + newJsonArray.toString().replace("\\", ""));
                        // All backslashes are removed from the serialised text before it is
                        // stored. This turns org.json's escaped slashes ("\/") back into plain "/"
                        // in stored paths.
                        db.execSQL(updateSQL, new Object[]{newJsonArray.toString().replace("\\", "")});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            c.close();
            db.close();
        }
    }

    /**
     * Records one failed upload. It marks the matching stored step -1 and the row status -1, sends
     * the current queue and errorMsg to every open mini-program, and logs the message as an error.
     * The first failure of this instance also re-derives all step statuses with the row status set
     * to -1 and fires the refresh event.
     */
    private void synErrorInfo2DataBase(FileUploadStep uploadStep, int index, String errorMsg) {
        synchronized (UploadTask.class) {
            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String querySQL = "SELECT steps FROM qms_concrete_request WHERE _id = " + index;
            Cursor c = db.rawQuery(querySQL, null);
            String stepsData = "";
            // If no row exists, stepsData stays empty and the database part is skipped. The
            // mini-program notification and logging below still happen.
            if (c.moveToNext()) {
                stepsData = c.getString(0);
                Log.d("kratos", "获取旧steps:" + stepsData);
            }
            c.close();
            JSONArray newJsonArray = new JSONArray();
            if (!TextUtils.isEmpty(stepsData)) {
                try {
                    JSONArray oldJsonArray = new JSONArray(stepsData);
                    for (int i = 0; i < oldJsonArray.length(); i++) {
                        JSONObject jsonObject = oldJsonArray.optJSONObject(i);
                        String type = jsonObject.optString("type", "");
                        if ("upload".equals(type)) {
                            JSONObject fileJsonObject = jsonObject.optJSONObject("file");
                            if (fileJsonObject != null) {
                                String originFile = fileJsonObject.optString("originFile", "");
                                // Matching is done by originFile alone, and no flag stops the
                                // loop. Every stored upload entry for the same source file is
                                // therefore marked -1, unlike the success paths, which mark only
                                // the first pending one.
                                if (originFile.equals(uploadStep.getFile().getOriginFile())) {
                                    jsonObject.put("status", -1);
                                }
                            }
                        }
                        newJsonArray.put(i, jsonObject);
                        // The update runs once per entry, each time with the array built so far.
                        // Each write replaces the previous one, so after a complete loop the row
                        // holds the full array with status -1.
                        String updateSQL = "UPDATE qms_concrete_request SET steps = ?, status = -1 WHERE _id = " + index;
                        db.execSQL(updateSQL, new Object[]{newJsonArray.toString().replace("\\", "")});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The connection is closed before queryDB runs, because queryDB opens its own
            // connection.
            db.close();

            // Only keys whose IUniMP is still live get the event. The payload is code "success"
            // plus the pending queue, or code "fail" when the query throws SQLException. queryDB
            // returns null for an empty queue, so "data" can be null.
            for (String key : OcpApplication.getInstance().getUniAppKeys()) {
                IUniMP mUniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                if (mUniMP != null) {
                    com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                    com.alibaba.fastjson.JSONArray jsonArray;
                    try {
                        jsonArray = queryDB(OcpApplication.getInstance().getUserId_2());
                        data.put("code", "success");
                        data.put("data", jsonArray);
                    } catch (SQLException e) {
                        data.put("code", "fail");
                    }
                    data.put("msg", errorMsg);
                    data.put("eventName", "offlineQueueProgress");
                    mUniMP.sendUniMPEvent("offlineQueueProgress", data);
                }
            }
            // The URL is used only as log context here. It is chosen by user type: 1 gives the
            // internal upload path, 2 gives the customer path, and any other type gives an empty
            // string.
            String url = "";
            if (OcpApplication.getInstance().getUserType() == 1) {
                //图片上传
                url = "/coframe/compserver/file/multiupload";
            } else if (OcpApplication.getInstance().getUserType() == 2) {
                //图片上传客户
                url = "/qms/app/qms-projectprogress/bgyqms/projectprogress/offline/default/upload";
            }

            // On the first failure, syncDataBaseStatus sets the row to -1 but re-derives every
            // step's status from its file id. The step just marked -1 therefore becomes 1 or 9
            // again. Steps that fail later keep their -1 mark, because this block does not run
            // again.
            if (!haveSubTaskFailed) {
                haveSubTaskFailed = true;
                syncDataBaseStatus(task, -1);
                sendEvent();
            }

            // Passing LEVEL_ERROR also makes saveErrorLog2DB copy errorMsg into the row's
            // error_description column.
            saveErrorLog2DB(errorMsg, url, Global.LEVEL_ERROR);
        }
    }


    /**
     * Writes one log entry through MLog and one row into t_qms_weblog. The user name is the phone
     * number for the "3rd" user type and the user id otherwise, falling back to getUserId_2 when
     * empty. LEVEL_INFO maps to MLog level 2, LEVEL_ERROR to 4, and anything else to 0. The row
     * touched is always this task's row, not one chosen by the caller.
     */
    private void saveErrorLog2DB(String errorMsg, String url, int level) {
        String json = SharePreferenceUtils.getPROCESSString(context, "user_menu_authority");
        QueryMenuAuthorityResponse qmar = new QueryMenuAuthorityResponse();
        // The JSON comes from the process preferences key "user_menu_authority"; parseBean fills
        // the user type, phone number and user id read below.
        qmar.parseBean(json);

        String username = "";
        if ("3rd".equals(qmar.getUserType())) {
            username = qmar.getPhoneNo();
        } else {
            username = qmar.getUserId();
        }
        if (Global.LEVEL_INFO == level) {

            MLog.getInstance().addMLog(2, TextUtils.isEmpty(username) ? OcpApplication.getInstance().getUserId_2() : username, errorMsg, url, "BU00011", "submit");

        } else if (Global.LEVEL_ERROR == level) {

            MLog.getInstance().addMLog(4, TextUtils.isEmpty(username) ? OcpApplication.getInstance().getUserId_2() : username, errorMsg, url, "BU00011", "submit");

        } else {

            MLog.getInstance().addMLog(0, TextUtils.isEmpty(username) ? OcpApplication.getInstance().getUserId_2() : username, errorMsg, url, "BU00011", "submit");
        }


        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only error-level calls change the task row, so info messages never overwrite an earlier
        // error description.
        if (level == Global.LEVEL_ERROR) {
            Log.d("ops", errorMsg);
            try{
                // The message is bound as a parameter. If SQLite rejects the statement, a fixed
                // message is stored instead, so the column still shows that something failed.
                db.execSQL("UPDATE qms_concrete_request SET error_description = ? WHERE _id = " + task.getIndex(), new Object[]{String.valueOf(errorMsg)});
            }catch (SQLiteException e){
                db.execSQL("UPDATE qms_concrete_request SET error_description = '后端数据库操作异常' WHERE _id = " + task.getIndex());
            }
        }
        // The level is concatenated into the SQL as a quoted literal. The other values are bound,
        // and String.valueOf turns a null url, as passed from run, into the text "null".
        String webLogSQL = "INSERT INTO t_qms_weblog (arg0, create_by, arg1, level) VALUES (?, ?, ?, '" + level + "')";
        db.execSQL(webLogSQL, new Object[]{String.valueOf(errorMsg), String.valueOf(OcpApplication.getInstance().getUserId_2()), String.valueOf(url)});
        db.close();
    }


    /**
     * Success path for uploadFileNew. It replaces the step's placeholder text with the new file id
     * everywhere in the stored steps JSON, marks the first pending stored upload entry for this
     * file as 9, then notifies the mini-programs and submits if every upload step is done. The row
     * status is not changed here.
     */
    private void synDataBaseRecurrenceNew(FileUploadStep uploadStep, int index, String thegroup) {

        // Shares the class-wide lock with the other writers, so two uploads of the same task that
        // finish together cannot lose each other's replacements.
        synchronized (UploadTask.class) {

            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String querySQL = "SELECT steps FROM qms_concrete_request WHERE _id = " + index;
            Cursor c = db.rawQuery(querySQL, null);
            String alreayUploadStepsData = "";
            if (c.moveToNext()) {
                alreayUploadStepsData = c.getString(0);
                Log.d("kratos", "获取旧steps:" + alreayUploadStepsData);
            }
            c.close();
            String placeholder = null;
            // Without a placeholder nothing is written, newJsonArray stays empty, and
            // checkDataNeedSubmit later returns false, so no submit is started from this call.
            if (uploadStep != null && uploadStep.getFile() != null && !TextUtils.isEmpty(uploadStep.getFile().getPlaceholder())) {
                placeholder = uploadStep.getFile().getPlaceholder();
            }
            JSONArray newJsonArray = new JSONArray();
            if (placeholder != null) {
                if (!TextUtils.isEmpty(alreayUploadStepsData)) {
                    // The replacement is textual, so every occurrence anywhere in the stored JSON
                    // changes, including inside the api step's data. For "offlineSubmit" with
                    // placeholder "img7_thum7" and file id "A_B", each "img7" becomes "A" and each
                    // "thum7" becomes "B". If the file id has no "_", nothing is replaced.
                    if (placeholder.contains("_") && "offlineSubmit".equals(thegroup)) {
                        String[] split = placeholder.split("_");
                        if (uploadStep.getFile().getFileId() != null && uploadStep.getFile().getFileId().contains("_")) {
                            String[] split1 = uploadStep.getFile().getFileId().split("_");
                            alreayUploadStepsData = alreayUploadStepsData.replace(split[0], split1[0]).replace(split[1], split1[1]);
                        }
                    } else {
                        // For other groups, or a placeholder without "_", the whole placeholder is
                        // replaced by the whole joined file id. With the example above,
                        // "img7_thum7" becomes "A_B".
                        alreayUploadStepsData = alreayUploadStepsData.replace(placeholder, uploadStep.getFile().getFileId());
                    }
                    try {
                        JSONArray oldJsonArray = new JSONArray(alreayUploadStepsData);
                        boolean flag = false;
                        for (int i = 0; i < oldJsonArray.length(); i++) {
                            JSONObject jsonObject = oldJsonArray.optJSONObject(i);
                            String type = jsonObject.optString("type", "");
                            int status = jsonObject.optInt("status", 0);
                            if ("upload".equals(type)) {
                                // The flag limits the change to the first stored entry for this
                                // file whose status is not yet 9. A file listed twice therefore
                                // needs two successful uploads to finish both entries.
                                if (!flag && status != 9) {
                                    JSONObject fileJsonObject = jsonObject.optJSONObject("file");
                                    if (fileJsonObject != null) {
                                        String originFile = fileJsonObject.optString("originFile", "");
                                        if (originFile.equals(uploadStep.getFile().getOriginFile())) {
                                            jsonObject.put("status", 9);
                                            flag = true;
                                        }
                                    }
                                }
                            }
                            newJsonArray.put(i, jsonObject);
                        }

                        Log.d("kratos", "数据更新后:" + newJsonArray.toString());
                        String updateSQL = "UPDATE qms_concrete_request SET steps = ? WHERE _id = " + index;
                        Log.d("kratos", "同步后数据:" + newJsonArray.toString().replace("\\", ""));
                        // The steps are written even if no entry matched, because the placeholder
                        // replacement alone has to be saved.
                        db.execSQL(updateSQL, new Object[]{newJsonArray.toString().replace("\\", "")});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            db.close();

            // Each live mini-program receives the refreshed queue, or code "fail" if the query
            // throws SQLException. Unlike the failure path, no "msg" field is sent.
            for (String key : OcpApplication.getInstance().getUniAppKeys()) {
                IUniMP mUniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                if (mUniMP != null) {
                    com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                    com.alibaba.fastjson.JSONArray jsonArray;
                    try {
                        jsonArray = queryDB(OcpApplication.getInstance().getUserId_2());
                        data.put("code", "success");
                        data.put("data", jsonArray);
                    } catch (SQLException e) {
                        data.put("code", "fail");
                    }
                    data.put("eventName", "offlineQueueProgress");
                    mUniMP.sendUniMPEvent("offlineQueueProgress", data);
                }
            }

            // This decision uses the array just written, so it reflects the stored state rather
            // than the in-memory steps of the task.
            boolean shouldSubmitStatus = checkDataNeedSubmit(newJsonArray);
            if (shouldSubmitStatus) {

                String apiUrl = "";
                String submitData = "";
                for (int i = 0; i < newJsonArray.length(); i++) {
                    JSONObject jsonObject = newJsonArray.optJSONObject(i);
                    String type = jsonObject.optString("type", "");
                    if ("api".equals(type)) {
                        // Only the first api entry is used. optString on an object-valued "data"
                        // returns its JSON text, so the submit receives the data with the file ids
                        // already substituted.
                        apiUrl = jsonObject.optString("apiUrl", "");
                        submitData = jsonObject.optString("data", "");
                        break;
                    }
                }
                // SubmitQueue guards the submit, so once this index is in the queue, later
                // completions for the same task do not start a second SubmitTask. The submit runs
                // synchronously while the class lock is still held.
                if (!SubmitQueue.getInstance().contains(task.getIndex())) {
                    SubmitQueue.getInstance().add(task.getIndex());
                    if (task.getSqlData() != null && task.getSqlData().has("thegroup") && ("pileManageNew".equals(task.getSqlData().optString("thegroup", "")) || "offlineSubmit".equals(task.getSqlData().optString("thegroup", "")))) {
                        SubmitTask submitTask = new SubmitTask(context, apiUrl, submitData, task.getIndex(),task.getSqlData().optString("thegroup", ""));
                        submitTask.run();
                    } else {
                        SubmitTask submitTask = new SubmitTask(context, apiUrl, submitData, task.getIndex());
                        submitTask.run();
                    }
                }

            }
        }

    }

    /**
     * Success path for uploadFile. Instead of replacing text, it writes the new file id into the
     * first pending stored upload entry for this file and marks that entry 9. It then swaps the
     * matching file objects inside the api data for the server's metadata, stores the result,
     * notifies the mini-programs and submits once every upload step has status 9.
     */
    private void synDataBaseRecurrence(FileUploadStep uploadStep, int index) {

        synchronized (UploadTask.class) {


            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String querySQL = "SELECT steps FROM qms_concrete_request WHERE _id = " + index;
            Cursor c = db.rawQuery(querySQL, null);
            String stepsData = "";
            if (c.moveToNext()) {
                stepsData = c.getString(0);
                Log.d("kratos", "获取旧steps:" + stepsData);
            }
            c.close();
            JSONArray newJsonArray = new JSONArray();
            if (!TextUtils.isEmpty(stepsData)) {
                try {
                    JSONArray oldJsonArray = new JSONArray(stepsData);
                    boolean flag = false;
                    for (int i = 0; i < oldJsonArray.length(); i++) {
                        JSONObject jsonObject = oldJsonArray.optJSONObject(i);
                        String type = jsonObject.optString("type", "");
                        int status = jsonObject.optInt("status", 0);
                        if ("upload".equals(type)) {
                            // As on the other success path, the flag means only the first entry
                            // for this file that is not yet 9 is updated.
                            if (!flag && status != 9) {
                                JSONObject fileJsonObject = jsonObject.optJSONObject("file");
                                if (fileJsonObject != null) {
                                    String originFile = fileJsonObject.optString("originFile", "");
                                    if (originFile.equals(uploadStep.getFile().getOriginFile())) {
                                        jsonObject.put("status", 9);
                                        fileJsonObject.put("fileId", uploadStep.getFile().getFileId());
                                        flag = true;
                                    }
                                }
                            }
                            newJsonArray.put(i, jsonObject);
                        } else if ("api".equals(type)) {
                            // The api data can be either an object or an array. An array is
                            // wrapped in a new object so replaceData can walk it; put keeps the
                            // same JSONArray instance, so replacements made through the wrapper
                            // land in the stored entry.
                            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                            if (dataJsonObject != null) {
                                replaceData(dataJsonObject, uploadStep);
                            } else {
                                JSONArray dataJa = jsonObject.optJSONArray("data");
                                JSONObject newJo = new JSONObject().put("data", dataJa);
                                replaceData(newJo, uploadStep);
                            }
                            newJsonArray.put(i, jsonObject);
                        } else {
                            // Entries of unknown type are kept unchanged so that positions in the
                            // stored array do not shift.
                            newJsonArray.put(i, jsonObject);
                        }
                    }

                    Log.d("kratos", "数据更新后:" + newJsonArray.toString());
                    String updateSQL = "UPDATE qms_concrete_request SET steps = ? WHERE _id = " + index;
                    Log.d("kratos", "同步后数据:" + newJsonArray.toString().replace("\\", ""));
                    // The same backslash stripping as in syncDataBaseStatus is applied, so stored
                    // paths keep plain slashes.
                    db.execSQL(updateSQL, new Object[]{newJsonArray.toString().replace("\\", "")});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            db.close();

            for (String key : OcpApplication.getInstance().getUniAppKeys()) {
                IUniMP mUniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                if (mUniMP != null) {
                    com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                    com.alibaba.fastjson.JSONArray jsonArray;
                    try {
                        jsonArray = queryDB(OcpApplication.getInstance().getUserId_2());
                        data.put("code", "success");
                        data.put("data", jsonArray);
                    } catch (SQLException e) {
                        data.put("code", "fail");
                    }
                    data.put("eventName", "offlineQueueProgress");
                    mUniMP.sendUniMPEvent("offlineQueueProgress", data);
                }
            }

            // If the stored steps were empty or not valid JSON, newJsonArray is empty and no
            // submit happens.
            boolean shouldSubmitStatus = checkDataNeedSubmit(newJsonArray);
            if (shouldSubmitStatus) {

                String apiUrl = "";
                String submitData = "";
                for (int i = 0; i < newJsonArray.length(); i++) {
                    JSONObject jsonObject = newJsonArray.optJSONObject(i);
                    String type = jsonObject.optString("type", "");
                    if ("api".equals(type)) {
                        apiUrl = jsonObject.optString("apiUrl", "");
                        submitData = jsonObject.optString("data", "");
                        break;
                    }
                }
                // The check-and-add on SubmitQueue runs inside the class lock, so two callbacks
                // for the same task cannot both pass it.
                if (!SubmitQueue.getInstance().contains(task.getIndex())) {
                    SubmitQueue.getInstance().add(task.getIndex());
                    if (task.getSqlData() != null && task.getSqlData().has("thegroup") && ("pileManageNew".equals(task.getSqlData().optString("thegroup", "")) || "offlineSubmit".equals(task.getSqlData().optString("thegroup", "")))) {
                        SubmitTask submitTask = new SubmitTask(context, apiUrl, submitData, task.getIndex(),task.getSqlData().optString("thegroup", ""));
                        submitTask.run();
                    } else {
                        SubmitTask submitTask = new SubmitTask(context, apiUrl, submitData, task.getIndex());
                        submitTask.run();
                    }

                }

            }
        }

    }

    /**
     * 递归的替换api中的data数据
     */
    private void replaceData(JSONObject object, FileUploadStep uploadStep) throws JSONException {

        // Only values that are JSON arrays are examined. An object element whose originFile equals
        // this upload's originFile is replaced in place by a new object built from the step's file
        // metadata. An object element without originFile is searched recursively, and elements
        // with a different originFile are left alone. Object values that are not inside an array
        // are never entered. For example, in {"items":[{"originFile":"/a.jpg"}]} the element
        // becomes the uploaded file's metadata when the step's originFile is "/a.jpg".
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object o = object.opt(key);
            if (o instanceof JSONArray) {
                Log.d("kratos", "find a array");
                JSONArray array = (JSONArray) o;
                int arrayCount = array.length();
                if (arrayCount > 0) {
                    for (int j = 0; j < arrayCount; j++) {
                        JSONObject nestedJo = array.optJSONObject(j);
                        // Elements that are not objects, such as strings, numbers or nested
                        // arrays, are skipped.
                        if (nestedJo == null) {
                            continue;
                        }
                        if (nestedJo.has("originFile")) {
                            if (nestedJo.optString("originFile").equals(uploadStep.getFile().getOriginFile())) {
                                //将其替换为新的值
                                JSONObject nestedJo2 = new JSONObject();
                                nestedJo2.put("fileId", uploadStep.getFile().getFileId());
                                nestedJo2.put("fileName", uploadStep.getFile().getFileName());
                                nestedJo2.put("saveType", uploadStep.getFile().getSaveType());
                                nestedJo2.put("filePath", uploadStep.getFile().getFilePath());
                                nestedJo2.put("fileContentType", uploadStep.getFile().getFileContentType());
                                nestedJo2.put("uploadTime", uploadStep.getFile().getUploadTime());
                                nestedJo2.put("hashKey", uploadStep.getFile().getHashKey());
                                nestedJo2.put("moduleCode", uploadStep.getFile().getModuleCode());
                                nestedJo2.put("sysCode", uploadStep.getFile().getSysCode());
                                nestedJo2.put("obj1", uploadStep.getFile().getObj1());
                                nestedJo2.put("obj2", uploadStep.getFile().getObj2());
                                nestedJo2.put("obj3", uploadStep.getFile().getObj3());
                                nestedJo2.put("originFile", uploadStep.getFile().getOriginFile());

                                nestedJo2.put("originName", uploadStep.getFile().getOriginName());
                                nestedJo2.put("dFilePath", uploadStep.getFile().getdFilePath());
                                nestedJo2.put("materialId", uploadStep.getFile().getMaterialId());
                                nestedJo2.put("materialName", uploadStep.getFile().getMaterialName());
                                nestedJo2.put("fileSize", uploadStep.getFile().getFileSize());

                                // The replacement has only the listed metadata keys, so any other
                                // keys of the old element are dropped. Only an array element is
                                // replaced, so the iteration over the object's keys is unaffected.
                                array.put(j, nestedJo2);
                            }
                        } else {
                            replaceData(nestedJo, uploadStep);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns every row owned by userId whose status is 0, 1 or -1, newest update_time first, with
     * each row as an object keyed by column name. SQL NULL becomes the text "null". When no row
     * matches, the method returns null rather than an empty array. It opens and closes its own
     * connection.
     */
    private com.alibaba.fastjson.JSONArray queryDB(String userId) throws SQLException {
        String querySQL = "SELECT * from qms_concrete_request WHERE owner_user= ? and status in ('0','1','-1')  order by update_time desc";
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(querySQL, new String[]{String.valueOf(userId)});
        com.alibaba.fastjson.JSONArray dataJsonArr = null;
        int count = cursor.getCount();
        if (count > 0) {
            dataJsonArr = new com.alibaba.fastjson.JSONArray();
            while (cursor.moveToNext()) {
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    int columnType = cursor.getType(i);
                    switch (columnType) {
                        case Cursor.FIELD_TYPE_NULL:
                            obj.put(columnName, "null");
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            obj.put(columnName, cursor.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            obj.put(columnName, cursor.getFloat(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            obj.put(columnName, cursor.getString(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            obj.put(columnName, cursor.getBlob(i));
                            break;
                        default:
                            obj.put(columnName, "unknown");
                            break;
                    }
                }
                dataJsonArr.add(obj);
            }
        }
        cursor.close();
        db.close();

        return dataJsonArr;
    }


    /**
     * Returns true only for a non-empty array in which every upload entry has status 9. A missing
     * status counts as -1, so such an entry blocks the submit. An array holding only api entries
     * returns true, and an empty or null array returns false.
     */
    private boolean checkDataNeedSubmit(JSONArray newJsonArray) {

        if (newJsonArray != null && newJsonArray.length() > 0) {
            for (int i = 0; i < newJsonArray.length(); i++) {
                JSONObject jsonObject = newJsonArray.optJSONObject(i);
                String type = jsonObject.optString("type", "");
                if ("upload".equals(type)) {
                    int status = jsonObject.optInt("status", -1);
                    if (status != 9) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 桩离线队列图片上传
     */
    private void uploadFileNew(FileUploadStep uploadStep, int parentIndex, String thegroup) {

        // Requires file info with a non-empty originFile and an available HTTP service. The main
        // image and a thumbnail are both compressed from the source file, and each step that fails
        // reports a different fixed message through synErrorInfo2DataBase.
        if (uploadStep.getFile() != null && !TextUtils.isEmpty(uploadStep.getFile().getOriginFile()) && HttpUtils.getService() != null) {
            String originFile = uploadStep.getFile().getOriginFile();
            String imgCompress;

            //如果没有压缩，先进行压缩，再上传即可
            if (originFile != null && !TextUtils.isEmpty(originFile) && originFile.endsWith("[ORIGINAL]")) {
                // A source path ending in "[ORIGINAL]" has the marker stripped and is compressed
                // with limit argument 2048L; any other path uses 300L. The stripped path is also
                // used for the thumbnail and for log messages.
                originFile = originFile.replace("[ORIGINAL]", "");
                imgCompress = BitmapUtils.compressFile(originFile, 2048L, "img");
            } else {
                imgCompress = BitmapUtils.compressFile(originFile, 300L, "img");
            }
            if (imgCompress != null && !TextUtils.isEmpty(imgCompress)) {
                File compressedFile = new File(imgCompress);
                if (compressedFile.exists()) {
                    // The thumbnail is made from the source file, not from the compressed image.
                    String thumCompress = BitmapUtils.compressFile(originFile, 10L, "thu");

                    if (thumCompress != null && !TextUtils.isEmpty(thumCompress)) {
                        File thumFile = new File(thumCompress);

                        if (thumFile.exists()) {
                            String url = HostSettings.url("https://upload.example/reconfig/api/channel/v1/fileInfo/uploadFile");
                            // The chain starts with bigPic null, which tells uploadPic that this
                            // call is the main image.
                            uploadPic(url, compressedFile, thumFile, null, originFile, uploadStep, parentIndex, thegroup);
                        } else {
                            synErrorInfo2DataBase(uploadStep, parentIndex, "compressed thumbnail not exist");
                        }
                    } else {
                        synErrorInfo2DataBase(uploadStep, parentIndex, "thumbnail compress failed");
                    }

                } else {
                    synErrorInfo2DataBase(uploadStep, parentIndex, "compressed pic not exist");
                }
            } else {
                synErrorInfo2DataBase(uploadStep, parentIndex, "file compress error");
            }

        } else {
            // When the file info is missing, only info-level logs are written. The step is not
            // marked failed, and the row keeps the status run gave it.
            saveErrorLog2DB("图片:getFile/getOriginFile为null：" + task.getIndex(), uploadStep.toString(), Global.LEVEL_INFO);
            LogUtils.uploadErrorLogs("8640", "图片:getFile/getOriginFile为null：", "null", Global.getUploadUrl(OcpApplication.getInstance().getUserType()), context);
        }
    }

    /**
     * Uploads in two stages by calling itself. The first call, with bigPic null, sends the main
     * image. On success it calls itself with the thumbnail as file, null as thumFile, and the
     * returned id as bigPic. The second success stores "bigPicId_thumbId" as the file id; for
     * example, ids "A" and "B" give "A_B". Both the request and the callbacks use the io
     * scheduler, so all database work here runs off the main thread.
     */
    private void uploadPic(String url, File file, File thumFile, String bigPic, String originFile, FileUploadStep uploadStep, int parentIndex, String thegroup) {
        // A null file ends the chain without recording a failure.
        if (file == null) {
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), fileBody);

        // Authorisation is sent as a bearer token header; this path sends no session cookie.
        HttpUtils.getService().uploadFile(url, builder.build().parts(), "bearer " + OcpApplication.getInstance().getAccessToken()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {

            @Override
            public void onCompleted() {
                Log.d("kratos", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("kratos", "onError:" + e.getMessage());
                synErrorInfo2DataBase(uploadStep, parentIndex, e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                Log.d("kratos", "onNext:");
                if (response.body() != null) {
                    ResponseBody body = response.body();
                    Reader reader = response.body().charStream();
                    String result = null;
                    // When the length is known, the buffer is sized to it. A read error keeps
                    // whatever was read so far. On the unknown-length branch below, a read error
                    // instead leaves result null, which is reported as "response is null".
                    if (body.contentLength() > 0) {
                        char[] content = new char[(int) response.body().contentLength()];
                        StringBuilder builder = new StringBuilder();
                        try {
                            int rsz;
                            while ((rsz = reader.read(content)) > 0) {
                                builder.append(content, 0, rsz);
                            }
                        } catch (IOException e) {

                        }
                        result = builder.toString();
                    } else {
                        char[] buffer = new char[1024];
                        try {
                            StringBuilder builder = new StringBuilder();
                            int rsz;
                            while ((rsz = reader.read(buffer)) > 0) {
                                builder.append(buffer, 0, rsz);
                            }
                            result = builder.toString();
                        } catch (IOException e) {
                        }
                    }

                    int code = response.code();

                    // Success needs HTTP 200, a JSON body whose code is "S0000", and a non-empty
                    // "obj" holding the stored file id. Every other outcome records the raw body
                    // as the failure message.
                    if (code == 200 && result != null) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject.containsKey("code")) {
                            String retCode = jsonObject.getString("code");
                            if ("S0000".equals(retCode)) {
                                if (jsonObject.containsKey("obj") && !TextUtils.isEmpty(jsonObject.getString("obj"))) {
                                    if (file.getAbsolutePath().equals(originFile)) {
                                        //压缩文件和原文件是一样的，，指上传了原文件
                                    }
                                    if (bigPic == null) {
                                        //大图已上传，继续上传缩略图
                                        uploadPic(url, thumFile, null, jsonObject.getString("obj"), originFile, uploadStep, parentIndex, thegroup);
                                    } else {
                                        //缩略图也已上传，拼接两个fileId
                                        uploadStep.getFile().setFileId(bigPic + "_" + jsonObject.getString("obj"));
                                        // The in-memory status is set to 1; the stored status 9
                                        // comes from synDataBaseRecurrenceNew.
                                        uploadStep.setStatus(1);
                                        saveErrorLog2DB(parentIndex + "离线队列图片上传成功:" + originFile, url, Global.LEVEL_INFO);
                                        synDataBaseRecurrenceNew(uploadStep, parentIndex, thegroup);
                                    }
                                } else {
                                    synErrorInfo2DataBase(uploadStep, parentIndex, result);
                                }
                            } else {
                                synErrorInfo2DataBase(uploadStep, parentIndex, result);
                            }
                        } else {
                            synErrorInfo2DataBase(uploadStep, parentIndex, result);
                        }

                    } else {
                        synErrorInfo2DataBase(uploadStep, parentIndex, result == null ? "response is null" : result);
                    }
                } else if (response.errorBody() != null) {
                    ResponseBody errorBody = response.errorBody();
                    Reader reader = errorBody.charStream();
                    char[] buffer = new char[1024];
                    try {
                        StringBuilder builder = new StringBuilder();
                        int rsz;
                        while ((rsz = reader.read(buffer)) > 0) {
                            builder.append(buffer, 0, rsz);
                        }

                        String errorResult = builder.toString();
                        if (!TextUtils.isEmpty(errorResult)) {

                            synErrorInfo2DataBase(uploadStep, parentIndex, errorResult);
                            return;
                        }
                        int code = response.raw().code();

                    } catch (IOException e) {
                        synErrorInfo2DataBase(uploadStep, parentIndex, e.getMessage());
                        return;
                    }
                    synErrorInfo2DataBase(uploadStep, parentIndex, "error body is empty");
                } else {
                    // Neither a body nor an error body was present, so a fixed message is
                    // recorded.
                    synErrorInfo2DataBase(uploadStep, parentIndex, "unknown error");
                }
            }
        });

    }

    /**
     * 图片上传
     */
    private void uploadFile(FileUploadStep uploadStep, int index) {
        // Requires file info with a non-empty originFile and an available HTTP service. The upload
        // URL depends on the user type, and the cookie carries the session id under two names. The
        // source file's existence is checked with the "[ORIGINAL]" marker stripped, before any
        // compression.
        if (uploadStep.getFile() != null && !TextUtils.isEmpty(uploadStep.getFile().getOriginFile()) && HttpUtils.getService() != null) {
            String url = Global.getUploadUrl(OcpApplication.getInstance().getUserType());
            String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
            String originFile = uploadStep.getFile().getOriginFile();
            File originActualFile = new File(originFile.replace("[ORIGINAL]", ""));
            if (!originActualFile.exists()) {
                synErrorInfo2DataBase(uploadStep, index, "origin file not exist");
                return;
            }

            String imgCompress;
            // Same choice as in uploadFileNew: a marked original is compressed with limit argument
            // 2048L and anything else with 300L. This two-argument compressFile makes no
            // thumbnail.
            if (!TextUtils.isEmpty(originFile) && originFile.endsWith("[ORIGINAL]")) {
                originFile = originFile.replace("[ORIGINAL]", "");
                imgCompress = BitmapUtils.compressFile(originFile, 2048L);
            } else {
                imgCompress = BitmapUtils.compressFile(originFile, 300L);
            }

            if (imgCompress != null && !TextUtils.isEmpty(imgCompress)) {
                File file = new File(imgCompress);
                if (file.exists()) {
                    // param is used only as context for remote error logs. A failure while filling
                    // it is ignored and leaves it partly filled.
                    JSONObject param = new JSONObject();
                    try {
                        param.put("filePath", file.getAbsolutePath());
                        param.put("fileSize", file.length());
                    } catch (JSONException | SecurityException e) {

                    }
                    // The image goes in the "files" part. hashKey and obj1 to obj3 are always
                    // sent, as empty strings when missing.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    builder.addFormDataPart("files", file.getName(), fileBody);
                    builder.addFormDataPart("hashKey", TextUtils.isEmpty(uploadStep.getFile().getHashKey()) ? "" : uploadStep.getFile().getHashKey());
                    builder.addFormDataPart("obj1", TextUtils.isEmpty(uploadStep.getFile().getObj1()) ? "" : uploadStep.getFile().getObj1());
                    builder.addFormDataPart("obj2", TextUtils.isEmpty(uploadStep.getFile().getObj2()) ? "" : uploadStep.getFile().getObj2());
                    builder.addFormDataPart("obj3", TextUtils.isEmpty(uploadStep.getFile().getObj3()) ? "" : uploadStep.getFile().getObj3());

                    // The callbacks are observed on the main thread, so the database work and the
                    // Toast below run on the UI thread.
                    HttpUtils.getService().uploadFile(url, builder.build().parts(), OcpApplication.getInstance().getAccessToken(), cookie)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Response<ResponseBody>>() {
                                @Override
                                public void onError(Throwable e) {
                                    String errorMsg = e.getMessage();
                                    // The stored failure message is a fixed network-error text;
                                    // the actual exception message goes only to the remote error
                                    // log.
                                    synErrorInfo2DataBase(uploadStep, index, "当前网络异常，数据上传失败！");
                                    LogUtils.uploadErrorLogs("8640", errorMsg, param.toString(), url, context);
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onNext(Response<ResponseBody> response) {
                                    if (response.body() != null) {
                                        ResponseBody body = response.body();
                                        if (body != null) {
                                            //获得Reader对象
                                            Reader reader = response.body().charStream();
                                            String result = null;
                                            if (body.contentLength() > 0) {
                                                char[] content = new char[(int) response.body().contentLength()];
                                                StringBuilder builder = new StringBuilder();
                                                try {
                                                    int rsz;
                                                    while ((rsz = reader.read(content)) > 0) {
                                                        builder.append(content, 0, rsz);
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                result = builder.toString();
                                            } else {
                                                //新建一个缓存数据的数组
                                                char[] buffer = new char[1024];
                                                try {
                                                    //用于累计保存数据
                                                    StringBuilder builder = new StringBuilder();
                                                    //表示当前读取到数据的个数
                                                    int rsz;
                                                    //开始读取数据
                                                    while ((rsz = reader.read(buffer)) > 0) {
                                                        //将缓存数据buf追加到builer中
                                                        builder.append(buffer, 0, rsz);
                                                    }
                                                    result = builder.toString();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                            // Success needs a non-empty body whose "ret" is "1"
                                            // and a non-empty "files" array. Metadata is copied
                                            // from the first element of "files" only. Any other
                                            // ret, an empty array or an unparsable body writes
                                            // nothing and leaves the step without a failure mark.
                                            if (result != null && !TextUtils.isEmpty(result)) {
                                                Log.d("kratos", "upload result: " + result);
                                                try {
                                                    org.json.JSONObject result2 = new org.json.JSONObject(result);
                                                    String ret = result2.optString("ret", "-1");
                                                    if ("1".equals(ret)) {
                                                        JSONArray filesArray = result2.optJSONArray("files");
                                                        if (filesArray != null && filesArray.length() > 0) {
                                                            JSONObject fileObject = filesArray.optJSONObject(0);
                                                            uploadStep.getFile().setFileId(fileObject.optString("fileId", ""));
                                                            uploadStep.getFile().setFileName(fileObject.optString("fileName", ""));
                                                            uploadStep.getFile().setSaveType(fileObject.optString("saveType", ""));
                                                            uploadStep.getFile().setFilePath(fileObject.optString("filePath", ""));
                                                            // The server's size replaces the one read locally; a
                                                            // missing field sets it to 0.
                                                            uploadStep.getFile().setFileSize(fileObject.optLong("fileSize", 0));
                                                            uploadStep.getFile().setFileContentType(fileObject.optString("fileContentType", ""));
                                                            uploadStep.getFile().setUploadTime(fileObject.optString("uploadTime", ""));
                                                            uploadStep.getFile().setSysCode(fileObject.optString("sysCode", ""));
                                                            uploadStep.getFile().setModuleCode(fileObject.optString("moduleCode", ""));
                                                            uploadStep.getFile().setHashKey(fileObject.optString("hashKey", ""));
                                                            // The in-memory status becomes 1;
                                                            // synDataBaseRecurrence writes status 9 to the
                                                            // stored entry and runs the submit check.
                                                            uploadStep.setStatus(1);
                                                            saveErrorLog2DB(index + "离线队列图片上传成功:" + file.getName(), url, Global.LEVEL_INFO);
                                                            synDataBaseRecurrence(uploadStep, index);
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else if (response.errorBody() != null) {

                                        //获得Reader对象
                                        Reader reader = response.errorBody().charStream();
                                        //新建一个缓存数据的数组
                                        char[] buffer = new char[1024];
                                        try {
                                            //用于累计保存数据
                                            StringBuilder builder = new StringBuilder();
                                            //表示当前读取到数据的个数
                                            int rsz;
                                            //开始读取数据
                                            while ((rsz = reader.read(buffer)) > 0) {
                                                //将缓存数据buf追加到builer中
                                                builder.append(buffer, 0, rsz);
                                            }
                                            String errorResult = builder.toString();
                                            if (!TextUtils.isEmpty(errorResult)) {
                                                // An error body must be JSON, otherwise the
                                                // JSONException skips the failure record below. A
                                                // JSON code of 401 logs the user out and returns
                                                // before any failure is recorded, provided a context
                                                // exists.
                                                JSONObject jsonObject = new JSONObject(errorResult);
                                                int errorCode = jsonObject.optInt("code", -1);
                                                String errorMsg = jsonObject.optString("message", "unknown error");
                                                if (errorCode == 401) {
                                                    if (context != null) {
                                                        OcpApplication.getInstance().logout(context);
                                                        return;
                                                    }
                                                }
                                                if (!TextUtils.isEmpty(errorMsg)) {
                                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            // The raw error body becomes the stored failure
                                            // message. The HTTP status is then checked separately:
                                            // any non-200 code is logged remotely, and a 401 also
                                            // logs the user out.
                                            synErrorInfo2DataBase(uploadStep, index, errorResult);
                                            int code = response.raw().code();
                                            if (code != 200) {
                                                LogUtils.uploadErrorLogs(String.valueOf(code), errorResult, param.toString(), url, context);
                                                if (code == 401) {
                                                    if (context != null) {
                                                        OcpApplication.getInstance().logout(context);
                                                        return;
                                                    }
                                                }
                                            }

                                        } catch (IOException | JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Neither a body nor an error body was present; the
                                        // failure is logged remotely and recorded on the step.
                                        LogUtils.uploadErrorLogs("8640", "upload result: unknown", param.toString(), url, context);
                                        synErrorInfo2DataBase(uploadStep, index, "upload result: unknown");
                                    }
                                }
                            });
                } else {
                    synErrorInfo2DataBase(uploadStep, index, "compressed pic not exist");
                }
            } else {
                synErrorInfo2DataBase(uploadStep, index, "file compress error");
            }
        } else {
            // As in uploadFileNew, missing file info writes only info-level logs, and the step is
            // not marked as failed.
            saveErrorLog2DB("图片:getFile/getOriginFile为null：" + task.getIndex(), uploadStep.toString(), Global.LEVEL_INFO);
            LogUtils.uploadErrorLogs("8640", "图片:getFile/getOriginFile为null：", "null", Global.getUploadUrl(OcpApplication.getInstance().getUserType()), context);
        }

    }

}
