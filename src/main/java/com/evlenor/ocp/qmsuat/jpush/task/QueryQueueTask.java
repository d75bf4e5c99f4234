/*
 * Loads the stored session fields from user_info into the OcpApplication global, then reads the
 * current user's pending rows from qms_concrete_request. Each row becomes a ParentTask that holds
 * a JSON copy of every column as its sqlData, the row's _id as its index, and the Step list parsed
 * from the JSON text in the steps column. The tasks are collected into one list and handed as a
 * single batch to a new ExecuteTask on ThreadService. The auto flag changes only which status
 * values the query selects.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evlenor.ocp.qmsuat.jpush.bean.ApiStep;
import com.evlenor.ocp.qmsuat.jpush.bean.FileUploadStep;
import com.evlenor.ocp.qmsuat.jpush.bean.ParentTask;
import com.evlenor.ocp.qmsuat.jpush.bean.Step;
import com.evlenor.ocp.qmsuat.jpush.bean.UploadFile;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.thread.CustomTask;
import com.evlenor.ocp.qmsuat.jpush.thread.ThreadService;
import com.example.ocp.sql.FeedReaderDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询当前用户离线队列中的工单，解析后交给 ExecuteTask 执行
 */
public class QueryQueueTask extends CustomTask {

    private Context context;
    /**
     * Set only by the two-argument constructor and read once in run to pick the status filter.
     */
    private boolean auto = false;//标志位：true代表网络恢复时触发，只查询状态为0、1的工单

    public QueryQueueTask(Context context) {
        super(1);
        this.context = context;
    }

    public QueryQueueTask(Context context, boolean auto) {
        super(1);
        this.context = context;
        this.auto = auto;
    }

