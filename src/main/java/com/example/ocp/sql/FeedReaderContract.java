/*
 * Names the SQLite tables and columns for the package's database code, with one static nested
 * class per table and one helper that rewrites the user_info row. Each nested class pairs a
 * TABLE_NAME with string constants whose values are column names. Each also inherits _ID ("_id")
 * and _COUNT from Android's BaseColumns. writeData2DB opens the database through
 * FeedReaderDbHelper, deletes every user_info row, inserts one row from its arguments, and closes
 * the database. The constants are the only shared state; they are compile-time strings, and only
 * writeData2DB needs its steps in a set order.
 */
package com.example.ocp.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * Defines the database schema.
 */
public class FeedReaderContract {
    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private FeedReaderContract() {
    }


    /**
     * Replaces whatever user_info holds with a single row built from its arguments. It runs a
     * DELETE and then a parameterised INSERT as two separate statements, with no transaction
     * around them, and closes the database at the end. A null sessionId, access_token or userId is
     * bound as SQL NULL. user_type is an int, so it is boxed to an Integer and always stored as a
     * number. Nothing is returned, and a SQLite error reaches the caller as an unchecked
     * exception.
     */
    public static void writeData2DB(Context context, String sessionId, String access_token, String userId, int user_type) {
        // A fresh helper is built on every call, so no connection is kept between calls; the
        // helper is used only to hand out the database below.
        FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(context);
        // Both statements run on this one SQLiteDatabase object, which stays open until the close
        // at the end of the method.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Clears every row, since there is no WHERE clause, before the insert runs. Without this
        // step each call would add another row, and user_info would hold several sets of session
        // values. If the INSERT below throws, this delete has already taken effect, so the table
        // is left empty.
        db.execSQL("DELETE from " + UserEntry.TABLE_NAME);

        // Values are bound as arguments instead of being concatenated into the statement
        String sqlInsert = "INSERT INTO " + UserEntry.TABLE_NAME + " (" + UserEntry.SESSION_ID + ", " + UserEntry.ACCESS_TOKEN + ", " + UserEntry.USER_ID + ", " + UserEntry.USER_TYPE + ") VALUES (?, ?, ?, ?)";
        // The statement built above expands to INSERT INTO user_info (sessionId, access_token,
        // userId, user_type) VALUES (?, ?, ?, ?). The array must follow that column order:
        // sessionId fills the first placeholder and user_type the fourth. For example, arguments
        // ("s1", "t1", "u1", 2) store one row with user_type 2. A new column must be added to the
        // column list and to this array at the same position.
        db.execSQL(sqlInsert, new Object[]{sessionId, access_token, userId, user_type});
        // Releases this method's reference to the database, so db must not be used after this
        // line. An exception from either statement skips this line, so close runs only when both
        // statements succeed.
        db.close();
    }

    /* Inner class that defines the table contents */
    public static class UserEntry implements BaseColumns {
        /**
         * Both statements in writeData2DB use this value, so changing it moves the DELETE and the
         * INSERT together. Like every constant in this file, it is a compile-time constant that
         * Java copies into each class reading it, so those classes must be recompiled after any
         * change.
         */
        public static final String TABLE_NAME = "user_info";
        /**
         * These four constants are exactly the columns named in the INSERT list of writeData2DB.
         * Their values mix camelCase with snake_case (access_token, user_type), so SQL must use
         * the strings, not the Java field names.
         */
        public static final String SESSION_ID = "sessionId";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String USER_ID = "userId";

