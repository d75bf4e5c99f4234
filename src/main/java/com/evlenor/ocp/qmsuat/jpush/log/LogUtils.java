/*
 * Keeps log rows in the local SQLite table t_qms_weblog and reads back the rows with no upload
 * time as JSON batches. Each batch comes with a matching list of row ids, so the caller can stamp
 * or delete exactly those rows later. Most methods open their own helper and close the database
 * themselves. removeLog instead runs on a database the caller supplies and leaves it open.
 */
package com.evlenor.ocp.qmsuat.jpush.log;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.sql.FeedReaderDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

    public static void updateUploadTime(int id,
                                        Context context) {
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Date date = new Date();
        // The upload time is stored as epoch milliseconds; setting it drops the row from the
        // null-upload_time query in queryErrorLogs.
        String sql = "UPDATE t_qms_weblog SET upload_time = '" + date.getTime() + "' WHERE _id = " + id;
        db.execSQL(sql);
        db.close();
    }

    public static void removeLog(int id,
                                  SQLiteDatabase db) {
        // Works on the caller's open database and does not close it, so several deletes can share
        // one connection or transaction.
        String sql = "DELETE FROM t_qms_weblog WHERE _id == " + id;
        db.execSQL(sql);
    }

    public static void saveErrorLog2DB(String arg0,
                                       String arg1,
                                       int level,
                                       Context context){
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // Now we want to write those data to SQL DB.

        String sql = "INSERT INTO t_qms_weblog (arg0, create_by, arg1, level) VALUES (?, ?, ?, ?)";

        // Values are bound through placeholders; String.valueOf turns a null argument into the
        // text "null" instead of a SQL NULL.
        db.execSQL(sql, new Object[]{
                String.valueOf(arg0),
                String.valueOf(OcpApplication.getInstance().getUserId_2()),
                String.valueOf(arg1),
                String.valueOf(level)});


        db.close();
    }

    /**
     * Fills the two caller lists in parallel, so messages.get(i) is a JSON array whose rows have
     * exactly the ids in ids.get(i). range must be positive, because the tail check takes the row
     * count modulo range.
     */
    public static void queryErrorLogs(List<List<Integer>> ids,
                                      List<String> messages,
                                      int range,
                                      Context context){
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM t_qms_weblog WHERE upload_time is null", null);

        int counter = 0;
        if(cursor.getCount() > 0){
            JSONArray list_return = new JSONArray();
            List<Integer> ids_return = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Columns are read by position from SELECT *, so this mapping depends on the
                // table's column order: id, six args, level, create time, creator.
                int id = cursor.getInt(0);
                String arg0 = cursor.getString(1);
                String arg1 = cursor.getString(2);
                String arg2 = cursor.getString(3);
                String arg3 = cursor.getString(4);
                String arg4 = cursor.getString(5);
                String arg5 = cursor.getString(6);
                int level = cursor.getInt(7);

                String createTime = cursor.getString(8);
                String createBy = cursor.getString(9);

                JSONObject row = new JSONObject();
                try {
                    row.put("arg0", arg0);
                    row.put("arg1", arg1);
                    row.put("arg2", arg2);
                    row.put("arg3", arg3);
                    row.put("arg4", arg4);
                    row.put("arg5", arg5);
                    row.put("level", level);
                    row.put("createTime", createTime);
                    row.put("createBy", createBy);
                    list_return.put(row);
                    ids_return.add(id);
                } catch (JSONException e) {
                    cursor.close();
                    db.close();
                }
                // split the rows into batches of "range" entries
                counter++;
                // Example: 7 pending rows with range 3 close batches after rows 3 and 6, leaving
                // one row for the tail check below.
                if (counter == range){
                    messages.add(list_return.toString());
                    list_return = new JSONArray();

                    ids.add(ids_return);
                    ids_return = new ArrayList<>();

                    counter = 0;
                }
            }

            // A remainder means the last batch was never closed in the loop: 7 % 3 = 1 adds the
            // single leftover row. An exact multiple adds nothing, so no empty batch is emitted.
            if (cursor.getCount() % range != 0) {
                messages.add(list_return.toString());
                ids.add(ids_return);
            }
        }

        cursor.close();
        db.close();
    }

    public static void uploadErrorLogs(String userId,
                                       String token,
                                       String url,
                                       String method,
                                       Context context) {

        // Forwards with the text "null" as errorHandler and no id list.
        uploadErrorLogs(userId, token, method, url, "null", null, context);

    }

    public static void uploadErrorLogs(String userId,
                                       String token,
                                       String method,
                                       String url,
                                       String errorHandler,
                                       List<Integer> ids,
                                       Context context) {
    }

}
