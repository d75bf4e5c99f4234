/*
 * Defines and migrates the app's local SQLite database through Android's SQLiteOpenHelper. The
 * string constants hold the CREATE TABLE, CREATE INDEX and DROP statements. onCreate runs the
 * create statements on a fresh database, and onUpgrade brings an older stored version up to
 * DATABASE_VERSION. onUpgrade runs at most one branch of an else-if chain chosen by oldVersion,
 * and each branch repeats every table step needed to reach version 9, using checkIfTableExist to
 * choose between creating a missing table and dropping and recreating an existing one.
 * SQLiteOpenHelper invokes these callbacks when a caller first asks it for a database, and
 * onDowngrade reuses onUpgrade.
 */
package com.example.ocp.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

public class FeedReaderDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 9;
    /**
     * File name of the database inside the app's private database directory; a different name
     * would open a separate, empty database.
     */
    public static final String DATABASE_NAME = "FeedReader.db";

    /**
     * Defines an entry table with an integer _id key and two text columns, title and subtitle.
     */
    private static final String SQL_CREATE_ENTRIES = "CREATE TABLE entry (_id INTEGER PRIMARY KEY,title TEXT,subtitle TEXT)";
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS entry";

    /**
     * "if not exists" makes a second execution of this statement a no-op rather than an error, so
     * it can run again without harm.
     */
    private static final String SQL_CREATE_user_info = "CREATE TABLE if not exists user_info (_id INTEGER PRIMARY KEY,sessionId TEXT,access_token TEXT,userId TEXT,user_type INTEGER)";
    /**
     * Declared public, unlike most of the drop statements, so code outside this helper can drop
     * the user_info table.
     */
    public static final String SQL_DELETE_user_info = "DROP TABLE IF EXISTS user_info";

    // 以下开始服务于QMS
    private static final String SQL_DELETE_t_qms_weblog = "DROP TABLE IF EXISTS t_qms_weblog";

    /**
     * Unlike qms_gallery_cache, fileId has no unique constraint here, so the same fileId may be
     * stored in more than one row.
     */
    private static final String QMS_CREATE_unix_file_cache = "CREATE TABLE if not exists qms_unix_file_cache (_id INTEGER PRIMARY KEY,fileId TEXT,fileSize TEXT,fileName TEXT,contentType TEXT,localPath TEXT,create_time TEXT)";
    private static final String SQL_DELETE_qms_unix_file_cache = "DROP TABLE IF EXISTS qms_unix_file_cache";

    /**
     * fileId is declared unique, so a plain INSERT of a second row with an existing fileId fails
     * with a constraint error. Callers need REPLACE or IGNORE conflict handling to overwrite or
     * skip such a row.
     */
    private static final String QMS_CREATE_gallery_cache = "CREATE TABLE if not exists qms_gallery_cache (_id INTEGER PRIMARY KEY,fileId TEXT unique,fileSize TEXT,fileName TEXT,contentType TEXT,thumbFile TEXT,originFile TEXT,update_time TEXT,previewFile TEXT)";
    /**
     * Lets queries that filter or sort gallery rows by update_time use an index instead of
     * scanning the whole table; it must run after the table exists.
     */
    private static final String QMS_CREATE_gallery_image_index_update_time = "CREATE INDEX if not exists IDX_GALLERY_UPTIME on qms_gallery_cache (update_time)";
    private static final String QMS_CREATE_gallery_image_index_file_id = "CREATE INDEX if not exists IDX_GALLERY_FILEID on qms_gallery_cache (fileId)";
    private static final String SQL_DELETE_qms_gallery_cache = "DROP TABLE IF EXISTS qms_gallery_cache";

    /**
     * SQLite does not enforce varchar lengths; the sizes act only as type hints, so data longer
     * than 10000 characters is still stored. The text id column is unique and separate from the
     * integer _id key.
     */
    private static final String SQL_CREATE_qms_queue_task = "CREATE TABLE if not exists t_qms_queue_task (_id INTEGER PRIMARY KEY,id TEXT unique,nodeId varchar(50),targetEntityId varchar(50),nodeName varchar(50),nodeParentName varchar(50),type varchar(1),data varchar(10000),status varchar(1),create_time TEXT,update_time TEXT,create_by varchar(50),update_by varchar(50),period varchar(50))";
    private static final String SQL_DELETE_t_qms_queue_task = "DROP TABLE IF EXISTS t_qms_queue_task";


    /**
     * tried_times and last_error sit next to an integer status; id is unique, so inserting a task
     * twice with the same id fails unless conflict handling is used.
     */
    private static final String SQL_CREATE_qms_sync_task = "CREATE TABLE if not exists t_qms_sync_task (_id INTEGER PRIMARY KEY,id varchar(100) unique,tried_times INTEGER,last_error varchar(100),attr varchar(50),type varchar(50),data varchar(10000),status INTEGER,create_time TEXT,update_time TEXT,create_by varchar(50),update_by varchar(50))";
    private static final String SQL_DELETE_qms_t_qms_sync_task = "DROP TABLE IF EXISTS t_qms_sync_task";

    /**
     * thekey is unique. error_description is the column that the oldVersion < 2 branch adds with
     * ALTER TABLE, before that same branch rebuilds the table from this statement.
     */
    private static final String SQL_CREATE_qms_concrete_request = "CREATE TABLE if not exists qms_concrete_request (_id INTEGER PRIMARY KEY,thekey varchar(100) unique,thegroup varchar(50),steps TEXT,display varchar(500),status INTEGER,create_time TEXT,update_time TEXT,owner_user varchar(50),error_description TEXT)";
    /**
     * The three indexes on thegroup, status and update_time are created right after the table in
     * onCreate; they are not recreated in onUpgrade after the table is dropped.
     */
    private static final String SQL_CREATE_qms_concrete_request_THEGROUP = "CREATE INDEX if not exists IDX_qms_concrete_request_THEGROUP on qms_concrete_request (thegroup)";
    private static final String SQL_CREATE_qms_concrete_request_STATUS = "CREATE INDEX if not exists IDX_qms_concrete_request_STATUS on qms_concrete_request (status)";
    private static final String SQL_CREATE_qms_concrete_request_UPTIME = "CREATE INDEX if not exists IDX_qms_concrete_request_UPTIME on qms_concrete_request (update_time)";
    private static final String SQL_DELETE_qms_concrete_request = "DROP TABLE IF EXISTS qms_concrete_request";


    /**
     * When an INSERT omits create_time, SQLite fills it with the current local date and time
     * through the column default. Because of NOT NULL, explicitly inserting null into create_time
     * fails.
     */
    private static final String SQL_CREATE_t_qms_weblog = "CREATE TABLE if not exists t_qms_weblog (_id INTEGER PRIMARY KEY,arg0 TEXT,arg1 TEXT,arg2 TEXT,arg3 TEXT,arg4 TEXT,arg5 TEXT,level Integer,create_time TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')),create_by TEXT,upcast varchar(50),status INTEGER,upload_time TIMESTAMP)";

    /**
     * Holds a project text value, an is_all integer flag and an all_project_str text value in one
     * row layout.
     */
    private static final String SQL_CREATE_cur_project = "CREATE TABLE if not exists cur_project (_id INTEGER PRIMARY KEY,project TEXT,is_all INTEGER,all_project_str TEXT)";
    private static final String SQL_DELETE_cur_project = "DROP TABLE IF EXISTS cur_project";


    /**
     * Besides its integer _id key, the table carries a text id and pid plus the pilingRecordId and
     * pileId text columns; none of them is unique.
     */
    private static final String SQL_CREATE_pile_record = "CREATE TABLE if not exists t_qms_pilerecord (_id INTEGER PRIMARY KEY,id TEXT,pid TEXT,tenantId TEXT,createUser TEXT,createTime TEXT,updateUser TEXT,updateTime TEXT,formVersion TEXT,formName TEXT,formCode TEXT,formBusiGroupCode TEXT,formBusiGroupName TEXT,businessId TEXT,businessName TEXT,type TEXT,pilingRecordId TEXT,anbleInvalidatedPile INTEGER,hasWorkCheck INTEGER,hasInvalidatedPile INTEGER,flowId TEXT,flowUrl TEXT,flowNo TEXT,pileId TEXT)";
    /**
     * SQL keywords are case-insensitive, so this lower-case statement behaves the same as the
     * upper-case drop statements.
     */
    private static final String SQL_DELETE_pile_record = "drop table if exists t_qms_pilerecord";


    /**
     * The Integer columns such as mustNotNull, isRoot, num and orderNum get integer affinity;
     * every other column is TEXT.
     */
    private static final String SQL_CREATE_pile_record_item = "CREATE TABLE if not exists t_qms_pilerecorditem (_id INTEGER PRIMARY KEY,pid TEXT,itemGroupName TEXT,itemGroupCode TEXT,mustNotNull Integer,status TEXT,num Integer,isRoot Integer,id TEXT,parentId2 TEXT,hasDynamicFormFields Integer,groupType TEXT,parentId TEXT,editRoles TEXT,repeatMax Integer,groupBillStatus TEXT,type TEXT,submitRoles TEXT,pilingRecordId TEXT,pileId TEXT,updateRoles TEXT,orderNum Integer,isDataLocal Integer)";
    private static final String SQL_DELETE_pile_record_item = "drop table if exists t_qms_pilerecorditem";


    /**
     * This is the table name that checkIfTableExist is called with as "t_qms_dynamicForm". The
     * lookup compares names exactly, so that call must keep the same letter case as written here.
     */
    private static final String SQLCREATE_dynamic_form_fields = "CREATE TABLE if not exists t_qms_dynamicForm (_id INTEGER PRIMARY KEY,mustNotNull Integer,status TEXT,pid TEXT,num Integer,fieldName TEXT,fieldCode TEXT,fullCode TEXT,fieldType TEXT,repeatMax Integer,editRoles TEXT,fieldValue TEXT,pileId TEXT,hasUpdate TEXT,fieldSuffixDescribe TEXT,pilingRecordId TEXT,id TEXT,parentId2 TEXT,fieldDescribe TEXT,fieldSelectParams TEXT,fieldFormula TEXT,fieldLength TEXT,valueRange TEXT,oldFieldValue TEXT,auditStatus TEXT,tempValue TEXT,orderNum Integer,isDataLocal Integer)";
    private static final String SQL_DELETE_dynamic_form_fields = "drop table if exists t_qms_dynamicForm";


    /**
     * Links secondary building ids, codes and names to a projectId, with virtualBuilding and
     * hasPileImg kept as text.
     */
    private static final String SQL_CREATE_build = "CREATE TABLE if not exists t_qms_build (_id INTEGER PRIMARY KEY,secondaryBuildingId TEXT,secondaryBuildingCode TEXT,secondaryBuildingName TEXT,virtualBuilding TEXT,projectId TEXT,hasPileImg TEXT)";
    private static final String SQL_DELETE_build = "drop table if exists t_qms_build";


    /**
     * FLOAT columns receive REAL affinity in SQLite, so the elevation, diameter, coordinate and
     * length values are stored as floating-point numbers when they are numeric.
     */
    private static final String SQL_CREATE_pile_setting = "CREATE TABLE if not exists t_qms_pilesetting (_id INTEGER PRIMARY KEY,id TEXT,deleteTag TEXT,createUser TEXT,createTime TEXT,updateTime TEXT,tenantId TEXT,areaId TEXT,areaCode TEXT,areaName TEXT,projectId TEXT,projectCode TEXT,projectName TEXT,secondaryBuildingId TEXT,secondaryBuildingCode TEXT,secondaryBuildingName TEXT,virtualBuilding TEXT,pileNo TEXT,pilingStatus TEXT,pileTypeId TEXT,pileTypeName TEXT,pileModel TEXT,concreteGrade TEXT,groundElevationValue FLOAT,pileTopElevationValue FLOAT,pileDiameter FLOAT,coordinateX FLOAT,coordinateY FLOAT,simpleElevationValue FLOAT,depthIntoBearingStratum FLOAT,effectivePileLength FLOAT,reinforcementCageSize FLOAT,casingElevationValue FLOAT,voidedPileNo TEXT,supplement TEXT,templateType TEXT)";
    private static final String SQL_DELETE_pile_setting = "drop table if exists t_qms_pilesetting";


    /**
     * status is INTEGER while the area and supplier identifiers are TEXT.
     */
    private static final String SQL_CREATE_area = "CREATE TABLE if not exists t_qms_area (_id INTEGER PRIMARY KEY,areaId TEXT,areaCode TEXT,areaName TEXT,supplierCode TEXT,supplierName TEXT,status INTEGER)";
    private static final String SQL_DELETE_area = "drop table if exists t_qms_area";


    /**
     * Rows hold project ids, codes and names together with an areaId and supplier fields; the
     * oldVersion < 6 branch drops and recreates this table.
     */
    private static final String SQL_CREATE_projects = "CREATE TABLE if not exists t_qms_projects (_id INTEGER PRIMARY KEY,areaId TEXT,projectId TEXT,projectCode TEXT,projectName TEXT,supplierCode TEXT,supplierName TEXT,status INTEGER)";
    private static final String SQL_DELETE_projects = "drop table if exists t_qms_projects";


    /**
     * Holds one row per pile reference, keyed only by the integer _id; pileId is not unique.
     */
    private static final String SQL_CREATE_pile_no = "CREATE TABLE if not exists t_qms_pileno (_id INTEGER PRIMARY KEY,pileId TEXT,pileNo TEXT,pileTypeId TEXT,pileTypeName TEXT,pilingStatus TEXT,hasRefPile TEXT,projectId TEXT,secondaryBuildingId TEXT)";
    private static final String SQL_DELETE_pile_no = "drop table if exists t_qms_pileno";


    /**
     * Part of the permission configuration; the oldVersion < 6 branch drops and recreates it, so
     * rows stored before that upgrade are lost.
     */
    private static final String SQL_CREATE_form_edit_role = "CREATE TABLE if not exists t_qms_form_edit_role (_id INTEGER PRIMARY KEY,id TEXT,tenantId TEXT,createUser TEXT,createTime TEXT,updateUser TEXT,updateTime TEXT,typeName TEXT,typeCode TEXT,dictKey TEXT,dictName TEXT,enable TEXT)";
    private static final String SQL_DELETE_form_edit_role = "drop table if exists t_qms_form_edit_role";


    /**
     * Holds fieldid and fieldvalue text pairs; it is also dropped and recreated in the oldVersion
     * < 6 branch.
     */
    private static final String SQL_CREATE_data_authority = "CREATE TABLE if not exists t_qms_dataauthority (_id INTEGER PRIMARY KEY,fieldid TEXT,fieldvalue TEXT)";
    private static final String SQL_DELETE_data_authority = "drop table if exists t_qms_dataauthority";


    /**
     * There is no matching drop statement; upgrades only create this table when it is missing, so
     * existing rows survive every branch.
     */
    private static final String SQL_CREATE_inspect_room = "CREATE TABLE if not exists t_qms_inspectroom (_id INTEGER PRIMARY KEY,buildingId TEXT,address TEXT,checked TEXT,floor TEXT,houseId TEXT,decorationStandard TEXT,houseNo TEXT,scope TEXT,projectId TEXT)";


    /**
     * Every column except _id is TEXT, including fields such as ids, codes and photoIds that hold
     * list-like values. Upgrades only create this table when it is missing.
     */
    private static final String SQL_CREATE_inspect_list = "CREATE TABLE if not exists t_qms_inspectlist (_id INTEGER PRIMARY KEY,buildingId TEXT,additionalDescription TEXT,closeDate TEXT,closeType TEXT,code TEXT,codes TEXT,createTime TEXT,createUser TEXT,deleteTag TEXT,description TEXT,evaluateState TEXT,houseCode TEXT,houseId TEXT,id TEXT,ids TEXT,isCompensation TEXT,isMaintenanceEngineer TEXT,marketingCode TEXT,marketingCodes TEXT,operateSecondId TEXT,parentPositionId TEXT,parentPositionName TEXT,photoIds TEXT,planingBuildingCode TEXT,planingBuildingId TEXT,positionId TEXT,positionName TEXT,productBuildingCode TEXT,productBuildingId TEXT,questionStandardDescription TEXT,questionStandardId TEXT,questionTaskState TEXT,records TEXT,remark TEXT,repairOrder TEXT,reportAddress TEXT,reportDate TEXT,reportSource TEXT,reportType TEXT,reportTypeName TEXT,reportUserName TEXT,reportUserPhone TEXT,responsibleCompanyList TEXT,tenantId TEXT,updateTime TEXT,updateUser TEXT,versionNumber TEXT,videoIds TEXT,warrantyEndDate TEXT,modulename TEXT,projectId TEXT)";


    /**
     * Like t_qms_inspectroom, this table is never dropped by onUpgrade, only created when absent.
     */
    private static final String SQL_CREATE_suppliers = "CREATE TABLE if not exists t_qms_suppliers (_id INTEGER PRIMARY KEY,projectId TEXT,className TEXT,classNo TEXT,contractCode TEXT,cooperationCode TEXT,cooperationName TEXT,id TEXT,isFromContract TEXT,socialCreditCode TEXT,sourceType TEXT,subsidiaryDict TEXT,subsidiaryTag TEXT,supplierCode TEXT,supplierName TEXT)";


    /**
     * Stores task, plan, item, scheduling and counting fields, all as TEXT, so numeric fields such
     * as countTime or allTaskNum compare as text unless a query casts them.
     */
    private static final String SQL_CREATE_behavior = "CREATE TABLE if not exists t_qms_behavior (_id INTEGER PRIMARY KEY,taskId TEXT,planId TEXT,templateId TEXT,templateCode TEXT,itemId TEXT,itemCode TEXT,itemName TEXT,curVersion TEXT,itemVersion TEXT,status TEXT,hasOver TEXT,hasStart TEXT,expectStartTime TEXT,expectEndTime TEXT,planStartTime TEXT,planEndTime TEXT,realityStartTime TEXT,realityEndTime TEXT,handleStartTime TEXT,handleEndTime TEXT,endDays TEXT,handlePostName TEXT,handlePostCode TEXT,startTimeRule TEXT,endTimeRule TEXT,countTime TEXT,countMonth TEXT,countYear TEXT,itemType TEXT,parentItemCode TEXT,hasAnnex TEXT,hasImg TEXT,oldPlanStartTime TEXT,oldPlanEndTime TEXT,hasAdjust TEXT,writePlanStartTime TEXT,writePlanEndTime TEXT,subId TEXT,subRemark TEXT,objectType TEXT,objectCode TEXT,objectName TEXT,taskTotalScore TEXT,taskShouldScore TEXT,taskHandleScore TEXT,schedule TEXT,matterNum TEXT,finishMatterNum TEXT,hasWhereLimit TEXT,manageType TEXT,showTemplate TEXT,busiType TEXT,planType TEXT,stageId TEXT,stageCode TEXT,stageName TEXT,projectCode TEXT,projectName TEXT,byStagesCode TEXT,byStagesName TEXT,planBuildCode TEXT,planBuildName TEXT,buildCode TEXT,buildName TEXT,productBuildCode TEXT,productBuildName TEXT,floorCode TEXT,floorName TEXT,hasStop TEXT,stopStartTime TEXT,stopEndTime TEXT,hasDeduction TEXT,userUnit TEXT,hasExamine TEXT,cooperationType TEXT,regionCode TEXT,regionName TEXT,flowStatus TEXT,cycle TEXT,preItemMustdo TEXT,maxObjNum TEXT,manageResult TEXT,waitExecuteNum TEXT,allTaskNum TEXT,doneTaskNum TEXT,rejectNum TEXT,projectId TEXT,waitBeginNum TEXT,doingNum TEXT,notExecuteNum TEXT)";


    /**
     * Every branch of onUpgrade creates this table when it is missing and none drops it.
     */
    private static final String SQL_CREATE_stages = "CREATE TABLE if not exists t_qms_stages (_id INTEGER PRIMARY KEY,id TEXT,deleteTag TEXT,createUser TEXT,createTime TEXT,updateUser TEXT,updateTime TEXT,tenantId TEXT,frozenStatus TEXT,planingBuildingCount TEXT,projectId TEXT,projectCode TEXT,deliveryStageName TEXT,floorageTotal TEXT,projectName TEXT,ourModule TEXT,startCompleteTime TEXT,saleCompleteTime TEXT,deliveryCompleteTime TEXT,operationProjectId TEXT,oldDeliveryStageId TEXT,state TEXT,deliveryStateOne TEXT,stageVersion TEXT,groupType TEXT,mdgId TEXT,name TEXT,wwId TEXT)";


    /**
     * Holds secondary building records keyed by _id; like the other tables added last, upgrades
     * only create it when absent.
     */
    private static final String SQL_CREATE_block = "CREATE TABLE if not exists t_qms_block (_id INTEGER PRIMARY KEY,id TEXT,deliveryStageId TEXT,deleteTag TEXT,createUser TEXT,createTime TEXT,updateUser TEXT,updateTime TEXT,tenantId TEXT,versionNumber TEXT,secondaryBuildingName TEXT,secondaryBuildingCode TEXT,secondaryBuildingType TEXT,projectId TEXT,projectCode TEXT,projectStageId TEXT,projectStageCode TEXT,planingBuildingId TEXT,planingBuildingCode TEXT,layer TEXT,goodsValue TEXT,mainProductBuildingId TEXT,productType TEXT,decorationStandard TEXT,canSell TEXT,ownershipProperty TEXT,floorage TEXT,floorageSell TEXT,groundFloorage TEXT,undergroundFloorage TEXT,number TEXT,historyBuilding TEXT,frozenStatus TEXT,parkingNum TEXT,ext5 TEXT,oldSecondaryBuildingId TEXT,oldSecondaryBuildingCode TEXT,operationProjectId TEXT,ifMainBuilding TEXT,includeOwnershipProperty TEXT,oldWwProjectStageId TEXT,firstApprovalTag TEXT,groupType TEXT,hasReferenced TEXT,name TEXT,mdgId TEXT,deliveryStageName TEXT,oldDeliveryStageId TEXT,wwId TEXT)";


    /**
     * Associates a matter id with a taskId, projectId and status.
     */
    private static final String SQL_CREATE_matterlist = "CREATE TABLE if not exists t_qms_matterlist (_id INTEGER PRIMARY KEY,id TEXT,taskId TEXT,matterCode TEXT,fromType TEXT,matterType TEXT,projectCode TEXT,projectId TEXT,status TEXT)";


    /**
     * detailList is a single TEXT column, so any nested detail records must be serialized into one
     * string per row.
     */
    private static final String SQL_CREATE_matterform = "CREATE TABLE if not exists t_qms_matterform (_id INTEGER PRIMARY KEY,id TEXT,deleteTag TEXT,createUser TEXT,createTime TEXT,createUserName TEXT,updateTime TEXT,updateUser TEXT,updateUserName TEXT,tenantId TEXT,itemCode TEXT,itemName TEXT,itemType TEXT,versionNumber TEXT,executableEndPc TEXT,executableEndApp TEXT,flowCode TEXT,version TEXT,status TEXT,effectiveTime TEXT,detailList TEXT)";


    /**
     * Passing null as the cursor factory selects the default cursor type. The constructor does not
     * open the file; that happens on the first getReadableDatabase or getWritableDatabase call.
     */
    public FeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once when the database file has no schema yet, inside a transaction opened by
     * SQLiteOpenHelper. If any statement throws, everything rolls back and the stored version
     * stays 0, so the next open tries again. Each index statement must follow the CREATE TABLE of
     * its table, as it does for qms_gallery_cache and qms_concrete_request.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_user_info);
        db.execSQL(QMS_CREATE_unix_file_cache);
        db.execSQL(QMS_CREATE_gallery_cache);
        db.execSQL(QMS_CREATE_gallery_image_index_update_time);
        db.execSQL(QMS_CREATE_gallery_image_index_file_id);
        db.execSQL(SQL_CREATE_qms_queue_task);
        db.execSQL(SQL_CREATE_qms_sync_task);
        db.execSQL(SQL_CREATE_qms_concrete_request);
        db.execSQL(SQL_CREATE_qms_concrete_request_THEGROUP);
        db.execSQL(SQL_CREATE_qms_concrete_request_STATUS);
        db.execSQL(SQL_CREATE_qms_concrete_request_UPTIME);
        db.execSQL(SQL_CREATE_t_qms_weblog);
        db.execSQL(SQL_CREATE_cur_project);
        db.execSQL(SQL_CREATE_projects);
        db.execSQL(SQL_CREATE_area);
        db.execSQL(SQL_CREATE_pile_record);
        db.execSQL(SQL_CREATE_pile_record_item);
        db.execSQL(SQLCREATE_dynamic_form_fields);
        db.execSQL(SQL_CREATE_pile_setting);
        db.execSQL(SQL_CREATE_build);
        db.execSQL(SQL_CREATE_pile_no);
        db.execSQL(SQL_CREATE_form_edit_role);
        db.execSQL(SQL_CREATE_data_authority);
        db.execSQL(SQL_CREATE_inspect_room);
        db.execSQL(SQL_CREATE_inspect_list);
        db.execSQL(SQL_CREATE_suppliers);
        db.execSQL(SQL_CREATE_behavior);
        db.execSQL(SQL_CREATE_stages);
        db.execSQL(SQL_CREATE_block);
        db.execSQL(SQL_CREATE_matterlist);
        db.execSQL(SQL_CREATE_matterform);

    }

    /**
     * Only one branch of the else-if chain can run, chosen by the first threshold above
     * oldVersion; newVersion is not read. For example, oldVersion 5 fails the < 2 through < 5
     * tests and runs only the < 6 branch. Because of this, a schema change for a new version must
     * be added to every existing branch, or databases starting from older versions will miss it. A
     * thrown SQLException rolls back the whole upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // v-x to v-2
        if (oldVersion < 2) {
            // ALTER TABLE ADD COLUMN requires the table to exist and to lack the column; otherwise
            // execSQL throws and the upgrade transaction rolls back.
            db.execSQL("ALTER TABLE qms_concrete_request ADD COLUMN error_description TEXT");
            db.execSQL("ALTER TABLE t_qms_weblog ADD COLUMN status INTEGER");
            db.execSQL("ALTER TABLE t_qms_weblog ADD COLUMN upload_time TIMESTAMP");
            // The branches for oldVersion 3 and above never check cur_project, so only this branch
            // and the < 3 branch create it during an upgrade.
            if (!this.checkIfTableExist(db, "cur_project")) {
                db.execSQL(SQL_CREATE_cur_project);
            }
            if (!this.checkIfTableExist(db, "t_qms_projects")) {
                db.execSQL(SQL_CREATE_projects);
            }
            if (!this.checkIfTableExist(db, "t_qms_area")) {
                db.execSQL(SQL_CREATE_area);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecord")) {
                db.execSQL(SQL_CREATE_pile_record);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecorditem")) {
                db.execSQL(SQL_CREATE_pile_record_item);
            }
            if (!this.checkIfTableExist(db, "t_qms_dynamicForm")) {
                db.execSQL(SQLCREATE_dynamic_form_fields);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilesetting")) {
                db.execSQL(SQL_CREATE_pile_setting);
            }
            if (!this.checkIfTableExist(db, "t_qms_build")) {
                db.execSQL(SQL_CREATE_build);
            }
            if (!this.checkIfTableExist(db, "t_qms_pileno")) {
                db.execSQL(SQL_CREATE_pile_no);
            }
            if (!this.checkIfTableExist(db, "t_qms_form_edit_role")) {
                db.execSQL(SQL_CREATE_form_edit_role);
            }
            if (!this.checkIfTableExist(db, "t_qms_dataauthority")) {
                db.execSQL(SQL_CREATE_data_authority);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            // Both paths end with a fresh, empty qms_concrete_request that has the current column
            // list. Any rows stored before the upgrade are discarded, and the three indexes made
            // in onCreate are not rebuilt here.
            if (this.checkIfTableExist(db, "qms_concrete_request")) {
                db.execSQL("drop table if exists qms_concrete_request");
                db.execSQL(SQL_CREATE_qms_concrete_request);
            } else {
                db.execSQL(SQL_CREATE_qms_concrete_request);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        //  v-x to v-3
        else if (oldVersion < 3) {
            // Same steps as the previous branch, minus the two ALTER TABLE statements on
            // qms_concrete_request and t_qms_weblog.
            if (!this.checkIfTableExist(db, "cur_project")) {
                db.execSQL(SQL_CREATE_cur_project);
            }
            if (!this.checkIfTableExist(db, "t_qms_projects")) {
                db.execSQL(SQL_CREATE_projects);
            }
            if (!this.checkIfTableExist(db, "t_qms_area")) {
                db.execSQL(SQL_CREATE_area);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecord")) {
                db.execSQL(SQL_CREATE_pile_record);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecorditem")) {
                db.execSQL(SQL_CREATE_pile_record_item);
            }
            if (!this.checkIfTableExist(db, "t_qms_dynamicForm")) {
                db.execSQL(SQLCREATE_dynamic_form_fields);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilesetting")) {
                db.execSQL(SQL_CREATE_pile_setting);
            }
            if (!this.checkIfTableExist(db, "t_qms_build")) {
                db.execSQL(SQL_CREATE_build);
            }
            if (!this.checkIfTableExist(db, "t_qms_pileno")) {
                db.execSQL(SQL_CREATE_pile_no);
            }
            if (!this.checkIfTableExist(db, "t_qms_form_edit_role")) {
                db.execSQL(SQL_CREATE_form_edit_role);
            }
            if (!this.checkIfTableExist(db, "t_qms_dataauthority")) {
                db.execSQL(SQL_CREATE_data_authority);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            if (this.checkIfTableExist(db, "qms_concrete_request")) {
                db.execSQL("drop table if exists qms_concrete_request");
                db.execSQL(SQL_CREATE_qms_concrete_request);
            } else {
                db.execSQL(SQL_CREATE_qms_concrete_request);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        // v-x to v-4
        else if (oldVersion < 4) {
            // Starting from version 3, cur_project is assumed present, so this branch begins with
            // t_qms_projects and otherwise repeats the create-if-missing checks and the
            // qms_concrete_request rebuild.
            if (!this.checkIfTableExist(db, "t_qms_projects")) {
                db.execSQL(SQL_CREATE_projects);
            }
            if (!this.checkIfTableExist(db, "t_qms_area")) {
                db.execSQL(SQL_CREATE_area);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecord")) {
                db.execSQL(SQL_CREATE_pile_record);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecorditem")) {
                db.execSQL(SQL_CREATE_pile_record_item);
            }
            if (!this.checkIfTableExist(db, "t_qms_dynamicForm")) {
                db.execSQL(SQLCREATE_dynamic_form_fields);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilesetting")) {
                db.execSQL(SQL_CREATE_pile_setting);
            }
            if (!this.checkIfTableExist(db, "t_qms_build")) {
                db.execSQL(SQL_CREATE_build);
            }
            if (!this.checkIfTableExist(db, "t_qms_pileno")) {
                db.execSQL(SQL_CREATE_pile_no);
            }
            if (!this.checkIfTableExist(db, "t_qms_form_edit_role")) {
                db.execSQL(SQL_CREATE_form_edit_role);
            }
            if (!this.checkIfTableExist(db, "t_qms_dataauthority")) {
                db.execSQL(SQL_CREATE_data_authority);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            if (this.checkIfTableExist(db, "qms_concrete_request")) {
                db.execSQL("drop table if exists qms_concrete_request");
                db.execSQL(SQL_CREATE_qms_concrete_request);
            } else {
                db.execSQL(SQL_CREATE_qms_concrete_request);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        // v-x to v-5
        else if (oldVersion < 5) {
            // From version 4, the projects and area tables are no longer checked; the pile, form,
            // permission, inspection and later tables are still created when missing.
            if (!this.checkIfTableExist(db, "t_qms_pilerecord")) {
                db.execSQL(SQL_CREATE_pile_record);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilerecorditem")) {
                db.execSQL(SQL_CREATE_pile_record_item);
            }
            if (!this.checkIfTableExist(db, "t_qms_dynamicForm")) {
                db.execSQL(SQLCREATE_dynamic_form_fields);
            }
            if (!this.checkIfTableExist(db, "t_qms_pilesetting")) {
                db.execSQL(SQL_CREATE_pile_setting);
            }
            if (!this.checkIfTableExist(db, "t_qms_build")) {
                db.execSQL(SQL_CREATE_build);
            }
            if (!this.checkIfTableExist(db, "t_qms_pileno")) {
                db.execSQL(SQL_CREATE_pile_no);
            }
            if (!this.checkIfTableExist(db, "t_qms_form_edit_role")) {
                db.execSQL(SQL_CREATE_form_edit_role);
            }
            if (!this.checkIfTableExist(db, "t_qms_dataauthority")) {
                db.execSQL(SQL_CREATE_data_authority);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            if (this.checkIfTableExist(db, "qms_concrete_request")) {
                db.execSQL("drop table if exists qms_concrete_request");
                db.execSQL(SQL_CREATE_qms_concrete_request);
            } else {
                db.execSQL(SQL_CREATE_qms_concrete_request);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        // v-x to v-6
        else if (oldVersion < 6) {
            // From version 5, this branch drops and recreates eleven tables even when they exist,
            // so their rows are lost: projects, pilerecord, pilerecorditem, dynamicForm,
            // pilesetting, build, pileno, form_edit_role, dataauthority, area and
            // qms_concrete_request. The inspection, supplier and later tables are only created
            // when absent.
            if (this.checkIfTableExist(db, "t_qms_projects")) {
                db.execSQL(SQL_DELETE_projects);
                db.execSQL(SQL_CREATE_projects);
            } else {
                db.execSQL(SQL_CREATE_projects);
            }
            if (this.checkIfTableExist(db, "t_qms_pilerecord")) {
                db.execSQL(SQL_DELETE_pile_record);
                db.execSQL(SQL_CREATE_pile_record);
            } else {
                db.execSQL(SQL_CREATE_pile_record);
            }
            if (this.checkIfTableExist(db, "t_qms_pilerecorditem")) {
                db.execSQL(SQL_DELETE_pile_record_item);
                db.execSQL(SQL_CREATE_pile_record_item);
            } else {
                db.execSQL(SQL_CREATE_pile_record_item);
            }
            if (this.checkIfTableExist(db, "t_qms_dynamicForm")) {
                db.execSQL(SQL_DELETE_dynamic_form_fields);
                db.execSQL(SQLCREATE_dynamic_form_fields);
            } else {
                db.execSQL(SQLCREATE_dynamic_form_fields);
            }
            if (this.checkIfTableExist(db, "t_qms_pilesetting")) {
                db.execSQL(SQL_DELETE_pile_setting);
                db.execSQL(SQL_CREATE_pile_setting);
            } else {
                db.execSQL(SQL_CREATE_pile_setting);
            }
            if (this.checkIfTableExist(db, "t_qms_build")) {
                db.execSQL(SQL_DELETE_build);
                db.execSQL(SQL_CREATE_build);
            } else {
                db.execSQL(SQL_CREATE_build);
            }
            if (this.checkIfTableExist(db, "t_qms_pileno")) {
                db.execSQL(SQL_DELETE_pile_no);
                db.execSQL(SQL_CREATE_pile_no);
            } else {
                db.execSQL(SQL_CREATE_pile_no);
            }
            // 权限配置
            if (this.checkIfTableExist(db, "t_qms_form_edit_role")) {
                db.execSQL(SQL_DELETE_form_edit_role);
                db.execSQL(SQL_CREATE_form_edit_role);
            } else {
                db.execSQL(SQL_CREATE_form_edit_role);
            }
            // 权限配置
            if (this.checkIfTableExist(db, "t_qms_dataauthority")) {
                db.execSQL(SQL_DELETE_data_authority);
                db.execSQL(SQL_CREATE_data_authority);
            } else {
                db.execSQL(SQL_CREATE_data_authority);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            if (this.checkIfTableExist(db, "t_qms_area")) {
                db.execSQL(SQL_DELETE_area);
                db.execSQL(SQL_CREATE_area);
            } else {
                db.execSQL(SQL_CREATE_area);
            }
            if (this.checkIfTableExist(db, "qms_concrete_request")) {
                db.execSQL("drop table if exists qms_concrete_request");
                db.execSQL(SQL_CREATE_qms_concrete_request);
            } else {
                db.execSQL(SQL_CREATE_qms_concrete_request);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        // v-x to v-7
        else if (oldVersion < 7) {
            // From version 6, only tables that are still missing are created, except
            // qms_concrete_request, which is rebuilt empty here for the last time in the chain.
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            if (this.checkIfTableExist(db, "qms_concrete_request")) {
                db.execSQL("drop table if exists qms_concrete_request");
                db.execSQL(SQL_CREATE_qms_concrete_request);
            } else {
                db.execSQL(SQL_CREATE_qms_concrete_request);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        // v-x to v-8
        else if (oldVersion < 8) {
            // From version 7, qms_concrete_request is left untouched, so its rows survive; the
            // rest of the branch only creates missing tables.
            if (!this.checkIfTableExist(db, "t_qms_inspectroom")) {
                db.execSQL(SQL_CREATE_inspect_room);
            }
            if (!this.checkIfTableExist(db, "t_qms_inspectlist")) {
                db.execSQL(SQL_CREATE_inspect_list);
            }
            if (!this.checkIfTableExist(db, "t_qms_suppliers")) {
                db.execSQL(SQL_CREATE_suppliers);
            }
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
        // v-x to v-9
        else if (oldVersion < 9) {
            // From version 8, only the five tables added last are created when absent; no table is
            // dropped and no rows are lost.
            if (!this.checkIfTableExist(db, "t_qms_behavior")) {
                db.execSQL(SQL_CREATE_behavior);
            }
            if (!this.checkIfTableExist(db, "t_qms_block")) {
                db.execSQL(SQL_CREATE_block);
            }
            if (!this.checkIfTableExist(db, "t_qms_stages")) {
                db.execSQL(SQL_CREATE_stages);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterlist")) {
                db.execSQL(SQL_CREATE_matterlist);
            }
            if (!this.checkIfTableExist(db, "t_qms_matterform")) {
                db.execSQL(SQL_CREATE_matterform);
            }
        }
    }

    /**
     * The default onDowngrade throws, and overriding it stops that. Here oldVersion is above 9, so
     * every oldVersion < n test in onUpgrade fails and no statement runs. SQLiteOpenHelper then
     * records version 9, and the existing tables and rows stay as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onUpgrade(db, oldVersion, newVersion);
    }


    /**
     * Looks the name up among table entries in sqlite_master and returns true when at least one
     * row matches. The name is bound as a parameter, and the match is exact, so the letter case
     * must equal the stored name. A query failure is logged and reported as false.
     */
    private boolean checkIfTableExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            String sql = "select * from sqlite_master where type='table' and name= ?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            // moveToFirst returns false for an empty result, so a missing table reaches return
            // false below.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // After logging, control falls through to the final return, so an exception is
            // reported as false, meaning the table does not exist.
            Log.e("error", "checkIfColumnExist..." + e.getMessage());
        } finally {
            // Runs after both return statements in the try and after the catch, so the cursor is
            // closed on every path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        return false;
    }

    /**
     * Adds a TEXT column named newColumnName to oldTableName. An empty table takes a direct ALTER
     * TABLE; a table with rows is renamed, rebuilt from SQL_CREATE_qms_concrete_request, refilled
     * and the renamed copy dropped. A null db or empty table name returns without doing anything.
     */
    private void addColumn(SQLiteDatabase db, String oldTableName, String newColumnName) {
        if (db == null || TextUtils.isEmpty(oldTableName)) {
            return;
        }
        // The query is used to count rows and read the column names; the rows themselves are not
        // examined.
        Cursor cursor = db.rawQuery("select * from " + oldTableName, null);
        // A null cursor or a table with zero rows takes the direct path: the new column is
        // appended with type TEXT and existing rows get NULL in it.
        if (cursor == null || cursor.getCount() == 0) {
            //开始添加新列
            db.execSQL("ALTER TABLE " + oldTableName + " ADD COLUMN " + newColumnName + " TEXT");
            return;
        }
        //下面是不为空表的逻辑
        String[] columnNames = cursor.getColumnNames();
        // For example, oldTableName "qms_concrete_request" becomes "_temp_qms_concrete_request".
        String newTableName = "_temp_" + oldTableName;
        db.execSQL("alter table " + oldTableName + " rename to " + newTableName);
        // When no column names were reported, the method returns here with the data still stored
        // under the temporary name.
        if (columnNames.length < 1) {
            return;
        }
        // The table recreated is always qms_concrete_request, regardless of oldTableName. The copy
        // below therefore needs oldTableName to name that table, with the new schema having
        // exactly one column more than the renamed copy.
        db.execSQL(SQL_CREATE_qms_concrete_request);
        //把老的内容复制过来
        db.execSQL("insert into " + oldTableName + " select *," + "' ' from " + newTableName);
        //删除原来的表
        db.execSQL("drop table " + newTableName);
        cursor.close();
    }

}