    /**
     * Builds Steps in array order from the steps column's JSON text. Returns null, not an empty
     * list, when the array is empty or the text does not parse. Elements that are not objects, or
     * whose type is neither "upload" nor "api", are dropped, so an array holding one api entry and
     * one entry of type "x" yields a single step.
     */
    private List<Step> parseSteps(String stepsStr) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(stepsStr);
            if (jsonArray.length() > 0) {
                List<Step> result = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        final String type = jsonObject.optString("type", "");
                        if ("upload".equals(type)) {
                            UploadFile uploadFile = null;
                            FileUploadStep uploadStep = new FileUploadStep();
                            uploadStep.setType(type);

                            // When there is no "file" object the step is still added, but no file
                            // and no status are set on it from the JSON.
                            JSONObject fileJson = jsonObject.optJSONObject("file");
                            if (fileJson != null) {
                                uploadFile = new UploadFile();
                                uploadFile.setPlaceholder(fileJson.optString("placeholder", ""));
                                uploadFile.setOriginFile(fileJson.optString("originFile", ""));
                                uploadFile.setOriginName(fileJson.optString("originName", ""));
                                uploadFile.setdFilePath(fileJson.optString("dFilePath", ""));
                                uploadFile.setMaterialId(fileJson.optString("materialId", ""));
                                uploadFile.setMaterialName(fileJson.optString("materialName", ""));
                                uploadFile.setHashKey(fileJson.optString("hashKey", ""));
                                uploadFile.setObj1(fileJson.optString("obj1", ""));
                                uploadFile.setObj2(fileJson.optString("obj2", ""));
                                String fileId = fileJson.optString("fileId", "");
                                //如果有fileId，代表已经上传过了，状态直接置为9
                                if (!TextUtils.isEmpty(fileId)) {
                                    // For example, fileId "f1" with "status": 0 still gives status
                                    // 9, so an already uploaded file is marked done no matter what
                                    // status was stored.
                                    uploadStep.setStatus(9);
                                } else {
                                    uploadStep.setStatus(jsonObject.optInt("status", 0));
                                }
                                uploadStep.setFile(uploadFile);
                            }
                            result.add(uploadStep);
                        } else if ("api".equals(type)) {
                            ApiStep apiStep = new ApiStep();
                            apiStep.setApi(jsonObject.optString("apiUrl", ""));
                            apiStep.setType(type);
                            apiStep.setFilesArrKey(jsonObject.optString("filesArrKey", ""));
                            apiStep.setStatus(jsonObject.optInt("status", 0));
                            // An object under "data" takes priority. An array is used only when no
                            // object is there, and if "data" is neither, neither field is set.
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            if (null != dataJson) {
                                apiStep.setData(dataJson);
                            } else {
                                JSONArray dataArr = jsonObject.optJSONArray("data");
                                if (null != dataArr) {
                                    apiStep.setDataArr(dataArr);
                                }
                            }
                            result.add(apiStep);
                        }
                    }
                }
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void run() {
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String userSql = "SELECT sessionId,user_type,userId FROM user_info";
        Cursor userQuery = db.rawQuery(userSql, null);
        // Only the first user_info row is used. If the table is empty, the global session values
        // keep whatever they held before.
        if (userQuery.moveToNext()) {
            //将数据设置到全局变量中
            OcpApplication.getInstance().setSessionId(userQuery.getString(0));
            OcpApplication.getInstance().setUserType(userQuery.getInt(1));
            OcpApplication.getInstance().setUserId(userQuery.getString(2));
        }
        userQuery.close();
        // Without auto, rows with status -1 are picked up as well as 0 and 1. With auto (the
        // network-restored path) only 0 and 1 are selected.
        String querySql = "SELECT * FROM qms_concrete_request WHERE owner_user=? AND status in (0,1,-1)";
        if (auto) {
            querySql = "SELECT * FROM qms_concrete_request WHERE owner_user=? AND status in (0,1)";
        }
        // The filter uses getUserId_2(), not the userId value just stored from user_info.
        String[] queryArgs = new String[]{String.valueOf(OcpApplication.getInstance().getUserId_2())};
        Cursor cursor = db.rawQuery(querySql, queryArgs);
        // With zero matching rows no ExecuteTask is started, and the method only closes the cursor
        // and the database.
        if (cursor.getCount() > 0) {
            JSONObject jsonObject;
            List<ParentTask> parentTaskList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // If any JSONObject.put throws for a row, that row is dropped silently and the
                // loop goes on with the next one.
                try {
                    int columnCount = cursor.getColumnCount();
                    jsonObject = new JSONObject();
                    ParentTask parentTask = new ParentTask();
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = cursor.getColumnName(i);
                        // Each column is copied by its SQLite storage type. A NULL column is
                        // stored as the string "null", not as a JSON null.
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_NULL:
                                jsonObject.put(columnName, "null");
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                // Integers are read with getInt, so the _id used as the task index
                                // is an int.
                                int value = cursor.getInt(i);
                                if ("_id".equals(columnName)) {
                                    parentTask.setIndex(value);
                                }
                                jsonObject.put(columnName, value);
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                jsonObject.put(columnName, cursor.getFloat(i));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                String valueStr = cursor.getString(i);
                                if ("steps".equals(columnName)) {
                                    // parseSteps can return null, so a task's steps may be null as
                                    // well as non-empty.
                                    parentTask.setSteps(parseSteps(valueStr));
                                }
                                jsonObject.put(columnName, valueStr);
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                jsonObject.put(columnName, cursor.getBlob(i));
                                break;
                            default:
                                jsonObject.put(columnName, "unknown");
                                break;
                        }
                    }
                    parentTask.setSqlData(jsonObject);
                    parentTaskList.add(parentTask);
                } catch (JSONException ignored) {
                }
            }
            // The batch is dispatched once, after every row has been read. This task does not wait
            // for ExecuteTask to finish.
            Log.d("kratos", "==========================sql 查询执行完毕，开始上传任务================================");
            //启动任务
            ThreadService.getInstance().execute(new ExecuteTask(this.context, parentTaskList));
        }

        // Closed after dispatch. ExecuteTask receives only the built ParentTask objects, never the
        // cursor.
        cursor.close();
        db.close();
    }
}