        /**
         * Receives the int user_type argument of writeData2DB, bound as an integer value.
         */
        public static final String USER_TYPE = "user_type";

    }
    /**
     * Besides the title and subtitle columns, this table can use the inherited _ID name "_id", as
     * every entry class here can.
     */
    public static class FeedEntry implements BaseColumns {
        /**
         * Unlike most tables in this contract, the name has no t_qms_ or qms_ prefix, so a search
         * by prefix will not find it.
         */
        public static final String TABLE_NAME = "entry";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_SUBTITLE = "subtitle";
    }
    /**
     * The field names in this class equal their column strings, so id names the column "id". That
     * is a separate column from the inherited _ID "_id", and code reading a row must pick the one
     * it means.
     */
    public static class BuildingQuestionEntry implements BaseColumns {
        public static final String TABLE_NAME = "t_qms_inspectlist";
        /**
         * The contract fixes only the column name records; it sets no type or content for the
         * column.
         */
        public static final String records = "records";
        public static final String id = "id";
        public static final String modulename = "modulename";
        public static final String createTime = "createTime";
        public static final String createUser = "createUser";
        public static final String updateTime = "updateTime";
        public static final String updateUser = "updateUser";
        public static final String reportDate = "reportDate";
        public static final String tenantId = "tenantId";
        /**
         * code and codes are two distinct columns, as are marketingCode and marketingCodes and id
         * and ids. A one-letter slip in a query silently selects the other column rather than
         * failing.
         */
        public static final String code = "code";
        public static final String codes = "codes";
        public static final String projectId = "projectId";
        public static final String buildingId = "buildingId";
        public static final String deleteTag = "deleteTag";
        public static final String versionNumber = "versionNumber";
        public static final String repairOrder = "repairOrder";
        public static final String marketingCode = "marketingCode";
        public static final String marketingCodes = "marketingCodes";
        public static final String reportAddress = "reportAddress";
        public static final String closeType = "closeType";
        public static final String reportType = "reportType";
        public static final String reportTypeName = "reportTypeName";
        public static final String reportUserName = "reportUserName";
        public static final String remark = "remark";
        public static final String photoIds = "photoIds";
        public static final String additionalDescription = "additionalDescription";
        public static final String positionName = "positionName";
        public static final String parentPositionName = "parentPositionName";
        public static final String parentPositionId = "parentPositionId";
        public static final String evaluateState = "evaluateState";
        public static final String reportSource = "reportSource";
        public static final String description = "description";
        /**
         * planingBuildingCode and planingBuildingId keep the spelling planing, and SQL must use
         * them as written; the same two strings recur in BlockEntry.
         */
        public static final String planingBuildingCode = "planingBuildingCode";
        public static final String planingBuildingId = "planingBuildingId";
        public static final String productBuildingCode = "productBuildingCode";
        public static final String productBuildingId = "productBuildingId";
        public static final String houseCode = "houseCode";
        public static final String houseId = "houseId";
        public static final String positionId = "positionId";
        public static final String questionStandardDescription = "questionStandardDescription";
        public static final String questionStandardId = "questionStandardId";
        public static final String isCompensation = "isCompensation";
        public static final String reportUserPhone = "reportUserPhone";
        public static final String questionTaskState = "questionTaskState";
        public static final String closeDate = "closeDate";
        public static final String warrantyEndDate = "warrantyEndDate";
        public static final String operateSecondId = "operateSecondId";
        /**
         * responsibleCompanyList, photoIds and videoIds are each a single column, so any list kept
         * in them must be packed into one value by whatever writes the row.
         */
        public static final String responsibleCompanyList = "responsibleCompanyList";
        public static final String videoIds = "videoIds";
        public static final String ids = "ids";
        public static final String isMaintenanceEngineer = "isMaintenanceEngineer";
    }

    /**
     * The table string here is t_qms_build, which differs from BuildingTaskEntry's
     * t_qms_inspectbuiild and BuildingHouseEntry's t_qms_inspectroom; the three classes name three
     * separate tables.
     */
    public static class BuildingEntry implements  BaseColumns {
        public static final String TABLE_NAME = "t_qms_build";
        public static final String projectId = "projectId";
        /**
         * The same strings recur elsewhere: secondaryBuildingId in PileNoEntry and
         * PileSettingEntry, and the name and code columns in PileSettingEntry and BlockEntry. A
         * query joining these tables must prefix each of these columns with its table, or SQLite
         * reports an ambiguous column name.
         */
        public static final String secondaryBuildingId = "secondaryBuildingId";
        public static final String secondaryBuildingName = "secondaryBuildingName";


        public static final String secondaryBuildingCode = "secondaryBuildingCode";
        /**
         * virtualBuilding is also a column of PileSettingEntry under the same string.
         */
        public static final String virtualBuilding = "virtualBuilding";
        public static final String hasPileImg = "hasPileImg";
    }

    /**
     * Most column values here are camelCase, but the create-time column is create_time in
     * snake_case, so SQL must use each value as written.
     */
    public static class FileCacheEntry implements BaseColumns {
        public static final String TABLE_NAME = "qms_unix_file_cache";

        /**
         * GalleryCacheEntry uses the same fileId, fileName, fileSize and contentType strings. A
         * join between qms_unix_file_cache and qms_gallery_cache must qualify these columns with
         * their table names.
         */
        public static final String COLUMN_NAME_FILE_ID = "fileId";
        public static final String COLUMN_NAME_FILE_NAME = "fileName";
        public static final String COLUMN_NAME_FILE_SIZE = "fileSize";
        public static final String COLUMN_NAME_CONTENT_TYPE = "contentType";
        public static final String COLUMN_NAME_CREATE_TIME = "create_time";
        public static final String COLUMN_NAME_LOCAL_PATH = "localPath";
    }

    /**
     * The time column here is update_time rather than FileCacheEntry's create_time, so the two
     * cache tables do not share a time-column name.
     */
    public static class GalleryCacheEntry implements BaseColumns {
        public static final String TABLE_NAME = "qms_gallery_cache";
        public static final String COLUMN_NAME_ORIGIN_FILE = "originFile";
        public static final String COLUMN_NAME_FILE_ID = "fileId";
        public static final String COLUMN_NAME_FILE_NAME = "fileName";
        public static final String COLUMN_NAME_FILE_SIZE = "fileSize";
        public static final String COLUMN_NAME_CONTENT_TYPE = "contentType";
        public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
        public static final String COLUMN_NAME_PREVIEW_FILE = "previewFile";
        public static final String COLUMN_NAME_THUMB_FILE = "thumbFile";
    }

