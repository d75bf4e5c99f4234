/*
 * Gathers login-related helpers behind a lazily created singleton: it checks login state, opens
 * the main screen, starts services, and tears a session down. Login data lives in
 * SharePreferenceUtils process values and in OcpApplication fields. logout removes push
 * registrations, stored preferences, cookies, the pile form database and web view files, then
 * closes all activities and services. The URL helpers read query parameters from an address ending
 * in /oauth/callback, and getParam merges stored values into one JSON string for web pages.
 */
package com.example.ocp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.EventReceiveService;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.splash.SplashActivity;
import com.example.ocp.activity.web.WebActivity;
import com.example.ocp.bean.GlobalMsg;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.UiUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单例，主要负责用户信息的存取
 */

public class UserHelper {

    private Context mContext;

    private static UserHelper instance;

    /**
     * Holds the Intent from the latest startService call; it is null until that method has run.
     */
    private Intent mIntent;

    private UserHelper(Context context) {
        mContext = context;
    }

    public Intent getIntent(){
        return mIntent;
    }


    /**
     * The second null test, inside the lock, stops two threads from both constructing an instance.
     * The first caller's Context is kept for the life of the process, and contexts passed later
     * are ignored.
     */
    public static UserHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查当前的登录状态
     */
    public boolean checkCurLoginState(Context context) {
        // The user counts as logged in exactly when the stored access_token process value is
        // non-empty. logout clears it through clearAllValuesProcess.
        String access_token = SharePreferenceUtils.getPROCESSString(context, "access_token");
        return !access_token.isEmpty();
    }

    /**
     * 进入主页面
     */
    public void enterMain(Context context, boolean isSuccessfullyQueryMenuAuthority) {
        // The "permission" extra tells MainActivity whether the menu authority query succeeded.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("permission", isSuccessfullyQueryMenuAuthority);
        context.startActivity(intent);
        // The cast requires context to be an Activity. With any other Context it throws
        // ClassCastException after MainActivity has already been started.
        Activity toClose = (Activity) context;
        toClose.finish();
    }

    /**
     * 登录后启动唯一码服务
     */
    public void startUniEventService(Context context) {
        Intent intent = new Intent(context, EventReceiveService.class);
        context.startService(intent);
    }

    public void startService(Context context,Class<?> cls){
        // Keeping the Intent lets getIntent return it later, for example to stop the same service.
        mIntent  = new Intent(context,cls);
        context.startService(mIntent);
    }

    /**
     * 是否包含群检栏目的权限
     */
    public boolean isContainGroupInspection(QueryMenuAuthorityResponse permission){
        boolean isContain =false;
        String appFuncStr = permission.getAppFuncStr();
        // Each comma-separated item must match exactly. "Home,GroupInspection" gives true, while
        // "Home, GroupInspection" gives false because of the space.
        String [] strings = appFuncStr.split(",");
        List<String> list = Arrays.asList(strings);
        if (list.contains("GroupInspection")){
            isContain = true;
        }else {
            isContain = false;
        }
        return isContain;

    }

