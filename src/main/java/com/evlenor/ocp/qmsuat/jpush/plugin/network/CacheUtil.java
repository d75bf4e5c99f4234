/*
 * Static helpers that copy JSON payloads into the app's local SQLite tables and read them back as
 * JSON. Pile records take the deepest path. writePilingRecords2db upserts one t_qms_pilerecord row
 * per pileId, then recurses through nested groupItem and children arrays into
 * t_qms_pilerecorditem, and through dynamicFormFields into t_qms_dynamicForm. Each level is linked
 * to its parent by a generated id stored in parentId2, and readPilingRecordFromDB follows the same
 * links back into a tree. addPileItemGroup duplicates a group or field as rows flagged isDataLocal
 * = 1; the UPDATE statements skip such rows and the delete helpers clear them. Most other public
 * writers delete a table's old rows for a scope and insert fresh ones from a JSON array.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.ocp.sql.FeedReaderDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static. Most public methods open their own database through FeedReaderDbHelper
 * and close it before returning. The private helpers work on the handle they are given and never
 * close it, so a caller must keep that handle open until the last helper has returned.
 */
public class CacheUtil {

    // 流程状态默认值
    private static final String BillStatusDefault = "WAIT";

    // 写入缓存～动态表单（可以指定流程组ID ）
    private static boolean writeDynamicFormFields2db(String parentHashCode, String pilingRecordId, JSONArray obj, SQLiteDatabase db,
        String parentItemGroupCode, String pileId) {
        // Non-copy form: each field is looked up first and updated when a matching row already
        // exists.
        return writeDynamicFormFields2db(parentHashCode, pilingRecordId, obj, db, parentItemGroupCode, pileId, false);
    }

    /**
     * Writes each non-null entry through writeDynamicFormField2db and ANDs the results, so one
     * false item makes the whole call false while later items are still written. Both callers in
     * this file only call it with an array they have checked to be non-empty.
     */
    private static boolean writeDynamicFormFields2db(String parentHashCode, String pilingRecordId, JSONArray obj, SQLiteDatabase db,
        String parentItemGroupCode, String pileId, boolean copy) {
        if (obj != null && obj.size() > 0) {
            // Starts true, so an array whose entries are all null (and therefore skipped) still
            // reports success.
            boolean result = true;
            for (int i = 0; i < obj.size(); ++i) {
                JSONObject item = obj.getJSONObject(i);
                if (item != null) {
                    result &= writeDynamicFormField2db(parentHashCode, pilingRecordId,
                        item, db, parentItemGroupCode, pileId, copy);
                }
            }
            return result;
        }
        // Null or empty input is reported as failure rather than as nothing to do.
        return false;
    }

    /**
     * Builds one INSERT for t_qms_dynamicForm, or an empty string for a null item. fullCode,
     * hashCode (stored as id), parentHashCode (stored as parentId2), pilingRecordId and pileId are
     * inlined as given. The item's own values pass through optString, optBoolean or optInteger, so
     * missing keys become an empty string, 0, or 1 for orderNum.
     */
    private static String insertDynamicFormField(String pilingRecordId, String fullCode, String hashCode, String parentHashCode
        , String pileId, JSONObject item) {
        if (item != null) {
            // The item's fieldValue is written twice, into fieldValue and tempValue, so a freshly
            // cached field starts with its entered value equal to its default. mustNotNull becomes
            // the character 1 or 0. isDataLocal comes from the item and is 0 unless the caller set
            // it, as copyPilingRecordGroupItem does.
            String sql = "INSERT INTO t_qms_dynamicForm (pilingRecordId, fieldName, fieldCode, fieldDescribe, fieldSelectParams, fieldFormula"
                + ", fieldLength, valueRange, oldFieldValue, auditStatus, mustNotNull, status, num, fullCode, id, parentId2, editRoles, repeatMax, fieldType"
                + ", fieldSuffixDescribe, fieldValue, tempValue, pileId, hasUpdate, orderNum, isDataLocal) VALUES ('"
                + pilingRecordId + "', '"
                + optString(item, "fieldName") + "', '"
                + optString(item, "fieldCode") + "', '"
                + optString(item, "fieldDescribe") + "', '"
                + optString(item, "fieldSelectParams") + "', '"
                + optString(item, "fieldFormula") + "', '"
                + optString(item, "fieldLength") + "', '"
                + optString(item, "valueRange") + "', '"
                + optString(item, "oldFieldValue") + "', '"
                + optString(item, "auditStatus") + "', '"
                + (optBoolean(item, "mustNotNull") ? '1' : '0') + "', '"
                + optString(item, "status") + "', '"
                + optInteger(item, "num") + "', '"
                + fullCode + "', '"
                + hashCode + "', '"
                + parentHashCode + "', '"
                + optString(item, "editRoles") + "', '"
                + optInteger(item, "repeatMax") + "', '"
                + optString(item, "fieldType") + "', '"
                + optString(item, "fieldSuffixDescribe") + "', '"
                //a 默认值
                + optString(item, "fieldValue") + "', '"
                //b 填报值
                + optString(item, "fieldValue") + "', '"
                + pileId + "', '"
                //c 是否复用数据
                + optString(item, "hasUpdate") + "', '"
                + optInteger(item, "orderNum") + "', '"
                + optInteger(item, "isDataLocal") + "')";//1 本地数据
            return sql;
        } else {
            return "";
        }
    }

    /**
     * Builds the UPDATE used when writeDynamicFormField2db finds an existing row. The hashCode
     * argument does not appear in the statement, so the stored id is never changed. parentHashCode
     * appears only in the WHERE clause, which repeats the lookup key: fullCode, pileId, num,
     * orderNum and parentId2.
     */
    private static String updateDynamicFormField(String pilingRecordId, String fullCode, String hashCode, String parentHashCode
        , String pileId, JSONObject item) {
        if (item != null) {
            // The trailing isDataLocal = 0 condition limits the update to rows that came from the
            // server. A matched local copy keeps its values, and the statement then changes
            // nothing.
            String sql = "UPDATE t_qms_dynamicForm SET pilingRecordId = '"
                + pilingRecordId + "', "
                + "fieldName = '" + optString(item, "fieldName")
                + "', fieldCode = '" + optString(item, "fieldCode")
                + "', fieldDescribe = '" + optString(item, "fieldDescribe")
                + "', fieldSelectParams = '" + optString(item, "fieldSelectParams")
                + "', fieldFormula = '" + optString(item, "fieldFormula")
                + "', fieldLength = '" + optString(item, "fieldLength")
                + "', valueRange = '" + optString(item, "valueRange")
                + "', oldFieldValue = '" + optString(item, "oldFieldValue")
                + "', auditStatus = '" + optString(item, "auditStatus")
                + "', mustNotNull = '" + (optBoolean(item, "mustNotNull") ? '1' : '0')
                + "', status = '" + optString(item, "status")
                + "', num = '" + optInteger(item, "num")
                + "', fullCode = '" + fullCode //total code
                + "', editRoles = '" + optString(item, "editRoles")
                + "', repeatMax = '" + optInteger(item, "repeatMax")
                + "', fieldType = '" + optString(item, "fieldType")
                + "', fieldSuffixDescribe = '" + optString(item, "fieldSuffixDescribe")
                //a 默认值
                + "', fieldValue = '" + optString(item, "fieldValue")
                //b 填报值
                + "', tempValue = '" + optString(item, "fieldValue")
                + "', pileId = '" + pileId
                //c 是否复用数据
                + "', hasUpdate = '" + optString(item, "hasUpdate")
                + "', orderNum = '" + optInteger(item, "orderNum")
                + "' WHERE fullCode = '" + fullCode //total code
                + "' AND pileId = '" + pileId
                + "' AND num = " + optInteger(item, "num")
                + " AND orderNum = " + optInteger(item, "orderNum")
                + " AND parentId2 = '" + parentHashCode
                + "' AND isDataLocal = 0"; //本地数据不需要update
            return sql;
        } else {
            return "";
        }
    }