    //队列任务
    public static class QueueTaskEntry implements BaseColumns {
        /**
         * The table's own id column is "id", while the inherited _ID is "_id". Both can exist in
         * the same row, and they are not interchangeable.
         */
        public static final String TABLE_NAME = "t_qms_queue_task";

        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NODE_ID = "nodeId";
        /**
         * type, data and status share their strings with SyncTaskEntry, as do create_time,
         * create_by, update_time and update_by. A join of the two task tables needs
         * table-qualified names for all of them.
         */
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_DATA = "data";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_CREATE_TIME = "create_time";
        public static final String COLUMN_NAME_CREATE_BY = "create_by";
        public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
        public static final String COLUMN_NAME_UPDATE_BY = "update_by";
        public static final String COLUMN_NAME_TARGET_ENTITY_ID = "targetEntityId";
        public static final String COLUMN_NAME_PERIOD = "period";

        /**
         * nodeName and nodeParentName are columns of their own beside nodeId, so a row carries
         * both the id and name text.
         */
        public static final String COLUMN_NAME_NODE_NAME = "nodeName";
        public static final String COLUMN_NAME_NODE_PARENT_NAME = "nodeParentName";
    }

    public static class SyncTaskEntry implements BaseColumns {
        /**
         * Compared with QueueTaskEntry, this table adds attr, last_error and tried_times, and has
         * no nodeId, targetEntityId, period or node-name columns.
         */
        public static final String TABLE_NAME = "t_qms_sync_task";

        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_ATTR = "attr";
        public static final String COLUMN_NAME_DATA = "data";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_LAST_ERROR = "last_error";
        public static final String COLUMN_NAME_CREATE_TIME = "create_time";
        public static final String COLUMN_NAME_CREATE_BY = "create_by";
        public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
        public static final String COLUMN_NAME_UPDATE_BY = "update_by";
        /**
         * Only the column name is fixed here; this class sets no starting value, increment or
         * limit for it.
         */
        public static final String COLUMN_NAME_TRIED_TIMES = "tried_times";
    }

    /**
     * This is the only table in the contract with an owner_user column.
     */
    public static class ConcreteRequestEntry implements BaseColumns {
        public static final String TABLE_NAME = "qms_concrete_request";

        public static final String COLUMN_NAME_OWNER_USER = "owner_user";
        /**
         * The column strings are thegroup and thekey, each one word, and SQL must use those
         * spellings. Unlike GROUP and KEY, which SQLite treats as keywords, they can be written
         * without quoting.
         */
        public static final String COLUMN_NAME_THE_GROUP = "thegroup";
        public static final String COLUMN_NAME_THE_KEY = "thekey";
        public static final String COLUMN_NAME_STEPS = "steps";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_ERROR_DESCRIPTION = "error_description";
        public static final String  COLUMN_NAME_DISPLAY = "display";

        public static final String COLUMN_NAME_CREATE_TIME = "create_time";
        public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
    }

    /**
     * Each row carries six loose argument columns, arg0 to arg5, plus level, upcast and status.
     * The contract fixes only their names, so the meaning of each argN is set by whatever writes
     * the row.
     */
    public static class WebLogEntry implements BaseColumns {
        public static final String TABLE_NAME = "t_qms_weblog";

        public static final String COLUMN_NAME_ARG0 = "arg0";
        public static final String COLUMN_NAME_ARG1 = "arg1";
        public static final String COLUMN_NAME_ARG2 = "arg2";
        public static final String COLUMN_NAME_ARG3 = "arg3";
        public static final String COLUMN_NAME_ARG4 = "arg4";
        public static final String COLUMN_NAME_ARG5 = "arg5";
        public static final String COLUMN_NAME_LEVEL = "level";
        public static final String COLUMN_NAME_UP_CAST = "upcast";

        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_CREATE_TIME = "create_time";
        public static final String COLUMN_NAME_CREATE_BY = "create_by";
        /**
         * upload_time and create_time are two distinct columns; setting one leaves the other
         * unchanged.
         */
        public static final String COLUMN_NAME_UPLOAD_TIME = "upload_time";
    }

