/*
 * Serves as the app-wide Application object: it sets up SDKs at startup according to which process
 * it runs in, and it holds shared state for the rest of the app. That state covers login
 * credentials, the selected project, the area/project tree, open activities and services, running
 * mini-program handles and pending update items. Credential getters refill their fields through
 * reloadUserInfo from process-shared preferences, or from the user_info table when the preferences
 * are incomplete. The selected project lives in a static field mirrored into the cur_project
 * table, and the area tree lives in a static list mirrored into preferences. getProjectNode
 * searches that in-memory tree, so setAreas must have run before a lookup can succeed.
 */
package com.evlenor.ocp.qmsuat.jpush.global;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapsInitializer;
import com.evlenor.ocp.qmsuat.jpush.activity.logout.LogoutHintActivity;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYDataManagerModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYPushWXModule;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CheckNetModule;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.base.BaseApplication;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.example.mlog.MLog;
import com.example.ocp.activity.camera.preview.MyImageLoader;
import com.example.ocp.activity.camera.preview.ZoomMediaLoader;
import com.example.ocp.bean.SelectedProjectBean;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.DataBean;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SDCardUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenterio.chcp.main.model.UpdateItem;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.caldevan.usagestats.Config;
import com.caldevan.usagestats.WdUsageStats;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class OcpApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so getInstance() returns null before then, and every static helper
     * that goes through it fails in that window.
     */
    private static OcpApplication instance;
    public static final boolean WORKBENCH_DATA_SWITCH = true;//workbench开关
    /**
     * Created fresh in onCreate, so addActivity or removeActivity called before onCreate would
     * throw a NullPointerException.
     */
    private static Set<Activity> activitySet;//使用set集合来存放打开的activity
    private static Set<Service> serviceSet;//使用set集合来存放打开的service
    /**
     * Starts as an empty list in onCreate and is replaced wholesale by setAreas; getProjectNode
     * walks whatever list is held here.
     */
    private static List<AreaNode> areaNodes ;
    private HashMap<String, String> keyMap;
    /**
     * In-memory copy that starts false on every process start; setIsAll also persists it, and
     * getSPIsAll reads the persisted value.
     */
    private static boolean isAll = false;
    private Map<String,IUniMP> iUniMPMap;
    /**
     * Stays null until addUpdateAppList or setUpdateAppList runs, so getUpdateAppList can return
     * null.
     */
    private List<UpdateItem> updateAppList;


    public int userIsPileTesting = -1;
    public int userIsPileNotTesting = -1;
    public String companyId;
    public String imageId;
    public boolean isProjectManager;
    /**
     * Set by the app_logout mini-program event and never cleared in this class, so later
     * app_logout events in the same process get no reply.
     */
    public static volatile boolean isLoggingOut = false;//是否正在退出登录，退出登录此值为true
    /**用户类型**/
    private int userType = -1;
    private String accessToken="";
    private String sessionId ="";
    private String userId ="";

    /**
     * Kept apart from userId: this one is filled lazily by getUser_Id from the "user_id"
     * preference, while reloadUserInfo fills userId from the "userId" preference.
     */
    private String user_id ="";
    public String location ="";
    public boolean hasFaceChecked = false;
    public boolean isTokenRefreshed = false;
    public static String sCurrentOpeningUniMenuId = "";//当前正在打开的menu是哪一个
    /**
     * 待办完成刷新（自己处理）
     */
    public static boolean todoDoneWeiWo = false;
    /**
     * 待阅完成刷新（自己处理）
     */
    public static boolean toreadDoneWeiWo = false;
    /**
     * 待办完成刷新（通知其他界面去处理）
     */
    public static boolean todoDoneOther = true;
    /**
     * 待阅刷新（通知其他界面去处理）
     */
    public static boolean toreadDoneOther = true;

    /**
     * 当前选中的项目节点
     */
    private static ProjectNode curProjectNode;
    /**
     * Created empty in onCreate and only exposed through getWebMap, so callers fill and read it
     * directly.
     */
    private static HashMap<String,HashMap<String,String>> webMap;
    public static OcpApplication getInstance() {
        return instance;
    }
    public static HashMap<String, HashMap<String, String>> getWebMap() {
        return webMap;
    }
    // 获取当前进程名
    private String getProcessName(Context context, int pid) {
        // Scans the running processes for the given pid; it returns null when the list is empty or
        // holds no match, and callers below treat that null differently.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //关闭android的一个弹框
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }
        // The process name decides what is set up. The main process (com.evlenor.ocp.qmspro) sets up
        // the mini-program SDK, image loaders and local database. Every other process registers
        // the Weex modules, including one whose name could not be found.
        String processName = getProcessName(this, android.os.Process.myPid());
        Logger.d("processName ======" + processName);
        // instance is set before any SDK starts because WdUsageStats.init and later helpers reach
        // the application through it; every static collection is rebuilt here, so anything stored
        // in one before onCreate is lost.
        instance = this;
        activitySet = new HashSet<>();
        serviceSet = new HashSet<>();
        iUniMPMap = new HashMap<>();
        areaNodes = new ArrayList<>();
        webMap = new HashMap<>();
        keyMap = new HashMap<>();

        //初始化埋点
        Config usageStatsConfig = new Config();
        usageStatsConfig.setSource("ods_cp_bgy_garden_stream");
        usageStatsConfig.setUploadUrl(Global.WD_URL);
        // The usage-stats key is one of two fixed strings, chosen by Global.isGrayPack.
        WdUsageStats.init(instance, Global.isGrayPack?"wwyy-gray":"BU00011", usageStatsConfig);

        Logger.addLogAdapter(new AndroidLogAdapter());

        HttpUtils.init();

        SharePreferenceUtils.init(getApplicationContext());
        com.evlenor.filepreview.AndroidUtils.regAppContext(getApplicationContext());
        //初始化JPush
        JPushInterface.init(getApplicationContext());
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.initCrashHandler(this);

        if (!"com.evlenor.ocp.qmspro".equals(processName)) {
            try {
                // The string names are how Weex pages look these modules up; a registration
                // failure is only printed and startup carries on.
                WXSDKEngine.registerModule("BGYDataManagerModule", BGYDataManagerModule.class);
                WXSDKEngine.registerModule("JY-JPush", BGYPushWXModule.class);
                WXSDKEngine.registerModule("BGYUniappPlugin-BGYNativeUtils", CheckNetModule.class);
            } catch (WXException e) {
                e.printStackTrace();
            }
        } else {
            // Two separate ZoomMediaLoader singletons from different packages each get their own
            // loader, so previews from either package can load images.
            Fresco.initialize(getApplicationContext()); // 初始化图片加载类
            ZoomMediaLoader.getInstance().init(new MyImageLoader());
            com.ixvilix.camera.preview.ZoomMediaLoader.getInstance().init(new com.ixvilix.camera.preview.MyImageLoader());

            //添加扩展按钮-离线队列
            MenuActionSheetItem item = new MenuActionSheetItem("离线队列", "lxdl");
            // The one extra menu entry carries the id "lxdl", which the click callback below
            // matches before opening the offline list.
            List<MenuActionSheetItem> menuItems = new ArrayList();
            menuItems.add(item);
            SDCardUtils.init(this);
            DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                    .setCapsule(true)  //胶囊面板
                    .setMenuDefFontSize("16px")
                    .setMenuDefFontColor("#000000")
                    .setMenuDefFontWeight("normal")//[normal | bold]
                    .setEnableBackground(false) //是否启用背景遮罩
                    .setUniMPFromRecents(true)
                    .setMenuActionSheetItems(menuItems)
                    .build();

            // registerEventCallback runs only once pre-initialisation has finished, and it runs
            // whatever the success flag says.
            DCUniMPSDK.getInstance().initialize(this, config, new IDCUniMPPreInitCallback() {
                @Override
                public void onInitFinished(boolean success) {
                    Log.i("unimp", "onInitFinished----" + success);
                    registerEventCallback();
                }
            });

            // 注册菜单按钮点击回调
            DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack((widgetId, menuItemId) -> {
                //必须判断来源menuItemId,不然其它扩展按钮也会打开
                if ("lxdl".equals(menuItemId) || "lxdl".equals(widgetId)) {
                    // Login info is rebuilt on every click, so the opened page always gets the
                    // current token and user type.
                    UniOpenHelper.openUniApp(this, "__UNI__0874BA0", "pages/offline/offlineList", OcpApplication.getUniAppLoginInfo(), null);
                }
            });

            // The database is opened and closed at once with no query, so its only effect is
            // whatever the helper does on open, such as creating tables, before later code queries
            // cur_project or user_info.
            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.close();
        }

        MLog mLog = MLog.getInstance();
        // Runs in every process; both callbacks are empty, so an init error is neither logged nor
        // retried.
        mLog.init(this, true, "WeiWoAPP", new MLog.CallBackListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onInitSuccess() {

            }
        });
        //高德设置隐私
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this,true);
    }

    private void registerEventCallback(){
        // A single callback serves every mini-program: get_user_info is answered only for one app
        // id, while app_logout and modifiedSelectedArea are handled whatever app sends them.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack((appid, userEventFlag, userEventDesc, callback) -> {
            if ("__UNI__01E620B".equals(appid) && "get_user_info".equals(userEventFlag)){
                Log.d("kratos", "收到事件get_user_info时间："+System.currentTimeMillis());
                callback.invoke(UserHelper.getInstance(getApplicationContext()).getParam(this));
            } else if ("app_logout".equals(userEventFlag)) {
                Log.d("kratos", "收到事件app_logout时间："+System.currentTimeMillis());
                // Only the first app_logout gets a success reply; while isLoggingOut stays true,
                // later events return without invoking the callback.
                if (!isLoggingOut){
                    isLoggingOut = true;
                    JSONObject obj = new JSONObject();
                    obj.put("code","success");
                    callback.invoke(obj);
                }
            } else if ("modifiedSelectedArea".equals(userEventFlag)){
                Log.d("kratos", "收到事件modifiedSelectedArea时间："+System.currentTimeMillis());
                // The payload is handled only when it is a fastjson JSONObject; it is turned back
                // into a string so Gson can map it onto SelectedProjectBean.
                if (userEventDesc instanceof JSONObject){
                    String jsonString = ((JSONObject)userEventDesc).toJSONString();
                    Logger.d(jsonString);
                    SelectedProjectBean selectedProjectBean = new Gson().fromJson(jsonString, SelectedProjectBean.class);
                    // Example: one area picks that area's orgId and posts EVENT_PROJECT with the
                    // node found; two or more areas persist isAll=true and post EVENT_PROJECT_ALL
                    // with no node; a null or empty area list falls back to the project's orgId.
                    if (selectedProjectBean.getArea()!=null&&selectedProjectBean.getArea().size()>0){
                        if (selectedProjectBean.getArea().size() == 1){
                            ProjectNode node = OcpApplication.getProjectNode(selectedProjectBean.getArea().get(0).getOrgId());
                            if (node == null){
                                // A failed lookup returns from the lambda quietly, so no event is
                                // posted and the caller gets no reply.
                                return;
                            }
                            BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, node);
                            EventBus.getDefault().post(baseEventbusBean);
                        }else {
                            //选择全部项目
                            setIsAll(OcpApplication.this,true);
                            BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT_ALL, null);
                            EventBus.getDefault().post(baseEventbusBean);
                        }
                    }else {
                        // The try guards the project path, where for example a missing project
                        // object would throw; the exception is logged and no event is posted.
                        try {
                            ProjectNode node = OcpApplication.getProjectNode(selectedProjectBean.getProject().getOrgId());
                            if (node == null){
                                return;
                            }
                            BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, node);
                            EventBus.getDefault().post(baseEventbusBean);
                        }catch (Exception e){
                            Logger.d("exeption ======" + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据 orgId 获取 项目节点
     */
    public static ProjectNode getProjectNode(String orgId){
        // Searches two levels. A match on an area returns a new ProjectNode holding that area's id
        // and data, while a match on a child returns the existing child instance from the tree. It
        // returns null when nothing matches, including when the tree is empty. Every area and
        // child needs non-null data and orgId, or the loop throws.
        ProjectNode node = new ProjectNode();
        node.setData(new DataBean());
        List<AreaNode> areas = OcpApplication.getAreas();
        for (int i = 0; i < areas.size(); i++) {
            AreaNode areaNode = areas.get(i);
            if (areaNode.getData().getOrgId().equals(orgId)) {
                node.setId(areaNode.getId());
                node.setData(areaNode.getData());
                return node;
            }
            List<ProjectNode> children = areaNode.getChildren();
            for (int j = 0; j < children.size(); j++) {
                ProjectNode projectNode = children.get(j);
                if (projectNode.getData().getOrgId().equals(orgId)) {
                    return projectNode;
                }
            }
        }
        return null;
    }

    /**
     * Example: session id "abc" gives "SESSION=abc; QSESSION=abc"; outside the main process each
     * getSessionId call rereads the stored credentials.
     */
    public static String getCookie() {
        return "SESSION=" + getInstance().getSessionId() + "; QSESSION=" + getInstance().getSessionId();
    }

    public static String getUserName() {
        // Read from the process-shared preferences on every call rather than cached.
        return SharePreferenceUtils.getPROCESSString(getInstance(), "user_name");
    }

    //退出登录
    public void logout(Context context) {
        // Five stored search and to-do refresh keys are removed first. The hint screen starts only
        // when ClickFastUtils.isFastClick() returns true.
        SharePreferenceUtils.remove(context,"key_history");
        SharePreferenceUtils.remove(context,"home_key_word");
        SharePreferenceUtils.remove(context, "todolistrefresh_last_time");
        SharePreferenceUtils.remove(context, "TODOLISTREFRESH_DELAY_KEY");
        SharePreferenceUtils.remove(context, "TODOLISTREFRESH_CACHE_KEY");
        if (ClickFastUtils.isFastClick()) {
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // startActivity is called on the application, not on the passed context, and starting
            // from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        //分包
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * Builds the login payload handed to mini-programs: a fixed platform tag, the environment
     * values from Global, the user info from getParam and the access token prefixed with "bearer
     * ". A JSONException is swallowed, which leaves a partly filled object.
     */
    public static org.json.JSONObject getUniAppLoginInfo() {
        org.json.JSONObject loginInfo = new org.json.JSONObject();
        JSONObject param = getParam();
        try {
            loginInfo.put("jsfrom", "android");
            // Example: user type 2 gives "ssp"; every other value, including -1, gives "sso".
            loginInfo.put("accessType", getInstance().getUserType() == 2 ? "ssp" : "sso");
            loginInfo.put("envType", Global.ENV_TYPE);
            loginInfo.put("qmsType", Global.QMS);
            loginInfo.put("userInfo", param);
            loginInfo.put("accessToken", "bearer" + " " + getInstance().getAccessToken());
        } catch (JSONException e) {
        }
        return loginInfo;
    }

    /**
     * Starts from the stored menu-authority JSON, or an empty object when parsing yields null,
     * then sets four credential keys. Those values come from the process-shared preferences, not
     * from the in-memory fields.
     */
    private static JSONObject getParam(){
        String menu = SharePreferenceUtils.getPROCESSString(getInstance(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getInstance(), "sessionId");
        String accessToken = SharePreferenceUtils.getPROCESSString(getInstance(), "access_token");
        String userId = SharePreferenceUtils.getPROCESSString(getInstance(), "user_id");
        String userName = SharePreferenceUtils.getPROCESSString(getInstance(), "user_name");
        JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(menu);
        if (param == null) {
            param = new JSONObject();
        }
        param.put("sessionId",sessionId);
        param.put("access_token",accessToken);
        param.put("user_id",userId);
        param.put("user_name",userName);
        return param;
    }

    public static boolean isIsAll() {
        return isAll;
    }

    /**
     * Can differ from isIsAll after a restart, because the in-memory flag starts false while the
     * persisted one keeps its last saved value.
     */
    public static boolean getSPIsAll(Context context) {
        return SharePreferenceUtils.getBooleanValue(context, "is_all");
    }

    public static void setIsAll(Context context,boolean isAll) {
        OcpApplication.isAll = isAll;
        SharePreferenceUtils.saveBooleanValue(context,"is_all",OcpApplication.isAll);
    }

    public static ProjectNode getCurProjectNode() {
        return curProjectNode;
    }

    /**
     * Returns null when no row is stored, because getCurrentProject gives "" and Gson returns null
     * for empty input.
     */
    public static ProjectNode getSPCurProjectNode(){
        String currentProject = getCurrentProject();
        Logger.d("OcpApplication getSPCurProjectNode ------ " + currentProject);
        return new Gson().fromJson(currentProject, ProjectNode.class);
    }

    /**
     * Each call appends a new row instead of replacing one; rows are removed only by
     * clearCurrProject, and getCurrentProject reads the last row returned.
     */
    public static void setCurProjectNode(ProjectNode curProjectNode) {
        OcpApplication.curProjectNode = curProjectNode;
        String curProjectNodeJson = new Gson().toJson(curProjectNode);
        Logger.d("OcpApplication setCurProjectNode ------ " + curProjectNodeJson);
        saveCurProject(curProjectNodeJson, false, "");
    }

    /**
     * Clears both the in-memory node and every cur_project row, so getSPCurProjectNode then
     * returns null.
     */
    public static void clearCurrProject(){
        curProjectNode = null;
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(OcpApplication.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE from cur_project");
        db.close();
    }

    /**
     * The only caller passes false and an empty string, so stored rows have is_all '0', the value
     * getCurrentProject filters on.
     */
    private static void saveCurProject(String project, boolean isAll, String allProjectStr){
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(OcpApplication.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("INSERT INTO cur_project (project, is_all, all_project_str) VALUES (?, ?, ?)",
                new Object[]{project, isAll?"1":"0", allProjectStr});
        db.close();
    }

    public static String getCurrentProject(){
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(OcpApplication.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // There is no ORDER BY, so "last" means the last row as the query returns it.
        Cursor cursor = db.rawQuery("SELECT project FROM cur_project WHERE is_all= '0'", null);
        int projectIndex;
        String project = "";
        // Returns "" when there are no rows or no project column; otherwise it returns the project
        // JSON of the last matching row.
        if(cursor.getCount() > 0){
            if(cursor.moveToLast()){
                projectIndex = cursor.getColumnIndex("project");
                project = cursor.getString(projectIndex);
                cursor.close();
                db.close();
                return projectIndex >= 0 ? project:"";
            }
        }else{
            cursor.close();
            db.close();
            return "";
        }
        cursor.close();
        db.close();
        return "";
    }

    public static void setAreas(List<AreaNode> areas) {
        // Keeps the reference and stores its JSON under project_tree_data; getAreas returns only
        // this in-memory list and is not refilled from preferences on its own.
        areaNodes = areas;
        String listStr = new Gson().toJson(areaNodes);
        SharePreferenceUtils.putPROCESSString(getInstance().getApplicationContext(), "project_tree_data", listStr);
    }

    public static List<AreaNode> getSPAreas() {
        String listStr = SharePreferenceUtils.getPROCESSString(getInstance().getApplicationContext(), "project_tree_data");
        // The TypeToken keeps the generic element type, so Gson builds AreaNode objects instead of
        // plain maps.
        return new Gson().fromJson(listStr, new TypeToken<List<AreaNode>>() {}.getType());
    }

    public static List<AreaNode> getAreas() {
        return areaNodes;
    }

    public HashMap<String, String> getKeyMap() {
        return keyMap;
    }

    public void setKeyMap(HashMap<String, String> keyMap) {
        this.keyMap = keyMap;
    }

    public static void addActivity(Activity activity){
        activitySet.add(activity);
    }

    public static Set<Activity> getAllOpeningActivity(){
        return  activitySet;
    }

    public static void removeActivity(Activity activity){
        activitySet.remove(activity);
    }

    public static void addService(Service service){
        serviceSet.add(service);
    }

    public static Set<Service> getAllOpeningService(){
        return serviceSet;
    }

    public static void removeService(Service service){
        serviceSet.remove(service);
    }

    public void addiUniMPMap(String id, IUniMP uniMP) {
        iUniMPMap.put(id, uniMP);
    }

    /**
     * The key set is a live view of the map, so later add or remove calls show up in a set already
     * returned.
     */
    public Set<String> getUniAppKeys(){
        return iUniMPMap.keySet();
    }

    public IUniMP getPointerUniMPMap(String id) {
        return iUniMPMap.get(id);
    }

    public void removeUniMPMap(String id) {
        iUniMPMap.remove(id);
    }

    private final static String UPDATE_APP_LIST = "UPDATE_APP_LIST";


    public List<UpdateItem> getUpdateAppList() {
        return updateAppList;
    }

    /**
     * Creates the list on the first add, so items can be added before any setUpdateAppList call.
     */
    public synchronized void addUpdateAppList(UpdateItem updateItem) {
        if (updateAppList == null) {
            updateAppList = new ArrayList<>();
        }
        updateAppList.add(updateItem);
    }

    public void clearUpdateAppList() {
        // Empties the existing list in place, so callers still holding it see it empty.
        if (updateAppList != null) {
            updateAppList.clear();
        }
    }

    public void setUpdateAppList(List<UpdateItem> list) {
        updateAppList = list;
    }

    /**
     * Rebuilds update items from the JSON array stored under UPDATE_APP_LIST, with missing fields
     * defaulting to "" or -1. It returns null for a missing or empty string, an unparsable string
     * or an empty array.
     */
    private List<UpdateItem> getAppListFromPersistentStorage() {
        String app_list_json_str = SharePreferenceUtils.getStringValue(this, UPDATE_APP_LIST);
        if (TextUtils.isEmpty(app_list_json_str)) {
            return null;
        }
        try {
            JSONArray arr = new JSONArray(app_list_json_str);
            if (arr.length() > 0) {
                List<UpdateItem> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    UpdateItem item = new UpdateItem();
                    org.json.JSONObject json = arr.optJSONObject(i);
                    item.setAppId(json.optString("appId", ""));
                    item.setDownUrl(json.optString("downUrl", ""));
                    item.setVersionName(json.optString("versionName", ""));
                    item.setVersionNumber(json.optInt("versionNumber", -1));
                    item.setMd5(json.optString("md5", ""));
                    item.setFileId(json.optString("fileId", ""));
                    item.setBusinessId(json.optString("businessId", ""));
                    item.setBusinessType(json.optString("businessType", ""));
                    item.setFileSize(json.optLong("fileSize", -1));
                    list.add(item);
                }
                return list;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Writes the same nine fields the reader expects; an empty list writes nothing, so any
     * previously stored array stays in place.
     */
    private void saveAppList2PersistentStorage(List<UpdateItem> list) throws JSONException {
        JSONArray arr = new JSONArray();
        for (UpdateItem updateItem : list) {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("appId", updateItem.getAppId());
            json.put("versionName", updateItem.getVersionName());
            json.put("versionNumber", updateItem.getVersionNumber());
            json.put("downUrl", updateItem.getDownUrl());
            json.put("md5", updateItem.getMd5());
            json.put("businessId", updateItem.getBusinessId());
            json.put("businessType", updateItem.getBusinessType());
            json.put("fileId", updateItem.getFileId());
            json.put("fileSize", updateItem.getFileSize());
            arr.put(json);
        }
        if (arr.length() > 0) {
            SharePreferenceUtils.saveStringValue(this, UPDATE_APP_LIST, arr.toString());
        }
    }


    /**
     * In the main process, or when the process name is unknown, stored credentials are reloaded
     * only while the token is empty; in any other process they are reloaded on every call, so a
     * value written by another process is picked up.
     */
    public String getAccessToken() {
        String processName = getProcessName(this, android.os.Process.myPid());
        if (null==processName||processName.equals("com.evlenor.ocp.qmspro")){
            if (accessToken==null || accessToken.length()==0){
                reloadUserInfo();
            }
        }else {
            reloadUserInfo();
        }
        return accessToken;
    }

    public void setAccessToken(String token) {
        // Also writes the token back to preferences, so a token loaded from the database by
        // reloadUserInfo ends up cached there.
        SharePreferenceUtils.putPROCESSString(this,"access_token",token);
        this.accessToken = token;
    }

    public String getUserId_2() {
        // Reloads only while empty, in any process, and fills the field from the "userId"
        // preference or the database.
        if (userId==null || userId.length()==0){
            reloadUserInfo();
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUser_Id(String userId) {
        this.user_id = userId;
    }

    public String getUser_Id() {
        if (user_id==null || user_id.length()==0){
            // Reads the plain "user_id" preference, not the process-shared store and not the
            // "userId" key used by reloadUserInfo.
            user_id = SharePreferenceUtils.getStringValue(this,"user_id");
        }
        return user_id;
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public String getSessionId() {
        String processName = getProcessName(this, android.os.Process.myPid());
        // As in getAccessToken, an unknown process name counts as the main process here.
        if (null==processName||processName.equals("com.evlenor.ocp.qmspro")){
            if (sessionId==null || sessionId.length()==0){
                //无本地数据时重新读取
                reloadUserInfo();
            }
        }else {
            //非主进程每次重新读取
            reloadUserInfo();
        }
        return sessionId;
    }

    public void setUserType(int type) {
        this.userType = type;
    }

    public int getUserType() {
        String processName = getProcessName(this, android.os.Process.myPid());
        if (null==processName||processName.equals("com.evlenor.ocp.qmspro")){
            if (this.userType ==-1){
                reloadUserInfo();
            }
        }else {
            //非主进程每次重新读取
            reloadUserInfo();
        }
        return userType;
    }

    /**
     * The preference cache counts as complete only when all three strings are non-empty and
     * user_type is not -1. Example: a token present but an empty sessionId sends it to the
     * database, where all four values come from the first user_info row. When that table has no
     * rows, the fields are left unchanged.
     */
    private void reloadUserInfo(){
        String access_token = SharePreferenceUtils.getPROCESSString(this, "access_token");
        String sessionId = SharePreferenceUtils.getPROCESSString(this, "sessionId");
        String userId = SharePreferenceUtils.getStringValue(this, "userId");
        int user_type = SharePreferenceUtils.getPROCESSInt(this, "user_type");
        if (TextUtils.isEmpty(access_token)||TextUtils.isEmpty(sessionId)||TextUtils.isEmpty(userId)||user_type==-1){
            //缓存不完整，从数据库读取
            FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT sessionId,user_type,userId,access_token FROM user_info",null);
            if (cursor.moveToNext()){
                getInstance().setSessionId(cursor.getString(0));
                getInstance().setUserType(cursor.getInt(1));
                getInstance().setUserId(cursor.getString(2));
                getInstance().setAccessToken(cursor.getString(3));
            }
            cursor.close();
            db.close();
        }else {
            getInstance().setSessionId(sessionId);
            getInstance().setUserType(user_type);
            getInstance().setUserId(userId);
            getInstance().setAccessToken(access_token);
        }
    }

    /**
     * 关闭android 9.0 弹框
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void closeAndroidPDialog() {
        // Looks up the package-parser constructor and makes it accessible; any failure is only
        // printed, and the second step runs regardless.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets mHiddenApiWarningShown on the current ActivityThread to true, so the system
            // treats the hidden-API warning dialog as already shown for this process.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These refresh flags are plain statics: they are not persisted, each process has its own
     * copy, and they reset to their declared defaults when the process restarts.
     */
    public static boolean isTodoDoneWeiWo() {
        return todoDoneWeiWo;
    }

    public static boolean isToreadDoneWeiWo() {
        return toreadDoneWeiWo;
    }

    public static void setTodoDoneWeiWo(boolean todoDoneWeiWo) {
        OcpApplication.todoDoneWeiWo = todoDoneWeiWo;
    }

    public static void setToreadDoneWeiWo(boolean toreadDoneWeiWo) {
        OcpApplication.toreadDoneWeiWo = toreadDoneWeiWo;
    }

    public static boolean isTodoDoneOther() {
        return todoDoneOther;
    }

    public static boolean isToreadDoneOther() {
        return toreadDoneOther;
    }

    public static void setTodoDoneOther(boolean todoDoneOther) {
        OcpApplication.todoDoneOther = todoDoneOther;
    }

    public static void setToreadDoneOther(boolean toreadDoneOther) {
        OcpApplication.toreadDoneOther = toreadDoneOther;
    }
}