    /**
     * Upserts one dynamic form field under the group whose id is parentHashCode. fullCode comes
     * from the item when present; otherwise it is the group path plus the field code, so path A.B
     * with fieldCode depth gives A.B.depth. With copy set the field is always inserted with a new
     * id; otherwise an existing row with the same key is updated in place. Returns false only for
     * a null item or an empty parent id; a failing execSQL throws instead.
     */
    private static boolean writeDynamicFormField2db(String parentHashCode, String pilingRecordId, JSONObject obj, SQLiteDatabase db
        , String parentItemGroupCode, String pileId, boolean copy) {
        // An empty parent id would leave parentId2 empty, so the field is rejected before any SQL
        // runs.
        if (obj == null || TextUtils.isEmpty(parentHashCode)) {
            return false;
        }
        String sql = null;
        // The identity hash of a new Object, as decimal text, becomes the id of a newly inserted
        // row. It is discarded when an existing row is updated.
        String hashCode = String.valueOf(new Object().hashCode());
        String totalCode;
        // A fullCode that is present but empty falls through to the built path, just like a
        // missing one.
        if(obj.containsKey("fullCode") && !TextUtils.isEmpty(optString(obj, "fullCode"))){
            totalCode = optString(obj, "fullCode");
        }else {
            //生成唯一字段
            totalCode = parentItemGroupCode + "." + optString(obj, "fieldCode");
        }
        // Copy mode never looks for an existing row, so every call inserts a new one.
        if (copy) {
            sql = insertDynamicFormField(pilingRecordId, totalCode, hashCode, parentHashCode, pileId, obj);
        } else {
            // 首先从数据库中查询，看当前数据是否已存在着
            sql = "SELECT id, parentId2 FROM t_qms_dynamicForm WHERE fullCode = '" + totalCode
                + "' AND pileId = '" + pileId
                + "' AND num = " + optInteger(obj, "num")
                + " AND orderNum = " + optInteger(obj, "orderNum")
                + " AND parentId2 = '" + parentHashCode + "'";
            // The query matches on the same five values that the UPDATE later repeats in its WHERE
            // clause.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // Only the first matching row is read here, but the UPDATE's WHERE clause reaches
                // every row that shares the key.
                if (cursor.moveToNext()) {
                    // 更新
                    String oldId = cursor.getString(cursor.getColumnIndex("id"));
                    String oldParentId2 = cursor.getString(cursor.getColumnIndex("parentId2"));
                    // Passing the stored parentId2 keeps the WHERE clause matched to the row found
                    // above.
                    sql = updateDynamicFormField(pilingRecordId, totalCode, oldId, oldParentId2, pileId, obj);
                } else {
                    // 新的插入
                    sql = insertDynamicFormField(pilingRecordId, totalCode, hashCode, parentHashCode, pileId, obj);
                }
                // The cursor is closed after its values have been copied out and before the
                // statement runs.
                cursor.close();
            } else {
                // 新的插入
                sql = insertDynamicFormField(pilingRecordId, totalCode, hashCode, parentHashCode, pileId, obj);
            }
        }
        //写入数据库
        db.execSQL(sql);
        // true only means a statement was issued; it is not checked whether an UPDATE actually
        // changed a row.
        return true;
    }

    // 写入缓存～流程组动态表单分项子项（可以指定流程组父ID ）
    private static String insertPilingRecordGroupItem(int isRoot, String pileId, String pilingRecordId, String hashCode, int hasDynamicFormFields
        , String parentHashCode, JSONObject item) {
        // Builds the INSERT for one t_qms_pilerecorditem row, or an empty string for a null item.
        // hashCode becomes id and parentHashCode becomes parentId2; child groups and fields use
        // that link to find this group. The server's own parentId is kept in a separate column. An
        // empty groupBillStatus is stored as BillStatusDefault.
        if (item == null) {
            return "";
        }
        // mustNotNull is written as the character 1 or 0, and hasDynamicFormFields as the int
        // passed in. readPilingRecordGroupItemFromCursor reads both back with getInt.
        String sql = "INSERT INTO t_qms_pilerecorditem (pilingRecordId,pileId, updateRoles, itemGroupName, itemGroupCode, mustNotNull, status, num, isRoot, id "
            + ", parentId2, hasDynamicFormFields, groupType, parentId, editRoles, repeatMax, groupBillStatus, type, submitRoles, orderNum, isDataLocal) "
            + "VALUES ('"
            + pilingRecordId + "', '"
            + pileId + "', '"
            + optString(item, "updateRoles") + "', '"
            + optString(item, "itemGroupName") + "', '"
            + optString(item, "itemGroupCode") + "', '"
            + (optBoolean(item, "mustNotNull") ? '1' : '0') + "', '"
            + optString(item, "status") + "', '"
            + optInteger(item, "num") + "', '"
            + isRoot + "', '"
            + hashCode + "', '"
            + parentHashCode + "', '"
            + hasDynamicFormFields + "', '"
            + optString(item, "groupType") + "', '"
            + optString(item, "parentId") + "', '"
            + optString(item, "editRoles") + "', '"
            + optInteger(item, "repeatMax") + "', '"
            + (TextUtils.isEmpty(optString(item, "groupBillStatus")) ? BillStatusDefault : optString(item, "groupBillStatus")) + "', '"
            + optString(item, "type") + "', '"
            + optString(item, "submitRoles") + "', '"
            + optInteger(item, "orderNum") + "', '"
            + optInteger(item, "isDataLocal") + "')"; //1 本地数据
        return sql;
    }

    /**
     * Builds the UPDATE for an existing group row. The WHERE clause uses the same key as the
     * lookup in writePilingRecordGroupItem2db (itemGroupCode, pileId, num, orderNum, parentId),
     * plus isDataLocal = 0, so local copies are not overwritten. id is set to the value read from
     * the found row and parentId2 to its stored value, so both links stay as they were.
     */
    private static String updatePilingRecordGroupItem(int isRoot, String pileId, String pilingRecordId, String hashCode, int hasDynamicFormFields
        , String parentHashCode, JSONObject item) {
        if (item == null) {
            return "";
        }

        String sql = "UPDATE t_qms_pilerecorditem SET pilingRecordId = '"
            + pilingRecordId + "', "
            + "pileId = '" + pileId + "', "
            + "updateRoles = '" + optString(item, "updateRoles")
            + "', itemGroupName = '" + optString(item, "itemGroupName")
            + "', itemGroupCode = '" + optString(item, "itemGroupCode")
            + "', mustNotNull = '" + (optBoolean(item, "mustNotNull") ? '1' : '0')
            + "', status = '" + optString(item, "status")
            + "', num = '" + optInteger(item, "num")
            + "', isRoot = '" + isRoot
            + "', id = '" + hashCode //同id修改
            + "', parentId2 = '" + parentHashCode
            + "', hasDynamicFormFields = '" + hasDynamicFormFields
            + "', groupType = '" + optString(item, "groupType")
            + "', parentId = '" + optString(item, "parentId")
            + "', editRoles = '" + optString(item, "editRoles")
            + "', repeatMax = '" + optInteger(item, "repeatMax")
            + "', groupBillStatus = '" + (TextUtils.isEmpty(optString(item, "groupBillStatus")) ? BillStatusDefault : optString(item, "groupBillStatus"))
            + "', type = '" + optString(item, "type")
            + "', submitRoles = '" + optString(item, "submitRoles")
            + "', orderNum = '" + optInteger(item, "orderNum")
            + "' WHERE itemGroupCode = '" + optString(item, "itemGroupCode")
            + "' AND pileId = '" + pileId
            + "' AND num = " + optInteger(item, "num")
            + " AND orderNum = " + optInteger(item, "orderNum")
            + " AND parentId = '" + optString(item, "parentId")
            + "' AND isDataLocal = 0" ; //本地数据不需要update
        return sql;
    }

    /**
     * Non-copy overload with an explicit copyId; an empty copyId gives the group a fresh
     * identity-hash id.
     */
    private static boolean writePilingRecordGroupItem2db(String copyId, String pilingRecordId, JSONObject obj, SQLiteDatabase db
        , String parentItemGroupCode, String pileId, String parentHashCode) {
        return writePilingRecordGroupItem2db(copyId, pilingRecordId, obj, db, parentItemGroupCode, pileId, parentHashCode, false);
    }

    /**
     * Writes one group, then its subtree. The id is copyId when given, else a new identity hash.
     * In non-copy mode, a row matched by itemGroupCode, pileId, num, orderNum and parentId
     * replaces that id with the stored one, so re-sent children and fields attach under the same
     * parent. After the row is written, children recurse with the dotted path as
     * parentItemGroupCode and this id as parentHashCode. dynamicFormFields are then written under
     * the same path and id. Returns false for a null obj, or when a child or field write reports
     * false.
     */
    private static boolean writePilingRecordGroupItem2db(String copyId, String pilingRecordId, JSONObject obj, SQLiteDatabase db
        , String parentItemGroupCode, String pileId, String parentHashCode, boolean copy) {
        // A null object skips all SQL and returns false at the end.
        if (obj != null) {
            // 流程组是否是顶级分类的判断～～～
            int isRoot = TextUtils.isEmpty(parentItemGroupCode) ? 1 : 0;
            // 检查当前流程组是否有动态表单项
            JSONArray dynamicFormFields = obj.getJSONArray("dynamicFormFields");
            // Stored as 1 or 0. readPilingRecordGroupItemFromCursor loads fields only for rows
            // where this is 1.
            boolean hasDynamicFormFields = dynamicFormFields != null && dynamicFormFields.size() > 0;

            String sql = null;
            // Set only when an existing row is matched; it decides which recursive overloads are
            // called below.
            boolean isFromDB = false;
            // 生成自己的id，作为动态表单的parentId
            String hashCode = String.valueOf(new Object().hashCode());
            // copyPilingRecordGroupItem passes the id it will return, so the new row can be read
            // back by that id. writePilingRecordGroupItems2db passes an empty copyId for every
            // child.
            if(!TextUtils.isEmpty(copyId)){ // 使用传入的复制ID
                hashCode = copyId;
            }
            // Copy mode skips the lookup and always inserts, which is how a duplicated group
            // becomes a separate row beside its source.
            if (copy) {
                sql = insertPilingRecordGroupItem(isRoot, pileId, pilingRecordId, hashCode, hasDynamicFormFields ? 1 : 0, parentHashCode, obj);
            } else {
                // 首先从数据库中查询，看当前数据是否已存在着
                sql = "SELECT id,parentId2,itemGroupCode FROM t_qms_pilerecorditem WHERE itemGroupCode = '" + optString(obj, "itemGroupCode")
                    + "' AND pileId = '" + pileId
                    + "' AND num = " + optInteger(obj, "num")
                    + " AND orderNum = " + optInteger(obj, "orderNum")
                    + " AND parentId = '" + optString(obj, "parentId") + "'";
                // parentId here is the server's parent reference from the JSON, not the generated
                // parentId2, so the lookup does not depend on ids generated by earlier writes.
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        // Reusing the stored id keeps existing child groups and fields, whose
                        // parentId2 holds that id, attached after the update.
                        hashCode = cursor.getString(cursor.getColumnIndex("id"));
                        // The stored parentId2 is kept, so the group stays under the parent it was
                        // first linked to.
                        String oldParentId2 = cursor.getString(cursor.getColumnIndex("parentId2"));
                        // 更新
                        sql = updatePilingRecordGroupItem(isRoot, pileId, pilingRecordId, hashCode, hasDynamicFormFields ? 1 : 0,
                            oldParentId2, obj);

                        // isFromDB is only set on this non-copy path, so both recursive branches
                        // below run with copy false.
                        isFromDB = true;
                    } else {
                        // 新的插入
                        sql = insertPilingRecordGroupItem(isRoot, pileId, pilingRecordId, hashCode, hasDynamicFormFields ? 1 : 0, parentHashCode,
                            obj);
                    }
                    // The cursor is closed before the chosen statement is executed.
                    cursor.close();
                } else {
                    // 新的插入
                    sql = insertPilingRecordGroupItem(isRoot, pileId, pilingRecordId, hashCode, hasDynamicFormFields ? 1 : 0, parentHashCode, obj);
                }
            }

            //写入数据库
            db.execSQL(sql);


            // 提交完当前流程组后，递归进入自己的流程组～进行提交
            String totalCode = "";
            // 首次的链接为空，需要作为判定 ——————— 即当前指定的是流程组
            if (TextUtils.isEmpty(parentItemGroupCode)) {
                // 直接进行设置
                totalCode = optString(obj, "itemGroupCode");
            } else {
                // 进行拼接
                totalCode = parentItemGroupCode + ".";
                // Paths grow by one code per level. A root group A gives A, its child B gives A.B,
                // and a field f under B gets fullCode A.B.f unless the field brings its own
                // fullCode.
                totalCode += optString(obj, "itemGroupCode");
            }
            // Starts true, so a group without children depends only on its field writes.
            boolean childResult = true;
            // Children are written before this group's fields; both use this group's id as their
            // parent link.
            if (obj.containsKey("children")) {
                JSONArray children = obj.getJSONArray("children");
                if (children != null && children.size() > 0) {
                    // 进行递归
                    if (isFromDB) {
                        childResult = writePilingRecordGroupItems2db(pilingRecordId, obj.getJSONArray("children"), db, totalCode, pileId, hashCode);
                    } else {
                        childResult = writePilingRecordGroupItems2db(pilingRecordId, obj.getJSONArray("children"), db, totalCode, pileId, hashCode, copy);
                    }
                }
            }
            if (obj.containsKey("dynamicFormFields")) {
                JSONArray dynamicFormFields2 = obj.getJSONArray("dynamicFormFields");
                if (dynamicFormFields2 != null && dynamicFormFields2.size() > 0) {
                    // 动态表单数据
                    if (isFromDB) {
                        // The non-short-circuit & means the fields are still written when a child
                        // write has failed. Returning here combines both results.
                        return childResult & writeDynamicFormFields2db(hashCode, pilingRecordId, obj.getJSONArray("dynamicFormFields"), db, totalCode, pileId);
                    } else {
                        return childResult & writeDynamicFormFields2db(hashCode, pilingRecordId, obj.getJSONArray("dynamicFormFields"), db, totalCode, pileId, copy);
                    }
                }
            }
            // Reached only when the group has no fields to write; a failed child write then makes
            // the result false.
            if (!childResult) {
                return false;
            }

        } else {
            return false;
        }

        // Also reached for a group that has neither children nor fields.
        return true;
    }

    /**
     * Non-copy overload used for the first level of groups under a pile record.
     */
    private static boolean writePilingRecordGroupItems2db(String pilingRecordId, JSONArray groupItems, SQLiteDatabase db, String parentItemGroupCode,
                                                          String pileId, String parentHashCode) {
        return writePilingRecordGroupItems2db(pilingRecordId, groupItems, db, parentItemGroupCode, pileId, parentHashCode, false);
    }

    /**
     * Writes every non-null group in the array and ANDs the results; all items are written even
     * after a failure. A null or empty array returns false.
     */
    private static boolean writePilingRecordGroupItems2db(String pilingRecordId, JSONArray groupItems, SQLiteDatabase db, String parentItemGroupCode,
                                                          String pileId, String parentHashCode, boolean copy) {
        if (groupItems != null && groupItems.size() > 0) {
            boolean result = true;
            for (int i = 0; i < groupItems.size(); ++i) {
                JSONObject item = groupItems.getJSONObject(i);
                if (item != null) {
                    // An empty copyId lets each group get either a fresh id or the id of its
                    // matched row.
                    result &= writePilingRecordGroupItem2db("",pilingRecordId, item, db, parentItemGroupCode, pileId, parentHashCode, copy);
                }
            }
            return result;
        }
        // Callers in this file only pass arrays they have already checked to be non-empty.
        return false;
    }

    /**
     * Reads a value as text and doubles its single quotes through sqlText. An absent key gives an
     * empty string, so the generated SQL still has a quoted literal in that position.
     */
    private static String optString(JSONObject obj, String key) {
        return sqlText(obj.containsKey(key) ? obj.getString(key) : "");
    }

    /** Doubles each single quote, so the value stays one SQL string literal. */
    private static String sqlText(String value) {
        return value != null ? value.replace("'", "''") : null;
    }

    /**
     * An absent key reads as false, which the writers store as 0 or as the text false.
     */
    private static boolean optBoolean(JSONObject obj, String key) {
        return obj.containsKey(key) ? obj.getBoolean(key) : false;
    }

    /**
     * An absent key reads as 0. When concatenated into SQL, 0 appears as 0.0 and 12.5 as 12.5.
     */
    private static float optFloat(JSONObject obj, String key) {
        return obj.containsKey(key) ? obj.getFloat(key) : 0;
    }

    /**
     * Absent or null values default to 1 for orderNum and to 0 for every other key. An item
     * without orderNum is therefore cached, looked up and updated as orderNum 1; for example,
     * {num: 2} yields num 2 and orderNum 1.
     */
    private static int optInteger(JSONObject obj, String key) {
        if(obj.containsKey(key) && obj.getInteger(key) != null){
            return obj.getInteger(key);
        }else if("orderNum".equals(key)){//取顺序
            return 1;
        }else {
            return 0;
        }
    }

    // 缓存基础桩基数据
    private static String insertPilingRecord(JSONObject obj) {
        // Builds the INSERT for one pile record, or an empty string for a null object. The three
        // flags are written as quoted 1 or 0 characters, and readPilingRecordFromCursor turns 1
        // back into true.
        if (obj == null) {
            return "";
        }
        String sql = "INSERT INTO t_qms_pilerecord (id, flowId, flowUrl, flowNo, tenantId, createUser, createTime"
            + ", anbleInvalidatedPile, hasWorkCheck, hasInvalidatedPile, updateUser, updateTime, formVersion, formName, formCode"
            + ", formBusiGroupCode, formBusiGroupName, businessId, businessName, pilingRecordId, pileId, type)"
            + " VALUES ('"
            + optString(obj, "id") + "', '"
            + optString(obj, "flowId") + "', '"
            + optString(obj, "flowUrl") + "', '"
            + optString(obj, "flowNo") + "', '"
            + optString(obj, "tenantId") + "', '"
            + optString(obj, "createUser") + "', '"
            + optString(obj, "createTime") + "', '"
            + (optBoolean(obj, "anbleInvalidatedPile") ? '1' : '0') + "', '"
            + (optBoolean(obj, "hasWorkCheck") ? '1' : '0') + "', '"
            + (optBoolean(obj, "hasInvalidatedPile") ? '1' : '0') + "', '"
            + optString(obj, "updateUser") + "', '"
            + optString(obj, "updateTime") + "', '"
            + optString(obj, "formVersion") + "', '"
            + optString(obj, "formName") + "', '"
            + optString(obj, "formCode") + "', '"
            + optString(obj, "formBusiGroupCode") + "', '"
            + optString(obj, "formBusiGroupName") + "', '"
            + optString(obj, "businessId") + "', '"
            + optString(obj, "businessName") + "', '"
            + optString(obj, "pilingRecordId") + "', '"
            + optString(obj, "pileId") + "', '"
            + optString(obj, "type") + "')";
        return sql;
    }

    /**
     * Builds the UPDATE for an existing pile record, matched only by pileId. Unlike the insert,
     * the three flags are written as unquoted 1 or 0. pileId is also rewritten from the object;
     * for writePilingRecord2db this is the same escaped value used in the WHERE clause.
     */
    private static String updatePilingRecord(JSONObject obj, String pileId) {
        if (obj == null) {
            return "";
        }
        String sql = "UPDATE t_qms_pilerecord SET id = '"
            + optString(obj, "id") + "', "
            + "flowId = '" + optString(obj, "flowId")
            + "', flowUrl = '" + optString(obj, "flowUrl")
            + "', flowNo = '" + optString(obj, "flowNo")
            + "', tenantId = '" + optString(obj, "tenantId")
            + "', createUser = '" + optString(obj, "createUser")
            + "', createTime = '" + optString(obj, "createTime")
            + "', anbleInvalidatedPile = " + (optBoolean(obj, "anbleInvalidatedPile") ? '1' : '0')
            + ", hasWorkCheck = " + (optBoolean(obj, "hasWorkCheck") ? '1' : '0')
            + ", hasInvalidatedPile = " + (optBoolean(obj, "hasInvalidatedPile") ? '1' : '0')
            + ", updateUser = '" + optString(obj, "updateUser")
            + "', updateTime = '" + optString(obj, "updateTime")
            + "', formVersion = '" + optString(obj, "formVersion")
            + "', formName = '" + optString(obj, "formName")
            + "', formCode = '" + optString(obj, "formCode")
            + "', formBusiGroupCode = '" + optString(obj, "formBusiGroupCode")
            + "', formBusiGroupName = '" + optString(obj, "formBusiGroupName")
            + "', businessId = '" + optString(obj, "businessId")
            + "', businessName = '" + optString(obj, "businessName")
            + "', pilingRecordId = '" + optString(obj, "pilingRecordId")
            + "', pileId = '" + optString(obj, "pileId")
            + "', type = '" + optString(obj, "type")
            + "' WHERE pileId = '" + pileId + "'";
        return sql;
    }

    /**
     * Upserts one pile record keyed by pileId, then writes its groupItem tree. The header write is
     * not checked. The return value is true when there are no groups, otherwise the combined
     * result of the group writes.
     */
    private static boolean writePilingRecord2db(JSONObject obj, SQLiteDatabase db) {
        if (obj == null) {
            return false;
        }
        String sql = null;

        // 首先从数据库中查询，看当前数据是否已存在着
        String pileId = optString(obj, "pileId");
        // The lookup only tests for existence; the selected _id is never read.
        sql = "SELECT _id FROM t_qms_pilerecord WHERE pileId = '" + pileId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // Any row with this pileId sends the object down the update path, and the update
            // rewrites every row with that pileId.
            if (cursor.moveToNext()) {
                // 更新
                sql = updatePilingRecord(obj, pileId);
            } else {
                // 新的插入
                sql = insertPilingRecord(obj);
            }
            cursor.close();
        } else {
            // 新的插入
            sql = insertPilingRecord(obj);
        }

        //写入数据库
        db.execSQL(sql);

        // 进行流程组的提交
        if (obj.getJSONArray("groupItem") != null && obj.getJSONArray("groupItem").size() > 0) {
            // Top-level groups get an empty parent code, so each is stored with isRoot = 1, and a
            // fresh identity hash as parentId2. readPilingRecordFromDB finds roots by isRoot
            // rather than by this parent id.
            return writePilingRecordGroupItems2db(optString(obj, "pilingRecordId"), obj.getJSONArray("groupItem"), db, "", optString(obj, "pileId"), String.valueOf(new Object().hashCode()));
        }

        // A record without groups is treated as fully written.
        return true;
    }

    // 读取缓存～流程组动态表单分项子项（可以指定流程组父ID）
    private static JSONObject readPilingRecordGroupItemFromCursor(Cursor cursor, SQLiteDatabase db, String pileId) {
        // Non-copy overload: dynamic field values are returned as stored.
        return readPilingRecordGroupItemFromCursor(cursor, db, pileId, false);
    }

    /**
     * Turns the current t_qms_pilerecorditem row into JSON and attaches its subtree recursively.
     * mustNotNull becomes a boolean; num, repeatMax and orderNum become ints; role columns gain a
     * name field. When the loop reaches the id column, child groups whose parentId2 equals that id
     * are read and put under children. If hasDynamicFormFields is 1, the ENABLE fields under the
     * same id go under dynamicFormFields. The cursor is read but neither moved nor closed.
     */
    private static JSONObject readPilingRecordGroupItemFromCursor(Cursor cursor, SQLiteDatabase db, String pileId, boolean copy) {
        JSONObject item = new JSONObject();
        if (cursor != null) {
            for (int columnIndex = 0; columnIndex < cursor.getColumnCount(); ++columnIndex) {
                String columnName = cursor.getColumnName(columnIndex);
                // _id, isRoot and pilingRecordId are left out of the JSON;
                // copyPilingRecordGroupItem reads pilingRecordId from the cursor itself.
                if (!"_id".equals(columnName) && !"isRoot".equals(columnName)
                    && !"pilingRecordId".equals(columnName)) {
                    if ("mustNotNull".equals(columnName)) {
                        // Only a stored 1 maps to true; 0 or any other value gives false.
                        item.put(columnName, cursor.getInt(columnIndex) == 1 ? true : false);
                    } else if ("num".equals(columnName) || "repeatMax".equals(columnName)||"orderNum".equals(columnName)) {
                        item.put(columnName, cursor.getInt(columnIndex));
                    } else if ("editRoles".equals(columnName) || "submitRoles".equals(columnName)) {
                        // Role codes are stored comma-separated. Each code is mapped to its
                        // display name, and codes without a name are dropped, so R1,R2 with only
                        // R1 known gives just the name of R1. A single code without a comma is
                        // mapped directly and yields null when no name is found.
                        String columnValue=cursor.getString(cursor.getColumnIndex(columnName));
                        String editRolesValue = "";
                        if(columnValue.contains(",")){
                            String[] editRolesStr = columnValue.split(",");
                            for (String eStr :editRolesStr) {
                                String name= mapEditRoleCode2Name(eStr, db);
                                if(!TextUtils.isEmpty(name)){
                                    editRolesValue += (editRolesValue.isEmpty()?"":",")+name;
                                }
                            }
                        }else{
                            //表单填报角色
                            editRolesValue = mapEditRoleCode2Name(columnValue, db);
                        }
                        if("editRoles".equals(columnName)){
                            item.put("editRolesValue",editRolesValue);
                        }else{
                            item.put("submitRolesValue",editRolesValue);
                        }
                        // The raw codes stay under the original key, while the names go under
                        // editRolesValue or submitRolesValue.
                        item.put(columnName, columnValue);
                    } else {
                        item.put(columnName, cursor.getString(columnIndex));
                    }
                }
                // Children are read through readPilingRecordGroupItemChildFromDB, which uses the
                // two-argument overload, so the copy flag applies only to this row's own fields.
                if ("id".equals(columnName)) {
                    // 查询流程组子组件
                    JSONArray childItems = readPilingRecordGroupItemChildFromDB(pileId, db, cursor.getString(columnIndex));
                    if (childItems.size() > 0) {
                        item.put("children", childItems);
                    }
                }
                // The id is fetched by column name here, so this branch works in any column order.
                // copy is passed on, so a duplicated group's own fields come back with blank
                // values.
                if ("hasDynamicFormFields".equals(columnName) && 1 == cursor.getInt(columnIndex)) {
                    // 动态表单数据详情
                    JSONArray dynamicFields = searchDynamicFormFields(cursor.getString(cursor.getColumnIndex("id")), db, pileId, copy);
                    // An empty result adds no key, so a group without active fields has no
                    // dynamicFormFields entry in its JSON.
                    if (dynamicFields.size() > 0) {
                        item.put("dynamicFormFields", dynamicFields);
                    }
                }
            }
        }

        // A null cursor yields an empty object.
        return item;
    }

    /**
     * Non-copy overload: fieldValue and tempValue are returned as stored.
     */
    private static JSONObject readDynamicFormFieldFromCursor(Cursor cursor, SQLiteDatabase db) {
        return readDynamicFormFieldFromCursor(cursor, db, false);
    }

    /**
     * Turns the current t_qms_dynamicForm row into JSON, leaving out _id. mustNotNull becomes a
     * boolean; num, repeatMax and orderNum become ints; role codes are mapped to names as in the
     * group reader. With copy set, fieldValue and tempValue are returned as empty strings, which
     * is how a duplicated group starts with blank inputs.
     */
    private static JSONObject readDynamicFormFieldFromCursor(Cursor cursor, SQLiteDatabase db, boolean copy) {
        JSONObject item = new JSONObject();
        if (cursor != null) {
            for (int columnIndex = 0; columnIndex < cursor.getColumnCount(); ++columnIndex) {
                String columnName = cursor.getColumnName(columnIndex);
                if (!"_id".equals(columnName)) {
                    if ("mustNotNull".equals(columnName)) {
                        item.put(columnName, cursor.getInt(columnIndex) == 1 ? true : false);
                    } else if ("num".equals(columnName) || "repeatMax".equals(columnName)||"orderNum".equals(columnName)) {
                        item.put(columnName, cursor.getInt(columnIndex));
                    } else if ("fieldValue".equals(columnName) || "tempValue".equals(columnName)) {
                        if(copy){
                            item.put(columnName, "");
                        }else{
                            item.put(columnName, cursor.getString(columnIndex));
                        }
                    } else if("editRoles".equals(columnName) || "submitRoles".equals(columnName)){
                        // 角色编码转换为角色名称
                        String columnValue=cursor.getString(cursor.getColumnIndex(columnName));
                        String editRolesValue = "";
                        if(columnValue.contains(",")){
                            String[] editRolesStr = columnValue.split(",");
                            for (String eStr :editRolesStr) {
                                String name= mapEditRoleCode2Name(eStr, db);
                                if(!TextUtils.isEmpty(name)){
                                    editRolesValue += (editRolesValue.isEmpty()?"":",")+name;
                                }
                            }
                        }else{
                            //表单填报角色
                            editRolesValue = mapEditRoleCode2Name(columnValue, db);
                        }
                       if("editRoles".equals(columnName)){
                           item.put("editRolesValue",editRolesValue);
                       }else{
                           item.put("submitRolesValue",editRolesValue);
                       }
                        item.put(columnName, columnValue);
                    } else {
                        item.put(columnName, cursor.getString(columnIndex));
                    }
                }
            }
        }

        return item;
    }

    /**
     * Returns the ENABLE fields whose parentId2 is the given group id, each read through
     * readDynamicFormFieldFromCursor with the same copy flag. The result is an empty array when
     * nothing matches.
     */
    private static JSONArray searchDynamicFormFields(String parentHashCode, SQLiteDatabase db, String pileId, boolean copy) {
        JSONArray dynamicFields = new JSONArray();

        String sql;
        // A null or empty pileId drops the pile filter, so fields under that parent are matched
        // across all piles.
        if (pileId != null && !TextUtils.isEmpty(pileId)) {
            sql = "SELECT * FROM t_qms_dynamicForm WHERE parentId2 = '" + parentHashCode + "'"
                +" AND pileId = '" + pileId + "' AND status = 'ENABLE'";
        } else {
            sql = "SELECT * FROM t_qms_dynamicForm WHERE parentId2 = '" + parentHashCode + "' AND status = 'ENABLE'";
        }

        Cursor cursor = db.rawQuery(sql, null);
        // A null or empty cursor leaves the array empty; the close below covers both cases.
        if (cursor != null && cursor.getCount() > 0) {
            // 循环获取数据
            while (cursor.moveToNext()) {
                // 当前组件的动态表单
                JSONObject dynamicFormFieldItem = readDynamicFormFieldFromCursor(cursor, db, copy);
                dynamicFields.add(dynamicFormFieldItem);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return dynamicFields;
    }

    /**
     * Returns every group row of the pile whose parentId2 is parentHashCode, each with its own
     * subtree, which makes the read recursive. Unlike the root query in readPilingRecordFromDB, no
     * status filter is applied here.
     */
    private static JSONArray readPilingRecordGroupItemChildFromDB(String pileId, SQLiteDatabase db, String parentHashCode) {
        JSONArray groupItems = new JSONArray();

        String sql = "SELECT * FROM t_qms_pilerecorditem WHERE pileId = '" + pileId + "'"
            +" AND parentId2 = '" + parentHashCode + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            // 循环获取数据
            while (cursor.moveToNext()) {
                // 当前组件的提交
                JSONObject groupItem = readPilingRecordGroupItemFromCursor(cursor, db, pileId);
                groupItems.add(groupItem);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return groupItems;
    }

    /**
     * Converts the pile record row to JSON without _id. The flag columns and mustNotNull become
     * true only when stored as 1; num, repeatMax and orderNum become ints, and every other column
     * stays text.
     */
    private static JSONObject readPilingRecordFromCursor(Cursor cursor) {
        JSONObject item = new JSONObject();
        if (cursor != null) {
            for (int columnIndex = 0; columnIndex < cursor.getColumnCount(); ++columnIndex) {
                String columnName = cursor.getColumnName(columnIndex);
                if (!"_id".equals(columnName)) {
                    if ("mustNotNull".equals(columnName) || "anbleInvalidatedPile".equals(columnName)
                        || "hasWorkCheck".equals(columnName) || "hasInvalidatedPile".equals(columnName)) {
                        item.put(columnName, cursor.getInt(columnIndex) == 1 ? true : false);
                    } else if ("num".equals(columnName) || "repeatMax".equals(columnName)||"orderNum".equals(columnName)) {
                        item.put(columnName, cursor.getInt(columnIndex));
                    } else {
                        item.put(columnName, cursor.getString(columnIndex));
                    }
                }
            }
        }

        return item;
    }

    // 将指定项目设置为选中状态
    public static boolean setSelectedProjectById(String projectId, Context context) {
        // Marks one project, and its area, as selected with status 1 in t_qms_projects and
        // t_qms_area. The first project found with status 1 is the old selection. Returns false
        // for an empty projectId or null context; otherwise true, whether or not projectId exists
        // in the table.
        if (projectId == null || TextUtils.isEmpty(projectId) || context == null) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // 首先判断之前有没有一个已经是选中的项目
        String sql = "SELECT areaId, projectId FROM t_qms_projects WHERE status = 1";
        Cursor cursor = db.rawQuery(sql, null);
        // These stay empty when nothing is selected, and then the reset below is skipped.
        String oldAreaId = "";
        String oldProjectId = "";
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oldAreaId = cursor.getString(0);
                oldProjectId = cursor.getString(1);
            }
            cursor.close();
        }

        if (!TextUtils.isEmpty(oldAreaId) && !TextUtils.isEmpty(oldProjectId)) {
            // Re-selecting the current project resets nothing, so its area keeps status 1.
            if (!projectId.equals(oldProjectId)) {
                sql = "UPDATE t_qms_projects SET status = 0 WHERE projectId = '" + oldProjectId + "' AND areaId = '" + oldAreaId + "'";
                db.execSQL(sql);
                // If the new project is in the same area, the area is reset here and set to 1
                // again below.
                sql = "UPDATE t_qms_area SET status = 0 WHERE areaId = '" + oldAreaId + "'";
                db.execSQL(sql);
            }
        }
        // 将指定的项目设置为选中
        sql = "UPDATE t_qms_projects SET status = 1 WHERE projectId = '" + projectId + "'";
        // Every row with this projectId is set, whatever its area.
        db.execSQL(sql);

        // 查询当前选中的区域
        sql = "SELECT areaId FROM t_qms_projects WHERE status = 1";
        // The area comes from the first project now marked 1. When no project has status 1, no
        // area is marked.
        cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String areaId = cursor.getString(0);
                if (areaId != null && !TextUtils.isEmpty(areaId)) {
                    sql = "UPDATE t_qms_area SET status = 1 WHERE areaId = '" + areaId + "'";
                    db.execSQL(sql);
                }
            }
            cursor.close();
        }

        db.close();

        return true;
    }

    /**
     * Returns every distinct matterCode in t_qms_matterlist; no project filter is applied. A null
     * context gives an empty list.
     */
    public static List<String> getMatterListByProjectId(Context context){
        List<String> matterCodeList = new ArrayList<>();
        if(context==null) {
            return matterCodeList;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT distinct(matterCode) FROM t_qms_matterlist";
        Cursor cursor = db.rawQuery(sql,null);
        if(cursor != null) {
            while (cursor.moveToNext()) {
                matterCodeList.add(cursor.getString(cursor.getColumnIndex("matterCode")));
            }
            cursor.close();
        }
        db.close();
        return matterCodeList;
    }

    /**
     * Joins the distinct editRoles strings of a pile's fields with commas. Each row is prefixed
     * with a comma and the leading one is cut at the end, so rows a and b,c give a,b,c. Codes
     * repeated across rows are not merged. An empty pileId or null context gives an empty string.
     */
    public static String getAllEditRoles(String pileId,Context context) {
        String editRoles = "";

        if(TextUtils.isEmpty(pileId) || context==null) {
            return editRoles;
        }
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT distinct(editRoles) FROM t_qms_dynamicForm WHERE pileId = '" + pileId + "'";
        Cursor cursor = db.rawQuery(sql,null);
        if(cursor != null){
           while(cursor.moveToNext()){
               editRoles +=","+cursor.getString(cursor.getColumnIndex("editRoles"));
           }
           cursor.close();
        }
        db.close();
        // substring drops only the first character, which is the comma added before the first row.
        return editRoles.startsWith(",")?editRoles.substring(1,editRoles.length()): editRoles;

    }

    // 读取桩基提交的内容
    public static JSONObject readPilingRecordFromDB(String pileId, Context context) {
        // Rebuilds a pile record as JSON: the t_qms_pilerecord columns plus a groupItem array of
        // its root groups, each carrying its children and fields. Only root groups with status
        // ENABLE are read here; deeper levels come through readPilingRecordGroupItemFromCursor.
        JSONObject pilingRecord = new JSONObject();
        JSONArray groupItems = new JSONArray();

        if (pileId == null || TextUtils.isEmpty(pileId)) {
            return pilingRecord;
        }
        if (context == null) {
            return pilingRecord;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // 首先查询基础数据
        String sql = "SELECT * FROM t_qms_pilerecord WHERE pileId = '" + pileId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        // The header must match exactly one row. Zero or several rows both return an empty object
        // without groupItem.
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToNext();
            pilingRecord = readPilingRecordFromCursor(cursor);
            cursor.close();

            // 然后查询子项数据
            sql = "SELECT * FROM t_qms_pilerecorditem WHERE pileId = '" + pileId + "' AND isRoot == 1  AND status = 'ENABLE'";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                // 循环获取数据
                while (cursor.moveToNext()) {
                    // 当前组件的提交
                    JSONObject groupItem = readPilingRecordGroupItemFromCursor(cursor, db, pileId);
                    groupItems.add(groupItem);
                }
            }
            // groupItem is set even when there are no root groups, as an empty array.
            pilingRecord.put("groupItem", groupItems);
            if (cursor != null) {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        db.close();
        return pilingRecord;
    }

    // 缓存基础桩基设置数据
    private static boolean writePileSetting2db(JSONObject obj, SQLiteDatabase db) {
        // Inserts one t_qms_pilesetting row. Measurements pass through optFloat, so absent ones
        // are stored as 0.0. writePileSettings2db removes any row with the same id first.
        if (obj == null) {
            return false;
        }

        String sql = "INSERT INTO t_qms_pilesetting (id, deleteTag, createUser,"
            + " createTime, updateTime, tenantId, areaId, areaCode, areaName, projectId"
            + ", projectCode, projectName, secondaryBuildingId, secondaryBuildingCode, secondaryBuildingName"
            + ", virtualBuilding, pileNo, pilingStatus, pileTypeId, pileTypeName, pileModel"
            + ", concreteGrade, groundElevationValue, pileTopElevationValue, pileDiameter, coordinateX"
            + ", coordinateY, simpleElevationValue, depthIntoBearingStratum, effectivePileLength, reinforcementCageSize"
            + ", casingElevationValue, voidedPileNo, supplement, templateType)"
            + " VALUES ('"
            + optString(obj, "id") + "', '"
            + optString(obj, "deleteTag") + "', '"
            + optString(obj, "createUser") + "', '"
            + optString(obj, "createTime") + "', '"
            + optString(obj, "updateTime") + "', '"
            + optString(obj, "tenantId") + "', '"
            + optString(obj, "areaId") + "', '"
            + optString(obj, "areaCode") + "', '"
            + optString(obj, "areaName") + "', '"
            + optString(obj, "projectId") + "', '"
            + optString(obj, "projectCode") + "', '"
            + optString(obj, "projectName") + "', '"
            + optString(obj, "secondaryBuildingId") + "', '"
            + optString(obj, "secondaryBuildingCode") + "', '"
            + optString(obj, "secondaryBuildingName") + "', '"
            + optString(obj, "virtualBuilding") + "', '"
            + optString(obj, "pileNo") + "', '"
            + optString(obj, "pilingStatus") + "', '"
            + optString(obj, "pileTypeId") + "', '"
            + optString(obj, "pileTypeName") + "', '"
            + optString(obj, "pileModel") + "', '"
            + optString(obj, "concreteGrade") + "', '"
            + optFloat(obj, "groundElevationValue") + "', '"
            + optFloat(obj, "pileTopElevationValue") + "', '"
            + optFloat(obj, "pileDiameter") + "', '"
            + optFloat(obj, "coordinateX") + "', '"
            + optFloat(obj, "coordinateY") + "', '"
            + optFloat(obj, "simpleElevationValue") + "', '"
            + optFloat(obj, "depthIntoBearingStratum") + "', '"
            + optFloat(obj, "effectivePileLength") + "', '"
            + optFloat(obj, "reinforcementCageSize") + "', '"
            + optFloat(obj, "casingElevationValue") + "', '"
            + optString(obj, "voidedPileNo") + "', '"
            + optString(obj, "supplement") + "', '"
            + optString(obj, "templateType") + "')";

        //写入数据库
        db.execSQL(sql);

        return true;
    }

    /**
     * Empties pile records, their groups and their fields in one call.
     */
    private static void cleanOldData(SQLiteDatabase db) {
        String sql = "DELETE FROM t_qms_pilerecord";
        db.execSQL(sql);
        sql = "DELETE FROM t_qms_pilerecorditem";
        db.execSQL(sql);
        sql = "DELETE FROM t_qms_dynamicForm";
        db.execSQL(sql);
    }

    private static void cleanOldDataPileSetting(SQLiteDatabase db) {
        String sql = "DELETE FROM t_qms_pilesetting";
        db.execSQL(sql);
    }

    /**
     * Clears buildings and all pile numbers, the two tables that writeBuilding2db fills.
     */
    private static void cleanOldDataBuilding(SQLiteDatabase db) {
        String sql = "DELETE FROM t_qms_build";
        db.execSQL(sql);

        sql = "DELETE FROM t_qms_pileno";
        db.execSQL(sql);
    }

    /**
     * Inserts one t_qms_inspectroom row under buildId. checked is stored as the text true or
     * false, and the item's id goes into houseId.
     */
    private static boolean writeHouse2db(JSONObject item, SQLiteDatabase db, String buildId) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_inspectroom (buildingId, projectId, address, checked"
                + ", floor, decorationStandard, houseId, houseNo, scope)"
                + " VALUES ('"
                + buildId + "', '"
                + optString(item, "projectId") + "', '"
                + optString(item, "address") + "', '"
                + optBoolean(item, "checked") + "', '"
                + optString(item, "floor") + "', '"
                + optString(item, "decorationStandard") + "', '"
                + optString(item, "id") + "', '"
                + optString(item, "houseNo") + "', '"
                + optString(item, "scope") + "')";

            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one supplier row under projectId; isFromContract is stored as the text true or
     * false.
     */
    private static boolean writeSupplier2db(JSONObject item, SQLiteDatabase db, String projectId) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_suppliers (projectId, className, classNo, contractCode"
                + ", cooperationCode, cooperationName, id, isFromContract, socialCreditCode"
                + ", sourceType, subsidiaryDict, subsidiaryTag, supplierCode, supplierName)"
                + " VALUES ('"
                + projectId + "', '"
                + optString(item, "className") + "', '"
                + optString(item, "classNo") + "', '"
                + optString(item, "contractCode") + "', '"
                + optString(item, "cooperationCode") + "', '"
                + optString(item, "cooperationName") + "', '"
                + optString(item, "id") + "', '"
                + optBoolean(item, "isFromContract") + "', '"
                + optString(item, "socialCreditCode") + "', '"
                + optString(item, "sourceType") + "', '"
                + optString(item, "subsidiaryDict") + "', '"
                + optString(item, "subsidiaryTag") + "', '"
                + optString(item, "supplierCode") + "', '"
                + optString(item, "supplierName") + "')";

            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one stage row. projectId comes from the argument, not the item, so every row falls
     * within the scope that cleanOldDataStage deletes.
     */
    private static boolean writeStage2db(JSONObject item, SQLiteDatabase db, String projectId) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_stages (id, deleteTag, createUser, createTime, updateUser"
                + ", updateTime, tenantId, frozenStatus, planingBuildingCount, projectId, projectCode"
                + ", deliveryStageName, floorageTotal, projectName, ourModule, startCompleteTime, saleCompleteTime, deliveryCompleteTime"
                + ", operationProjectId, oldDeliveryStageId, state, deliveryStateOne, stageVersion, groupType, mdgId, name, wwId)"
                + " VALUES ('"
                + optString(item, "id") + "', '"
                + optString(item, "deleteTag") + "', '"
                + optString(item, "createUser") + "', '"
                + optString(item, "createTime") + "', '"
                + optString(item, "updateUser") + "', '"
                + optString(item, "updateTime") + "', '"
                + optString(item, "tenantId") + "', '"
                + optString(item, "frozenStatus") + "', '"
                + optInteger(item, "planingBuildingCount") + "', '"
                + projectId + "', '"
                + optString(item, "projectCode") + "', '"
                + optString(item, "deliveryStageName") + "', '"
                + optFloat(item, "floorageTotal") + "', '"
                + optString(item, "projectName") + "', '"
                + optString(item, "ourModule") + "', '"
                + optString(item, "startCompleteTime") + "', '"
                + optString(item, "saleCompleteTime") + "', '"
                + optString(item, "deliveryCompleteTime") + "', '"
                + optString(item, "operationProjectId") + "', '"
                + optString(item, "oldDeliveryStageId") + "', '"
                + optString(item, "state") + "', '"
                + optString(item, "deliveryStateOne") + "', '"
                + optString(item, "stageVersion") + "', '"
                + optString(item, "groupType") + "', '"
                + optString(item, "mdgId") + "', '"
                + optString(item, "name") + "', '"
                + optString(item, "wwId") + "')";

            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one block row. projectId comes from the argument, matching the scope of
     * cleanOldDataBlock; hasReferenced is stored as the text true or false.
     */
    private static boolean writeBlock2db(JSONObject item, SQLiteDatabase db, String projectId) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_block (id, deliveryStageId, deleteTag, createUser, createTime, updateUser, updateTime, tenantId"
                + ", versionNumber, secondaryBuildingName, secondaryBuildingCode, secondaryBuildingType, projectId, projectCode"
                + ", projectStageId, projectStageCode, planingBuildingId, planingBuildingCode, layer, goodsValue, mainProductBuildingId"
                + ", productType, decorationStandard, canSell, ownershipProperty, floorage, floorageSell, groundFloorage, undergroundFloorage"
                + ", number, historyBuilding, frozenStatus, parkingNum, ext5, oldSecondaryBuildingId, oldSecondaryBuildingCode, operationProjectId"
                + ", ifMainBuilding, includeOwnershipProperty, oldWwProjectStageId, firstApprovalTag, groupType, mdgId, name, deliveryStageName, oldDeliveryStageId"
                + ", hasReferenced, wwId)"
                + " VALUES ('"
                + optString(item, "id") + "', '"
                + optString(item, "deliveryStageId") + "', '"
                + optString(item, "deleteTag") + "', '"
                + optString(item, "createUser") + "', '"
                + optString(item, "createTime") + "', '"
                + optString(item, "updateUser") + "', '"
                + optString(item, "updateTime") + "', '"
                + optString(item, "tenantId") + "', '"
                + optString(item, "versionNumber") + "', '"
                + optString(item, "secondaryBuildingName") + "', '"
                + optString(item, "secondaryBuildingCode") + "', '"
                + optString(item, "secondaryBuildingType") + "', '"
                + projectId + "', '"
                + optString(item, "projectCode") + "', '"
                + optString(item, "projectStageId") + "', '"
                + optString(item, "projectStageCode") + "', '"
                + optString(item, "planingBuildingId") + "', '"
                + optString(item, "planingBuildingCode") + "', '"
                + optFloat(item, "layer") + "', '"
                + optFloat(item, "goodsValue") + "', '"
                + optString(item, "mainProductBuildingId") + "', '"
                + optString(item, "productType") + "', '"
                + optString(item, "decorationStandard") + "', '"
                + optString(item, "canSell") + "', '"
                + optString(item, "ownershipProperty") + "', '"
                + optFloat(item, "floorage") + "', '"
                + optFloat(item, "floorageSell") + "', '"
                + optFloat(item, "groundFloorage") + "', '"
                + optFloat(item, "undergroundFloorage") + "', '"
                + optFloat(item, "number") + "', '"
                + optString(item, "historyBuilding") + "', '"
                + optString(item, "frozenStatus") + "', '"
                + optFloat(item, "parkingNum") + "', '"
                + optString(item, "ext5") + "', '"
                + optString(item, "oldSecondaryBuildingId") + "', '"
                + optString(item, "oldSecondaryBuildingCode") + "', '"
                + optString(item, "operationProjectId") + "', '"
                + optString(item, "ifMainBuilding") + "', '"
                + optString(item, "includeOwnershipProperty") + "', '"
                + optString(item, "oldWwProjectStageId") + "', '"
                + optString(item, "firstApprovalTag") + "', '"
                + optString(item, "groupType") + "', '"
                + optString(item, "mdgId") + "', '"
                + optString(item, "name") + "', '"
                + optString(item, "deliveryStageName") + "', '"
                + optString(item, "oldDeliveryStageId") + "', '"
                + optBoolean(item, "hasReferenced") + "', '"
                + optString(item, "wwId") + "')";
            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one t_qms_matterform row; detailList is stored as its text form through optString.
     */
    private static boolean writeMatterFrom2db(JSONObject obj, SQLiteDatabase db) {
        if (obj != null) {
            String mSql = "INSERT INTO t_qms_matterform (id, deleteTag, createUser, createTime, createUserName"
                + ", updateTime, updateUser, updateUserName, tenantId, itemCode, itemName, itemType, versionNumber, executableEndPc"
                + ", executableEndApp, flowCode, version, status, effectiveTime, detailList)"
                + " VALUES ('"
                + optString(obj, "id") + "', '"
                + optString(obj, "deleteTag") + "', '"
                + optString(obj, "createUser") + "', '"
                + optString(obj, "createTime") + "', '"
                + optString(obj, "createUserName") + "', '"
                + optString(obj, "updateTime") + "', '"
                + optString(obj, "updateUser") + "', '"
                + optString(obj, "updateUserName") + "', '"
                + optString(obj, "tenantId") + "', '"
                + optString(obj, "itemCode") + "', '"
                + optString(obj, "itemName") + "', '"
                + optString(obj, "itemType") + "', '"
                + optInteger(obj, "versionNumber") + "', '"
                + optString(obj, "executableEndPc") + "', '"
                + optString(obj, "executableEndApp") + "', '"
                + optString(obj, "flowCode") + "', '"
                + optString(obj, "version") + "', '"
                + optString(obj, "status") + "', '"
                + optString(obj, "effectiveTime") + "', '"
                + optString(obj, "detailList") + "')";
            db.execSQL(mSql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one matter row. projectId and projectCode come from the enclosing behavior's scope,
     * so cleanOldDataMatter can delete the row by that pair.
     */
    private static boolean writeMatter2db(JSONObject item, SQLiteDatabase db,String projectId,String projectCode) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_matterlist (id, taskId, matterCode, fromType, matterType, status,"
                + " projectId, projectCode)"
                + " VALUES ('"
                + optString(item, "id") + "', '"
                + optString(item, "taskId") + "', '"
                + optString(item, "matterCode") + "', '"
                + optString(item, "fromType") + "', '"
                + optString(item, "matterType") + "', '"
                + optString(item, "status") + "', '"
                + projectId + "', '"
                + projectCode + "')";
            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Writes the behavior's matterVOList entries into t_qms_matterlist first, using the behavior's
     * projectCode, then inserts the behavior row itself. A matter write that returns false stops
     * before the behavior row is inserted.
     */
    private static boolean writeBehavior2db(JSONObject item, SQLiteDatabase db,String projectId) {
        if (item != null) {
            //批量添加清单
            if(item.containsKey("matterVOList")) {
                JSONArray matterList = item.getJSONArray("matterVOList");
                if (matterList != null && matterList.size() > 0) {
                    for (int i = 0; i < matterList.size(); i++) {
                        JSONObject matterItem = matterList.getJSONObject(i);
                        if (matterItem != null) {
                            // 添加清单
                            if (!writeMatter2db(matterItem, db, projectId, optString(item, "projectCode"))) {
                                // writeMatter2db returns false only for a null item, which this
                                // loop already skips, so the behavior row is reached unless an
                                // insert throws.
                                return false;
                            }
                        }
                    }
                }
            }
            String sql = "INSERT INTO t_qms_behavior (taskId, planId, templateId, templateCode"
                + ", itemId, itemCode, itemName, curVersion, itemVersion, status, hasOver, hasStart"
                + ", expectStartTime, expectEndTime, planStartTime, planEndTime, realityStartTime, realityEndTime"
                + ", handleStartTime, handleEndTime, endDays, handlePostName, handlePostCode, startTimeRule"
                + ", endTimeRule, countTime, countMonth, countYear, itemType, parentItemCode, hasAnnex"
                + ", hasImg, oldPlanStartTime, oldPlanEndTime, hasAdjust, writePlanStartTime, writePlanEndTime"
                + ", subId, subRemark, objectType, objectCode, objectName, taskTotalScore, taskShouldScore"
                + ", taskHandleScore, schedule, matterNum, finishMatterNum, hasWhereLimit, manageType, showTemplate"
                + ", busiType, planType, stageId, stageCode, stageName, projectCode, projectName, byStagesCode, byStagesName"
                + ", planBuildCode, planBuildName, buildCode, buildName, productBuildCode, productBuildName, floorCode"
                + ", floorName, hasStop, stopStartTime, stopEndTime, hasDeduction, userUnit, hasExamine, cooperationType, regionCode"
                + ", regionName, flowStatus, cycle, preItemMustdo, maxObjNum, manageResult, waitExecuteNum, allTaskNum, doneTaskNum, rejectNum"
                + ", waitBeginNum, doingNum, projectId, notExecuteNum)"
                + " VALUES ('"
                + optString(item, "taskId") + "', '"
                + optString(item, "planId") + "', '"
                + optString(item, "templateId") + "', '"
                + optString(item, "templateCode") + "', '"
                + optString(item, "itemId") + "', '"
                + optString(item, "itemCode") + "', '"
                + optString(item, "itemName") + "', '"
                + optString(item, "curVersion") + "', '"
                + optString(item, "itemVersion") + "', '"
                + optString(item, "status") + "', '"
                + optString(item, "hasOver") + "', '"
                + optString(item, "hasStart") + "', '"
                + optString(item, "expectStartTime") + "', '"
                + optString(item, "expectEndTime") + "', '"
                + optString(item, "planStartTime") + "', '"
                + optString(item, "planEndTime") + "', '"
                + optString(item, "realityStartTime") + "', '"
                + optString(item, "realityEndTime") + "', '"
                + optString(item, "handleStartTime") + "', '"
                + optString(item, "handleEndTime") + "', '"
                + optFloat(item, "endDays") + "', '"
                + optString(item, "handlePostName") + "', '"
                + optString(item, "handlePostCode") + "', '"
                + optString(item, "startTimeRule") + "', '"
                + optString(item, "endTimeRule") + "', '"
                + optString(item, "countTime") + "', '"
                + optString(item, "countMonth") + "', '"
                + optString(item, "countYear") + "', '"
                + optString(item, "itemType") + "', '"
                + optString(item, "parentItemCode") + "', '"
                + optString(item, "hasAnnex") + "', '"
                + optString(item, "hasImg") + "', '"
                + optString(item, "oldPlanStartTime") + "', '"
                + optString(item, "oldPlanEndTime") + "', '"
                + optString(item, "hasAdjust") + "', '"
                + optString(item, "writePlanStartTime") + "', '"
                + optString(item, "writePlanEndTime") + "', '"
                + optString(item, "subId") + "', '"
                + optString(item, "subRemark") + "', '"
                + optString(item, "objectType") + "', '"
                + optString(item, "objectCode") + "', '"
                + optString(item, "objectName") + "', '"
                + optFloat(item, "taskTotalScore") + "', '"
                + optFloat(item, "taskShouldScore") + "', '"
                + optFloat(item, "taskHandleScore") + "', '"
                + optFloat(item, "schedule") + "', '"
                + optFloat(item, "matterNum") + "', '"
                + optFloat(item, "finishMatterNum") + "', '"
                + optString(item, "hasWhereLimit") + "', '"
                + optString(item, "manageType") + "', '"
                + optString(item, "showTemplate") + "', '"
                + optString(item, "busiType") + "', '"
                + optString(item, "planType") + "', '"
                + optString(item, "stageId") + "', '"
                + optString(item, "stageCode") + "', '"
                + optString(item, "stageName") + "', '"
                + optString(item, "projectCode") + "', '"
                + optString(item, "projectName") + "', '"
                + optString(item, "byStagesCode") + "', '"
                + optString(item, "byStagesName") + "', '"
                + optString(item, "planBuildCode") + "', '"
                + optString(item, "planBuildName") + "', '"
                + optString(item, "buildCode") + "', '"
                + optString(item, "buildName") + "', '"
                + optString(item, "productBuildCode") + "', '"
                + optString(item, "productBuildName") + "', '"
                + optString(item, "floorCode") + "', '"
                + optString(item, "floorName") + "', '"
                + optString(item, "hasStop") + "', '"
                + optString(item, "stopStartTime") + "', '"
                + optString(item, "stopEndTime") + "', '"
                + optString(item, "hasDeduction") + "', '"
                + optString(item, "userUnit") + "', '"
                + optString(item, "hasExamine") + "', '"
                + optString(item, "cooperationType") + "', '"
                + optString(item, "regionCode") + "', '"
                + optString(item, "regionName") + "', '"
                + optString(item, "flowStatus") + "', '"
                + optString(item, "cycle") + "', '"
                + optString(item, "preItemMustdo") + "', '"
                + optFloat(item, "maxObjNum") + "', '"
                + optString(item, "manageResult") + "', '"
                + optFloat(item, "waitExecuteNum") + "', '"
                + optFloat(item, "allTaskNum") + "', '"
                + optFloat(item, "doneTaskNum") + "', '"
                + optFloat(item, "rejectNum") + "', '"
                + optFloat(item, "waitBeginNum") + "', '"
                + optFloat(item, "doingNum") + "', '"
                + projectId + "', '"
                + optFloat(item, "notExecuteNum") + "')";
            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one inspection row tagged with buildId and modulename, the pair cleanOldDataTask
     * deletes by. closeDate, isCompensation and isMaintenanceEngineer pass through optBoolean and
     * are stored as the text true or false.
     */
    private static boolean writeTask2db(JSONObject item, SQLiteDatabase db, String buildId,String modulename) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_inspectlist (buildingId, projectId, modulename, additionalDescription"
                + ", closeDate, closeType, code, codes, createTime, createUser, deleteTag, description"
                + ", evaluateState, houseCode, houseId, id, ids, isCompensation, isMaintenanceEngineer"
                + ", marketingCode, marketingCodes, operateSecondId, parentPositionId, parentPositionName"
                + ", photoIds, planingBuildingCode, planingBuildingId, positionId, positionName, productBuildingCode"
                + ", productBuildingId, questionStandardDescription, questionStandardId, questionTaskState, records"
                + ", remark, repairOrder, reportAddress, reportDate, reportSource, reportType, reportTypeName"
                + ", reportUserName, reportUserPhone, responsibleCompanyList, tenantId, updateTime, updateUser"
                + ", versionNumber, videoIds, warrantyEndDate)"
                + " VALUES ('"
                + buildId + "', '"
                + optString(item, "projectId") + "', '"
                + modulename + "', '"
                + optString(item, "additionalDescription") + "', '"
                + optBoolean(item, "closeDate") + "', '"
                + optString(item, "closeType") + "', '"
                + optString(item, "code") + "', '"
                + optString(item, "codes")  + "', '"
                + optString(item, "createTime") + "', '"
                + optString(item, "createUser") + "', '"
                + optString(item, "deleteTag") + "', '"
                + optString(item, "description")  + "', '"
                + optString(item, "evaluateState") + "', '"
                + optString(item, "houseCode") + "', '"
                + optString(item, "houseId") + "', '"
                + optString(item, "id") + "', '"
                + optString(item, "ids") + "', '"
                + optBoolean(item, "isCompensation") + "', '"
                + optBoolean(item, "isMaintenanceEngineer") + "', '"
                + optString(item, "marketingCode") + "', '"
                + optString(item, "marketingCodes") + "', '"
                + optString(item, "operateSecondId") + "', '"
                + optString(item, "parentPositionId") + "', '"
                + optString(item, "parentPositionName") + "', '"
                + optString(item, "photoIds") + "', '"
                + optString(item, "planingBuildingCode") + "', '"
                + optString(item, "planingBuildingId") + "', '"
                + optString(item, "positionId") + "', '"
                + optString(item, "positionName") + "', '"
                + optString(item, "productBuildingCode") + "', '"
                + optString(item, "productBuildingId") + "', '"
                + optString(item, "questionStandardDescription") + "', '"
                + optString(item, "questionStandardId") + "', '"
                + optString(item, "questionTaskState") + "', '"
                + optString(item, "records") + "', '"
                + optString(item, "remark") + "', '"
                + optString(item, "repairOrder") + "', '"
                + optString(item, "reportAddress") + "', '"
                + optString(item, "reportDate") + "', '"
                + optString(item, "reportSource") + "', '"
                + optString(item, "reportType") + "', '"
                + optString(item, "reportTypeName") + "', '"
                + optString(item, "reportUserName") + "', '"
                + optString(item, "reportUserPhone") + "', '"
                + optString(item, "responsibleCompanyList") + "', '"
                + optString(item, "tenantId") + "', '"
                + optString(item, "updateTime") + "', '"
                + optString(item, "updateUser") + "', '"
                + optString(item, "versionNumber") + "', '"
                + optString(item, "videoIds") + "', '"
                + optString(item, "warrantyEndDate") + "')";
            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inserts one pile number row for the given building and project. Returns false only for a
     * null obj.
     */
    private static boolean writePileNo2db(JSONObject obj, SQLiteDatabase db, String secondaryBuildingId, String projectId) {
        if (obj != null) {
            String sql = "INSERT INTO t_qms_pileno"
                + " (pileId, pileNo, pileTypeId, pileTypeName, pilingStatus, hasRefPile, projectId, secondaryBuildingId)"
                + " VALUES ('"
                + optString(obj, "pileId") + "', '"
                + optString(obj, "pileNo") + "', '"
                + optString(obj, "pileTypeId") + "', '"
                + optString(obj, "pileTypeName") + "', '"
                + optString(obj, "pilingStatus") + "', '"
                + optString(obj, "hasRefPile") + "', '"
                + projectId + "', '"
                + secondaryBuildingId + "')";

            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        if (!obj.containsKey("details")) {
            return true;
        }

        // 遍历pileNo下的details
        JSONArray details = obj.getJSONArray("details");
        if (details != null && details.size() > 0) {
            for (int i = 0; i < details.size(); ++i) {
                details.getJSONObject(i);
            }
        }
        return true;
    }

    /**
     * Removes one pile number by building, pileNo and pileId. writePile2db calls it on later pages
     * so that a re-sent pile replaces its earlier row.
     */
    private static void cleanOldDataPile(SQLiteDatabase db, String secondaryBuildingId, String pileNo, String pileId) {
        String sql = "DELETE FROM t_qms_pileno WHERE secondaryBuildingId == '"
            + secondaryBuildingId + "'"
            + " AND pileNo == '"
            + pileNo + "'"
            + " AND pileId == '"
            + pileId + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataHouse(SQLiteDatabase db, String buildId) {
        String sql = "DELETE FROM t_qms_inspectroom WHERE buildingId == '" + buildId + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataSuppliers(SQLiteDatabase db, String projectId) {
        String sql = "DELETE FROM t_qms_suppliers WHERE projectId == '" + projectId + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataTask(SQLiteDatabase db, String buildId,String modulename) {
        String sql = "DELETE FROM t_qms_inspectlist WHERE buildingId == '" + buildId + "' AND modulename == '" + modulename + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataBlock(SQLiteDatabase db, String projectId) {
        String sql = "DELETE FROM t_qms_block WHERE projectId == '" + projectId + "'";
        db.execSQL(sql);
    }

    /**
     * pathId is not used; rows are removed by projectId alone.
     */
    private static void cleanOldDataStage(SQLiteDatabase db, String pathId, String projectId) {
        String sql = "DELETE FROM t_qms_stages WHERE projectId == '" + projectId + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataBehavior(SQLiteDatabase db, String projectCode,String projectId) {
        String sql = "DELETE FROM t_qms_behavior WHERE projectCode == '" + projectCode + "' AND projectId == '" + projectId + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataMatter(SQLiteDatabase db, String projectCode, String projectId) {
        String sql = "DELETE FROM t_qms_matterlist WHERE projectCode == '" + projectCode + "' AND projectId == '" + projectId + "'";
        db.execSQL(sql);
    }

    private static void cleanOldDataMatterForm(SQLiteDatabase db){
        String sql = "DELETE FROM t_qms_matterform";
        db.execSQL(sql);
    }

    private static void cleanOldDataPile(SQLiteDatabase db, String secondaryBuildingId) {
        String sql = "DELETE FROM t_qms_pileno WHERE secondaryBuildingId == '" + secondaryBuildingId + "'";
        db.execSQL(sql);
    }

    // 将领域相关信息写入到数据库
    public static boolean writeStage2db(JSONArray obj, Context context, String projectId, String pathId) {
        // Replaces the stages of a project. pathId is only required to be non-empty. The old rows
        // are deleted before beginTransaction, so that delete is committed on its own, and the
        // inserts then run in one transaction.
        if (obj == null || obj.size() <= 0 || TextUtils.isEmpty(projectId) || TextUtils.isEmpty(pathId)) {
            return false;
        }
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataStage(db, pathId, projectId);
        db.beginTransaction();
        boolean result = false;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result = writeStage2db(item, db, projectId);
            }
        }
        // The transaction is marked successful regardless of the results; a false from an item
        // does not roll back the other inserts.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        // Only the last non-null item decides the result.
        return result;
    }

    // 将栋号相关信息写入到数据库
    public static boolean writeBlock2db(JSONArray obj, Context context, String projectId) {
        // Replaces a project's blocks with the same delete-then-transaction order as the stage
        // writer; again only the last non-null item decides the result.
        if (obj == null || obj.size() <= 0 || TextUtils.isEmpty(projectId)) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataBlock(db, projectId);
        db.beginTransaction();
        boolean result = false;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result = writeBlock2db(item, db, projectId);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return result;
    }

    // 将桩基事项数据更新到数据库
    public static boolean writeMatterForm2db(JSONArray mTaskForms, Context context) {
        // Replaces every cached matter form, with no scope filter, inside one transaction. The
        // result comes from the last non-null item.
        if (mTaskForms == null || mTaskForms.size() <= 0) {
            return false;
        }
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataMatterForm(db);
        db.beginTransaction();
        boolean result = false;
        for (int i = 0; i < mTaskForms.size(); i++) {
            JSONObject item = mTaskForms.getJSONObject(i);
            if(item != null){
                result = writeMatterFrom2db(item,db);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return result;
    }

    // 将行为数据更新到数据库
    public static boolean writeBehavior2db(JSONArray obj, Context context,String projectCode,String projectId) {
        // Deletes the behaviors and matters for the projectCode and projectId pair, then writes
        // each behavior with its matters in one transaction. Only projectCode is required to be
        // non-empty, and the result comes from the last non-null item.
        if (obj == null || obj.size() <= 0 || TextUtils.isEmpty(projectCode)) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataBehavior(db,projectCode,projectId);
        cleanOldDataMatter(db, projectCode,projectId);
        db.beginTransaction();
        boolean result = false;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result = writeBehavior2db(item, db,projectId);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return result;
    }
    // 查询领域code
    public static List<String> getStagesCodesList(String projectId, Context context) {
        // Returns the oldDeliveryStageId of each stage cached for the project, in query order, or
        // an empty list for an empty projectId.
        List<String> codeList = new ArrayList<>();
        if (projectId == null || TextUtils.isEmpty(projectId)) {
            return codeList;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT oldDeliveryStageId FROM t_qms_stages WHERE projectId == '" + projectId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                codeList.add(cursor.getString(cursor.getColumnIndex("oldDeliveryStageId")));
            }
            cursor.close();
        }

        return codeList;
    }
    // 查询项目编码
    public static String getProjectCodeById(String projectId, Context context){
        // Returns the projectCode of the first project row with this id, or an empty string when
        // the id is empty or not found.
        String projectCode = "";
        if (projectId == null || TextUtils.isEmpty(projectId)) {
            return projectCode;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT projectCode FROM t_qms_projects WHERE projectId == '" + projectId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                projectCode = cursor.getString(cursor.getColumnIndex("projectCode"));
            }
            cursor.close();
        }

        return projectCode;
    }

    // 将例检对象相关的例检单数据更新到数据库
    public static boolean writeTask2db(JSONArray obj, Context context, String buildId,String busiCode) {
        // Replaces the inspection rows for one building and module. No transaction is used, so
        // each insert is committed separately; the result comes from the last non-null item.
        if (obj == null || obj.size() <= 0 || TextUtils.isEmpty(buildId)) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataTask(db, buildId,busiCode);

        boolean result = false;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result = writeTask2db(item, db, buildId,busiCode);
            }
        }
        db.close();
        return result;
    }

    // 将库存供应商相关信息写入到数据库
    public static boolean writeSuppliers2db(JSONArray obj, Context context, String projectId) {
        // Replaces a project's suppliers, without a transaction; the result comes from the last
        // non-null item.
        if (obj == null || obj.size() <= 0 || TextUtils.isEmpty(projectId)) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataSuppliers(db, projectId);

        boolean result = false;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result = writeSupplier2db(item, db, projectId);
            }
        }
        db.close();
        return result;
    }

    // 将户号相关信息写入到数据库
    public static boolean writeHouse2db(JSONArray obj, Context context, String buildId) {
        // Replaces a building's rooms, without a transaction; the result comes from the last
        // non-null item.
        if (obj == null || obj.size() <= 0 || TextUtils.isEmpty(buildId)) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataHouse(db, buildId);

        boolean result = false;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result = writeHouse2db(item, db, buildId);
            }
        }
        db.close();
        return result;
    }

    // 将桩号相关信息写入到数据库
    public static boolean writePile2db(JSONObject obj, Context context, String secondaryBuildingId, String projectId, int pageNum) {
        // Writes one page of pile numbers for a building. Page 1 first deletes every pile of the
        // building. Later pages instead delete, before each insert, any row with the same
        // building, pileNo and pileId, so reloading a page does not duplicate rows. The result
        // comes from the last non-null record.
        if (obj == null) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        if(pageNum == 1)
            cleanOldDataPile(db, secondaryBuildingId);

        // This check comes after the page-1 delete, so a first page without records still clears
        // the building's piles.
        if (!obj.containsKey("records")) {
            db.close();
            return false;
        }

        JSONArray records = obj.getJSONArray("records");
        if (records == null || records.size() <= 0) {
            db.close();
            return false;
        }

        // 开启事务
        db.beginTransaction();
        boolean result = false;

        for (int i = 0; i < records.size(); ++i) {
            JSONObject item = records.getJSONObject(i);

            // Later pages replace only records that carry both pileNo and pileId; other records
            // are inserted without a prior delete.
            if(pageNum != 1){
                if (item != null && item.containsKey("pileNo") && !TextUtils.isEmpty(item.getString("pileNo"))
                    && item.containsKey("pileId") && !TextUtils.isEmpty(item.getString("pileId"))) {
                    cleanOldDataPile(db, secondaryBuildingId, item.getString("pileNo"), item.getString("pileId"));
                }
            }
            if (item != null) {
                result = writePileNo2db(item, db, secondaryBuildingId, projectId);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return result;
    }

    // 将楼栋及对应桩号信息写入到数据库
    private static boolean writeBuilding2db(JSONObject obj, SQLiteDatabase db, String projectId) {
        // Inserts the building row, then its details as pile numbers under the building's
        // secondaryBuildingId. Returns true when there are no details, otherwise the result of the
        // last non-null detail.
        if (obj == null) {
            return false;
        }

        // 首先写入楼栋信息
        String sql = "INSERT INTO t_qms_build (secondaryBuildingId, secondaryBuildingCode, secondaryBuildingName"
            + ", virtualBuilding, projectId, hasPileImg)"
            + " VALUES ('"
            + optString(obj, "secondaryBuildingId") + "', '"
            + optString(obj, "secondaryBuildingCode") + "', '"
            + optString(obj, "secondaryBuildingName") + "', '"
            + optString(obj, "virtualBuilding") + "', '"
            + projectId + "', '"
            + optString(obj, "hasPileImg") + "')";

        //写入数据库
        db.execSQL(sql);

        // 判断是否有对应的桩号信息需要写入
        if (!obj.containsKey("details")) {
            return true;
        }

        JSONArray details = obj.getJSONArray("details");
        if (details != null && details.size() > 0) {
            boolean result = false;

            for (int i = 0; i < details.size(); ++i) {
                JSONObject detail = details.getJSONObject(i);
                if (detail != null) {
                    result = writePileNo2db(detail, db, optString(obj, "secondaryBuildingId"), projectId);
                }
            }
            return result;
        }

        return true;
    }

    private static void cleanOldDataFormEditRole(SQLiteDatabase db) {
        String sql = "DELETE FROM t_qms_form_edit_role";
        db.execSQL(sql);
    }

    /**
     * Inserts one role dictionary row. dictKey is the code and dictName the display name that
     * mapEditRoleCode2Name and getRoleNameByKey look up.
     */
    private static boolean writeFormEditRole2db(JSONObject item, SQLiteDatabase db) {
        if (item != null) {
            String sql = "INSERT INTO t_qms_form_edit_role (id, tenantId, createUser, createTime"
                + ", updateUser, updateTime, typeName, typeCode, dictKey, dictName, enable)"
                + " VALUES ('"
                + optString(item, "id") + "', '"
                + optString(item, "tenantId") + "', '"
                + optString(item, "createUser") + "', '"
                + optString(item, "createTime") + "', '"
                + optString(item, "updateUser") + "', '"
                + optString(item, "updateTime") + "', '"
                + optString(item, "typeName") + "', '"
                + optString(item, "typeCode") + "', '"
                + optString(item, "dictKey") + "', '"
                + optString(item, "dictName") + "', '"
                + optString(item, "enable") + "')";

            //写入数据库
            db.execSQL(sql);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Looks up the display name for a role code in t_qms_form_edit_role, taking the first match.
     * Returns null for an empty code or when no row matches, and the readers above then skip that
     * code in comma lists. The caller's database handle is used and left open.
     */
    public static String mapEditRoleCode2Name(String roleCode, SQLiteDatabase db) {
        if (TextUtils.isEmpty(roleCode)) {
            return null;
        }

        String roleName = null;

        String sql = "SELECT dictName FROM t_qms_form_edit_role WHERE dictKey == '" + roleCode + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                roleName = cursor.getString(cursor.getColumnIndex("dictName"));
            }
            cursor.close();
        }

        return roleName;
    }

    /**
     * Replaces the whole role dictionary. Results are ANDed, so the return is false if any
     * non-null item fails; null items are skipped.
     */
    public static boolean writeFormEditRole2db(JSONArray editRoleItems, Context context) {
        if (editRoleItems == null || editRoleItems.size() <= 0) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataFormEditRole(db);

        boolean result = true;

        for (int i = 0; i < editRoleItems.size(); ++i) {
            JSONObject item = editRoleItems.getJSONObject(i);
            if (item != null) {
                result &= writeFormEditRole2db(item, db);
            }
        }
        db.close();
        return result;
    }

    // 读取指定项目的桩号
    public static List<String> readPileIdsFromDb(String projectId, Context context) {
        // Returns the pileId of every cached pile number for the project, in query order.
        List<String> pileIds = new ArrayList<>();

        if (TextUtils.isEmpty(projectId)) {
            return pileIds;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT pileId FROM t_qms_pileno WHERE projectId == '" + projectId + "'";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                pileIds.add(cursor.getString(cursor.getColumnIndex("pileId")));
            }

            cursor.close();
        }

        db.close();

        return pileIds;
    }

    // 将楼栋信息写入到数据库
    private static boolean writeBuilding2dbNew(JSONObject obj, SQLiteDatabase db, String projectId) {
        // Inserts only the building row; unlike writeBuilding2db, details are not read.
        if (obj == null) {
            return false;
        }

        // 写入楼栋信息
        String sql = "INSERT INTO t_qms_build (secondaryBuildingId, secondaryBuildingCode, secondaryBuildingName"
            + ", virtualBuilding, projectId, hasPileImg)"
            + " VALUES ('"
            + optString(obj, "secondaryBuildingId") + "', '"
            + optString(obj, "secondaryBuildingCode") + "', '"
            + optString(obj, "secondaryBuildingName") + "', '"
            + optString(obj, "virtualBuilding") + "', '"
            + projectId + "', '"
            + optString(obj, "hasPileImg") + "')";

        //写入数据库
        db.execSQL(sql);

        return true;
    }

    private static void cleanOldDataBuildingNew(SQLiteDatabase db) {
        String sql = "DELETE FROM t_qms_build";
        db.execSQL(sql);
    }


    // 将楼栋信息更新到数据库
    public static boolean writeBuildings2dbNew(JSONArray obj, Context context, String projectId) {
        // Replaces all buildings of every project while leaving pile numbers untouched; results
        // are ANDed.
        if (obj == null || obj.size() <= 0) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataBuildingNew(db);

        boolean result = true;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result &= writeBuilding2dbNew(item, db, projectId);
            }
        }
        db.close();
        return result;
    }

    // 将楼栋及对应桩号信息更新到数据库
    public static boolean writeBuildings2db(JSONArray obj, Context context, String projectId) {
        // Replaces all buildings and all pile numbers, then writes each building together with its
        // details; results are ANDed.
        if (obj == null || obj.size() <= 0) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanOldDataBuilding(db);

        boolean result = true;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null) {
                result &= writeBuilding2db(item, db, projectId);
            }
        }
        db.close();
        return result;
    }

    // 按桩号清除桩基设置数据
    private static void cleanPileSettingByPileId(String pileId, SQLiteDatabase db) {
        // Deletes the pile settings whose id equals pileId.
        String sql = "DELETE FROM t_qms_pilesetting WHERE id == '" + pileId + "'";
        db.execSQL(sql);
    }

    private static void cleanBuildId(SQLiteDatabase db) {
        String sql = "DELETE FROM t_qms_dataauthority";
        db.execSQL(sql);
    }

    /**
     * Replaces t_qms_dataauthority with one row per key of obj. fieldid is the key, and fieldvalue
     * is that key's array serialized as JSON text, which getRoleByBuildId parses back. Keys that
     * are empty, or whose arrays are null or empty, are skipped. Returns false only for a null or
     * empty object.
     */
    public static boolean writeBuildId2db(JSONObject obj, Context context) {
        if (obj == null || obj.keySet().size() <= 0) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 写入数据库之前，首先将原有的对应记录进行清除
        cleanBuildId(db);

        // 处理数据
        for (String role : obj.keySet()) {
            if (TextUtils.isEmpty(role)
                || obj.getJSONArray(role) == null || obj.getJSONArray(role).size() <= 0) {
                continue;
            }

            // 解析当前角色获取对应的权限控制
            JSONArray rule = obj.getJSONArray(role);
            // The whole array goes into one column as JSON text.
            String sql_values = rule.toJSONString();

            // 添加数据
            String sql = "INSERT INTO t_qms_dataauthority (fieldid,fieldvalue)"
                + " VALUES ('"
                + role + "','"
                + sql_values + "')";
            //写入数据库
            db.execSQL(sql);
        }
        db.close();
        return true;
    }

    /**
     * Removes local copies found directly below group id. First, each child group with isDataLocal
     * = 1 is deleted, together with every field whose parentId2 is that group's id. Then, for
     * every group still under id, the fields flagged isDataLocal = 1 are deleted, which clears
     * copied fields that were added beside server fields.
     */
    public static void deleteLocalDataAfterSubmitSuccess(String id,Context context){
        if (TextUtils.isEmpty(id)) {
            return;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // These are the ids of groups directly below id that were created locally.
        String selectLocalItemSql = "SELECT id FROM t_qms_pilerecorditem WHERE parentId2 = '"+id+"' AND isDataLocal = 1";
        Cursor localItemCursor = db.rawQuery(selectLocalItemSql, null);
        if(localItemCursor != null ){
            while(localItemCursor.moveToNext()){
                String delItemSql = "DELETE FROM t_qms_pilerecorditem WHERE id = '"+localItemCursor.getString(localItemCursor.getColumnIndex("id"))+"'";
                db.execSQL(delItemSql);

                // 查询该分组下是否有本地数据动态表单
                String selectLocalFormSql = "SELECT id FROM t_qms_dynamicForm WHERE parentId2 = '"+ localItemCursor.getString(localItemCursor.getColumnIndex("id"))+"'";
                Cursor localFormCursor = db.rawQuery(selectLocalFormSql, null);
                if (localFormCursor != null){
                    while(localFormCursor.moveToNext()){
                        String delFormSql = "DELETE FROM t_qms_dynamicForm WHERE id = '"+localFormCursor.getString(localFormCursor.getColumnIndex("id"))+"'";
                        db.execSQL(delFormSql);
                    }
                    localFormCursor.close();
                }
            }
            localItemCursor.close();
        }

        // This second pass also covers server groups, deleting only their flagged fields.
        String selectLocalFormSql = "SELECT id FROM t_qms_pilerecorditem WHERE parentId2 = '"+id+"'";
        Cursor cursor = db.rawQuery(selectLocalFormSql, null);
        if(cursor != null ){
            while(cursor.moveToNext()){
                String selectDynamicLocalFormSql = "SELECT id FROM t_qms_dynamicForm WHERE parentId2 = '"
                    + cursor.getString(cursor.getColumnIndex("id"))+"' AND isDataLocal = 1";
                Cursor dynamicCursor = db.rawQuery(selectDynamicLocalFormSql, null);
                if(dynamicCursor != null){
                    while(dynamicCursor.moveToNext()){
                        String delDynamicSql = "DELETE FROM t_qms_dynamicForm WHERE id = '"+dynamicCursor.getString(dynamicCursor.getColumnIndex("id"))+"'";
                        db.execSQL(delDynamicSql);
                    }
                    dynamicCursor.close();
                }
            }
            cursor.close();
        }

        db.close();
    }

    /**
     * Replaces all pile settings. Items without an id are skipped but make the result false.
     */
    public static boolean writePileSettings2db(JSONArray obj, Context context) {
        if (obj == null || obj.size() <= 0) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 清除过往数据
        cleanOldDataPileSetting(db);

        boolean result = true;

        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null && item.containsKey("id") && !TextUtils.isEmpty(item.getString("id"))) {
                // 进行写入
                // 清除过往数据
                cleanPileSettingByPileId(item.getString("id"), db);
                // Deleting by id just before the insert keeps one row per id, so when the array
                // repeats an id only its last entry remains.
                result &= writePileSetting2db(item, db);
            } else {
                result &= false;
            }
        }
        db.close();
        return result;
    }

    // 按桩号清除桩基表单数据
    private static void cleanPilingRecordsByPileId(String pileId, SQLiteDatabase db) {
        // 删除基础记录
        String sql = "DELETE FROM t_qms_pilerecord WHERE pileId == '" + pileId + "'";
        db.execSQL(sql);

        // 删除所有相关项
        sql = "DELETE FROM t_qms_pilerecorditem WHERE pileId == '" + pileId + "'";
        db.execSQL(sql);

        // 删除所有相关动态表单数据
        sql = "DELETE FROM t_qms_dynamicForm WHERE pileId == '" + pileId + "'";
        db.execSQL(sql);
    }

    /**
     * Upserts each pile record that has a non-empty pileId through writePilingRecord2db, without
     * clearing anything first. Items without a pileId are skipped and make the result false.
     */
    public static boolean writePilingRecords2db(JSONArray obj, Context context) {
        if (obj == null || obj.size() <= 0) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        boolean result = true;
        for (int i = 0; i < obj.size(); ++i) {
            JSONObject item = obj.getJSONObject(i);
            if (item != null && item.containsKey("pileId") && !TextUtils.isEmpty(item.getString("pileId"))) {
                // 进行写入
                result &= writePilingRecord2db(item, db);
            } else {
                result &= false;
            }
        }
        db.close();

        return result;
    }

    /**
     * Inserts a copy of the field row under the cursor as a sibling. The copy keeps the same
     * parentId2, pileId, fullCode and definition columns. It gets a new id, isDataLocal 1, and
     * empty auditStatus, fieldValue, tempValue and hasUpdate. Text read from the cursor comes back
     * unescaped, so each value passes through sqlText again. Returns the new id so the caller can
     * read the row back.
     */
    private static String copyDynamicFormField(Cursor cursor, SQLiteDatabase db) {
        // dynamic form field
        String parentHashCode = sqlText(cursor.getString(cursor.getColumnIndex("parentId2")));
        String fieldCode = sqlText(cursor.getString(cursor.getColumnIndex("fieldCode")));
        String pilingRecordId = sqlText(cursor.getString(cursor.getColumnIndex("pilingRecordId")));
        String pileId = sqlText(cursor.getString(cursor.getColumnIndex("pileId")));
        String totalCode = sqlText(cursor.getString(cursor.getColumnIndex("fullCode")));

        // The new field id is a fresh identity hash; the source row's id is not reused.
        String hashCode = String.valueOf(new Object().hashCode());

        String fieldName = sqlText(cursor.getString(cursor.getColumnIndex("fieldName")));
        String fieldDescribe = sqlText(cursor.getString(cursor.getColumnIndex("fieldDescribe")));
        String fieldSelectParams = sqlText(cursor.getString(cursor.getColumnIndex("fieldSelectParams")));
        String fieldFormula = sqlText(cursor.getString(cursor.getColumnIndex("fieldFormula")));
        String fieldLength = sqlText(cursor.getString(cursor.getColumnIndex("fieldLength")));
        String valueRange = sqlText(cursor.getString(cursor.getColumnIndex("valueRange")));
        String oldFieldValue = sqlText(cursor.getString(cursor.getColumnIndex("oldFieldValue")));
        String auditStatus = sqlText(cursor.getString(cursor.getColumnIndex("auditStatus")));
        int mustNotNull = cursor.getInt(cursor.getColumnIndex("mustNotNull"));
        String status = sqlText(cursor.getString(cursor.getColumnIndex("status")));
        int num = cursor.getInt(cursor.getColumnIndex("num"));
        String editRoles = sqlText(cursor.getString(cursor.getColumnIndex("editRoles")));
        int repeatMax = cursor.getInt(cursor.getColumnIndex("repeatMax"));
        String fieldType = sqlText(cursor.getString(cursor.getColumnIndex("fieldType")));
        String fieldSuffixDescribe = sqlText(cursor.getString(cursor.getColumnIndex("fieldSuffixDescribe")));
        String hasUpdate = sqlText(cursor.getString(cursor.getColumnIndex("hasUpdate")));

        String sql = "INSERT INTO t_qms_dynamicForm (pilingRecordId, fieldName, fieldCode, fullCode"
            + ", fieldDescribe, fieldSelectParams, fieldFormula, fieldLength"
            + ", valueRange, oldFieldValue, auditStatus, mustNotNull, status, num, id"
            + ", parentId2, editRoles, repeatMax, fieldType, fieldSuffixDescribe"
            + ", fieldValue, tempValue, pileId, hasUpdate, orderNum, isDataLocal)"
            + " VALUES ('"
            + pilingRecordId + "', '"
            + fieldName + "', '"
            + fieldCode + "', '"
            + totalCode + "', '"
            + fieldDescribe + "', '"
            + fieldSelectParams + "', '"
            + fieldFormula + "', '"
            + fieldLength + "', '"
            + valueRange + "', '"
            + oldFieldValue + "', '"
            + "" + "', '"
            + mustNotNull + "', '"
            + status + "', '"
            + num + "', '"
            + hashCode + "', '"
            + parentHashCode + "', '"
            + editRoles + "', '"
            + repeatMax + "', '"
            + fieldType + "', '"
            + fieldSuffixDescribe + "', '"
            + "" + "', '"
            + "" + "', '"
            + pileId + "', '"
            + "" + "', '"
            + cursor.getInt(cursor.getColumnIndex("orderNum")) + "', 1)";
        // The last column is the literal 1 marking the row as local, the flag that
        // deleteLocalDataAfterSubmitSuccess and updateDynamicFormField check.
        db.execSQL(sql);

        return hashCode;
    }

    // 复制流程组下所有的分项子项和动态表单项
    private static String[] copyPilingRecordGroupItem(Cursor cursor, SQLiteDatabase db, String pileId) {
        // pilerecorditem
        String pilingRecordId = cursor.getString(cursor.getColumnIndex("pilingRecordId"));
        // Duplicates the group row under the cursor, with its subtree, as local data. The row is
        // read into JSON with copy set, so its direct fields have blank values. The tree is then
        // written back in copy mode under the same parentId2, with the new id hashCode. Returns
        // the pile id and that new id.
        String parentHashCode = cursor.getString(cursor.getColumnIndex("parentId2"));
        String hashCode = String.valueOf(new Object().hashCode());

        //本地数据
        Integer isDataLocal = 1;

        JSONObject pilingRecordGroupItem = CacheUtil.readPilingRecordGroupItemFromCursor(cursor, db, pileId, true);
        // Replaces the string read from the column with Integer 1, which optInteger then writes as
        // isDataLocal for the copied group.
        pilingRecordGroupItem.put("isDataLocal",isDataLocal);

        // 动态表单数据复用
        if(pilingRecordGroupItem.containsKey("dynamicFormFields")){
            JSONArray dynamicFormFieldsArray = pilingRecordGroupItem.getJSONArray("dynamicFormFields");
            if(dynamicFormFieldsArray != null && dynamicFormFieldsArray.size()>0){
                JSONObject dynamicFormFieldItem;
                for (int i = 0; i < dynamicFormFieldsArray.size(); i++) {
                    dynamicFormFieldItem = dynamicFormFieldsArray.getJSONObject(i);
                    if(dynamicFormFieldItem != null){
                        // Each direct field is flagged local as well, so it is inserted with
                        // isDataLocal 1 and later found by cleanup that targets local fields.
                        dynamicFormFieldItem.remove("isDataLocal");
                        dynamicFormFieldItem.put("isDataLocal",isDataLocal);
                    }
                }
            }
        }
        // The literal text null is a non-empty parent code, so the copy is stored with isRoot 0,
        // and its children get paths starting with null and a dot. Copied fields keep their own
        // fullCode because the read included it.
        writePilingRecordGroupItem2db(hashCode, pilingRecordId, pilingRecordGroupItem, db, "null", pileId, parentHashCode,true);
        return new String[]{pileId, hashCode};

    }

    /**
     * 删除 pilingRecordId 为空的本地数据
     * @param context
     */
    public static void deleteLocalDataAll(Context context){
        // Deletes the groups and fields whose pilingRecordId column is an empty string, in both
        // tables.
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String delTableLocalSql = "DELETE FROM t_qms_pilerecorditem WHERE pilingRecordId = ''";
        db.execSQL(delTableLocalSql);
        String delFormLocalSql = "DELETE FROM t_qms_dynamicForm WHERE pilingRecordId = ''";
        db.execSQL(delFormLocalSql);
    }

    /**
     * 删除组件
     *
     * @param id        组件id
     * @param type      类型
     * @return
     */
    public static boolean deletePileItemGroup(String id, String type,Context context) {
        // Type group deletes the t_qms_pilerecorditem row with this id, and type item deletes the
        // t_qms_dynamicForm row. Any other type deletes nothing and returns false. Only that
        // single row is removed; rows pointing at it through parentId2 are not touched here.
        boolean result = false;
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        if ("group".equals(type)) {
            String sql = "DELETE FROM t_qms_pilerecorditem WHERE id == '" + id + "'";
            db.execSQL(sql);
            result = true;
        } else if ("item".equals(type)) {
            String sql = "DELETE FROM t_qms_dynamicForm WHERE id == '" + id + "'";
            db.execSQL(sql);
            result = true;
        }
        db.close();
        return result;
    }

    /**
     * 添加组件
     * @param id        组件id
     * @param type      类型
     * @return
     */
    public static JSONObject addPileItemGroup(String id, String type,Context context) {
        // Duplicates a group or field by id and returns the new copy as JSON, read back from the
        // database so it has the shape readPilingRecordFromDB produces. A group copy comes with
        // its subtree and blank direct field values. A field copy is read without the copy flag,
        // but its values are already blank from the insert. null is returned when the source is
        // not a single row or the copy cannot be read back.
        JSONObject result = null;
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor cursor;
        String[] copyIds;

        boolean isSuccess = false;
        if ("group".equals(type)) {
            // 查询数据
            String sql = "SELECT * FROM t_qms_pilerecorditem WHERE id == '" + id + "'";
            cursor = db.rawQuery(sql, null);
            // getCount() == 1 treats both a missing id and a duplicated id as failure.
            if (cursor != null && cursor.getCount() == 1) {
                if (cursor.moveToNext()) {
                    String pileId = cursor.getString(cursor.getColumnIndex("pileId"));
                    copyIds = CacheUtil.copyPilingRecordGroupItem(cursor, db, pileId);
                    String sql2 = "SELECT * FROM t_qms_pilerecorditem WHERE id == '" + copyIds[1] + "'";
                    Cursor cursor2 = db.rawQuery(sql2, null);
                    if (cursor2 != null && cursor2.moveToNext()) {
                        // copyIds[0] is the pile id and copyIds[1] is the new group id, as
                        // returned by copyPilingRecordGroupItem.
                        result = CacheUtil.readPilingRecordGroupItemFromCursor(cursor2, db, copyIds[0]);
                        isSuccess = true;
                        result.toJSONString();
                        result.hashCode();
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
                cursor.close();
            }
        } else if ("item".equals(type)) {
            // 查询数据
            String sql = "SELECT * FROM t_qms_dynamicForm WHERE id == '" + id + "'";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() == 1) {
                if (cursor.moveToNext()) {
                    // The returned id is the new row's id and is used to read the copy back.
                    String dynamicFormFieldId = CacheUtil.copyDynamicFormField(cursor, db);
                    sql = "SELECT * FROM t_qms_dynamicForm WHERE id == '" + dynamicFormFieldId + "'";
                    Cursor cursor2 = db.rawQuery(sql, null);
                    if (cursor2 != null && cursor2.moveToNext()) {
                        result = CacheUtil.readDynamicFormFieldFromCursor(cursor2, db);
                        isSuccess = true;
                        cursor2.close();
                    }
                }
                cursor.close();
            }
        }

        if (!isSuccess) {
            result = null;
        }
        db.close();
        return result;
    }

    /**
     * Reads tempValue from every field of a pile whose fullCode is key, optionally limited to one
     * parent group. With typeCalculate set, the result key becomes key:type. A type other than sum
     * yields a key without a value, and no matching row yields an empty object.
     */
    public static JSONObject queryDynamicValue(String typeCalculate, String parentId2, String key, String pileId,Context context) {
        JSONObject result = new JSONObject();
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql;

        if (!TextUtils.isEmpty(parentId2)) {
            sql = "SELECT tempValue FROM t_qms_dynamicForm WHERE pileId == '" + pileId + "'"
                + " AND fullCode == '" + key + "'"
                + " AND parentId2 == '" + parentId2 + "'";
        } else {
            sql = "SELECT tempValue FROM t_qms_dynamicForm WHERE pileId == '" + pileId + "'"
                + " AND fullCode == '" + key + "'";
        }

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            // The array size equals the row count, so every row of the cursor fits in values.
            int size = cursor.getCount();
            String[] values = new String[size];
            int i = 0;

            while (cursor.moveToNext()) {
                values[i++] = cursor.getString(cursor.getColumnIndex("tempValue"));
            }

            if (TextUtils.isEmpty(typeCalculate)) {
                result.put("key", key);
                // Without a calculation type, the last row in query order wins, so rows 3 and 5
                // give 5.
                result.put("value", values[size - 1]);
            } else {
                // 进行特殊处理
                result.put("key", key + ":" + typeCalculate);
                // 目前只处理sum的情况
                if ("sum".equalsIgnoreCase(typeCalculate)) {
                    // sum is matched case-insensitively. Values are added as floats, and text that
                    // does not parse counts as 0, so 1.5, x and 2 give the string 3.5.
                    i = 0;
                    float sum = 0;

                    for (i = 0; i < size; ++i) {
                        try {
                            sum += Float.parseFloat(values[i]);
                        } catch (NumberFormatException e) {
                            sum += 0.0f;
                        }
                    }
                    result.put("value", String.valueOf(sum));
                }
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    /**
     * Reads one column, named by key, from the pile setting whose id is pileId, and returns it as
     * a float string under type:key; a stored 12 comes back as 12.0. key is inserted into the
     * SELECT as a column name. An empty object is returned when no row matches.
     */
    public static JSONObject querySysValue(String type, String key, String pileId,Context context) {
        JSONObject jsonObject = new JSONObject();
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql = "SELECT " + key + " FROM t_qms_pilesetting WHERE id == '" + pileId + "'";
        Cursor c = db.rawQuery(sql, null);
        if(c != null){
            if (c.moveToNext()){
                float value = c.getFloat(c.getColumnIndex(key));
                jsonObject.put("key", type + ":" + key);
                jsonObject.put("value", String.valueOf(value));
            }
            c.close();
        }
        db.close();
        return jsonObject;
    }

    // 查询指定项目楼栋下的桩号
    private static JSONArray getPileNos(SQLiteDatabase db, String secondaryBuildingId, String projectId) {
        // Lists the pile numbers of one building in one project as JSON objects with six fields;
        // the database handle is left open for the caller.
        JSONArray result = new JSONArray();
        Cursor cursor =null;
        String sql = "SELECT * FROM t_qms_pileno WHERE projectId == '" + projectId + "' " +
            "AND secondaryBuildingId == '" + secondaryBuildingId + "'";
        cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject pileNo = new JSONObject();

                String pileId = cursor.getString(cursor.getColumnIndex("pileId"));
                String pileNoStr = cursor.getString(cursor.getColumnIndex("pileNo"));
                String pileTypeId = cursor.getString(cursor.getColumnIndex("pileTypeId"));
                String pileTypeName = cursor.getString(cursor.getColumnIndex("pileTypeName"));
                String pilingStatus = cursor.getString(cursor.getColumnIndex("pilingStatus"));
                String hasRefPile = cursor.getString(cursor.getColumnIndex("hasRefPile"));

                pileNo.put("pileId", pileId);
                pileNo.put("pileNo", pileNoStr);
                pileNo.put("pileTypeId", pileTypeId);
                pileNo.put("pileTypeName", pileTypeName);
                pileNo.put("pilingStatus", pilingStatus);
                pileNo.put("hasRefPile", hasRefPile);
                result.add(pileNo);
            }
            cursor.close();
        }
        return result;
    }

    // 查询指定项目楼栋下的桩号数据
    public static JSONArray selectPileNoData(String projectId, String secondaryBuildingId, Context context) {
        // Opens its own database for getPileNos and closes it afterwards.
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        JSONArray pileNos = CacheUtil.getPileNos(db, secondaryBuildingId,projectId);
        db.close();
        return pileNos;
    }

    /**
     * 复用粘贴功能（桩号搜索）
     * 查询子楼号信息
     * @return
     */
    public static JSONObject selectPileBuildData(String projectId,Context context) {
        // Returns the project's buildings under obj, together with fixed code and msg values. If
        // the query returns no cursor, the object stays empty.
        JSONObject result = new JSONObject();
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql = "SELECT * FROM t_qms_build WHERE projectId == '" + projectId +"'";
        Cursor c = db.rawQuery(sql,null);
        if(c != null){
            JSONArray jsonArray = new JSONArray();
            while(c.moveToNext()){
                JSONObject jsonObject = new JSONObject();
                String secondaryBuildingId = c.getString(c.getColumnIndex("secondaryBuildingId"));
                String secondaryBuildingCode = c.getString(c.getColumnIndex("secondaryBuildingCode"));
                String secondaryBuildingName = c.getString(c.getColumnIndex("secondaryBuildingName"));
                String virtualBuilding = c.getString(c.getColumnIndex("virtualBuilding"));
                String hasPileImg = c.getString(c.getColumnIndex("hasPileImg"));

                jsonObject.put("secondaryBuildingId",secondaryBuildingId);
                jsonObject.put("secondaryBuildingCode",secondaryBuildingCode);
                jsonObject.put("secondaryBuildingName",secondaryBuildingName);
                jsonObject.put("virtualBuilding",virtualBuilding);
                jsonObject.put("hasPileImg",hasPileImg);

                jsonArray.add(jsonObject);
            }
            result.put("code","S0000");
            result.put("msg","处理成功");
            result.put("obj",jsonArray);
            c.close();
        }
        db.close();
        return result;
    }

    /**
     * Returns the role array that writeBuildId2db stored under this key, parsed from its JSON
     * text. An empty array is returned when the key is empty or absent.
     */
    public static JSONArray getRoleByBuildId(String buildId,Context context) {
        JSONArray roleList = new JSONArray();
        if(TextUtils.isEmpty(buildId)) {
            return roleList;
        }
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT fieldvalue FROM t_qms_dataauthority WHERE fieldid == '" + buildId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null) {
            if(cursor.moveToNext()) {
                String fieldValue = cursor.getString(cursor.getColumnIndex("fieldvalue"));
                roleList = JSONArray.parseArray(fieldValue);
            }
            cursor.close();
        }
        db.close();

        return roleList;
    }

    /**
     * Performs the same lookup as getRoleByBuildId, but turns each role code into an object with
     * dictKey and dictName.
     */
    public static JSONArray getRoleByBuildId2(String buildId,Context context) {
        JSONArray roleList = new JSONArray();
        if(TextUtils.isEmpty(buildId)) {
            return roleList;
        }
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String sql = "SELECT fieldvalue FROM t_qms_dataauthority WHERE fieldid == '" + buildId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null) {
            if(cursor.moveToNext()) {
                String fieldValue = cursor.getString(cursor.getColumnIndex("fieldvalue"));
                roleList = JSONArray.parseArray(fieldValue);

                //处理返回值
                if(roleList.size() > 0){
                    JSONArray docChooseRole = new JSONArray();
                    for (int i = 0; i < roleList.size(); i++) {
                        String role = roleList.getString(i);
                        // getRoleNameByKey returns an empty string rather than null for an unknown
                        // code, so dictName is always a string.
                        String name = getRoleNameByKey(role,db);
                        JSONObject json = new JSONObject();
                        json.put("dictKey",role);
                        json.put("dictName",name);
                        docChooseRole.add(json);
                    }
                    roleList = docChooseRole;
                }
            }
            cursor.close();
        }
        db.close();

        return roleList;
    }

    /**
     * Returns the first dictName for the key when it is non-empty, otherwise an empty string;
     * mapEditRoleCode2Name instead returns null when nothing is found.
     */
    private static String getRoleNameByKey(String key,SQLiteDatabase db){
        String sql = "SELECT dictName FROM t_qms_form_edit_role WHERE dictKey == '" + key + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null) {
            if(cursor.moveToNext()) {
                String roleName = cursor.getString(cursor.getColumnIndex("dictName"));
                if(roleName != null && !TextUtils.isEmpty(roleName)){
                    cursor.close();
                    return roleName;
                }
            }
            cursor.close();
        }
        return "";
    }

    /**
     * Returns true when qms_concrete_request has at least one row whose status is -1, 0 or 1.
     * Returns false for a null context or when no such row exists.
     */
    public static boolean haveFormNotSubmit(Context context) {
        boolean result = false;

        if (context == null) {
            return false;
        }

        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String querySQL = "SELECT status FROM qms_concrete_request WHERE status in (-1,0,1)";
        Cursor cursor = db.rawQuery(querySQL,null);
        if(cursor != null){
            // 当前存在着未提交的数据
            if(cursor.moveToNext()){
                result = true;
            }
            cursor.close();
        }

        db.close();

        return result;
    }
}