    /**
     * This is a different class from ProjectEntry further down. This one names t_qms_projects and
     * ProjectEntry names cur_project, and the two share no column strings.
     */
    public static class ProjectsEntry implements BaseColumns {
        public static final String TABLE_NAME = "t_qms_projects";
        public static final String COLUMN_NAME_PROJECT_ID = "projectId";
        public static final String COLUMN_NAME_PROJECT_NAME = "projectName";
        public static final String COLUMN_NAME_PROJECT_CODE = "projectCode";
        /**
         * supplierCode, supplierName, status and areaId also exist in AreaEntry under the same
         * strings, so a join of the two tables must prefix them with the table name.
         */
        public static final String COLUMN_NAME_SUPPLIER_CODE = "supplierCode";
        public static final String COLUMN_NAME_SUPPLIER_NAME = "supplierName";
        public static final String COLUMN_NAME_AREA_ID = "areaId";
        public static final String COLUMN_NAME_STATUS = "status";
    }
    public static class AreaEntry implements BaseColumns {
        public static final String TABLE_NAME = "t_qms_area";
        /**
         * The column string is areaId, matching ProjectsEntry.COLUMN_NAME_AREA_ID exactly.
         */
        public static final String COLUMN_NAME_AREA_ID = "areaId";
        public static final String COLUMN_NAME_AREA_NAME = "areaName";
        public static final String COLUMN_NAME_AREA_CODE = "areaCode";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_SUPPLIER_CODE = "supplierCode";
        public static final String COLUMN_NAME_SUPPLIER_NAME = "supplierName";
    }

    /**
     * Only three columns, is_all, project and all_project_str; they use snake_case or single words
     * rather than the camelCase of the tables around them.
     */
    public static class ProjectEntry implements BaseColumns {
        public static final String TABLE_NAME = "cur_project";
        public static final String COLUMN_NAME_IS_ALL = "is_all";
        public static final String COLUMN_NAME_CUR_PROJECT = "project";
        public static final String COLUMN_NAME_ALL = "all_project_str";
    }

    //用户已提交数据
    public static class PilingRecordEntry implements BaseColumns {
        /**
         * id, pid and pilingRecordId are three distinct columns, besides the inherited _ID, so
         * code must say which identifier it reads.
         */
        public static final String TABLE_NAME = "t_qms_pilerecord";
        public static final String id = "id";
        public static final String pid = "pid";
        public static final String tenantId = "tenantId";
        public static final String pileId = "pileId";
        public static final String pilingRecordId = "pilingRecordId";
        public static final String type = "type";
        public static final String formBusiGroupCode = "formBusiGroupCode";
        public static final String formBusiGroupName = "formBusiGroupName";
        /**
         * anbleInvalidatedPile is the column string exactly as written and is a separate column
         * from hasInvalidatedPile. A query with any other spelling fails with a no-such-column
         * error.
         */
        public static final String anbleInvalidatedPile = "anbleInvalidatedPile";
        public static final String formCode = "formCode";
        public static final String formName = "formName";
        public static final String formVersion = "formVersion";
        public static final String businessId = "businessId";
        public static final String businessName = "businessName";
        public static final String flowId = "flowId";
        public static final String flowNo = "flowNo";
        public static final String flowUrl = "flowUrl";
        public static final String hasWorkCheck = "hasWorkCheck";
        public static final String hasInvalidatedPile = "hasInvalidatedPile";
        public static final String createTime = "createTime";
        public static final String createUser = "createUser";
        public static final String updateTime = "updateTime";
        public static final String updateUser = "updateUser";
    }
    //存放的分组列表
    public static class PilingRecordGroupItemEntry implements BaseColumns {
        /**
         * pid, id, pilingRecordId and pileId use the same strings as in PilingRecordEntry, so a
         * join of the two tables must qualify them.
         */
        public static final String TABLE_NAME = "t_qms_pilerecorditem";
        public static final String pid = "pid";
        public static final String id = "id";
        /**
         * parentId2 and parentId are separate columns; parentId2 also appears in
         * DynamicFormFieldsEntry under the same string.
         */
        public static final String parentId2 = "parentId2";
        public static final String parentId = "parentId";
        public static final String itemGroupCode = "itemGroupCode";
        public static final String itemGroupName = "itemGroupName";
        public static final String groupBillStatus = "groupBillStatus";
        public static final String num = "num";
        public static final String status = "status";
        public static final String repeatMax = "repeatMax";
        public static final String orderNum = "orderNum";
        public static final String type = "type";
        public static final String groupType = "groupType";
        public static final String mustNotNull = "mustNotNull";
        public static final String hasDynamicFormFields = "hasDynamicFormFields";
        public static final String pilingRecordId = "pilingRecordId";
        public static final String pileId = "pileId";
        public static final String isDataLocal = "isDataLocal";
        /**
         * submitRoles, editRoles and updateRoles are three separate columns; editRoles recurs in
         * DynamicFormFieldsEntry.
         */
        public static final String submitRoles = "submitRoles";
        public static final String editRoles = "editRoles";
        public static final String updateRoles = "updateRoles";
        public static final String isRoot = "isRoot";
    }
    public static  class  DynamicFormFieldsEntry implements BaseColumns {
        /**
         * SQLite compares identifiers without regard to ASCII case, so t_qms_dynamicform in a
         * hand-written query reaches the same table, though the constant keeps the capital F.
         */
        public static final String TABLE_NAME = "t_qms_dynamicForm";
        public static final String id = "id";
        public static final String pid = "pid";
        public static final String num = "num";
        public static final String fieldName = "fieldName";
        public static final String fieldCode = "fieldCode";
        /**
         * fieldValue, oldFieldValue and tempValue are three distinct value columns, so writing one
         * leaves the other two unchanged.
         */
        public static final String fieldValue = "fieldValue";
        public static final String oldFieldValue = "oldFieldValue";
        public static final String orderNum = "orderNum";
        public static final String valueRange = "valueRange";
        public static final String mustNotNull = "mustNotNull";
        public static final String fieldType = "fieldType";
        public static final String fieldLength = "fieldLength";
        public static final String fieldDescribe = "fieldDescribe";
        public static final String pilingRecordId = "pilingRecordId";
        public static final String pileId = "pileId";
        public static final String fieldSelectParams = "fieldSelectParams";

