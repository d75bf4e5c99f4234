/*
 * Static helpers over the local SQLite database opened through FeedReaderDbHelper, mostly on the
 * qms_concrete_request table, plus an insert into t_qms_weblog. Each method opens a writable
 * database, does its work and closes it, so no connection or state is kept between calls. The
 * three query methods run a parameterized SELECT for one owner_user and turn every row into a JSON
 * object keyed by column name. They return null rather than an empty array when nothing matches.
 * getTheKey first stamps a status into a row's steps JSON and status column, then returns that
 * row's thekey.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.global.Global;
import com.example.ocp.sql.FeedReaderDbHelper;

import org.json.JSONException;

public class DBHelper {

    /**
     * 保存到数据库
     * @param msg
     * @param api
     * @param level
     * @param context
     * @param index
     */
    public static void saveErrorLog2DB(String msg,String api,int level,Context context,int index){
        // Every level inserts a weblog row; only Global.LEVEL_ERROR also writes the message into
        // the request row whose _id is index.
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(level == Global.LEVEL_ERROR){
            Log.d("ops",msg);
            try{
                // msg is bound as a parameter; String.valueOf turns a null msg into the text
                // "null".
                db.execSQL("UPDATE qms_concrete_request SET error_description = ? WHERE _id = " + index, new Object[]{String.valueOf(msg)});
            }catch (SQLiteException s){
                // On SQLiteException the row gets a fixed text instead, so an error is still
                // recorded; the log insert below runs either way.
                db.execSQL("UPDATE qms_concrete_request SET error_description = '后端数据库操作异常' WHERE _id = " + index);
            }
        }
        // create_by takes the current user from OcpApplication; all four values are stored as
        // text.
        db.execSQL("INSERT INTO t_qms_weblog (arg0, create_by, arg1, level) VALUES (?, ?, ?, ?)",
                new Object[]{String.valueOf(msg), String.valueOf(OcpApplication.getInstance().getUserId_2()), String.valueOf(api), String.valueOf(level)});
        db.close();
    }

    //按状态统计请求记录数
    public static JSONArray queryDBFile(Context context,String owner_user) throws SQLException {
        // One row per status among '0', '1' and '-1' for this owner, with cnt as the count; e.g.
        // three rows in status '0' and one in '1' give two objects, with cnt 3 and cnt 1.
        String sql = "SELECT count(1) cnt,status from qms_concrete_request WHERE owner_user= ? and status in ('0','1','-1') GROUP BY status order by update_time desc";
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(owner_user)});
        JSONArray jsonArray = null;
        // No rows leaves jsonArray null, so callers must check for null, not for an empty array.
        if(cursor.getCount()>0) {
            jsonArray = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject jsonObj = new JSONObject();
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    int columnType = cursor.getType(i);
                    // SQL NULL becomes the string "null", not a JSON null; INTEGER is read with
                    // getInt, so only 32-bit values come through unchanged; unrecognized type
                    // codes become "unknown".
                    switch (columnType) {
                        case Cursor.FIELD_TYPE_NULL:
                            jsonObj.put(columnName, "null");
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            jsonObj.put(columnName, cursor.getFloat(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            jsonObj.put(columnName, cursor.getBlob(i));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            jsonObj.put(columnName, cursor.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            jsonObj.put(columnName, cursor.getString(i));
                            break;
                        default:
                            jsonObj.put(columnName, "unknown");
                            break;
                    }
                }
                jsonArray.add(jsonObj);
            }
        }
        // On the normal path the cursor is closed before the database, including when the array
        // stays null.
        cursor.close();
        db.close();
        return jsonArray;
    }

    /**
     * 查询用户请求记录的分组
     * @param context
     * @param owner_user
     * @return
     */
    public static JSONArray queryTheGroup(Context context,String owner_user){
        // Not grouped: one object with a single thegroup key per matching row, so the same group
        // repeats once per request; status '-2' is included here, unlike queryDBFile.
        String sql = "SELECT thegroup from qms_concrete_request WHERE owner_user= ? and status in ('0','1','-1','-2')  order by update_time desc";
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(owner_user)});
        JSONArray jsonArray = null;
        if(cursor.getCount()>0) {
            jsonArray = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject jsonObj = new JSONObject();
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    int columnType = cursor.getType(i);
                    switch (columnType) {
                        case Cursor.FIELD_TYPE_NULL:
                            jsonObj.put(columnName, "null");
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            jsonObj.put(columnName, cursor.getFloat(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            jsonObj.put(columnName, cursor.getBlob(i));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            jsonObj.put(columnName, cursor.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            jsonObj.put(columnName, cursor.getString(i));
                            break;
                        default:
                            jsonObj.put(columnName, "unknown");
                            break;
                    }
                }
                jsonArray.add(jsonObj);
            }
        }
        cursor.close();
        db.close();
        return jsonArray;
    }

    //按分组统计各状态的请求记录数
    public static JSONArray queryDBFileByGroup(Context context,String owner_user, String thegroup) throws SQLException {
        // Like queryDBFile, but status '-2' is counted too and rows are limited to one group; a
        // null thegroup is bound as the text "null".
        String sql = "SELECT count(1) cnt,status from qms_concrete_request WHERE owner_user= ? and status in ('0','1','-1','-2') and thegroup = ? GROUP BY status order by update_time desc";
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(owner_user), String.valueOf(thegroup)});
        JSONArray jsonArray = null;
        if(cursor.getCount()>0) {
            jsonArray = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject jsonObj = new JSONObject();
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    int columnType = cursor.getType(i);
                    switch (columnType) {
                        case Cursor.FIELD_TYPE_NULL:
                            jsonObj.put(columnName, "null");
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            jsonObj.put(columnName, cursor.getFloat(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            jsonObj.put(columnName, cursor.getBlob(i));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            jsonObj.put(columnName, cursor.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            jsonObj.put(columnName, cursor.getString(i));
                            break;
                        default:
                            jsonObj.put(columnName, "unknown");
                            break;
                    }
                }
                jsonArray.add(jsonObj);
            }
        }
        cursor.close();
        db.close();
        return jsonArray;
    }

    //查询对应的KEY
    public static String getTheKey(Context context,int theId,int theStatus){
        Log.d("dbHelper","#000:"+theId+"————"+theStatus);
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // theId is concatenated into the SQL; only the first matching row is read.
        Cursor cursor = db.rawQuery("SELECT steps FROM qms_concrete_request WHERE _id = " + theId, null);
        String sqlStr = "";
        String stepsValue = "";
        if(cursor.moveToNext()) {
            String stepStr = cursor.getString(0);
            // An empty or null steps value skips the rewrite entirely, so neither steps nor status
            // is updated.
            if(!TextUtils.isEmpty(stepStr)){
                try {
                    org.json.JSONArray resultJson = new org.json.JSONArray();
                    //有可能steps字段是空的，要首先判断穿过来的是啥
                    org.json.JSONArray jsonArr = new org.json.JSONArray(stepStr);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        org.json.JSONObject jsonObject = jsonArr.optJSONObject(i);
                        // Only elements whose type is "api" get the new status; others are copied
                        // unchanged. E.g. [{"type":"api","status":0},{"type":"form"}] with
                        // theStatus 1 becomes [{"type":"api","status":1},{"type":"form"}].
                        if("api".equals(jsonObject.optString("type",""))){
                            jsonObject.put("status",theStatus);
                        }
                        resultJson.put(i,jsonObject);
                        //更新状态
                        sqlStr = "UPDATE qms_concrete_request SET steps = ?,status = "+theStatus+" WHERE _id = "+theId;
                        Log.d("kratos","同步后数据:" + resultJson.toString().replace("\\",""));
                        //循环赋值
                        stepsValue = resultJson.toString().replace("\\","");
                    }
                }catch (JSONException e){
                    // Text that does not parse as a JSON array is only logged; sqlStr stays empty
                    // and the row is left as it was.
                    e.printStackTrace();
                }
            }
        }

        cursor.close();
        Log.d("dbHelper","#001:"+ sqlStr);
        if(sqlStr!=null&&!"".equals(sqlStr)){
            // Writes steps and status in one statement, with the rewritten JSON bound as the only
            // parameter.
            db.execSQL(sqlStr, new Object[]{stepsValue});
        }
        String theKey = "";
        // thekey is read after the update, whether or not the update ran; a missing row returns
        // "", and a SQL NULL column gives null.
        Cursor keyCursor = db.rawQuery("SELECT thekey FROM qms_concrete_request WHERE _id = " + theId, null);
        if(keyCursor.moveToNext()) {
            theKey = keyCursor.getString(0);
        }
        keyCursor.close();
        db.close();
        Log.d("dbHelper","#002:"+ theKey);
        return theKey;
    }
}