    /**
     * Deletes depth first, children before their parent, because File.delete fails on a directory
     * that is not empty. The result is that of deleting the top file only: it is false when that
     * file did not exist or could not be removed, even if some children were deleted.
     */
    private boolean removeFilesInDirectory(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File childFile: children) {
                        removeFilesInDirectory(childFile);
                    }
                }
            }

            return file.delete();
        }

        return false;
    }

    private boolean checkIfTableExist(SQLiteDatabase database, String tableName) {
        boolean tableExits = false;
        Cursor cursor = null;
        try {
            // sqlite_master lists the schema. The table name is bound as an argument rather than
            // joined into the SQL. Any exception is logged and yields false.
            String sql = "select * from sqlite_master where type='table' and name= ?";
            cursor = database.rawQuery(sql, new String[] {tableName});
            if (cursor != null && cursor.moveToFirst()) {
                tableExits = true;
            }
        } catch (Exception e) {
            Log.e("error", "checkIfColumnExist..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return tableExits;
    }

    /**
     * Deletes the cached form files, resets the stored form update times and empties the pile
     * tables. The five t_qms tables checked first may be absent, but every table after them must
     * exist, or execSQL throws SQLException and the remaining deletes do not run.
     */
    private void cleanPileDB(Context appContext) {
        //清除桩基表单目录的静态表单
        File toCleanCacheDir = new File(appContext.getExternalCacheDir(), "pileFoundationFormCache");
        removeFilesInDirectory(toCleanCacheDir);
        //重置更新所有表单数据的时间
        SharePreferenceUtils.saveLongValue(appContext, "KEY_GET_ALL_FORM_ZIP_TIME", -1L);
        SharePreferenceUtils.removeProcessValue(appContext, "MATTER_FORM_UPDATE_TIME");//表单检测项信息最新时间
        //删除桩基表单数据
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(appContext);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (checkIfTableExist(database, "t_qms_behavior")) {
            database.execSQL("DELETE FROM t_qms_behavior");
        }
        if (checkIfTableExist(database, "t_qms_block")) {
            database.execSQL("DELETE FROM t_qms_block");
        }
        if (checkIfTableExist(database, "t_qms_stages")) {
            database.execSQL("DELETE FROM t_qms_stages");
        }
        if (checkIfTableExist(database, "t_qms_matterlist")) {
            database.execSQL("DELETE FROM t_qms_matterlist");
        }
        if (checkIfTableExist(database, "t_qms_matterform")) {
            database.execSQL("DELETE FROM t_qms_matterform");
        }
        database.execSQL("DELETE FROM qms_concrete_request");
        database.execSQL("DELETE FROM t_qms_inspectroom");
        database.execSQL("DELETE FROM t_qms_inspectlist");
        database.execSQL("DELETE FROM t_qms_suppliers");//供应商
        database.execSQL("DELETE FROM t_qms_pilerecord");
        database.execSQL("DELETE FROM t_qms_pilerecorditem");
        database.execSQL("DELETE FROM t_qms_dynamicForm"); //动态表单
        database.execSQL("DELETE FROM t_qms_pilesetting");  //桩基表单设置
        database.execSQL("DELETE FROM t_qms_build"); //楼栋
        database.execSQL("DELETE FROM t_qms_pileno");//桩
        database.execSQL("DELETE FROM t_qms_form_edit_role");
        database.execSQL("DELETE FROM t_qms_dataauthority");
        database.execSQL("DELETE from t_qms_area");
        database.execSQL("DELETE from t_qms_projects");
        database.execSQL("DELETE FROM user_info");
        database.close();
    }

    public void logout(final Context appContext){

        // Results of the XG push account removal arrive asynchronously and are only logged; logout
        // goes on without waiting for them.
        final XGIOperateCallback xgIOperateCallback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        };

        Set<Integer> type = new HashSet<>();
        type.add(XGPushManager.AccountType.UNKNOWN.getValue());
        XGPushManager.delAccounts(appContext, type, xgIOperateCallback);

        // The key includes the value of getUserId_2, so it is removed here, before setUserId and
        // the other session resets below run.
        SharePreferenceUtils.remove(appContext, "common_applications_" + OcpApplication.getInstance().getUserId_2());
        String uniAppIds = SharePreferenceUtils.getStringValue(appContext, "update_release_apps");
        // Only a stored list that mentions "__UNI__" is handled, and each comma-separated id
        // clears its own preference file. For example, "__UNI__A,__UNI__B" empties
        // chcp_plugin_config_pref___UNI__A and chcp_plugin_config_pref___UNI__B, while a single id
        // with no comma clears one file.
        if(!TextUtils.isEmpty(uniAppIds) && uniAppIds.contains("__UNI__")) {
            if(uniAppIds.contains(",")) {
                String[] appIds = uniAppIds.split(",");
                for(String appId : appIds) {
                    String fileName = "chcp_plugin_config_pref_" + appId;
                    appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
                }
            } else {
                String fileName = "chcp_plugin_config_pref_" + uniAppIds;
                appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
            }
        }
        SharePreferenceUtils.remove(appContext, "update_release_apps");
        OcpApplication.getInstance().clearUpdateAppList();

        // Resets the value written by checkUserIsTesting to -1, which is distinct from its 1 and 0
        // answers.
        OcpApplication.getInstance().userIsPileTesting = -1;

        //登出清除Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null callbacks means neither removal is awaited or reported.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);
        //退出登录，清除桩基表单数据
        cleanPileDB(appContext);
        SharePreferenceUtils.remove(appContext, "username");
        SharePreferenceUtils.remove(appContext, "username4renewal");
        SharePreferenceUtils.remove(appContext, "password4renewal");
        SharePreferenceUtils.remove(appContext, "loginTime4renewal");

        JPushInterface.deleteAlias(appContext,0);

        SharePreferenceUtils.remove(appContext,"userId");

        SharePreferenceUtils.remove(appContext,"user_type_str");// 登陆的用户类型

        // Clears every process value, including access_token, so checkCurLoginState returns false
        // afterwards.
        SharePreferenceUtils.clearAllValuesProcess(appContext);//清空进程池中所有数据

        OcpApplication.getInstance().setUserType(-1);
        OcpApplication.getInstance().setAccessToken("");
        OcpApplication.getInstance().setSessionId("");
        OcpApplication.getInstance().setUserId("");

        //清除webview目录和缓存目录
        File parent = appContext.getFilesDir().getParentFile();
        if(parent != null) {
            File[] files = parent.listFiles();
            if(null != files && files.length > 0) {
                for (final File file : files) {

                    if(file.getName().contains("webview")) {
                        removeFilesInDirectory(file);
                    }
                }
            }
        }

        File mpaasFile = new File(parent, "cache");
        if(mpaasFile.exists()) {
            removeFilesInDirectory(mpaasFile);
        }


        // Activities and services are closed last, after all stored state has been cleared.
        UiUtils.closeAllActivity();

        UiUtils.closeAllService();


    }


    /**
     * 登录失败后的错误提示
     */
    public void showErrorInLogin(Context context, String errorCode, GlobalMsg globalMsg) {

        // Each code is compared separately and the codes differ, so at most one toast appears, and
        // an unknown code shows nothing. For "8888" the remaining count comes from globalMsg, or
        // the text "undefined" is shown when globalMsg is null.
        if ("8888".equals(errorCode)) {
            String msg = "用户名或密码错误，你当前剩余"
                    + (globalMsg == null ? "undefined" : globalMsg
                    .getCount()) + "登录次数";
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        if ("003".equals(errorCode)) {
            Toast.makeText(context, "BIP帐号被禁用", Toast.LENGTH_SHORT).show();
        }

        if ("004".equals(errorCode)) {
            Toast.makeText(context, "BIP帐号被锁定", Toast.LENGTH_SHORT).show();
        }

        if ("9999".equals(errorCode)) {
            Toast.makeText(context, "用户帐号在帷幄运营管理不存在", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 登录成功后查询菜单权限接口
     */
    public void successInQueryMenuAuthority
    (Context context, QueryMenuAuthorityResponse queryMenuAuthorityResponse) {
        //判断是否同意了隐私和协议
        boolean isPolicyAgreed =
                SharePreferenceUtils.getBooleanValue(context, "is_policy_agreed");
        boolean isPermissionAgreed =
                SharePreferenceUtils.getBooleanValue(context, "is_permission_agreed");

        //统一登录成功的方法
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            loginActivity.onLoginSuccess(isPolicyAgreed, isPermissionAgreed);
        } else if (context instanceof SplashActivity) {
            SplashActivity splashActivity = (SplashActivity) context;
            splashActivity.onLoginSuccess(isPolicyAgreed, isPermissionAgreed);
        } else if (context instanceof WebActivity) {
            WebActivity webActivity = (WebActivity) context;
            webActivity.onLoginSuccess(isPolicyAgreed, isPermissionAgreed);
        }
    }


    /**
     * #拦截callback
     */
    public boolean isIntercept(String url) {
        // Only the part before the first "?" is tested, so "/a/oauth/callback?x=1" gives true.
        String[] split = url.split("\\?");
        return split[0].endsWith("/oauth/callback");
    }

    /**
     * The url must contain "?", or split[1] throws ArrayIndexOutOfBoundsException. The -1 limit
     * makes "sessionId=" yield an empty string. For "...?userType=2&sessionId=ab" the result is
     * "ab", and null is returned when no pair has the key.
     */
    public String getSessionId(String url) {
        String[] split = url.split("\\?");
        String[] pairs = split[1].split("&");
        for (String pair : pairs) {
            String[] params = pair.split("=", -1);
            if ("sessionId".equals(params[0])) {
                return params[1];
            }
        }
        return null;
    }

    /**
     * Parses the query the same way as getSessionId, but returns the value of the userType key.
     */
    public String getUserType(String url) {
        String[] split = url.split("\\?");
        String[] pairs = split[1].split("&");
        for (String pair : pairs) {
            String[] params = pair.split("=", -1);
            if ("userType".equals(params[0])) {
                return params[1];
            }
        }
        return null;
    }

    /**
     * Parses the query the same way as getSessionId, but returns the value of the userId key.
     */
    public String getUserId(String url) {
        String[] split = url.split("\\?");
        String[] pairs = split[1].split("&");
        for (String pair : pairs) {
            String[] params = pair.split("=", -1);
            if ("userId".equals(params[0])) {
                return params[1];
            }
        }
        return null;
    }

    /**
     * 获取上个页面传给js的参数
     */
    public String getParam(Context context) {
        // An empty string is returned when user_menu_authority is not JSON object text, because
        // the JSONException is caught.
        String data = "";
        try {
            String userMenuAuthority = SharePreferenceUtils.getPROCESSString(context, "user_menu_authority");
            String sessionId = SharePreferenceUtils.getPROCESSString(context, "sessionId");
            String accessToken = SharePreferenceUtils.getPROCESSString(context, "access_token");
            // The stored menu authority object is the base, and each put overwrites any existing
            // key of the same name.
            JSONObject json = new JSONObject(userMenuAuthority);
            json.put("sessionId", sessionId);
            json.put("access_token", accessToken);
            json.put("user_id", SharePreferenceUtils.getPROCESSString(context, "user_id"));
            json.put("user_name", SharePreferenceUtils.getPROCESSString(context, "user_name"));
            data = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