        public static final String fieldFormula = "fieldFormula";
        public static final String parentId2 = "parentId2";
        public static final String fullCode = "fullCode";
        /**
         * isDataLocal uses the same string as in PilingRecordGroupItemEntry.
         */
        public static final String isDataLocal = "isDataLocal";
        public static final String hasUpdate = "hasUpdate";
        public static final String editRoles = "editRoles";

        public static final String status = "status";
        public static final String tempValue = "tempValue";
        public static final String repeatMax = "repeatMax";
        public static final String fieldSuffixDescribe = "fieldSuffixDescribe";
        public static final String auditStatus = "auditStatus";
    }

    //桩号表
    public static class PileNoEntry implements BaseColumns {
        /**
         * pileNo, pilingStatus, projectId, secondaryBuildingId, pileTypeId and pileTypeName also
         * exist in PileSettingEntry under identical strings; hasRefPile appears only here.
         */
        public static final String TABLE_NAME = "t_qms_pileno";

        public static final String pileId = "pileId";
        public static final String pileNo = "pileNo";
        public static final String pilingStatus = "pilingStatus";
        public static final String hasRefPile = "hasRefPile";
        public static final String projectId = "projectId";
        public static final String secondaryBuildingId = "secondaryBuildingId";
        public static final String pileTypeName = "pileTypeName";
        public static final String pileTypeId = "pileTypeId";
    }

    public static class PileSettingEntry implements BaseColumns {
        public static final String TABLE_NAME = "t_qms_pilesetting";
        public static final String id = "id";
        public static final String tenantId = "tenantId";
        public static final String projectId = "projectId";
        public static final String secondaryBuildingId = "secondaryBuildingId";
        public static final String supplement = "supplement";
        public static final String areaId = "areaId";
        public static final String pileNo = "pileNo";
        public static final String pileModel = "pileModel";
        /**
         * coordinateX and coordinateY are two columns, so a position is stored as a pair of values
         * rather than as one field.
         */
        public static final String coordinateX = "coordinateX";
        public static final String coordinateY = "coordinateY";
        public static final String simpleElevationValue = "simpleElevationValue";
        /**
         * The four elevation values (simple, casing, ground and pile top) are each a column of
         * their own.
         */
        public static final String casingElevationValue = "casingElevationValue";
        public static final String groundElevationValue = "groundElevationValue";
        public static final String pileTopElevationValue = "pileTopElevationValue";
        public static final String pileDiameter = "pileDiameter";
        public static final String voidedPileNo = "voidedPileNo";
        public static final String reinforcementCageSize = "reinforcementCageSize";
        public static final String areaCode = "areaCode";
        public static final String concreteGrade = "concreteGrade";
        public static final String createTime = "createTime";
        public static final String updateTime = "updateTime";
        public static final String virtualBuilding = "virtualBuilding";
        public static final String createUser = "createUser";
        public static final String deleteTag = "deleteTag";
        public static final String areaName = "areaName";
        public static final String projectName = "projectName";
        public static final String projectCode = "projectCode";
        public static final String secondaryBuildingCode = "secondaryBuildingCode";
        public static final String secondaryBuildingName = "secondaryBuildingName";
        public static final String templateType = "templateType";
        public static final String pileTypeId= "pileTypeId";
        public static final String pileTypeName = "pileTypeName";
        public static final String effectivePileLength = "effectivePileLength";
        public static final String pilingStatus = "pilingStatus";
        public static final String depthIntoBearingStratum = "depthIntoBearingStratum";
    }
    public static class FormEditRoleEntry implements BaseColumns {
        /**
         * createTime, createUser, updateTime and updateUser use the same strings as in
         * BuildingQuestionEntry and PilingRecordEntry, so joins across these tables must qualify
         * them.
         */
        public static final String TABLE_NAME = "t_qms_form_edit_role";
        public static final String id = "id";
        public static final String tenantId = "tenantId";
        public static final String typeCode = "typeCode";
        public static final String typeName = "typeName";
        public static final String dictKey = "dictKey";
        public static final String dictName = "dictName";
        public static final String enable = "enable";
        public static final String createTime = "createTime";
        public static final String createUser = "createUser";
        public static final String updateTime = "updateTime";
        public static final String updateUser = "updateUser";

    }
    public static class BuildIdEntry implements BaseColumns {
        /**
         * The class name and the table string differ, and only the string t_qms_dataauthority
         * reaches SQL. Its two columns, fieldid and fieldvalue, are all lowercase, unlike the
         * camelCase used elsewhere.
         */
        public static final String TABLE_NAME = "t_qms_dataauthority";

        public static final String fieldid = "fieldid";
        public static final String fieldvalue = "fieldvalue";

    }

    public static class BuildingTaskEntry implements BaseColumns {
        /**
         * The table string is t_qms_inspectbuiild, with a doubled i, and SQL must use it exactly.
         * Changing the value here alone would point queries at a table of another name.
         */
        public static final String TABLE_NAME = "t_qms_inspectbuiild";

        /**
         * The four countOf columns are separate values, so each must be read or written on its
         * own.
         */
        public static final String countOfRepairing = "countOfRepairing";
        public static final String countOfScheduling = "countOfScheduling";
        public static final String countOfScheduled = "countOfScheduled";
        public static final String countOfToBeRecheck = "countOfToBeRecheck";
        public static final String propertyManager = "propertyManager";
        public static final String projectId = "projectId";
        public static final String buildingId = "buildingId";
        public static final String buildingName = "buildingName";
        public static final String scope = "scope";
        public static final String stageName = "stageName";
        public static final String jointAcceptanceTime = "jointAcceptanceTime";
        public static final String outdoorChecker = "outdoorChecker";
        public static final String checker = "checker";
        public static final String progress = "progress";

    }

        public static class BuildingHouseEntry implements BaseColumns {
            /**
             * Despite the deeper indentation, this is a direct static member of
             * FeedReaderContract, reached as FeedReaderContract.BuildingHouseEntry.
             * BuildingTaskEntry's brace closes above it.
             */
            public static final String TABLE_NAME = "t_qms_inspectroom";
            public static final String projectId = "projectId";
            public static final String buildingId = "buildingId";
            public static final String address = "address";
            public static final String houseNo = "houseNo";
            public static final String floor = "floor";
            /**
             * checked is stored under that exact word as a plain column string.
             */
            public static final String checked = "checked";
            public static final String scope = "scope";
            public static final String decorationStandard = "decorationStandard";

            public static final String houseId = "houseId";
        }

    public static class StageEntry implements BaseColumns {
        /**
         * The table shares wwId, mdgId, frozenStatus, groupType, deliveryStageName,
         * oldDeliveryStageId, projectCode and operationProjectId with BlockEntry under identical
         * strings, so a join must qualify each of them.
         */
        public static final String TABLE_NAME = "t_qms_stages";

        public static final String id = "id";
        public static final String name = "name";
        /**
         * This table's column is state, not status as in most tables here, so SQL written for a
         * status column does not fit it.
         */
        public static final String state = "state";
        public static final String projectId = "projectId";
        public static final String createTime = "createTime";
        public static final String updateTime = "updateTime";
        public static final String tenantId = "tenantId";
        public static final String wwId = "wwId";
        public static final String floorageTotal = "floorageTotal";
        public static final String saleCompleteTime = "saleCompleteTime";
        public static final String updateUser = "updateUser";
        public static final String stageVersion = "stageVersion";
        public static final String planingBuildingCount = "planingBuildingCount";
        public static final String startCompleteTime = "startCompleteTime";
        public static final String createUser = "createUser";
        public static final String deleteTag = "deleteTag";
        public static final String projectCode = "projectCode";
        public static final String deliveryStageName = "deliveryStageName";
        public static final String frozenStatus = "frozenStatus";
        public static final String oldDeliveryStageId = "oldDeliveryStageId";
        public static final String deliveryCompleteTime = "deliveryCompleteTime";
        public static final String groupType = "groupType";
        public static final String mdgId = "mdgId";
        public static final String deliveryStateOne = "deliveryStateOne";
        public static final String projectName = "projectName";
        public static final String operationProjectId = "operationProjectId";
        public static final String ourModule = "ourModule";
    }

    public static class BlockEntry implements BaseColumns {
        /**
         * Most columns here are camelCase strings identical to their field names, so the Java name
         * and the SQL name can be used interchangeably when building queries.
         */
        public static final String TABLE_NAME = "t_qms_block";

        public static final String id = "id";
        public static final String name = "name";
        public static final String projectId = "projectId";
        public static final String projectStageId = "projectStageId";
        public static final String createTime = "createTime";
        public static final String updateTime = "updateTime";
        public static final String tenantId = "tenantId";
        public static final String wwId = "wwId";
        public static final String secondaryBuildingName = "secondaryBuildingName";
        public static final String secondaryBuildingCode = "secondaryBuildingCode";
        public static final String floorage = "floorage";
        /**
         * oldWwProjectStageId, oldSecondaryBuildingId, oldSecondaryBuildingCode and
         * oldDeliveryStageId are columns in their own right, alongside the matching columns
         * without the old prefix.
         */
        public static final String oldWwProjectStageId = "oldWwProjectStageId";
        public static final String ownershipProperty = "ownershipProperty";
        public static final String oldSecondaryBuildingId = "oldSecondaryBuildingId";

        public static final String productType = "productType";
        public static final String mainProductBuildingId = "mainProductBuildingId";
        public static final String oldSecondaryBuildingCode = "oldSecondaryBuildingCode";
        public static final String updateUser = "updateUser";
        public static final String ifMainBuilding = "ifMainBuilding";
        public static final String undergroundFloorage = "undergroundFloorage";
        public static final String secondaryBuildingType = "secondaryBuildingType";
        public static final String versionNumber = "versionNumber";
        public static final String layer = "layer";
        public static final String oldDeliveryStageId = "oldDeliveryStageId";
        public static final String groundFloorage = "groundFloorage";
        public static final String hasReferenced = "hasReferenced";
        public static final String createUser = "createUser";
        public static final String deleteTag = "deleteTag";
        public static final String deliveryStageId = "deliveryStageId";
        public static final String canSell = "canSell";
        public static final String includeOwnershipProperty = "includeOwnershipProperty";
        public static final String frozenStatus = "frozenStatus";
        public static final String parkingNum = "parkingNum";
        public static final String projectCode = "projectCode";
        public static final String deliveryStageName = "deliveryStageName";
        public static final String historyBuilding = "historyBuilding";
        public static final String mdgId = "mdgId";
        public static final String firstApprovalTag = "firstApprovalTag";
        public static final String operationProjectId = "operationProjectId";
        public static final String ext5 = "ext5";
        public static final String decorationStandard = "decorationStandard";
        public static final String number = "number";
        public static final String planingBuildingCode = "planingBuildingCode";
        public static final String goodsValue = "goodsValue";
        public static final String floorageSell = "floorageSell";
        public static final String planingBuildingId = "planingBuildingId";
        public static final String projectStageCode = "projectStageCode";
        public static final String groupType = "groupType";

    }

        public static class  MatterFormEntry implements  BaseColumns {
            /**
             * Like BuildingHouseEntry, this is a direct member of FeedReaderContract despite its
             * indentation; MatterEntry below is one as well.
             */
            public static final String TABLE_NAME = "t_qms_matterform";
            public static final String id = "id";
            public static final String tenantId = "tenantId";
            public static final String flowCode = "flowCode";
            public static final String createUser = "createUser";
            public static final String createUserName = "createUserName";
            public static final String createTime = "createTime";
            public static final String updateUser = "updateUser";
            public static final String updateUserName = "updateUserName";
            public static final String updateTime = "updateTime";
            public static final String deleteTag = "deleteTag";
            public static final String itemCode = "itemCode";
            public static final String itemName = "itemName";
            /**
             * versionNumber and version are two separate columns, so updating one does not change
             * the other.
             */
            public static final String versionNumber = "versionNumber";
            public static final String effectiveTime = "effectiveTime";
            public static final String status = "status";
            public static final String executableEndPc = "executableEndPc";
            public static final String itemType = "itemType";
            public static final String executableEndApp = "executableEndApp";
            public static final String detailList = "detailList";
            public static final String version = "version";


        }
        public static class MatterEntry implements BaseColumns {
            /**
             * id, projectId, projectCode and status share strings with several other tables, so a
             * join must qualify them.
             */
            public static final String TABLE_NAME = "t_qms_matterlist";
            public static final String id = "id";
            public static final String projectId = "projectId";
            public static final String projectCode = "projectCode";
            public static final String status = "status";
            public static final String taskId = "taskId";
            public static final String matterCode = "matterCode";
            public static final String fromType = "fromType";
            public static final String matterType = "matterType";
        }

    public static class BehaviorEntry implements BaseColumns {

            /**
             * Despite the deeper indentation of its fields, this is a direct member of
             * FeedReaderContract. It names the widest table in the contract, so queries that
             * select columns one by one must list each string used here.
             */
            public static final String TABLE_NAME = "t_qms_behavior";

            public static final String taskId = "taskId";
            public static final String objectType = "objectType";
            public static final String cycle = "cycle";
            public static final String subId = "subId";
            public static final String regionCode = "regionCode";
            public static final String buildCode = "buildCode";
            public static final String buildName = "buildName";
            public static final String floorCode = "floorCode";
            public static final String floorName = "floorName";
            /**
             * countMonth, countYear and countTime are three columns, so one period is spread
             * across separate values.
             */
            public static final String countMonth = "countMonth";
            public static final String countYear = "countYear";
            public static final String countTime = "countTime";
            public static final String planBuildCode = "planBuildCode";
            public static final String planBuildName = "planBuildName";
            public static final String stageName = "stageName";
            public static final String stageCode = "stageCode";
            public static final String byStagesCode = "byStagesCode";
            public static final String byStagesName = "byStagesName";
            public static final String busiType = "busiType";
            public static final String projectCode = "projectCode";
            public static final String projectName = "projectName";
            public static final String stageId = "stageId";
            public static final String productBuildCode = "productBuildCode";
            public static final String productBuildName = "productBuildName";
            public static final String objectCode = "objectCode";
            public static final String objectName = "objectName";
            public static final String regionName = "regionName";
            public static final String itemName = "itemName";
            public static final String itemCode = "itemCode";
            public static final String itemId = "itemId";
            public static final String planId = "planId";
            public static final String templateId = "templateId";
            public static final String templateCode = "templateCode";
            public static final String itemVersion = "itemVersion";
            /**
             * taskShouldScore, taskHandleScore and taskTotalScore are separate columns; the
             * contract states no relation between them.
             */
            public static final String taskShouldScore = "taskShouldScore";
            public static final String taskHandleScore = "taskHandleScore";
            public static final String schedule = "schedule";
            public static final String taskTotalScore = "taskTotalScore";
            public static final String cooperationType = "cooperationType";
            public static final String allTaskNum = "allTaskNum";
            public static final String finishMatterNum = "finishMatterNum";
            public static final String matterNum = "matterNum";
            public static final String handlePostCode = "handlePostCode";
            public static final String handlePostName = "handlePostName";
            public static final String planType = "planType";
            public static final String userUnit = "userUnit";
            public static final String curVersion = "curVersion";
            public static final String projectId = "projectId";
            public static final String manageType = "manageType";
            public static final String status = "status";
            /**
             * Start and end times come in parallel sets: handle, writePlan, oldPlan, reality,
             * expect, plan and stop, each with a StartTime and an EndTime column. The rule columns
             * are startTimeRule and endTimeRule. endDays has no start counterpart.
             */
            public static final String handleStartTime = "handleStartTime";
            public static final String manageResult = "manageResult";
            public static final String handleEndTime = "handleEndTime";
            public static final String subRemark = "subRemark";
            public static final String writePlanStartTime = "writePlanStartTime";
            public static final String oldPlanStartTime = "oldPlanStartTime";
            public static final String realityStartTime = "realityStartTime";
            public static final String startTimeRule = "startTimeRule";
            public static final String expectStartTime = "expectStartTime";
            public static final String planStartTime = "planStartTime";
            public static final String stopStartTime = "stopStartTime";
            public static final String writePlanEndTime = "writePlanEndTime";
            public static final String oldPlanEndTime = "oldPlanEndTime";
            public static final String realityEndTime = "realityEndTime";
            public static final String endTimeRule = "endTimeRule";
            public static final String endDays = "endDays";
            public static final String expectEndTime = "expectEndTime";
            public static final String planEndTime = "planEndTime";
            public static final String stopEndTime = "stopEndTime";
            /**
             * The task tallies notExecuteNum, doingNum, doneTaskNum, waitBeginNum, rejectNum and
             * waitExecuteNum are each a separate column, stored independently of allTaskNum.
             */
            public static final String notExecuteNum = "notExecuteNum";
            public static final String doingNum = "doingNum";
            public static final String doneTaskNum = "doneTaskNum";
            public static final String waitBeginNum = "waitBeginNum";
            public static final String rejectNum = "rejectNum";
            public static final String waitExecuteNum = "waitExecuteNum";
            public static final String hasAnnex = "hasAnnex";
            public static final String hasImg = "hasImg";
            public static final String preItemMustdo = "preItemMustdo";
            public static final String hasAdjust = "hasAdjust";
            public static final String hasOver = "hasOver";
            public static final String hasStop = "hasStop";
            public static final String hasDeduction = "hasDeduction";
            public static final String showTemplate = "showTemplate";
            public static final String hasExamine = "hasExamine";
            public static final String hasStart = "hasStart";
            public static final String parentItemCode = "parentItemCode";
            public static final String hasWhereLimit = "hasWhereLimit";
            public static final String flowStatus = "flowStatus";
            public static final String itemType = "itemType";
            public static final String maxObjNum = "maxObjNum";
        }
    public static class SuppliersEntry implements BaseColumns {
            /**
             * supplierName and supplierCode use the same strings as in ProjectsEntry and
             * AreaEntry, so joins with those tables must qualify them.
             */
            public static final String TABLE_NAME = "t_qms_suppliers";
            public static final String id = "id";
            public static final String projectId = "projectId";
            public static final String className = "className";
            public static final String supplierName = "supplierName";
            public static final String subsidiaryTag = "subsidiaryTag";
            public static final String supplierCode = "supplierCode";
            public static final String cooperationCode = "cooperationCode";
            public static final String isFromContract = "isFromContract";
            public static final String sourceType = "sourceType";
            public static final String socialCreditCode = "socialCreditCode";
            public static final String contractCode = "contractCode";
            public static final String classNo = "classNo";
            public static final String subsidiaryDict = "subsidiaryDict";
            public static final String cooperationName = "cooperationName";
    }
}
