/*
 * Native bridge module that a uni-app page calls to sync server data into the local cache, query
 * that cache, run SQL, handle images and open native screens. Most network methods share one
 * pattern: pick a base address by env, send the request with a bearer token from OcpApplication,
 * read the body to a string, and require HTTP 200, a "code" of "S0000" and an "obj" field before
 * handing "obj" to a CacheUtil writer. They then answer the JS callback with the string "true" or
 * "false". Methods that open activities store their callback in a field, and onActivityResult
 * matches the reply by request code. Methods that use MessengerService put their payload and type
 * in fields and then bind; onServiceConnected reads those fields, so they hold one pending request
 * at a time.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin;

import com.example.ocp.global.HostSettings;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.bean.ResourcePermission;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CacheUtil;
import com.evlenor.ocp.qmsuat.jpush.task.UploadTaskMsgHandler;
import com.example.mlog.MLog;
import com.example.ocp.activity.cache.Area;
import com.example.ocp.activity.cache.Project;
import com.example.ocp.activity.cache.ProjectCacheHelper;
import com.example.ocp.activity.camera.DownUploadFile;
import com.example.ocp.activity.camera.bean.PreImageInfo;
import com.example.ocp.activity.camera.bean.TakePhotoInfo;
import com.example.ocp.activity.camera.preview.GPreviewBuilder;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.bean.SelectedProjectBean;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.LogUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;
import com.google.gson.Gson;
import com.bririnix.netcache.NetWorkCacheHelper;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.uniplugin.NativePageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BGYDataManagerModule extends UniModule {

    /**
     * Reply slot for an SQL request sent through MessengerService. MessageHandler reads it for
     * what == 1, invokes it once with the parsed "result" and then clears it. It is static so that
     * MessageHandler, a static nested class, can reach it, which also means every instance of this
     * module shares the slot.
     */
    private static UniJSCallback currCallback4sql;
    /**
     * Set by jumpToAlbum. It is consumed either by onActivityResult with request code 1032 or by a
     * MessageHandler reply with what == 2, whichever comes first, and is nulled after one use so
     * the JS side gets a single answer.
     */
    private static UniJSCallback currCallback4album;
    /**
     * Set by openWatermark. It is consumed by onActivityResult with request code 1031 or by a
     * MessageHandler reply with what == 6, and is cleared after the first answer.
     */
    private static UniJSCallback currCallback4watermark;
    /**
     * Set by addCacheKeyValue, fetchCacheKeyValue and deleteCacheKeyValue just before bindService.
     * It is answered by a MessageHandler reply with what == 7 or by onActivityResult with request
     * code 1034, then nulled.
     */
    private static UniJSCallback mCallbackForCacheControl;
    /**
     * True from onServiceConnected until unbind or onServiceDisconnected resets it. It mirrors
     * whether mConnection currently holds a binding to MessengerService.
     */
    boolean bound;
    String TAG = "TestModule";
    //prd  环境
    public String env = "prd";

    /**
     * Wraps the binder handed to onServiceConnected. sendMessage sends through it, so it is only
     * usable between a connect and the next onServiceDisconnected, which sets it back to null.
     */
    Messenger mService = null;
    /**
     * -1 means no request is pending. Otherwise it holds a MessengerService type constant that
     * tells onServiceConnected which message to build, so it must be set before bindService is
     * called.
     */
    private int currICPType = -1;
    /**
     * Payload that onServiceConnected sends as "sql" for EXECUTE_SQL and as "param" for
     * OPEN_CAMERA and OPEN_WATERMARK. onServiceDisconnected resets it to null.
     */
    private String currCmd;
    /**
     * JSON text of the deprecated openNewProgram argument, sent as "param" with an OPEN_NEW_APP
     * message.
     */
    private String currAppId;
    /**
     * Cache request JSON, with "type" 1, 2 or 3 for add, fetch or delete. The cache-control
     * methods build it and onServiceConnected sends it for CACHE_CONTROL.
     */
    private String mCacheParam;
    /**
     * Held between openNewProgram(obj, callback) and the request-code-1033 result. Unlike the
     * static reply slots it belongs to this instance, and onOpenNewProgramResult clears it.
     */
    private UniJSCallback mCallbackForOpenNewProgram;

    /**
     * Refreshes the cached matter forms. The item codes listed for the current project are posted
     * as itemCodeList. When the server answers with a non-empty "obj", the array is written to the
     * database and the write time is stored, and insertBehavior later reads that time to decide
     * whether a refresh is due.
     */
    @UniJSMethod(uiThread = false)
    public void insertBehaviorForm(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            // When env equals "prd" the first address is used, otherwise the second; both pass
            // through HostSettings.url, which may rewrite the host.
            String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/gateway/plan-base/v1/executionItemManagement/findAllNew") : HostSettings.url("https://prd-ocp.company.example/gateway/plan-base/v1/executionItemManagement/findAllNew");
            List<String> list = CacheUtil.getMatterListByProjectId(mUniSDKInstance.getContext());
            JSONObject param = new JSONObject();
            JSONArray codeArray = new JSONArray();
            // The list from CacheUtil is copied into a JSONArray so the body serializes as
            // {"itemCodeList":[...]}. An empty list still sends a request, with an empty array.
            codeArray.addAll(list);
            param.put("itemCodeList",codeArray);
            // String.getBytes uses the platform default charset, which on Android is UTF-8, so the
            // bytes match the declared media type.
            RequestBody body = RequestBody.create(param.toJSONString().getBytes(), MediaType.get("application/json; charset=UTF-8"));
            // Both subscribeOn and observeOn use the IO scheduler, so the request and the onNext
            // handling, including the database write, run off the main thread.
            HttpUtils.getService().findAllNew("bearer " + OcpApplication.getInstance().getAccessToken(), url,body)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    // Retrofit returns a null body for non-2xx responses, and this branch then
                    // does nothing; only a present body is read.
                    if(response.body() != null){
                        String responseContent = null;
                        ResponseBody responseBody = response.body();
                        Reader reader = response.body().charStream();
                        // A positive Content-Length lets readFully fill one buffer of that many
                        // chars. A length of -1 (unknown) or 0 falls to the chunked loop below,
                        // which reads 1024 chars at a time until the reader returns -1.
                        if(responseBody.contentLength() > 0) {
                            int contentLength = (int) response.body().contentLength();
                            char[] buf = new char[contentLength];
                            try {
                                responseContent = readFully(reader, buf);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            char[] buf = new char[1024];
                            int length = -1;
                            try {
                                StringBuilder responseString = new StringBuilder();
                                // The loop stops on -1 at end of stream; with a 2500-char body it
                                // appends 1024, 1024 and 452 chars before stopping.
                                while((length = reader.read(buf)) > 0) {
                                    responseString.append(buf,0,length);
                                }
                                responseContent = responseString.toString();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Both conditions are needed: readFully returns null when nothing was
                        // read, and a failed read leaves responseContent null as well.
                        if(response.code() == 200 && responseContent != null){
                            JSONObject responseJSON = JSONObject.parseObject(responseContent);
                            if (responseJSON.containsKey("code")){
                                // The envelope counts as successful only when "code" is exactly
                                // the string "S0000"; other codes are ignored silently here.
                                if ("S0000".equals(responseJSON.getString("code"))){
                                    if (responseJSON.containsKey("obj")){
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        // An empty or missing array skips the write, so the stored
                                        // update time stays unchanged.
                                        if (dataArray != null&&dataArray.size()>0){
                                            boolean isSuccess = CacheUtil.writeMatterForm2db(dataArray,mUniSDKInstance.getContext());
                                            if (isSuccess){
                                                // The time is stored only after a successful write.
                                                // A failed write keeps the old time, so
                                                // insertBehavior will try again on its next run once
                                                // a day has passed since the last success.
                                                SharePreferenceUtils.putPROCESSLong(mUniSDKInstance.getContext(), "MATTER_FORM_UPDATE_TIME", System.currentTimeMillis());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Takes projectId and an optional positive limitCount, which defaults to 99999, and starts the
     * stage-and-building sync for that project. A missing or null projectId is reported through
     * the callback at once instead of making a request.
     */
    @UniJSMethod(uiThread = false)
    public void insertStagesBuildData(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            int limitCount = 99999;
            // Only a value above zero replaces the default, so 0 or a negative limitCount leaves
            // 99999 in place.
            if (obj.containsKey("limitCount")&&obj.getInteger("limitCount")>0){
                limitCount = obj.getInteger("limitCount");
            }
            String parentId = null;
            if (obj.containsKey("projectId")&&obj.getString("projectId")!=null){
                parentId = obj.getString("projectId");
            }
            // The same id is used both as parentId and as projectId for the cache rows that this
            // sync writes.
            String projectId = parentId;
            if (projectId!=null){
                insertStageBuildData(parentId, projectId,limitCount,callback, mUniSDKInstance.getContext());
            }else {
                if (callback!=null) {
                    // This error reply is a descriptive string, unlike the plain "false" that the
                    // request path sends on failure.
                    callback.invoke("param projectId can not be null");
                }
            }
        }
    }

    /**
     * Fetches the delivery stages of one project and writes them with writeStage2db. It then
     * collects every stage's buildingList into one array and writes that with writeBlock2db, keyed
     * by projectId. The callback gets the result of the last write as "true" or "false", and every
     * error path sends "false". Example: stages [{buildingList:[a,b]}, {buildingList:[]}, {}] give
     * buildings [a,b]; with no buildings at all the block write is skipped and the stage result is
     * reported.
     */
    private void insertStageBuildData(String parentId, String projectId, int limitCount, UniJSCallback callback, Context context) {
        // The project id is appended to the path, so a null id would end up as the text "null" in
        // the address; the JS entry point rules that out beforehand.
        String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/gateway/plan-base/v1/administrativeBehaviorApp/getDeliveryStage/")+ projectId : HostSettings.url("https://prd-ocp.company.example/gateway/plan-base/v1/administrativeBehaviorApp/getDeliveryStage/")+projectId;
        // getAuthList is used as a plain GET carrying only the bearer header and the full address.
        HttpUtils.getService().getAuthList("bearer " + OcpApplication.getInstance().getAccessToken(), url)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures arrive here, and JS receives the same "false" it
                // gets for a rejected envelope.
                if (callback!=null){
                    callback.invoke("false");
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same body reading and envelope checks as in insertBehaviorForm, except that
                    // here every rejected step answers the callback with "false".
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                if (responseJSON.containsKey("obj")){
                                    // The context was captured when the request started, so this
                                    // only guards against a null argument, not against a page that
                                    // has since closed.
                                    if (context!=null) {
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        if (dataArray != null&&dataArray.size()>0){
                                            // Stages are written first; buildings are only
                                            // gathered when that write succeeds, so a failed stage
                                            // write never leaves orphan building rows.
                                            boolean isSuccess = CacheUtil.writeStage2db(dataArray,context,projectId,parentId);
                                            if (isSuccess){
                                                //获取楼栋数据
                                                JSONArray buildArray = new JSONArray();
                                                for (int i=0;i<dataArray.size();i++){
                                                    JSONObject item = dataArray.getJSONObject(i);
                                                    // Stages without a buildingList key, or whose entry
                                                    // is not an object, are skipped rather than failing
                                                    // the whole sync.
                                                    if (item!=null&&item.containsKey("buildingList")){
                                                        JSONArray inner = item.getJSONArray("buildingList");
                                                        if (inner!=null&&inner.size()>0){
                                                            buildArray.addAll(inner);
                                                        }
                                                    }
                                                }
                                                // isSuccess is replaced by the block write result
                                                // only when there are buildings; otherwise it still
                                                // holds the stage result.
                                                if (buildArray.size()>0){
                                                    isSuccess = CacheUtil.writeBlock2db(buildArray,context,projectId);
                                                }
                                            }
                                            if (callback!=null){
                                                // Concatenating with "" turns the boolean into the
                                                // string "true" or "false", the format JS expects
                                                // from all these sync calls.
                                                callback.invoke(isSuccess+"");
                                            }
                                        }else {
                                            //如果长度为0 则 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果上下文为空 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果没有obj数组 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果状态不对 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }else {
                        //如果连接没成功 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                } else if(null != response.errorBody()) {
                    //如果错误内容返回  返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                } else {
                    //如果无错误内容返回 返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }
        });
    }

    /**
     * Variant that fetches the same stages but can chain a second request. When serial is true and
     * the stage write succeeds, it hands the callback to insertBlockBuildData, which fetches
     * buildings by mdgCode. Otherwise it answers with the stage result. limitCount is carried in
     * the signature only.
     */
    private void insertStageBuildData(String parentId, String projectId,String mdgCode, int limitCount, UniJSCallback callback, Context context,boolean serial) {
        String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/gateway/plan-base/v1/administrativeBehaviorApp/getDeliveryStage/")+ projectId : HostSettings.url("https://prd-ocp.company.example/gateway/plan-base/v1/administrativeBehaviorApp/getDeliveryStage/")+projectId;
        // Same request and response handling as the five-argument overload; only what happens
        // after a successful stage write differs.
        HttpUtils.getService().getAuthList("bearer " + OcpApplication.getInstance().getAccessToken(), url)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback!=null){
                    callback.invoke("false");
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                if (responseJSON.containsKey("obj")){
                                    if (context!=null) {
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        if (dataArray != null&&dataArray.size()>0){
                                            boolean isSu = CacheUtil.writeStage2db(dataArray,context,projectId,parentId);
                                            // Chaining needs both the serial flag and a successful
                                            // write; a failed write answers "false" right away
                                            // even when serial is set.
                                            if (serial&&isSu){
                                                // The callback is passed on, not invoked here, so JS
                                                // still gets exactly one answer, from the building
                                                // request.
                                                insertBlockBuildData(mdgCode,callback, context);
                                            }else {
                                                if (callback!=null){
                                                    callback.invoke(isSu+"");
                                                }
                                            }
                                        }else {
                                            //如果长度为0 则 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果上下文为空 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果没有obj数组 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果状态不对 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }else {
                        //如果连接没成功 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                } else if(null != response.errorBody()) {
                    //如果错误内容返回  返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                } else {
                    //如果无错误内容返回 返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }
        });
    }

    /**
     * Fetches secondary buildings for an mdgCode and stores them with writeBlock2db, keyed by that
     * mdgCode; the five-argument stage sync keys the same writer by projectId instead. The
     * callback gets "true"/"false" with the same failure rules as the stage sync.
     */
    private void insertBlockBuildData(String mdgCode, UniJSCallback callback, Context context) {
        // mdgCode becomes the last path segment of the address.
        String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/gateway/basic/v1/basicPlanFacade/getSecondaryBuildingByMdgCode/")+ mdgCode : HostSettings.url("https://prd-ocp.company.example/gateway/basic/v1/basicPlanFacade/getSecondaryBuildingByMdgCode/")+mdgCode;
        HttpUtils.getService().getSecondaryBuildingByDeliverStageId("bearer " + OcpApplication.getInstance().getAccessToken(), url)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback!=null){
                    callback.invoke("false");
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                if (responseJSON.containsKey("obj")){
                                    if (context!=null) {
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        if (dataArray != null&&dataArray.size()>0){
                                            // Only a non-empty array reaches the writer; an empty
                                            // one is answered with "false" by the else branch
                                            // below.
                                            boolean isSu = CacheUtil.writeBlock2db(dataArray,context,mdgCode);
                                            if (callback!=null){
                                                callback.invoke(isSu+"");
                                            }
                                        }else {
                                            //如果长度为0 则 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果上下文为空 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果没有obj数组 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果状态不对 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }else {
                        //如果连接没成功 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                } else if(null != response.errorBody()) {
                    //如果错误内容返回  返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                } else {
                    //如果无错误内容返回 返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }
        });
    }

    /**
     * Syncs behavior tasks for one project. It looks up the project code and the cached stage
     * codes, adds those codes to the caller's object and posts that object as the request body.
     * The returned array is written to the cache, and if the matter forms are more than a day old
     * insertBehaviorForm is started in the background. The callback gets "true"/"false", or an
     * empty object when there are no cached stages or no projectId.
     */
    @UniJSMethod(uiThread = false)
    public void insertBehavior(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            if (obj.containsKey("projectId")&&obj.getString("projectId")!=null){
                String projectId = obj.getString("projectId");
                // The code is looked up before the request so the write can store both code and
                // id; it is read from the cache that the stage sync fills.
                String projectCode = CacheUtil.getProjectCodeById(projectId, mUniSDKInstance.getContext());
                List<String> stageList = CacheUtil.getStagesCodesList(projectId,mUniSDKInstance.getContext());
                // No cached stages means there is nothing to ask for, so no request is sent and JS
                // receives an empty object instead of "false".
                if (stageList.size()<=0){
                    if (callback!=null){
                        callback.invoke(new JSONObject());
                    }
                }else {
                    // The caller's JSON is changed in place and sent whole, so any other keys it
                    // carries, such as filters, go to the server too.
                    obj.put("byStagesCodeList",stageList);
                    obj.put("ifTakeCharge","YES");
                    String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/gateway/plan-base/v1/administrativeBehaviorApp/taskExecuteListOffLine") : HostSettings.url("https://prd-ocp.company.example/gateway/plan-base/v1/administrativeBehaviorApp/taskExecuteListOffLine");
                    // Serialized after the two keys are added, so the body carries
                    // byStagesCodeList and ifTakeCharge="YES".
                    RequestBody body = RequestBody.create(obj.toJSONString().getBytes(), MediaType.get("application/json; charset=UTF-8"));
                    HttpUtils.getService().getBehaviors("bearer " + OcpApplication.getInstance().getAccessToken(), url,body)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            if(response.body() != null){
                                String responseContent = null;
                                ResponseBody responseBody = response.body();
                                Reader reader = response.body().charStream();
                                if(responseBody.contentLength() > 0) {
                                    int contentLength = (int) response.body().contentLength();
                                    char[] buf = new char[contentLength];
                                    try {
                                        responseContent = readFully(reader, buf);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    char[] buf = new char[1024];
                                    int length = -1;
                                    try {
                                        StringBuilder responseString = new StringBuilder();
                                        while((length = reader.read(buf)) > 0) {
                                            responseString.append(buf,0,length);
                                        }
                                        responseContent = responseString.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(response.code() == 200 && responseContent != null){
                                    JSONObject responseJSON = JSONObject.parseObject(responseContent);
                                    if (responseJSON.containsKey("code")){
                                        if ("S0000".equals(responseJSON.getString("code"))){
                                            if (responseJSON.containsKey("obj")){
                                                // Checked again because the answer arrives later on
                                                // an IO thread; the context is read from the
                                                // instance at this point, not captured when the
                                                // request started.
                                                if (mUniSDKInstance!=null) {
                                                    JSONArray dataArray = responseJSON.getJSONArray("obj");
                                                    if (dataArray != null&&dataArray.size()>0){
                                                        // The rows are stored under both projectCode and
                                                        // projectId, taken from the cache lookups made
                                                        // before the request.
                                                        boolean isSu = CacheUtil.writeBehavior2db(dataArray,mUniSDKInstance.getContext(),projectCode,projectId);
                                                        if (isSu){
                                                            // The time written by insertBehaviorForm after its
                                                            // last successful refresh.
                                                            long time = SharePreferenceUtils.getPROCESSLong(mUniSDKInstance.getContext(),"MATTER_FORM_UPDATE_TIME");
                                                            long now = System.currentTimeMillis();
                                                            long inter = now - time;
                                                            // 86400000 ms is 24 hours. Example: a time stored 25
                                                            // hours ago gives an interval of 90,000,000, which
                                                            // is greater, so a refresh starts; 23 hours ago
                                                            // gives 82,800,000 and no refresh.
                                                            if (inter > 86400000){
                                                                // insertBehaviorForm only starts another request and
                                                                // returns; the callback below answers JS without
                                                                // waiting for the forms.
                                                                insertBehaviorForm(obj,callback);
                                                            }
                                                        }
                                                        // The behavior write result goes back to JS whether
                                                        // or not a form refresh was started.
                                                        if (callback!=null){
                                                            callback.invoke(isSu+"");
                                                        }
                                                    }else {
                                                        //如果长度为0 则 返回 false
                                                        if (callback!=null){
                                                            callback.invoke("false");
                                                        }
                                                    }
                                                }else {
                                                    //如果上下文为空 返回 false
                                                    if (callback!=null){
                                                        callback.invoke("false");
                                                    }
                                                }
                                            }else {
                                                //如果没有obj数组 返回 false
                                                if (callback!=null){
                                                    callback.invoke("false");
                                                }
                                            }
                                        }else {
                                            //如果状态不成功 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果状态不对 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果连接没成功 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            } else if(null != response.errorBody()) {
                                //如果错误内容返回  返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            } else {
                                //如果无错误内容返回 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }
                    });
                }
            }else {
                if (callback!=null){
                    callback.invoke(new JSONObject());
                }
            }
        }
    }

    /**
     * Fetches the suppliers of one project and stores them with writeSuppliers2db. The callback
     * gets "true"/"false", or an empty object when projectId is missing.
     */
    @UniJSMethod(uiThread = false)
    public void insertSuppliers(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            if (obj!=null&&obj.containsKey("projectId")&&obj.getString("projectId")!=null){
                String projectId = obj.getString("projectId");
                // projectId goes to the service as a separate argument, not in the address.
                String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/reconfig/api/basic/v1/project/getSuppliers") : HostSettings.url("https://prd-ocp.company.example/reconfig/api/basic/v1/project/getSuppliers");
                HttpUtils.getService().getSuppliers("bearer " + OcpApplication.getInstance().getAccessToken(), url,projectId)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if(response.body() != null){
                            String responseContent = null;
                            ResponseBody responseBody = response.body();
                            Reader reader = response.body().charStream();
                            if(responseBody.contentLength() > 0) {
                                int contentLength = (int) response.body().contentLength();
                                char[] buf = new char[contentLength];
                                try {
                                    responseContent = readFully(reader, buf);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                char[] buf = new char[1024];
                                int length = -1;
                                try {
                                    StringBuilder responseString = new StringBuilder();
                                    while((length = reader.read(buf)) > 0) {
                                        responseString.append(buf,0,length);
                                    }
                                    responseContent = responseString.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if(response.code() == 200 && responseContent != null){
                                JSONObject responseJSON = JSONObject.parseObject(responseContent);
                                if (responseJSON.containsKey("code")){
                                    if ("S0000".equals(responseJSON.getString("code"))){
                                        if (responseJSON.containsKey("obj")){
                                            if (mUniSDKInstance!=null) {
                                                JSONArray dataArray = responseJSON.getJSONArray("obj");
                                                // Unlike the stage sync there is no size check, so a
                                                // null or empty "obj" array is handed to the writer
                                                // and its return value decides the answer.
                                                boolean isSu = CacheUtil.writeSuppliers2db(dataArray,mUniSDKInstance.getContext(),projectId);
                                                if (callback!=null){
                                                    callback.invoke(isSu+"");
                                                }
                                            }else {
                                                //如果上下文为空 返回 false
                                                if (callback!=null){
                                                    callback.invoke("false");
                                                }
                                            }
                                        }else {
                                            //如果没有obj数组 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果状态不成功 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果状态不对 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果连接没成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        } else if(null != response.errorBody()) {
                            //如果错误内容返回  返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        } else {
                            //如果无错误内容返回 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }
                });
            }else {
                // A missing projectId gives an empty object rather than "false".
                if (callback!=null){
                    callback.invoke(new JSONObject());
                }
            }
        }
    }

    /**
     * Syncs public-area inspection tasks for one building by delegating to insertInspectTask with
     * type PUBLIC_INSPECTION. A missing buildingId or context gives "false".
     */
    @UniJSMethod(uiThread = false)
    public void insertPublicAcceptData(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            if (obj.containsKey("buildingId")&&obj.getString("buildingId")!=null){
                String secondaryBuildingId = obj.getString("buildingId");
                // insertInspectTask answers the callback itself, so nothing else is sent from
                // here.
                insertInspectTask(callback,secondaryBuildingId,"PUBLIC_INSPECTION");
            }else {
                if (callback!=null){
                    callback.invoke("false");
                }
            }
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Syncs inspection data for one building. The "requestdata" string acts as a set of flags:
     * containing "house" fetches and stores the building's houses, containing "list" fetches
     * UNDERTAKE_INSPECTION tasks. Example: "house,list" stores houses and then tasks, and JS hears
     * only from the task step; "house" answers "true" after the houses are stored; "list" fetches
     * only tasks; neither word gives "false".
     */
    @UniJSMethod(uiThread = false)
    public void insertInspectRoom(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            String reqUrl;
            // requestdata is required before anything else; without it JS gets "false" and no
            // request is sent.
            if (obj.containsKey("requestdata")&&obj.getString("requestdata")!=null){
                reqUrl = obj.getString("requestdata");
            }else {
                if (callback!=null){
                    callback.invoke("false");
                }
                // The early return keeps reqUrl definitely assigned for the checks below.
                return;
            }
            if (obj.containsKey("buildingId")&&obj.getString("buildingId")!=null){
                String secondaryBuildingId = obj.getString("buildingId");
                String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/reconfig/api/maintenance/v1/inspectionQuestionOrder/building/houses") : HostSettings.url("https://prd-ocp.company.example/reconfig/api/maintenance/v1/inspectionQuestionOrder/building/houses");
                // Matching is a case-sensitive substring test, so "House" does not select the
                // house fetch.
                if (reqUrl.contains("house")){
                    // queryHouse sends the building id alongside the address and bearer token.
                    HttpUtils.getService().queryHouse("bearer " + OcpApplication.getInstance().getAccessToken(), url,secondaryBuildingId)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            if(response.body() != null){
                                String responseContent = null;
                                ResponseBody responseBody = response.body();
                                Reader reader = response.body().charStream();
                                if(responseBody.contentLength() > 0) {
                                    int contentLength = (int) response.body().contentLength();
                                    char[] buf = new char[contentLength];
                                    try {
                                        responseContent = readFully(reader, buf);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    char[] buf = new char[1024];
                                    int length = -1;
                                    try {
                                        StringBuilder responseString = new StringBuilder();
                                        while((length = reader.read(buf)) > 0) {
                                            responseString.append(buf,0,length);
                                        }
                                        responseContent = responseString.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(response.code() == 200 && responseContent != null){
                                    JSONObject responseJSON = JSONObject.parseObject(responseContent);
                                    if (responseJSON.containsKey("code")){
                                        if ("S0000".equals(responseJSON.getString("code"))){
                                            if (responseJSON.containsKey("obj")){
                                                if (mUniSDKInstance!=null) {
                                                    JSONArray dataArray = responseJSON.getJSONArray("obj");
                                                    // The task step below only runs when the houses were
                                                    // stored.
                                                    boolean isSu = CacheUtil.writeHouse2db(dataArray,mUniSDKInstance.getContext(),secondaryBuildingId);
                                                    if (isSu){
                                                        // Chaining hands the callback to insertInspectTask,
                                                        // which then gives the single answer.
                                                        if (reqUrl.contains("list")){
                                                            insertInspectTask(callback,secondaryBuildingId,"UNDERTAKE_INSPECTION");
                                                        }else {
                                                            if (callback!=null){
                                                                // Houses only: success is reported as the literal
                                                                // "true".
                                                                callback.invoke("true");
                                                            }
                                                        }
                                                    }else {
                                                        if (callback!=null){
                                                            callback.invoke("false");
                                                        }
                                                    }
                                                }else {
                                                    //如果上下文为空 返回 false
                                                    if (callback!=null){
                                                        callback.invoke("false");
                                                    }
                                                }
                                            }else {
                                                //如果没有obj数组 返回 false
                                                if (callback!=null){
                                                    callback.invoke("false");
                                                }
                                            }
                                        }else {
                                            //如果状态不成功 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果状态不对 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果连接没成功 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            } else if(null != response.errorBody()) {
                                //如果错误内容返回  返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            } else {
                                //如果无错误内容返回 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }
                    });
                }else {
                    // Without "house" the task fetch runs directly, without storing houses first.
                    if (reqUrl.contains("list")){
                        insertInspectTask(callback,secondaryBuildingId,"UNDERTAKE_INSPECTION");
                    }else {
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                }
            }else {
                if (callback!=null){
                    callback.invoke("false");
                }
            }
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Fetches inspection tasks of one report type for a building and stores them with
     * writeTask2db, keyed by building id and type. Only UNDERTAKE_INSPECTION and PUBLIC_INSPECTION
     * map to an address.
     */
    private void insertInspectTask(UniJSCallback callback,String secondaryBuildingId,String reportType){
        // Starts empty so that an unknown reportType is caught by the emptiness check below.
        String url = "";
        if (env.equals("prd")){
            if ("UNDERTAKE_INSPECTION".equals(reportType)){
                url = HostSettings.url("https://ocp.company.example/reconfig/api/maintenance/v1/inspectionQuestionOrder/building/questions");
            }else if ("PUBLIC_INSPECTION".equals(reportType)){
                url = HostSettings.url("https://ocp.company.example/reconfig/api/maintenance/v1/inspectionQuestionOrder/publicArea/questions");
            }
        }else {
            if ("UNDERTAKE_INSPECTION".equals(reportType)){
                url = HostSettings.url("https://prd-ocp.company.example/reconfig/api/maintenance/v1/inspectionQuestionOrder/building/questions");
            }else if ("PUBLIC_INSPECTION".equals(reportType)){
                url = HostSettings.url("https://prd-ocp.company.example/reconfig/api/maintenance/v1/inspectionQuestionOrder/publicArea/questions");
            }
        }
        // Any other reportType leaves the address empty, and JS gets "false" without a request
        // being made.
        if (TextUtils.isEmpty(url)){
            if (callback!=null){
                callback.invoke("false");
            }
            return;
        }
        // The queryHouse service method is reused here; it passes the building id with the chosen
        // task address.
        HttpUtils.getService().queryHouse("bearer " + OcpApplication.getInstance().getAccessToken(), url,secondaryBuildingId)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback!=null){
                    callback.invoke("false");
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                if (responseJSON.containsKey("obj")){
                                    if (mUniSDKInstance!=null) {
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        // The "obj" array goes to the writer without a size check,
                                        // so an empty list is left to writeTask2db.
                                        boolean isSu = CacheUtil.writeTask2db(dataArray,mUniSDKInstance.getContext(),secondaryBuildingId,reportType);
                                        if (callback!=null){
                                            callback.invoke(isSu+"");
                                        }
                                    }else {
                                        //如果上下文为空 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果没有obj数组 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果状态不对 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }else {
                        //如果连接没成功 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                } else if(null != response.errorBody()) {
                    //如果错误内容返回  返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                } else {
                    //如果无错误内容返回 返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }
        });
    }

    /**
     * Builds {supplierCode, supplierName, obj:[...]} from two cached preferences: the permission
     * response and the current company. For user_type 2 only entries of the current company are
     * kept; for type 1 all entries; for other types none. An entry is kept only if its flowStatus
     * is FINISH or missing and at least one of its org records is still valid on the server's
     * systemTime date. The valid records from dataOrgList and projectDataOrgList are merged into
     * the entry's dataOrgList. Missing preferences give an empty object.
     */
    private void getRoleInfo(UniJSCallback callback,Context context){
        // Raw text of the permission response, stored elsewhere in the app.
        String roleStr = SharePreferenceUtils.getPROCESSString(context, "KEY_NEW_PERMISSIONS");
        String companyStr = SharePreferenceUtils.getPROCESSString(context, "KEY_CURR_COMPANY");
        // The user type selects the filter below: 2 matches entries by supplier, 1 takes every
        // entry.
        int type = SharePreferenceUtils.getPROCESSInt(context, "user_type");
        // Without a current company there is no supplier to report, so an empty object is
        // returned.
        if (!TextUtils.isEmpty(companyStr)){
            CompanyInfo info = CompanyInfo.parse(companyStr);
            // "S0000" is found by a substring search on the raw text, not by reading the parsed
            // "code" field.
            if (info!=null&&roleStr != null&&!TextUtils.isEmpty(roleStr)&&roleStr.contains("S0000")){
                JSONObject obj = JSONObject.parseObject(roleStr);
                JSONObject result = new JSONObject();
                result.put("supplierCode",info.getCompanyId());
                result.put("supplierName",info.getCompanyName());
                JSONArray dataArray = new JSONArray();
                // A missing "obj" leaves dataArray empty, so JS still gets supplierCode and
                // supplierName with an empty obj list.
                if (obj!=null&&obj.containsKey("obj")){
                    JSONArray objArray = obj.getJSONArray("obj");
                    if (objArray.size()>0){
                        for (int i=0;i<objArray.size();i++){
                            if (2 == type){
                                JSONObject item = objArray.getJSONObject(i);
                                // Entries without a supplierCode are skipped for type 2, since
                                // they cannot match the company.
                                if (item!=null&&item.containsKey("supplierCode")){
                                    String supplierCode = item.getString("supplierCode");
                                    // Only entries whose supplierCode equals the current company
                                    // id pass.
                                    if (info.getCompanyId().equals(supplierCode)){
                                        String status = item.getString("flowStatus");
                                        // A null flowStatus is treated like FINISH; any other
                                        // status drops the entry.
                                        if ("FINISH".equals(status)||status==null){
                                            // Collects the still-valid records of this entry from
                                            // both org lists.
                                            JSONArray newArray = new JSONArray();
                                            //时间删选
                                            if ((item.containsKey("dataOrgList")||item.containsKey("projectDataOrgList"))&&item.containsKey("systemTime")) {
                                                String timeStr = item.getString("systemTime");
                                                // systemTime must look like an ISO timestamp; the
                                                // part before "T" is taken as the server's current
                                                // date.
                                                if (timeStr != null&&!TextUtils.isEmpty(timeStr)&&timeStr.contains("T")&&timeStr.contains("-")) {
                                                    // A value of the form Y-M-DThh:mm:ss gives Y-M-D
                                                    // here.
                                                    String regulationTime = timeStr.split("T")[0];
                                                    // The date must split into exactly three parts on
                                                    // "-"; anything else skips the filter and so drops
                                                    // the entry.
                                                    if (regulationTime != null
                                                            && regulationTime.contains("-")
                                                            && regulationTime.split("-").length == 3) {
                                                        // Integer.parseInt throws NumberFormatException for
                                                        // a non-numeric part, and nothing in this method
                                                        // catches it.
                                                        int systemYear = Integer.parseInt(regulationTime
                                                                .split("-")[0]);
                                                        int systemMonth = Integer.parseInt(regulationTime
                                                                .split("-")[1]);
                                                        int systemDay = Integer.parseInt(regulationTime
                                                                .split("-")[2]);
                                                        // Either list may be missing; getJSONArray returns
                                                        // null for an absent key and the size checks below
                                                        // skip it.
                                                        JSONArray data = item.getJSONArray("dataOrgList");
                                                        JSONArray project = item.getJSONArray("projectDataOrgList");
                                                        // dataOrgList records are kept only when their
                                                        // endTime is on or after the server date, or is the
                                                        // literal 长久.
                                                        if (data!=null&&data.size()>0) {
                                                            for (int g=0;g<data.size();g++) {
                                                                JSONObject info2 = data.getJSONObject(g);
                                                                // dataOrgList records without an endTime are
                                                                // dropped; projectDataOrgList handles this case
                                                                // differently below.
                                                                if (info2.containsKey("endTime")) {
                                                                    String str = info2.getString("endTime");
                                                                    // endTime uses "/" between year, month and day,
                                                                    // unlike systemTime which uses "-".
                                                                    if (str != null&&!TextUtils.isEmpty(str)
                                                                            && str.contains("/")
                                                                            && str.split("/").length == 3) {

                                                                        int typeYear = Integer
                                                                                .parseInt(str.split("/")[0]);
                                                                        int typeMonth = Integer
                                                                                .parseInt(str.split("/")[1]);
                                                                        int typeDay = Integer
                                                                                .parseInt(str.split("/")[2]);
                                                                        // Compares year, then month, then day, and keeps the
                                                                        // record when the end date is not earlier. Example
                                                                        // with server parts Y, 6, 15: Y/6/15 and Y/7/1 are
                                                                        // kept, Y/6/14 is dropped, and any later year is
                                                                        // kept.
                                                                        if (typeYear > systemYear) {
                                                                            newArray.add(info2);

                                                                        } else if (typeYear == systemYear) {
                                                                            if (typeMonth > systemMonth) {
                                                                                newArray.add(info2);
                                                                            } else if (typeMonth == systemMonth) {
                                                                                if (typeDay >= systemDay) {
                                                                                    newArray.add(info2);
                                                                                }
                                                                            }
                                                                        }
                                                                    } else if ("长久".equals(str)) {
                                                                        // The fixed text 长久 is treated as never expiring and
                                                                        // is kept regardless of date.
                                                                        newArray.add(info2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Same date rule for the project-level org list.
                                                        if (project!=null&&project.size()>0) {
                                                            for (int m=0;m<project.size();m++) {
                                                                JSONObject info3 = project.getJSONObject(m);
                                                                if (info3.containsKey("endTime")) {
                                                                    String str = info3.getString("endTime");
                                                                    if (str != null&&!TextUtils.isEmpty(str)
                                                                            && str.contains("/")
                                                                            && str.split("/").length == 3) {
                                                                        int typeYear = Integer.parseInt(str.split("/")[0]);
                                                                        int typeMonth = Integer.parseInt(str.split("/")[1]);
                                                                        int typeDay = Integer.parseInt(str.split("/")[2]);
                                                                        if (typeYear > systemYear) {
                                                                            newArray.add(info3);
                                                                        } else if (typeYear == systemYear) {
                                                                            if (typeMonth > systemMonth) {
                                                                                newArray.add(info3);
                                                                            } else if (typeMonth == systemMonth) {
                                                                                if (typeDay >= systemDay) {
                                                                                    newArray.add(info3);
                                                                                }
                                                                            }
                                                                        }
                                                                    } else if ("长久".equals(str)) {
                                                                        newArray.add(info3);
                                                                    }
                                                                } else {
                                                                    // A projectDataOrgList record without endTime is
                                                                    // kept, whereas the same case in dataOrgList is
                                                                    // dropped.
                                                                    newArray.add(info3);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Only entries with at least one valid record are
                                            // returned. Their dataOrgList is replaced by the
                                            // merged list, while projectDataOrgList stays as the
                                            // server sent it.
                                            if (newArray.size()>0){
                                                item.remove("dataOrgList");
                                                item.put("dataOrgList",newArray);
                                                dataArray.add(item);
                                            }
                                        }
                                    }
                                }
                            }else if (1 == type){
                                JSONObject item = objArray.getJSONObject(i);
                                if (item!=null){
                                    String status = item.getString("flowStatus");
                                    // Same status rule as for type 2.
                                    if ("FINISH".equals(status)||status==null){
                                        JSONArray newArray = new JSONArray();
                                        //时间删选
                                        if ((item.containsKey("dataOrgList")||item.containsKey("projectDataOrgList"))&&item.containsKey("systemTime")) {
                                            String timeStr = item.getString("systemTime");
                                            if (timeStr != null&&!TextUtils.isEmpty(timeStr)&&timeStr.contains("T")&&timeStr.contains("-")) {
                                                String regulationTime = timeStr.split("T")[0];
                                                if (regulationTime != null
                                                        && regulationTime.contains("-")
                                                        && regulationTime.split("-").length == 3) {
                                                    int systemYear = Integer.parseInt(regulationTime
                                                            .split("-")[0]);
                                                    int systemMonth = Integer.parseInt(regulationTime
                                                            .split("-")[1]);
                                                    int systemDay = Integer.parseInt(regulationTime
                                                            .split("-")[2]);
                                                    JSONArray data = item.getJSONArray("dataOrgList");
                                                    JSONArray project = item.getJSONArray("projectDataOrgList");
                                                    if (data!=null&&data.size()>0) {
                                                        for (int g=0;g<data.size();g++) {
                                                            JSONObject info2 = data.getJSONObject(g);
                                                            if (info2.containsKey("endTime")) {
                                                                String str = info2.getString("endTime");
                                                                if (str != null&&!TextUtils.isEmpty(str)
                                                                        && str.contains("/")
                                                                        && str.split("/").length == 3) {

                                                                    int typeYear = Integer
                                                                            .parseInt(str.split("/")[0]);
                                                                    int typeMonth = Integer
                                                                            .parseInt(str.split("/")[1]);
                                                                    int typeDay = Integer
                                                                            .parseInt(str.split("/")[2]);
                                                                    if (typeYear > systemYear) {
                                                                        newArray.add(info2);

                                                                    } else if (typeYear == systemYear) {
                                                                        if (typeMonth > systemMonth) {
                                                                            newArray.add(info2);
                                                                        } else if (typeMonth == systemMonth) {
                                                                            if (typeDay >= systemDay) {
                                                                                newArray.add(info2);
                                                                            }
                                                                        }
                                                                    }
                                                                } else if ("长久".equals(str)) {
                                                                    newArray.add(info2);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (project!=null&&project.size()>0) {
                                                        for (int m=0;m<project.size();m++) {
                                                            JSONObject info3 = project.getJSONObject(m);
                                                            if (info3.containsKey("endTime")) {
                                                                String str = info3.getString("endTime");
                                                                if (str != null&&!TextUtils.isEmpty(str)
                                                                        && str.contains("/")
                                                                        && str.split("/").length == 3) {
                                                                    int typeYear = Integer.parseInt(str.split("/")[0]);
                                                                    int typeMonth = Integer.parseInt(str.split("/")[1]);
                                                                    int typeDay = Integer.parseInt(str.split("/")[2]);
                                                                    if (typeYear > systemYear) {
                                                                        newArray.add(info3);
                                                                    } else if (typeYear == systemYear) {
                                                                        if (typeMonth > systemMonth) {
                                                                            newArray.add(info3);
                                                                        } else if (typeMonth == systemMonth) {
                                                                            if (typeDay >= systemDay) {
                                                                                newArray.add(info3);
                                                                            }
                                                                        }
                                                                    }
                                                                } else if ("长久".equals(str)) {
                                                                    newArray.add(info3);
                                                                }
                                                            } else {
                                                                newArray.add(info3);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Same replacement as in the type-2 branch.
                                        if (newArray.size()>0){
                                            item.remove("dataOrgList");
                                            item.put("dataOrgList",newArray);
                                            dataArray.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The filtered entries are the response's obj array; they may be empty.
                result.put("obj",dataArray);
                if (callback!=null){
                    callback.invoke(result);
                }
            }else {
                // A missing or unparseable company, or a permission response without "S0000",
                // gives an empty object.
                if (callback!=null){
                    callback.invoke(new JSONObject());
                }
            }
        }else {
            if (callback!=null){
                callback.invoke(new JSONObject());
            }
        }
    }

    /**
     * JS entry point for the role summary. When there is no context, the callback is never called.
     */
    @UniJSMethod(uiThread = false)
    public void getRoleInfo(UniJSCallback callback) {
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            getRoleInfo(callback, mUniSDKInstance.getContext());
        }
    }

    /**
     * Marks the given project as the selected one in the cache and answers "true"/"false". An
     * empty projectId or a missing instance gives "false".
     */
    @UniJSMethod(uiThread = false)
    public void updateProjectStatusByProjectId(JSONObject obj, UniJSCallback callback){
        if (obj!=null&&obj.containsKey("projectId")&&!TextUtils.isEmpty(obj.getString("projectId"))){
            String projectId = obj.getString("projectId");
            if (mUniSDKInstance!=null){
                // CacheUtil decides what "selected" means in its tables; this method only passes
                // the id and reports the boolean.
                boolean isSu = CacheUtil.setSelectedProjectById(projectId,mUniSDKInstance.getContext());
                if (callback!=null){
                    callback.invoke(isSu+"");
                }
            }else {
                if (callback!=null){
                    callback.invoke("false");
                }
            }
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Reports {lock: true} when the stored ENV preference equals GRAY, ignoring case; otherwise
     * {lock: false}. A missing preference counts as not gray.
     */
    @UniJSMethod(uiThread = false)
    public void checkpilot(UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext()!=null){
            // This local variable hides the env field, so the address choice used by other methods
            // does not affect this check.
            String env = SharePreferenceUtils.getPROCESSString(mUniSDKInstance.getContext(),"ENV");
            boolean gray = ("GRAY").equalsIgnoreCase(env);
            JSONObject object = new JSONObject();
            object.put("lock",gray);
            if (callback!=null){
                callback.invoke(object);
            }
        }
    }

    /**
     * Alias of getRoleByBuildId2 that keeps the older JS name working.
     */
    @UniJSMethod(uiThread = false)
    public void getRoleByBuildId(JSONObject obj, UniJSCallback callback){
        getRoleByBuildId2(obj,callback);
    }

    /**
     * Returns the cached roles for a secondary building as a JSON array.
     */
    @UniJSMethod(uiThread = false)
    public void getRoleByBuildId2(JSONObject obj, UniJSCallback callback){
        JSONArray result = new JSONArray();
        if (obj!=null&&obj.containsKey("secondaryBuildingId")&&!TextUtils.isEmpty(obj.getString("secondaryBuildingId"))){
            String buildId = obj.getString("secondaryBuildingId");
            // With an id but no instance, JS gets the empty array created above.
            if (mUniSDKInstance!=null){
                result = CacheUtil.getRoleByBuildId2(buildId,mUniSDKInstance.getContext());
            }
            if (callback!=null){
                callback.invoke(result);
            }
        }else {
            // A missing id gives an empty string, not an empty array, so JS must handle both
            // types.
            if (callback!=null){
                callback.invoke("");
            }
        }
    }

    /**
     * Returns cached pile numbers for a building within a project. Both ids are required;
     * otherwise JS gets an empty array.
     */
    @UniJSMethod(uiThread = false)
    public void selectPileNoData(JSONObject obj, UniJSCallback callback){
        JSONArray result = new JSONArray();
        if (obj!=null&&obj.containsKey("secondaryBuildingId")&&!TextUtils.isEmpty(obj.getString("secondaryBuildingId"))&&obj.containsKey("projectId")&&!TextUtils.isEmpty(obj.getString("projectId"))){
            String buildId = obj.getString("secondaryBuildingId");
            String projectId = obj.getString("projectId");
            if (mUniSDKInstance!=null){
                result = CacheUtil.selectPileNoData(projectId,buildId,mUniSDKInstance.getContext());
            }
            if (callback!=null){
                callback.invoke(result);
            }
        }else {
            if (callback!=null){
                callback.invoke(result);
            }
        }
    }

    /**
     * Returns the cached pile building data of a project as an object, or an empty object when
     * projectId is missing or there is no instance.
     */
    @UniJSMethod(uiThread = false)
    public void selectPileBuildData(JSONObject obj, UniJSCallback callback){
        JSONObject result = new JSONObject();
        if (obj!=null&&obj.containsKey("projectId")&&!TextUtils.isEmpty(obj.getString("projectId"))){
            String projectId = obj.getString("projectId");
            if (mUniSDKInstance!=null){
                result = CacheUtil.selectPileBuildData(projectId,mUniSDKInstance.getContext());
            }
            if (callback!=null){
                callback.invoke(result);
            }
        }else {
            if (callback!=null){
                callback.invoke(result);
            }
        }
    }

    /**
     * Syncs pile details for one building. It needs projectId and query.secondaryBuildingId,
     * defaults "current" to 1, and posts the whole object. After a successful write it collects
     * every cached pile id of the project and fetches their settings with insertPileConstantData,
     * which is not waited for. JS gets the pile write result as "true"/"false"; every missing
     * input gives "false".
     */
    @UniJSMethod(uiThread = false)
    public void insertPileNoData(JSONObject obj, UniJSCallback callback){
        if (obj!=null) {
            if (obj.containsKey("projectId")&&!TextUtils.isEmpty(obj.getString("projectId"))){
                String projectId = obj.getString("projectId");
                // Only the building id is read from "query"; the rest of the query object goes to
                // the server unchanged.
                if (obj.containsKey("query")&&obj.getJSONObject("query")!=null){
                    JSONObject query = obj.getJSONObject("query");
                    if (query.containsKey("secondaryBuildingId")&&!TextUtils.isEmpty(query.getString("secondaryBuildingId"))){
                        String secondaryBuildingId = query.getString("secondaryBuildingId");
                        // Added to the caller's object, so the request always carries a "current"
                        // value, 1 by default.
                        if (!obj.containsKey("current")){
                            obj.put("current",1);
                        }
                        // Same address choice by env as the other sync methods.
                        String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/reconfig/api/engineering/v1/pilingRecord/getBuildingPileDetail") : HostSettings.url("https://prd-ocp.company.example/reconfig/api/engineering/v1/pilingRecord/getBuildingPileDetail");
                        RequestBody body = RequestBody.create(obj.toJSONString().getBytes(), MediaType.get("application/json; charset=UTF-8"));
                        // getBuildingPileDetail takes the body before the address, unlike
                        // getBehaviors which takes the address first.
                        HttpUtils.getService().getBuildingPileDetail("bearer " + OcpApplication.getInstance().getAccessToken(),body, url)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }

                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                if(response.body() != null){
                                    String responseContent = null;
                                    ResponseBody responseBody = response.body();
                                    Reader reader = response.body().charStream();
                                    if(responseBody.contentLength() > 0) {
                                        int contentLength = (int) response.body().contentLength();
                                        char[] buf = new char[contentLength];
                                        try {
                                            responseContent = readFully(reader, buf);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        char[] buf = new char[1024];
                                        int length = -1;
                                        try {
                                            StringBuilder responseString = new StringBuilder();
                                            while((length = reader.read(buf)) > 0) {
                                                responseString.append(buf,0,length);
                                            }
                                            responseContent = responseString.toString();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if(response.code() == 200 && responseContent != null){
                                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                                        if (responseJSON.containsKey("code")){
                                            if ("S0000".equals(responseJSON.getString("code"))){
                                                if (responseJSON.containsKey("obj")){
                                                    if (mUniSDKInstance!=null) {
                                                        // Here "obj" is an object, not an array, and it is
                                                        // passed whole to the writer.
                                                        JSONObject dataObj = responseJSON.getJSONObject("obj");
                                                        // Falls back to 1 when the server omits "current";
                                                        // the writer receives this value together with the
                                                        // two ids.
                                                        int current = 1;
                                                        if (dataObj.containsKey("current")){
                                                            current = dataObj.getInteger("current");
                                                        }
                                                        // The rows are keyed by building and project, and
                                                        // the value of current is passed along with them.
                                                        boolean isSu = CacheUtil.writePile2db(dataObj,mUniSDKInstance.getContext(),secondaryBuildingId,projectId,current);
                                                        if (isSu){
                                                            // Ids are read back from the database after the
                                                            // write, so settings are fetched for every pile of
                                                            // the project, not only the ones just received.
                                                            List<String> idlist = CacheUtil.readPileIdsFromDb(projectId,mUniSDKInstance.getContext());
                                                            // With no ids, no settings request is made.
                                                            if (idlist.size()>0){
                                                                JSONObject constantObj = new JSONObject();
                                                                JSONArray codeArray = new JSONArray();
                                                                codeArray.addAll(idlist);
                                                                constantObj.put("ids",codeArray);
                                                                // The null callback means the settings fetch runs
                                                                // without a listener; its success or failure does
                                                                // not reach JS.
                                                                insertPileConstantData(constantObj,null);
                                                            }
                                                        }
                                                        if (callback!=null){
                                                            // Answered as soon as the pile write finishes; the
                                                            // settings request may still be running.
                                                            callback.invoke(isSu+"");
                                                        }
                                                    }else {
                                                        //如果上下文为空 返回 false
                                                        if (callback!=null){
                                                            callback.invoke("false");
                                                        }
                                                    }
                                                }else {
                                                    //如果没有obj数组 返回 false
                                                    if (callback!=null){
                                                        callback.invoke("false");
                                                    }
                                                }
                                            }else {
                                                //如果状态不成功 返回 false
                                                if (callback!=null){
                                                    callback.invoke("false");
                                                }
                                            }
                                        }else {
                                            //如果状态不对 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果连接没成功 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                } else if(null != response.errorBody()) {
                                    //如果错误内容返回  返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                } else {
                                    //如果无错误内容返回 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }
                        });
                    }else {
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                }else {
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }else {
                if (callback!=null){
                    callback.invoke("false");
                }
            }
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Fetches the pile buildings of a project, with the id as the last path segment, and stores
     * them with writeBuildings2dbNew. The answer is "true"/"false", and a missing projectId gives
     * "false" without a request.
     */
    @UniJSMethod(uiThread = false)
    public void insertPileBuildDataNew(JSONObject obj, UniJSCallback callback){
        if (obj!=null&&obj.containsKey("projectId")&&!TextUtils.isEmpty(obj.getString("projectId"))){
            String projectId = obj.getString("projectId");
            // The project id is appended directly to the address.
            String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/reconfig/api/engineering/v1/pilingRecord/getBuilding/")+projectId : HostSettings.url("https://prd-ocp.company.example/reconfig/api/engineering/v1/pilingRecord/getBuilding/")+projectId;
            HttpUtils.getService().getBuildingPile("bearer " + OcpApplication.getInstance().getAccessToken(), url)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    if(response.body() != null){
                        String responseContent = null;
                        ResponseBody responseBody = response.body();
                        Reader reader = response.body().charStream();
                        if(responseBody.contentLength() > 0) {
                            int contentLength = (int) response.body().contentLength();
                            char[] buf = new char[contentLength];
                            try {
                                responseContent = readFully(reader, buf);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            char[] buf = new char[1024];
                            int length = -1;
                            try {
                                StringBuilder responseString = new StringBuilder();
                                while((length = reader.read(buf)) > 0) {
                                    responseString.append(buf,0,length);
                                }
                                responseContent = responseString.toString();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(response.code() == 200 && responseContent != null){
                            JSONObject responseJSON = JSONObject.parseObject(responseContent);
                            if (responseJSON.containsKey("code")){
                                if ("S0000".equals(responseJSON.getString("code"))){
                                    if (responseJSON.containsKey("obj")){
                                        if (mUniSDKInstance!=null) {
                                            JSONArray dataArray = responseJSON.getJSONArray("obj");
                                            // The array goes to the writer without a size check.
                                            boolean isSu = CacheUtil.writeBuildings2dbNew(dataArray,mUniSDKInstance.getContext(),projectId);
                                            if (callback!=null){
                                                callback.invoke(isSu+"");
                                            }
                                        }else {
                                            //如果上下文为空 返回 false
                                            if (callback!=null){
                                                callback.invoke("false");
                                            }
                                        }
                                    }else {
                                        //如果没有obj数组 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果状态不成功 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不对 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果连接没成功 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    } else if(null != response.errorBody()) {
                        //如果错误内容返回  返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    } else {
                        //如果无错误内容返回 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                }
            });
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Alias that sends the older JS name to insertPileBuildDataNew.
     */
    @UniJSMethod(uiThread = false)
    public void insertPileBuildData(JSONObject obj, UniJSCallback callback){
        insertPileBuildDataNew(obj,callback);
    }

    /**
     * Looks up a computed value for a pile record. type "sys" calls querySysValue with type, key
     * and pileId; type "dynamic" calls queryDynamicValue with typeCalculate, parentId2, key and
     * pileId. Any other type or a missing field gives an empty object. When a callback is given it
     * is always invoked.
     */
    @UniJSMethod(uiThread = false)
    public void obtainCalculateValue(JSONObject obj, UniJSCallback callback) {
        JSONObject result = new JSONObject();
        // type, key and pileId must all be present and non-empty; typeCalculate and parentId2 are
        // optional and may reach the query as null.
        if (obj!=null&&obj.containsKey("type")&&obj.containsKey("key")&&obj.containsKey("pileId")&&!TextUtils.isEmpty(obj.getString("type"))&&!TextUtils.isEmpty(obj.getString("key"))&&!TextUtils.isEmpty(obj.getString("pileId"))){
            // The exact lowercase strings "sys" and "dynamic" select the two lookups.
            if ("sys".equals(obj.getString("type"))){
                String pilingRecordFormId = obj.getString("pileId");
                String key = obj.getString("key");
                String type = obj.getString("type");
                if (!TextUtils.isEmpty(pilingRecordFormId)&&!TextUtils.isEmpty(key)) {
                    if (mUniSDKInstance != null) {
                        result = CacheUtil.querySysValue(type,key,pilingRecordFormId,mUniSDKInstance.getContext());
                    }
                }
            }else if ("dynamic".equals(obj.getString("type"))){
                // Same three checks as the outer condition, repeated per branch.
                String pilingRecordFormId = obj.getString("pileId");
                String key = obj.getString("key");
                String sumKey = obj.getString("typeCalculate");
                String keyId1 = obj.getString("parentId2");
                if (!TextUtils.isEmpty(pilingRecordFormId)&&!TextUtils.isEmpty(key)) {
                    if (mUniSDKInstance != null) {
                        // The result object is whatever CacheUtil returns; it replaces the empty
                        // default.
                        result = CacheUtil.queryDynamicValue(sumKey,keyId1,key,pilingRecordFormId,mUniSDKInstance.getContext());
                    }
                }
            }
        }
        // Reached on every path, so JS always gets an object here.
        if (callback!=null){
            callback.invoke(result);
        }
    }

    /**
     * Deletes a pile group or item by id from the cache. type must be exactly "group" or "item";
     * other values give "false". Success is reported as "true"/"false".
     */
    @UniJSMethod(uiThread = false)
    public void deletePileItemGroup(JSONObject obj, UniJSCallback callback){
        if (obj!=null&&obj.containsKey("id")&&obj.containsKey("type")&&!TextUtils.isEmpty(obj.getString("id"))&&!TextUtils.isEmpty(obj.getString("type"))&&("group".equals(obj.getString("type"))||"item".equals(obj.getString("type")))&&mUniSDKInstance.getContext()!=null){
            // Both id and type are passed through; CacheUtil decides which table they address.
            boolean deleted = CacheUtil.deletePileItemGroup(obj.getString("id"),obj.getString("type"),mUniSDKInstance.getContext());
            if (callback!=null){
                callback.invoke(""+deleted);
            }
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Adds a pile group or item next to the given id and returns the object CacheUtil builds for
     * it. Invalid arguments give the string "false", so JS must tell an object result from a
     * string.
     */
    @UniJSMethod(uiThread = false)
    public void addPileItemGroup(JSONObject obj,UniJSCallback callback){
        if (obj!=null&&obj.containsKey("id")&&obj.containsKey("type")&&!TextUtils.isEmpty(obj.getString("id"))&&!TextUtils.isEmpty(obj.getString("type"))&&("group".equals(obj.getString("type"))||"item".equals(obj.getString("type")))&&mUniSDKInstance.getContext()!=null){
            // The returned JSON is passed on unchanged.
            JSONObject result = CacheUtil.addPileItemGroup(obj.getString("id"),obj.getString("type"),mUniSDKInstance.getContext());
            if (callback!=null){
                callback.invoke(result);
            }
        }else {
            if (callback!=null){
                callback.invoke("false");
            }
        }
    }

    /**
     * Fetches pile settings by id and stores them with writePileSettings2db. The argument is sent
     * as the body, and insertPileNoData passes {ids:[...]}. A null callback is allowed because
     * every invoke is guarded.
     */
    @UniJSMethod(uiThread = false)
    public void insertPileConstantData(JSONObject obj, UniJSCallback callback){

        // Same address choice by env as the other sync methods.
        String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/reconfig/api/engineering/v1/pileSetting/getByIds") : HostSettings.url("https://prd-ocp.company.example/reconfig/api/engineering/v1/pileSetting/getByIds");
        // fastjson's toString produces the same JSON text as toJSONString, so the body is the
        // caller's object as JSON.
        RequestBody body = RequestBody.create(obj.toString().getBytes(), MediaType.get("application/json; charset=UTF-8"));
        HttpUtils.getService().getPileFoundationRecord("bearer " + OcpApplication.getInstance().getAccessToken(),body, url)				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback!=null){
                    callback.invoke("false");
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                if (responseJSON.containsKey("obj")){
                                    if (mUniSDKInstance!=null) {
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        // The settings array is written without a size check.
                                        boolean isSu = CacheUtil.writePileSettings2db(dataArray,mUniSDKInstance.getContext());
                                        if (callback!=null){
                                            callback.invoke(isSu+"");
                                        }
                                    }else {
                                        //如果上下文为空 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果没有obj数组 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果状态不对 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }else {
                        //如果连接没成功 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                } else if(null != response.errorBody()) {
                    //如果错误内容返回  返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                } else {
                    //如果无错误内容返回 返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }
        });
    }

    /**
     * Asks the file service for a download address and passes the server's raw text to JS, without
     * checking any "code" field. Example replies: a 200 body gives that body text; a non-2xx reply
     * with an error body gives the error text; a failed read gives the exception message; a 2xx
     * other than 200, or an empty error body, gives "response body is null". All three ids are
     * required; otherwise JS gets {msg:"illegal arguments"}.
     */
    @UniJSMethod(uiThread = false)
    public void obtainDownloadUrl(JSONObject obj, UniJSCallback callback) {
        // fileId, businessType and businessId must all be non-empty; the whole object, including
        // any other keys, is then sent.
        if (obj!=null&&obj.containsKey("fileId")&&!TextUtils.isEmpty(obj.getString("fileId"))&&obj.containsKey("businessType")&&!TextUtils.isEmpty(obj.getString("businessType"))&&obj.containsKey("businessId")&&!TextUtils.isEmpty(obj.getString("businessId"))){
            // The body is the caller's object as JSON.
            RequestBody body = RequestBody.create(obj.toString().getBytes(), MediaType.get("application/json; charset=UTF-8"));
            // getServiceNew builds the address itself, so none is passed; replies are observed on
            // the main thread, unlike the IO-thread handling of the sync methods.
            HttpUtils.getServiceNew().getDownloadUrl("bearer " + OcpApplication.getInstance().getAccessToken(),body)				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The error message goes to JS as plain text, with no "false" wrapper.
                    if (callback!=null){
                        callback.invoke(e.getMessage());
                    }
                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    // Same body reading as the sync methods.
                    if(response.body() != null){
                        String responseContent = null;
                        ResponseBody responseBody = response.body();
                        Reader reader = response.body().charStream();
                        if(responseBody.contentLength() > 0) {
                            int contentLength = (int) response.body().contentLength();
                            char[] buf = new char[contentLength];
                            try {
                                responseContent = readFully(reader, buf);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            char[] buf = new char[1024];
                            int length = -1;
                            try {
                                StringBuilder responseString = new StringBuilder();
                                while((length = reader.read(buf)) > 0) {
                                    responseString.append(buf,0,length);
                                }
                                responseContent = responseString.toString();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only a 200 with readable text is passed through.
                        if(response.code() == 200 && responseContent != null){
                            if (callback!=null){
                                callback.invoke(responseContent);
                                // Returning here keeps the generic fallback at the end from
                                // sending a second answer.
                                return;
                            }
                        }
                    } else if(null != response.errorBody()) {
                        // Retrofit fills errorBody only for non-2xx replies; it has no known
                        // length, so it is read in chunks.
                        ResponseBody responseBody = response.errorBody();
                        Reader reader = responseBody.charStream();
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            // Same 1024-char chunk loop as used for bodies of unknown length.
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            String errorContent = responseString.toString();
                            // Only non-empty error text counts; an empty one falls through to the
                            // fallback message.
                            if (!TextUtils.isEmpty(errorContent)){
                                if (callback!=null){
                                    callback.invoke(errorContent);
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            // A read failure is reported with its message.
                            if (callback!=null){
                                callback.invoke(e.getMessage());
                                return;
                            }
                        }
                    }
                    // Reached when no branch above answered.
                    if (callback!=null){
                        callback.invoke("response body is null");
                    }
                }
            });
        }else {
            if (callback!=null){
                // The argument error is an object with msg, while the request outcomes are plain
                // strings.
                JSONObject errorObj = new JSONObject();
                errorObj.put("msg","illegal arguments");
                callback.invoke(errorObj);
            }
        }
    }

    /**
     * Compresses a local image and a thumbnail of it, then uploads both through uploadPic. On
     * success JS gets {code:"success", data:"<imageId>_<thumbnailId>"}; every failure gives
     * {code:"failed", msg}, with a different msg for each compression step. businessId and
     * businessType default to empty strings and are sent as form fields.
     */
    @UniJSMethod(uiThread = false)
    public void uploadPics(JSONObject obj, UniJSCallback callback){
        // Debug trace of each call.
        Log.d("kratos","uploadPics");
        String url = env.equals("prd") ? HostSettings.url("https://ocp.company.example/gateway/channel/v1/fileInfo/uploadFile") : HostSettings.url("https://prd-ocp.company.example/gateway/channel/v1/fileInfo/uploadFile");
        if (obj!=null&&obj.containsKey("filePath")&&!TextUtils.isEmpty(obj.getString("filePath"))){
            String filePath = obj.getString("filePath");
            // Default size limit for the main image. It is passed as-is to
            // BitmapUtils.compressFile, which defines the unit.
            long maxPicSize = 300;
            // Default size limit for the thumbnail, in the same unit.
            long thumbnailMaxSize = 10;
            if (obj.containsKey("picMaxSize")){
                maxPicSize = obj.getLong("picMaxSize");
            }
            if (obj.containsKey("thumbnailMaxSize")){
                thumbnailMaxSize = obj.getLong("thumbnailMaxSize");
            }
            // Sent even when absent, as an empty form field.
            String businessId = "";
            if (obj.containsKey("businessId")){
                businessId = obj.getString("businessId");
            }
            String businessType = "";
            if (obj.containsKey("businessType")){
                businessType = obj.getString("businessType");
            }
            // 压缩水印图片
            String newFilePath;
            // A path ending in the [ORIGINAL] marker refers to the file without the marker and is
            // compressed with the larger 2 * 1024 limit instead of picMaxSize.
            if (filePath!=null&&!TextUtils.isEmpty(filePath)&&filePath.endsWith("[ORIGINAL]")){
                // The marker is removed before use, so filePath names a real file from here on,
                // including in the thumbnail step and in uploadPic's delete check.
                filePath = filePath.replace("[ORIGINAL]","");
                // 2 * 1024 is 2048 in the unit compressFile uses.
                newFilePath = BitmapUtils.compressFile(filePath, 2 * 1024, "img");
            }else {
                // Without the marker the caller's picMaxSize, or 300 by default, applies.
                newFilePath = BitmapUtils.compressFile(filePath, maxPicSize, "img");
            }
            // compressFile returns the path of the compressed copy, or null or empty on failure.
            if (newFilePath!=null&&!TextUtils.isEmpty(newFilePath)){
                File file = new File(newFilePath);
                // The compressed file must exist before the thumbnail is made, so a failed write
                // is caught before any upload starts.
                if (file.exists()){
                    // The thumbnail is made from the source file, not from the compressed copy,
                    // under its own "thu" label.
                    String tbPath = BitmapUtils.compressFile(filePath, thumbnailMaxSize, "thu");
                    if (tbPath!=null&&!TextUtils.isEmpty(tbPath)){
                        File tbFile = new File(tbPath);
                        if (tbFile.exists()){
                            // A null fileId marks the first stage of uploadPic, the main image;
                            // filePath is passed so uploadPic can tell source and copies apart.
                            uploadPic(url,file,tbFile,callback,null,filePath,businessId,businessType);
                        }else {
                            if (callback!=null){
                                // Each failure returns an object with code and msg so JS can see
                                // which step failed.
                                JSONObject result = new JSONObject();
                                result.put("code","failed");
                                result.put("msg","compressed thumbnail not exist");
                                callback.invoke(result);
                            }
                        }
                    }else {
                        if (callback!=null){
                            JSONObject result = new JSONObject();
                            result.put("code","failed");
                            result.put("msg","thumbnail compress failed");
                            callback.invoke(result);
                        }
                    }
                }else {
                    if (callback!=null){
                        JSONObject result = new JSONObject();
                        result.put("code","failed");
                        result.put("msg","compressed pic not exist");
                        callback.invoke(result);
                    }
                }
            }else {
                if (callback!=null){
                    JSONObject result = new JSONObject();
                    result.put("code","failed");
                    result.put("msg","pic compress failed");
                    callback.invoke(result);
                }
            }
        }else {
            if (callback!=null){
                JSONObject result = new JSONObject();
                result.put("code","failed");
                result.put("msg","illegal arguments");
                callback.invoke(result);
            }
        }
    }

    // 先上传图片，成功后再上传缩略图，回调中返回 "图片id_缩略图id"
    private void uploadPic(String url, File file, File tmbFile, UniJSCallback callback,String fileId,String filePath,String businessId,String businessType){
        // With no file nothing is sent and the callback is not invoked.
        if(file == null){
            return;
        }
        // Each part is declared as image/jpeg, whatever format compressFile wrote.
        RequestBody requestBody = RequestBody.create(file,MediaType.parse("image/jpeg"));

        // A multipart form request with the file plus two business fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.addFormDataPart("businessId", businessId);
        builder.addFormDataPart("businessType", businessType);
        // uploadFile takes the address first and the bearer header last; it runs and is handled on
        // IO threads.
        HttpUtils.getService().uploadFile(url,builder.build().parts(),"bearer " + OcpApplication.getInstance().getAccessToken())				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Log.d("kratos","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("kratos","onError:"+e.getMessage());
                if (callback!=null){
                    JSONObject result = new JSONObject();
                    result.put("msg",e.getMessage());
                    result.put("code","failed");
                    callback.invoke(result);
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                Log.d("kratos","onNext:");
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same body reading as the sync methods.
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                // Success requires "obj" to be a non-empty string; it is taken as
                                // the uploaded file's id.
                                if (responseJSON.containsKey("obj")&&!TextUtils.isEmpty(responseJSON.getString("obj"))){
                                    // The uploaded file is deleted after success unless its path
                                    // equals filePath, so a compressed copy is removed but the
                                    // caller's source image stays.
                                    if (!file.getAbsolutePath().equals(filePath)){
                                        boolean delete = file.delete();
                                        if (delete){
                                            Log.d("kratos","delete compressed pic success:"+file.getAbsolutePath());
                                        }else {
                                            Log.d("kratos","delete compressed pic failed:"+file.getAbsolutePath());
                                        }
                                    }
                                    // Id assigned by the server to the file just sent.
                                    String uploadedFileId = responseJSON.getString("obj");
                                    // First stage: the same method runs again with the thumbnail
                                    // as file, no further thumbnail, and this id as fileId.
                                    if (fileId==null){
                                        // Recursion depth is bounded at two, because the second
                                        // call passes null as the thumbnail and a non-null fileId.
                                        uploadPic(url,tmbFile,null,callback,uploadedFileId,filePath,businessId,businessType);
                                    }else {
                                        if (callback!=null){
                                            JSONObject result = new JSONObject();
                                            result.put("code","success");
                                            // Joins the two ids with "_". Example: image id A1 and
                                            // thumbnail id T9 give "A1_T9".
                                            result.put("data",fileId+"_"+uploadedFileId);
                                            callback.invoke(result);
                                        }
                                    }
                                }else {
                                    // A failure in either stage gives {msg:"error",
                                    // code:"failed"}; if only the thumbnail fails, the image id
                                    // already uploaded is not reported.
                                    if (callback!=null){
                                        JSONObject result = new JSONObject();
                                        result.put("msg","error");
                                        result.put("code","failed");
                                        callback.invoke(result);
                                    }
                                }
                            }else {
                                if (callback!=null){
                                    JSONObject result = new JSONObject();
                                    result.put("msg","error");
                                    result.put("code","failed");
                                    callback.invoke(result);
                                }
                            }
                        }else {
                            if (callback!=null){
                                JSONObject result = new JSONObject();
                                result.put("msg","error");
                                result.put("code","failed");
                                callback.invoke(result);
                            }
                        }
                    }else {
                        if (callback!=null){
                            JSONObject result = new JSONObject();
                            result.put("msg","error");
                            result.put("code","failed");
                            callback.invoke(result);
                        }
                    }
                } else if(null != response.errorBody()) {
                    // Non-2xx replies, seen through errorBody, get the same generic failure.
                    if (callback!=null){
                        JSONObject result = new JSONObject();
                        result.put("msg","error");
                        result.put("code","failed");
                        callback.invoke(result);
                    }
                } else {
                    if (callback!=null){
                        JSONObject result = new JSONObject();
                        result.put("msg","error");
                        result.put("code","failed");
                        callback.invoke(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches pile record forms matching the caller's query object and stores them with
     * writePilingRecords2db, answering "true"/"false". It uses a single address regardless of env.
     */
    @UniJSMethod(uiThread = false)
    public void insertPileFormData(JSONObject obj, UniJSCallback callback) {
        // The caller's object is sent unchanged as the JSON body.
        RequestBody body = RequestBody.create(obj.toString().getBytes(), MediaType.get("application/json; charset=UTF-8"));
        // The address goes through HostSettings.url like the others, but it is not chosen by env.
        HttpUtils.getService().getPileFoundationRecord("bearer " + OcpApplication.getInstance().getAccessToken(),body, HostSettings.url("https://ocp.company.example/reconfig/api/engineering/v1/pileFouondationRecordForm/findListByQuery"))				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback!=null){
                    callback.invoke("false");
                }
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if(response.body() != null){
                    String responseContent = null;
                    ResponseBody responseBody = response.body();
                    Reader reader = response.body().charStream();
                    if(responseBody.contentLength() > 0) {
                        int contentLength = (int) response.body().contentLength();
                        char[] buf = new char[contentLength];
                        try {
                            responseContent = readFully(reader, buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        char[] buf = new char[1024];
                        int length = -1;
                        try {
                            StringBuilder responseString = new StringBuilder();
                            while((length = reader.read(buf)) > 0) {
                                responseString.append(buf,0,length);
                            }
                            responseContent = responseString.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(response.code() == 200 && responseContent != null){
                        JSONObject responseJSON = JSONObject.parseObject(responseContent);
                        if (responseJSON.containsKey("code")){
                            if ("S0000".equals(responseJSON.getString("code"))){
                                if (responseJSON.containsKey("obj")){
                                    if (mUniSDKInstance!=null) {
                                        JSONArray dataArray = responseJSON.getJSONArray("obj");
                                        // The array is written without a size check.
                                        boolean isSu = CacheUtil.writePilingRecords2db(dataArray,mUniSDKInstance.getContext());
                                        if (callback!=null){
                                            callback.invoke(isSu+"");
                                        }
                                    }else {
                                        //如果上下文为空 返回 false
                                        if (callback!=null){
                                            callback.invoke("false");
                                        }
                                    }
                                }else {
                                    //如果没有obj数组 返回 false
                                    if (callback!=null){
                                        callback.invoke("false");
                                    }
                                }
                            }else {
                                //如果状态不成功 返回 false
                                if (callback!=null){
                                    callback.invoke("false");
                                }
                            }
                        }else {
                            //如果状态不对 返回 false
                            if (callback!=null){
                                callback.invoke("false");
                            }
                        }
                    }else {
                        //如果连接没成功 返回 false
                        if (callback!=null){
                            callback.invoke("false");
                        }
                    }
                } else if(null != response.errorBody()) {
                    //如果错误内容返回  返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                } else {
                    //如果无错误内容返回 返回 false
                    if (callback!=null){
                        callback.invoke("false");
                    }
                }
            }
        });
    }

    /**
     * Walks a form node tree and collects every non-empty editRoles string into editSet through
     * addEditRoles. A node with "children" adds its own roles and recurses into the children;
     * otherwise a node with "dynamicFormFields" does the same with those; any other node is a leaf
     * and adds only its own.
     */
    private void getEditRoles(JSONObject obj, List<String> editSet) {
        // children takes priority: if a node has both keys, its dynamicFormFields are not visited.
        if (obj.containsKey("children")) {// 如果有Tab页签
            String editRoles_old = obj.getString("editRoles");
            if (editRoles_old!=null&&!TextUtils.isEmpty(editRoles_old)){
                addEditRoles(editSet,editRoles_old);
            }
            // Null array elements are skipped.
            JSONArray array = obj.getJSONArray("children");
            if (array!=null&&array.size()>0){
                for (int i=0;i<array.size();i++){
                    JSONObject inner = array.getJSONObject(i);
                    if (inner!=null) {
                        getEditRoles(inner, editSet);
                    }
                }
            }
        } else if (obj.containsKey("dynamicFormFields")) { // 如果有分组来源
            // Same handling as the children branch, for the group source list.
            String editRoles_old = obj.getString("editRoles");
            if (editRoles_old!=null&&!TextUtils.isEmpty(editRoles_old)){
                addEditRoles(editSet,editRoles_old);
            }
            JSONArray array = obj.getJSONArray("dynamicFormFields");
            if (array!=null&&array.size()>0){
                for (int g=0;g<array.size();g++){
                    JSONObject inner = array.getJSONObject(g);
                    if (inner!=null) {
                        getEditRoles(inner, editSet);
                    }
                }
            }
        } else { // 分组最后一层
            // Leaf node: only its own roles count.
            String editRoles_old = obj.getString("editRoles");
            if (editRoles_old!=null&&!TextUtils.isEmpty(editRoles_old)){
                addEditRoles(editSet,editRoles_old);
            }
        }
    }

    /**
     * Appends role so that it appears once, at the end. Any earlier equal entry is removed first,
     * so the list keeps insertion order by last addition. Example: [A,B] plus A gives [B,A]. The
     * string is treated whole; "A,B" is one entry, not split on the comma.
     */
    private void addEditRoles(List<String> editSet, String role){
        // An iterator is used so that removal during the scan does not throw
        // ConcurrentModificationException.
        Iterator<String> iterator = editSet.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(role)) {
                iterator.remove();
            }
        }
        // Added after the scan so that exactly one copy remains.
        editSet.add(role);
    }

    /**
     * Reads a cached pile record and, for each tab inside its groupItem groups, replaces the tab's
     * editRoles with the comma-joined, de-duplicated roles of the tab and everything below it. It
     * also adds "pid" equal to "id". Example: a tab with "A" whose children have "B" and "A"
     * collects [A], then [A,B], then [B,A], and gets "B,A". A missing pileId or instance gives an
     * empty object.
     */
    @UniJSMethod(uiThread = false)
    public void getPileFormInfo(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null&&obj!=null&&obj.containsKey("pileId")) {
            String id = obj.getString("pileId");
            if (!TextUtils.isEmpty(id)){
                // The reader is expected to return an object even when nothing is found; its keys
                // are checked directly.
                JSONObject result = CacheUtil.readPilingRecordFromDB(id,mUniSDKInstance.getContext());
                // Records without groupItem skip the role merge and are returned as stored.
                if (result.containsKey("groupItem")) {
                    JSONArray cureentGroups = result.getJSONArray("groupItem");
                    if (cureentGroups != null && cureentGroups.size() > 0) {
                        for (int i = 0; i < cureentGroups.size(); i++) {
                            JSONObject single = cureentGroups.getJSONObject(i);
                            // Only groups with a non-empty children array have tabs to process.
                            if (single.containsKey("children") && single.getJSONArray("children") != null && single.getJSONArray("children").size() > 0) {
                                JSONArray tabArray = single.getJSONArray("children");
                                for (int g = 0; g < tabArray.size(); g++) {
                                    JSONObject jsonObject = tabArray.getJSONObject(g);
                                    // Tabs without their own editRoles key are left untouched,
                                    // even if their children have roles.
                                    if (jsonObject != null && jsonObject.containsKey("editRoles")) {
                                        // A new list per tab, so roles never leak between tabs.
                                        List<String> editSet = new ArrayList<>();
                                        // Collects from the tab itself first, so its own roles
                                        // come before those of its children unless a child repeats
                                        // them.
                                        getEditRoles(jsonObject, editSet);
                                        jsonObject.remove("editRoles");
                                        // Joined with "," and no trailing separator; an empty list
                                        // gives "".
                                        String newEditRoles = "";
                                        for (int s = 0; s < editSet.size(); s++) {
                                            if (s == 0) {
                                                newEditRoles = editSet.get(s);
                                            } else {
                                                newEditRoles = newEditRoles + "," + editSet.get(s);
                                            }
                                        }
                                        // The merged string replaces the tab's original value.
                                        jsonObject.put("editRoles", newEditRoles);
                                    }
                                }
                            }
                        }
                    }
                }
                // Copies the record id to pid for the JS side; a record without id gets pid null.
                result.put("pid",result.getString("id"));
                if (callback!=null){
                    callback.invoke(result);
                }
            }else {
                if (callback!=null){
                    callback.invoke(new JSONObject());
                }
            }
        }else {
            // Missing instance, arguments or pileId gives an empty object.
            if (callback!= null){
                callback.invoke(new JSONObject());
            }
        }
    }

    /**
     * Opens WebViewActivity for an http(s) address, with needSsoToken set, optional title and
     * param extras, and request code 587. It does nothing unless ClickFastUtils.isFastClick()
     * returns true. An address that is missing, empty or not starting with "http" shows a toast
     * instead.
     */
    @UniJSMethod(uiThread = true)
    public void openWebView(JSONObject obj){
        // The whole body runs only when isFastClick returns true.
        if (ClickFastUtils.isFastClick()) {
            Log.d("kratos","openWebView----"+obj.toJSONString());
            if (mUniSDKInstance!=null) {
                // startsWith("http") accepts both http and https.
                if (obj.containsKey("url")&&!TextUtils.isEmpty(obj.getString("url"))&&obj.getString("url").startsWith("http")){
                    // The context is cast to Activity two lines down, so this must run from an
                    // Activity-backed instance.
                    Intent i = new Intent(mUniSDKInstance.getContext(), WebViewActivity.class);
                    // Tells the web activity to attach a single sign-on token.
                    i.putExtra("needSsoToken",true);
                    if (obj.containsKey("appTitle")&&!TextUtils.isEmpty(obj.getString("appTitle"))){
                        i.putExtra("title", obj.getString("appTitle"));
                    }
                    if (obj.containsKey("param")&&!TextUtils.isEmpty(obj.getString("param"))){
                        i.putExtra("param", obj.getString("param"));
                    }
                    // The activity starts with request code 587, which onActivityResult does not
                    // handle itself and passes to super.
                    i.putExtra("url", obj.getString("url"));
                    ((Activity) mUniSDKInstance.getContext()).startActivityForResult(i,587);
                }else {
                    Toast.makeText(mUniSDKInstance.getContext(),"打开地址不能为空!",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Lists the button permissions cached for the user, filtered by appid and/or code, as an array
     * of {code, remarks}. The callback always receives an array, empty when nothing is cached or
     * matches.
     */
    @UniJSMethod(uiThread = false)
    public void getButtonOperation(JSONObject obj, UniJSCallback callback){
        JSONArray result = new JSONArray();
        if (mUniSDKInstance!=null){
            if (obj!=null){
                String appid = obj.getString("appid");
                String code = obj.getString("code");
                // Raw text of the resource permission response stored elsewhere in the app.
                String cacheStr = SharePreferenceUtils.getPROCESSString(mUniSDKInstance.getContext(),"KEY_GET_RESOURCE_BY_USER");
                if (!TextUtils.isEmpty(cacheStr)) {
                    JSONObject responseJSON = JSONObject.parseObject(cacheStr);
                    if (responseJSON!=null){
                        // Here the parsed "code" field itself must equal "S0000".
                        if (responseJSON.containsKey("code")&&"S0000".equals(responseJSON.getString("code"))){
                            if (responseJSON.containsKey("obj")){
                                JSONArray dataArray = responseJSON.getJSONArray("obj");
                                if (dataArray!=null&&dataArray.size()>0){
                                    // The size is read again on each pass, but it is the same
                                    // array as dataArray.
                                    for (int i=0;i<responseJSON.getJSONArray("obj").size();i++){
                                        JSONObject item = dataArray.getJSONObject(i);
                                        if (item!=null){
                                            // item is checked for null first, so info is never
                                            // null when passed on.
                                            ResourcePermission info = parseResourcePermission(item);
                                            // Adds a {code, remarks} object to result only when
                                            // the entry matches.
                                            checkAndAddData(result,info,appid,code);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on every path.
        if (callback!=null){
            callback.invoke(result);
        }
    }

    /**
     * Adds {code, remarks} from info when it matches the filter. Empty appid: match on code alone.
     * Empty code: match on appid alone. Both given: both must match. Example with an entry of
     * appId X and code C: ("", C) adds it; (X, "") adds it; (X, D) does not; ("", "") never adds
     * anything.
     */
    private void checkAndAddData(JSONArray array, ResourcePermission info, String appid, String code){
        // With no appid the code alone decides, and an empty code matches nothing.
        if (TextUtils.isEmpty(appid)){
            if (!TextUtils.isEmpty(code)&&code.equals(info.getCode())){
                JSONObject object = new JSONObject();
                object.put("code",info.getCode());
                object.put("remarks",info.getRemarks());
                array.add(object);
            }
        }else {
            // With appid but no code, every resource of that app is returned.
            if (TextUtils.isEmpty(code)){
                if (appid.equals(info.getAppId())){
                    JSONObject object = new JSONObject();
                    object.put("code",info.getCode());
                    object.put("remarks",info.getRemarks());
                    array.add(object);
                }
            }else {
                // Both filters must match.
                if (appid.equals(info.getAppId())&&code.equals(info.getCode())){
                    JSONObject object = new JSONObject();
                    object.put("code",info.getCode());
                    object.put("remarks",info.getRemarks());
                    array.add(object);
                }
            }
        }
    }

    /**
     * Copies the JSON fields into a ResourcePermission; missing keys stay null, or 0 for the
     * numeric ones.
     */
    private ResourcePermission parseResourcePermission(JSONObject jsonObject) {
        if (jsonObject != null) {
            ResourcePermission resourcePermission = new ResourcePermission();
            resourcePermission.setResourceId(jsonObject.getString("resourceId"));
            resourcePermission.setResourceType(jsonObject.getString("resourceType"));
            // getIntValue returns 0 instead of null for a missing level.
            resourcePermission.setLevel(jsonObject.getIntValue("level"));
            resourcePermission.setCreateTime(jsonObject.getString("createTime"));
            resourcePermission.setUpdateTime(jsonObject.getString("updateTime"));
            resourcePermission.setAppId(jsonObject.getString("appId"));
            resourcePermission.setAuthType(jsonObject.getString("authType"));
            resourcePermission.setRemarks(jsonObject.getString("remarks"));
            resourcePermission.setClientId(jsonObject.getString("clientId"));
            resourcePermission.setRouter(jsonObject.getString("router"));
            resourcePermission.setFrontExt(jsonObject.getString("frontExt"));
            // getLongValue likewise gives 0 for a missing treeOrderKey.
            resourcePermission.setTreeOrderKey(jsonObject.getLongValue("treeOrderKey"));
            resourcePermission.setCode(jsonObject.getString("code"));
            return resourcePermission;
        } else {
            // A null input gives null.
            return null;
        }
    }

    /**
     * Creates an empty pile form for a record from the newest cached template of its pile type and
     * writes it to the database. It clears local data first, then searches RT_ folders under the
     * external cache for files whose name has five "-"-separated parts, the third equal to
     * pileTypeId. It picks the one whose fifth part, without ".json", is the largest number. JS
     * gets "true" only when the write succeeds, otherwise "false".
     */
    @UniJSMethod(uiThread = false)
    public void dynamicPileEmptyForm(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null) {
            // Local data is cleared before the arguments are checked, so even a call with bad
            // arguments clears it.
            CacheUtil.deleteLocalDataAll( mUniSDKInstance.getContext());
        }
        // Both pileId and pileTypeId must be present and non-empty.
        if (obj!=null&&obj.containsKey("pileId")&&obj.containsKey("pileTypeId")){
            String pileFoundationRecordId = obj.getString("pileId");
            String type = obj.getString("pileTypeId");
            if (!TextUtils.isEmpty(pileFoundationRecordId)&&!TextUtils.isEmpty(type)) {
                if (mUniSDKInstance != null) {
                    // Templates are looked up in the pileFoundationFormCache folder of the app's
                    // external cache directory.
                    File cacheFile = new File(mUniSDKInstance.getContext().getExternalCacheDir(), "pileFoundationFormCache");
                    File[] childFiles;
                    // A missing or empty folder skips to "false".
                    if (cacheFile.exists() && (childFiles = cacheFile.listFiles()) != null && childFiles.length > 0) {
                        long latestTime = -1L;
                        File resultfile = null;
                        for (File file : childFiles) {
                            // Only subfolders whose name starts with RT_ are searched.
                            if (file.getName().startsWith("RT_")) {
                                File[] files = file.listFiles();
                                if (files != null && files.length > 0) {
                                    for (File temp : files) {
                                        String fileName = temp.getName();
                                        if (fileName.contains("-")) {
                                            // A name that does not split into exactly five parts
                                            // is ignored.
                                            String[] split = fileName.split("-");
                                            if (split.length == 5) {
                                                // The third part must equal pileTypeId exactly.
                                                if (type.equals(split[2])) {
                                                    String dataStr = split[4].replace(".json", "");
                                                    // Long.parseLong throws NumberFormatException for a
                                                    // non-numeric fifth part, and nothing in this method
                                                    // catches it.
                                                    long currTime = Long.parseLong(dataStr);
                                                    // Keeps the largest number across all RT_ folders.
                                                    // Example: a-b-T1-c-42.json and a-b-T1-c-57.json for
                                                    // type T1 select the second.
                                                    if (currTime > latestTime) {
                                                        resultfile = temp;
                                                        latestTime = currTime;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No matching template leaves resultfile null and gives "false".
                        if (resultfile != null) {
                            String result = readDataFromFile(resultfile);
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject object = JSONObject.parseObject(result);
                                if (object!=null) {
                                    // The template is bound to the requested record by setting its
                                    // pileId before the write.
                                    object.put("pileId", pileFoundationRecordId);
                                    JSONArray array = new JSONArray();
                                    array.add(object);
                                    // The writer takes an array, so the single object is wrapped.
                                    boolean isSU = CacheUtil.writePilingRecords2db(array, mUniSDKInstance.getContext());
                                    if (isSU){
                                        if (callback!=null){
                                            callback.invoke("true");
                                        }
                                        // Returning keeps the fallback "false" below from also
                                        // being sent.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path that did not write successfully ends here.
        if (callback!=null){
            callback.invoke("false");
        }
    }

    /**
     * Reads from reader into buf until the buffer is full or read returns 0 or -1, and returns the
     * text read, or null if nothing was read. Example: a 10-char buffer filled by reads of 4 and 6
     * chars returns all 10 and stops without another read.
     */
    private static String readFully(Reader reader, char[] buf) throws IOException {
        int total = 0;
        int length;
        // Each read asks only for the space left, so a large reply arriving in pieces still fills
        // the buffer in order.
        while (total < buf.length && (length = reader.read(buf, total, buf.length - total)) > 0) {
            total += length;
        }
        // null rather than "" lets callers treat an empty body like a failed read.
        return total > 0 ? new String(buf, 0, total) : null;
    }

    /**
     * Returns the whole text of a file, or null when it does not exist or a read fails.
     */
    private String readDataFromFile(File file){
        if (file.exists()) {
            try {
                // FileReader uses the platform default charset, UTF-8 on Android.
                FileReader fileReader = new FileReader(file);
                int len = -1;
                char[] buf = new char[1024]; // 这个是读取字符流的缓存buffer
                StringBuilder sb = new StringBuilder();
                while ((len = fileReader.read(buf)) > 0) {
                    sb.append(buf, 0, len);
                }
                fileReader.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also reached after an IOException, so null means either no file or a failed read.
        return null;
    }

    /**
     * Builds the area and project tree for the current company from ProjectCacheHelper, filtered
     * by projectName, as {code:"S0000", msg, obj:[areas with projectList]}. A missing company or
     * projectName key gives an empty object.
     */
    @UniJSMethod(uiThread = false)
    public void getProjectTreeNew(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null){
            // The same stored company JSON that getRoleInfo reads.
            String companyStr = SharePreferenceUtils.getPROCESSString(mUniSDKInstance.getContext(), "KEY_CURR_COMPANY");
            // A null or empty preference means no company is selected.
            if (companyStr==null||companyStr.isEmpty()||companyStr.length()==0){
                if (callback!=null){
                    callback.invoke(new JSONObject());
                }
            }else {
                // The organisation code is the company's supplierCode field, read straight from
                // the stored JSON.
                String orgCode = JSONObject.parseObject(companyStr).getString("supplierCode");
                // Only the presence of the key is checked; a null value is passed to the helper as
                // the filter.
                if (obj.containsKey("projectName")){
                    String projectName = obj.getString("projectName");
                    // The helper returns areas in its own order, each carrying its projects,
                    // filtered by name and organisation code.
                    List<Area> areas = ProjectCacheHelper.getOrderedProjectData(mUniSDKInstance.getContext(), projectName,orgCode);
                    if (callback!=null){
                        JSONObject object = new JSONObject();
                        // The result mimics the server envelope, so JS can parse it like a network
                        // reply.
                        object.put("code","S0000");
                        object.put("msg","处理成功");
                        JSONArray objArray = new JSONArray();
                        if (areas!=null&&areas.size()>0){
                            for (Area area:areas){
                                JSONObject areaObj = new JSONObject();
                                areaObj.put("areaId",area.getAreaId());
                                areaObj.put("areaCode",area.getAreaCode());
                                areaObj.put("areaName",area.getAreaName());
                                areaObj.put("status",area.getStatus());
                                JSONArray projectArray = new JSONArray();
                                if (area.getProjectList()!=null&&area.getProjectList().size()>0){
                                    for (Project project:area.getProjectList()){
                                        JSONObject projectObj = new JSONObject();
                                        projectObj.put("projectId",project.getProjectId());
                                        projectObj.put("projectCode",project.getProjectCode());
                                        projectObj.put("projectName",project.getProjectName());
                                        projectObj.put("areaId",project.getAreaId());
                                        projectObj.put("status",project.getStatus());
                                        projectArray.add(projectObj);
                                    }
                                }
                                // Areas without projects still appear, with an empty projectList.
                                areaObj.put("projectList",projectArray);
                                objArray.add(areaObj);
                            }
                        }
                        object.put("obj",objArray);
                        callback.invoke(object);
                    }
                }else {
                    // Without a projectName key JS gets an empty object.
                    if (callback!=null){
                        callback.invoke(new JSONObject());
                    }
                }
            }
        }
    }

    /**
     * Only logs the argument; the callback is not invoked.
     */
    @UniJSMethod(uiThread = false)
    public void testJson(JSONObject obj, UniJSCallback callback){
        Log.d("kratos",obj.toJSONString());
    }

    /**
     * Generic HTTP call through NetWorkCacheHelper, which answers the callback itself and may
     * cache replies. Errors are returned as {code, content}: -1 no argument, -2 no url key, -4 url
     * not starting with http, -3 no method, -5 method other than GET or POST, -7 unknown bodyType,
     * -8 missing params. Headers whose value is exactly "$token" are replaced with the bearer
     * token.
     */
    @UniJSMethod(uiThread = false)
    public void sendRequest(JSONObject obj, UniJSCallback callback){
        if (mUniSDKInstance!=null) {
            if (obj != null) {
                // The caches flag is passed to NetWorkCacheHelper unchanged.
                boolean caches = false;
                if (obj.containsKey("caches")) {
                    caches = obj.getBoolean("caches");
                }
                String url = null;
                if (obj.containsKey("url")) {
                    url = obj.getString("url");
                    // Only http and https addresses are accepted.
                    if (url.startsWith("http")) {
                        Map headerMap = null;
                        // Without headers, a default Authorization header with "$token" is added,
                        // so the request is authenticated by default.
                        if (!obj.containsKey("headers")) {
                            JSONObject headersItems = new JSONObject();
                            headersItems.put("Authorization", "$token");
                            obj.put("headers", headersItems);
                        }
                        JSONObject headers = obj.getJSONObject("headers");
                        if (headers != null) {
                            Set<String> keys = headers.keySet();
                            headerMap = new HashMap<>();
                            for (String key : keys) {
                                // The placeholder is matched on the whole value. "$token" becomes
                                // "bearer <token>", while "x$token" is sent unchanged.
                                if ("$token".equals(headers.get(key))) {
                                    headerMap.put(key, "bearer " + OcpApplication.getInstance().getAccessToken());
                                } else {
                                    headerMap.put(key, headers.get(key));
                                }
                            }
                            // Added after the caller's headers, so it overrides a caller value
                            // under the same exact key.
                            headerMap.put("Connection", "keep-alive");
                        }
                        if (obj.containsKey("method")) {
                            String method = obj.getString("method");
                            if ("post".equalsIgnoreCase(method)) {
                                // POST without bodyType is treated as raw.
                                if (!obj.containsKey("bodyType")) {
                                    obj.put("bodyType", "raw");
                                }
                                if (obj.containsKey("bodyType")) {
                                    String bodyType = obj.getString("bodyType");
                                    // form-data sends params as a map of fields and passes the
                                    // same map twice to doRequest.
                                    if ("form-data".equals(bodyType)) {
                                        if (obj.containsKey("params")) {
                                            JSONObject params = obj.getJSONObject("params");
                                            if (params != null) {
                                                Set<String> keys = params.keySet();
                                                Map<String, Object> paramsMap = new HashMap<>();
                                                for (String key : keys) {
                                                    // Values are copied as they are, without turning
                                                    // them into strings.
                                                    paramsMap.put(key, params.get(key));
                                                }
                                                // A helper is created per request, with the
                                                // pileFoundationApiCache folder under the external
                                                // cache directory and the value 3L.
                                                NetWorkCacheHelper netWorkCacheHelper = new NetWorkCacheHelper(mUniSDKInstance.getContext().getExternalCacheDir().getAbsolutePath(), "pileFoundationApiCache", 3L);
                                                // The body text is empty for form-data; the fields
                                                // travel in the maps.
                                                netWorkCacheHelper.doRequest(method, url, paramsMap, headerMap, NetWorkCacheHelper.BODY_TYPE_FORM_DATA, "", paramsMap, callback, caches);
                                            } else {
                                                if (callback != null) {
                                                    JSONObject result = new JSONObject();
                                                    result.put("code", -8);
                                                    result.put("content", bodyType + "请求参数不能为空");
                                                    callback.invoke(result);
                                                }
                                            }
                                        } else {
                                            if (callback != null) {
                                                JSONObject result = new JSONObject();
                                                result.put("code", -8);
                                                result.put("content", bodyType + "请求参数不能为空");
                                                callback.invoke(result);
                                            }
                                        }
                                    } else if ("raw".equals(bodyType)) {
                                        // raw needs params, given as Base64 text of the body.
                                        if (obj.containsKey("params")) {
                                            // Base64.DEFAULT accepts text with line breaks;
                                            // invalid input throws IllegalArgumentException here.
                                            byte[] bytes = Base64.decode(obj.getString("params"), Base64.DEFAULT);
                                            NetWorkCacheHelper netWorkCacheHelper = new NetWorkCacheHelper(mUniSDKInstance.getContext().getExternalCacheDir().getAbsolutePath(), "pileFoundationApiCache", 3L);
                                            // The decoded bytes become a String in the platform
                                            // default charset, UTF-8 on Android, and are sent as
                                            // the raw body.
                                            netWorkCacheHelper.doRequest(method, url, null, headerMap, NetWorkCacheHelper.BODY_TYPE_RAW, new String(bytes), null, callback, caches);
                                        } else {
                                            if (callback != null) {
                                                JSONObject result = new JSONObject();
                                                result.put("code", -8);
                                                result.put("content", bodyType + "请求参数不能为空");
                                                callback.invoke(result);
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            JSONObject result = new JSONObject();
                                            result.put("code", -7);
                                            result.put("content", "不支持的bodyType:" + bodyType);
                                            callback.invoke(result);
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("code", -6);
                                        result.put("content", method + "请求bodyType不能为空");
                                        callback.invoke(result);
                                    }
                                }
                            } else if ("get".equalsIgnoreCase(method)) {
                                // GET passes no body or maps; the 0 takes the body-type slot.
                                NetWorkCacheHelper netWorkCacheHelper = new NetWorkCacheHelper(mUniSDKInstance.getContext().getExternalCacheDir().getAbsolutePath(), "pileFoundationApiCache", 3L);
                                netWorkCacheHelper.doRequest(method, url, null, headerMap, 0, null, null, callback, caches);
                            } else {
                                // Method names are compared ignoring case, so "Get" and "POST" are
                                // both accepted.
                                if (callback != null) {
                                    JSONObject result = new JSONObject();
                                    result.put("code", -5);
                                    result.put("content", "不支持的请求类型:" + method);
                                    callback.invoke(result);
                                }
                            }
                        } else {
                            // A url without a method gives -3.
                            if (callback != null) {
                                JSONObject result = new JSONObject();
                                result.put("code", -3);
                                result.put("content", "请求类型不能为空");
                                callback.invoke(result);
                            }
                        }
                    } else {
                        // The rejected address is echoed back in the message.
                        if (callback != null) {
                            JSONObject result = new JSONObject();
                            result.put("code", -4);
                            result.put("content", "不支持的url:" + url);
                            callback.invoke(result);
                        }
                    }
                } else {
                    if (callback != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", -2);
                        result.put("content", "url不能为空");
                        callback.invoke(result);
                    }
                }
            } else {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("code", -1);
                    result.put("content", "参数不能为空");
                    callback.invoke(result);
                }
            }
        }
    }

    /**
     * Forwards a log record from JS to MLog, using org.json's optInt and optString defaults for
     * missing keys: level -1, exception "", and "" for the rest.
     */
    @UniJSMethod(uiThread = true)
    public void log(JSONObject options, UniJSCallback callback) {
        try {
            // The fastjson object is copied into org.json for its opt-with-default getters.
            org.json.JSONObject jsonObject = new org.json.JSONObject(options.toJSONString());
            // Arguments in MLog's order: level, user account, message, exception, dplm, tag.
            MLog.getInstance().addUniMLog(jsonObject.optInt("level", -1), jsonObject.optString("userAccount"), jsonObject.optString("msg"), jsonObject.optString("exception", ""), jsonObject.optString("dplm"), jsonObject.optString("tag"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the face recognition activity by class name, passing the whole argument as the "data"
     * extra; no result is collected.
     */
    @UniJSMethod(uiThread = true)
    public void collectFace(JSONObject obj){
        Log.d("kratos","collectFace----"+obj.toJSONString());
        if (mUniSDKInstance!=null){
            Intent i = new Intent();
            // The class is named by string, so it is resolved only at launch time.
            i.setClassName(mUniSDKInstance.getContext(), "com.evlenor.ocp.qmsuat.jpush.activity.face.FaceRecognitionActivity");
            i.putExtra("data", obj.toJSONString());
            mUniSDKInstance.getContext().startActivity(i);
        }
    }

    /**
     * Runs the SQL text in "data" and returns {ops:"success"} to the synchronous caller right
     * away. The real result, rows or error, goes to the callback from executeSql.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject executeSQL(JSONObject obj, UniJSCallback callback) {
        String cmd = obj.getString("data");
        JSONObject result = new JSONObject();
        result.put("ops","success");
        // The database context here comes from mWXSDKInstance, while executeSql takes its toast
        // and upload-task context from mUniSDKInstance.
        executeSql(cmd,mWXSDKInstance.getContext(),callback);
        // This return value does not reflect whether the SQL succeeded.
        return result;
    }

    /**
     * Runs one SQL statement against FeedReaderDbHelper. Text containing "SELECT" or "select" is
     * run as a query, and each row becomes an object keyed by column name. Anything else runs
     * through execSQL, and writes to the concrete request table also start the upload task.
     * Results go to the callback as {code:"success", data} or {code:"failed", msg}, with a toast
     * on failure. Empty text only opens and closes the database, and the callback is not called.
     */
    private void executeSql(String value, Context context, UniJSCallback callback) {
        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(context);
        // A writable database is opened for both reads and writes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!TextUtils.isEmpty(value)){
            // Detection is a substring test, so mixed-case "Select" goes to execSQL, and a
            // statement that merely contains "select", such as an UPDATE with a subquery, goes to
            // rawQuery.
            if (value.contains("SELECT")||value.contains("select")){
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(value,null);
                    // Empty results still answer success, with an empty data array.
                    int count = cursor.getCount();
                    if (count > 0){
                        JSONArray resultArray = new JSONArray();
                        while (cursor.moveToNext()) {
                            int columnCount = cursor.getColumnCount();
                            Log.d("kratos","==========================================================");
                            JSONObject singleResult = new JSONObject();
                            for (int i=0;i<columnCount;i++){
                                String columnName = cursor.getColumnName(i);
                                int columnType = cursor.getType(i);
                                // Each cell is converted by its SQLite storage type, so values in
                                // one column can differ in type from row to row.
                                switch (columnType){
                                    case Cursor.FIELD_TYPE_NULL:
                                        // NULL becomes the string "null", not JSON null, so JS
                                        // cannot tell it from stored text "null".
                                        singleResult.put(columnName,"null");
                                        break;
                                    case Cursor.FIELD_TYPE_INTEGER:
                                        // INTEGER cells are read with getInt, so only values in
                                        // int range come back intact.
                                        singleResult.put(columnName,cursor.getInt(i));
                                        break;
                                    case Cursor.FIELD_TYPE_FLOAT:
                                        // REAL cells are read as float, with float precision.
                                        singleResult.put(columnName,cursor.getFloat(i));
                                        break;
                                    case Cursor.FIELD_TYPE_STRING:
                                        singleResult.put(columnName,cursor.getString(i));
                                        break;
                                    case Cursor.FIELD_TYPE_BLOB:
                                        // BLOBs are put in as byte arrays; fastjson serializes
                                        // those as Base64 text.
                                        singleResult.put(columnName,cursor.getBlob(i));
                                        break;
                                    default:
                                        singleResult.put(columnName,"unknown");
                                        break;
                                }
                            }
                            resultArray.add(singleResult);
                        }
                        Message message = Message.obtain();
                        message.what = 1;
                        JSONObject result = new JSONObject();
                        result.put("code","success");
                        result.put("data",resultArray);
                        callback.invoke(result);
                    }else {
                        Message message = Message.obtain();
                        message.what = 1;
                        JSONObject result = new JSONObject();
                        result.put("code","success");
                        result.put("data",new JSONArray());
                        callback.invoke(result);
                    }
                    // Closed after answering.
                    cursor.close();
                }catch (SQLException e){
                    // Query errors are answered with the SQLite message.
                    JSONObject result = new JSONObject();
                    result.put("code","failed");
                    result.put("msg",e.getMessage());
                    if (mUniSDKInstance.getContext()!=null) {
                        Toast.makeText(mUniSDKInstance.getContext(), result.toJSONString(), Toast.LENGTH_SHORT).show();
                    }
                    callback.invoke(result);
                    if (cursor!=null) {
                        cursor.close();
                    }
                }
            }else {
                try {
                    // Used for every statement not detected as a query, including DDL.
                    db.execSQL(value);
                    JSONObject result = new JSONObject();
                    result.put("code","success");
                    callback.invoke(result);
                    // Closed here, and the return skips the close at the end.
                    db.close();
                    // A write that names qms_concrete_request in either case of INSERT or UPDATE
                    // starts the upload task so queued records are sent.
                    if ((value.contains("INSERT")||value.contains("insert")||value.contains("update")||value.contains("UPDATE"))&&value.contains("qms_concrete_request")){
                        // The handler is a singleton per context; the message it sends is what
                        // starts the task.
                        UploadTaskMsgHandler handler = UploadTaskMsgHandler.getInstance(mUniSDKInstance.getContext());
                        handler.sendConnectionMsgStartTask();
                    }
                    return;
                }catch (SQLException e){
                    JSONObject result = new JSONObject();
                    result.put("code","failed");
                    result.put("msg",e.getMessage());
                    if (mUniSDKInstance.getContext()!=null) {
                        Toast.makeText(mUniSDKInstance.getContext(), result.toJSONString(), Toast.LENGTH_SHORT).show();
                    }
                    callback.invoke(result);
                }
            }
        }
        // Closes the database after a query, after a failed write, and for empty text.
        db.close();
    }

    /**
     * Synchronous method that answers at once through its return value.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        JSONObject result = new JSONObject();
        result.put("code","success");
        return result;
    }

    /**
     * Opens NativePageActivity; the pid is logged to see which process runs the module.
     */
    @UniJSMethod(uiThread = true)
    public void gotoNativePage(){
        Log.d("kratos","pid"+android.os.Process.myPid());
        if (mUniSDKInstance!=null){
            Intent i = new Intent(mUniSDKInstance.getContext(), NativePageActivity.class);
            mUniSDKInstance.getContext().startActivity(i);
        }
    }

    @UniJSMethod(uiThread = true)
    public void onTodoStatusChanged(JSONObject obj, UniJSCallback callback){
        Log.d("kratos","onTodoStatusChanged:"+obj.toString());
        JSONObject result = new JSONObject();
        result.put("code","success");
        // Invoked before the null check below, so a null callback throws before anything is
        // started.
        callback.invoke(result);
        if (mUniSDKInstance!=null){
            Intent i = new Intent();
            // Started by class name; the action extra tells that activity what to broadcast.
            i.setClassName(mUniSDKInstance.getContext(),"com.evlenor.ocp.qmsuat.jpush.plugin.ipc.BroadCastActivity");
            i.putExtra("action","com.example.refresh.todo");
            mUniSDKInstance.getContext().startActivity(i);
        }
    }

    /**
     * Opens another mini program through IPCActivity with request code 1033. The result comes back
     * through onActivityResult, which calls onOpenNewProgramResult with the stored callback.
     */
    @UniJSMethod(uiThread = true)
    public void openNewProgram(JSONObject obj,UniJSCallback callback){
        String id = obj.getString("id");
        String url = obj.getString("url");
        if (mUniSDKInstance!=null){
            // Stored before launching, so the result can find it; a second call before the first
            // returns replaces it.
            mCallbackForOpenNewProgram = callback;
            Intent i = new Intent();
            i.setClassName(mUniSDKInstance.getContext(), "com.evlenor.ocp.qmsuat.jpush.plugin.ipc.IPCActivity");
            // dataType userInfo, plus id and path, tell IPCActivity what to open.
            i.putExtra("dataType","userInfo");
            i.putExtra("id",id);
            i.putExtra("path",url);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(i, 1033);
        }
    }

    /**
     * Wraps the activity result as {code, msg} for JS and clears the stored callback so a late
     * second result is ignored.
     */
    private void onOpenNewProgramResult(int resultCode, String result, UniJSCallback callback){
        JSONObject obj = new JSONObject();
        obj.put("code",resultCode);
        obj.put("msg",result);
        if (callback!=null){
            callback.invoke(obj);
        }
        // Cleared even when callback was null.
        mCallbackForOpenNewProgram = null;
    }

    /**
     * Older variant that asks MessengerService to open the app. It sends the whole argument as
     * JSON with no reply handler, so the connection is dropped right after sending and no result
     * reaches JS.
     */
    @Deprecated
    @UniJSMethod(uiThread = true)
    public void openNewProgram(JSONObject obj){
        Log.d("kratos","openNewProgram pid"+android.os.Process.myPid());
        if (mUniSDKInstance!=null){
            // Read by onServiceConnected when building the OPEN_NEW_APP message.
            currAppId = obj.toJSONString();
            currICPType = MessengerService.OPEN_NEW_APP;
            // Binding is asynchronous; the message is sent from onServiceConnected.
            bindService();
        }
    }

    /**
     * Opens the host's dialog activity by class name.
     */
    @UniJSMethod(uiThread = true)
    public void gotoHostNativePage(){
        if (mUniSDKInstance!=null){
            Intent i = new Intent();
            i.setClassName(mUniSDKInstance.getContext(), "com.example.ocp.DialogActivity");
            mUniSDKInstance.getContext().startActivity(i);
        }
    }

     /**
      * Reports success and then asks MessengerService to run the task. The message has no reply
      * handler, so sendMessage unbinds right after sending. Nothing happens when callback is null.
      */
     @UniJSMethod(uiThread = true)
     public void executeTask(JSONObject obj, UniJSCallback callback){
         if (callback!=null){
             JSONObject result = new JSONObject();
             result.put("code","success");
             callback.invoke(result);
             // The type must be set before binding, since onServiceConnected reads it.
             currICPType = MessengerService.EXECUTE_TASK;
             bindService();
         }
     }

    /**
     * Reports the selection stored in OcpApplication. When "all" is selected, every area's orgId
     * and orgName go into the area list. Otherwise the current node goes into area if its
     * orgTypeName is 区域, and into project if not. The bean is serialized and parsed back into a
     * JSONObject for the callback.
     */
    @UniJSMethod(uiThread = true)
    public void fetchSelectedArea(UniJSCallback callback) {
        Logger.d("fetchSelectedArea");
        if (callback != null) {
            // Unlike the values on the next two lines, this flag is read with the instance's
            // context.
            boolean isAll = OcpApplication.getSPIsAll(mUniSDKInstance.getContext());
            ProjectNode node = OcpApplication.getSPCurProjectNode();
            List<AreaNode> areas =OcpApplication.getSPAreas();
            SelectedProjectBean bean = new SelectedProjectBean();
            // All areas selected: the list is built from OcpApplication.getSPAreas.
            if (isAll) {
                Logger.d("fetchSelectedArea----------111111");
                List<SelectedProjectBean.ProjectInfo> project = new ArrayList<>();
                for (int i = 0; i < areas.size(); i++) {
                    AreaNode tempNode = areas.get(i);
                    SelectedProjectBean.ProjectInfo projectInfo = new SelectedProjectBean.ProjectInfo();
                    projectInfo.setOrgId(tempNode.getData().getOrgId());
                    projectInfo.setOrgName(tempNode.getData().getOrgName());
                    project.add(projectInfo);
                }
                bean.setArea(project);
            } else {
                // The node type name must equal 区域 exactly for it to count as an area.
                if ("区域".equals(node.getData().getOrgTypeName())){
                    Logger.d("fetchSelectedArea----------222222");
                    List<SelectedProjectBean.ProjectInfo> project = new ArrayList<>();
                    SelectedProjectBean.ProjectInfo projectInfo = new SelectedProjectBean.ProjectInfo();
                    projectInfo.setOrgId(node.getData().getOrgId());
                    projectInfo.setOrgName(node.getData().getOrgName());
                    project.add(projectInfo);
                    bean.setArea(project);
                }else {
                    // Any other node type is reported as the single project.
                    Logger.d("fetchSelectedArea----------333333");
                    SelectedProjectBean.ProjectInfo project = new SelectedProjectBean.ProjectInfo();
                    project.setOrgId(node.getData().getOrgId());
                    project.setOrgName(node.getData().getOrgName());
                    bean.setProject(project);
                }
            }
            Logger.d("fetchSelectedArea----------"+JSONObject.toJSONString(bean));
            // The round trip through JSON text turns the bean into a plain JSONObject that the
            // bridge can send.
            callback.invoke(JSONObject.parseObject(JSONObject.toJSONString(bean)));
        }
    }

    /**
     * Returns the cached area tree as a JSON array, serialized to text and parsed back so the
     * bridge gets plain JSON rather than bean objects.
     */
    @UniJSMethod(uiThread = false)
    public void getProjectTree(UniJSCallback callback) {
        Logger.d("getProjectTree");
        if (callback != null) {
            List<AreaNode> areas =OcpApplication.getSPAreas();
            // A null list becomes the text "null" and parses to null.
            JSONArray array = JSONArray.parseArray(JSONArray.toJSONString(areas));
            callback.invoke(array);
        }
    }

    /**
     * Encodes a local image as Base64 and returns {base64}. It does nothing, and never calls back,
     * unless the context is an Activity and path is non-empty.
     */
    @UniJSMethod(uiThread = true)
    public void pathToBase64(JSONObject obj, UniJSCallback callback) {
        // Requires an Activity context even though only the path is used.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            String path = obj.getString("path");
            if (path!=null&&path.length()>0){
                JSONObject object = new JSONObject();
                // base64 is null when the file cannot be decoded.
                object.put("base64",path2Base64(path));
                callback.invoke(object);
            }
        }
    }

    /**
     * Downsamples an image to roughly 30000 pixels and returns it as Base64 JPEG. A first pass
     * with inJustDecodeBounds reads only the size; inSampleSize is then floor(sqrt(pixels /
     * 30000)), which BitmapFactory rounds down to a power of two. Example: 4000x3000 is 12,000,000
     * pixels, ratio 400, sample 20, used as 16, giving about 250x188. 200x200 gives ratio 1.33 and
     * sample 1, so no reduction.
     */
    private static String path2Base64(String path){
        //压缩采样率
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, only outWidth and outHeight are filled in.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        float maxSize = 30000;
        int size = width * height;
        // An unreadable file reports -1 for both sides, giving a size of 1, so no sampling is set
        // and the decode below returns null.
        if (size > maxSize) {
            float ratio = size / maxSize;
            // The square root is taken because inSampleSize shrinks each side, so the pixel count
            // drops by its square.
            opts.inSampleSize = (int)Math.sqrt(ratio) ;
        }
        // Must be reset, or the second decode would again return no bitmap.
        opts.inJustDecodeBounds = false;
        // Null for an unreadable file, which bitmapToBase64 turns into null.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(path, opts);
        return bitmapToBase64(sourceBitmap);
    }

    /**
     * Encodes a bitmap as JPEG at quality 100 and returns Base64 without line breaks, or null for
     * a null bitmap or an IOException.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps detail; the downsampling done before this call is what keeps
                // the output small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP gives a single line with no newlines, ready to use in a data URI.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream twice has no effect, so the repeat close here is
            // harmless.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Opens the album dialog activity by class name with request code 1032, passing the argument
     * JSON as "param". The chosen result returns through onActivityResult or a MessageHandler
     * reply with what == 2.
     */
    @UniJSMethod(uiThread = true)
    public void jumpToAlbum(JSONObject obj,UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext() instanceof Activity){
            // Stored in the static slot that both reply routes read.
            currCallback4album = callback;
            Intent i = new Intent();
            i.setClassName(mUniSDKInstance.getContext(), "com.example.ocp.activity.camera.dialogActivity");
            // The whole argument is passed as JSON text.
            i.putExtra("param", obj.toJSONString());
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(i, 1032);
        }
    }

    /**
     * Stores a key/value in the shared cache of MessengerService. Missing channel defaults to
     * "public", cacheType to 0, and type is forced to 1. It needs an Activity context and non-null
     * key and value; otherwise JS gets {code:7001, message:"illegal arguments"}. The answer
     * arrives through MessageHandler, what == 7.
     */
    @UniJSMethod(uiThread = false)
    public void addCacheKeyValue(JSONObject obj,UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext() instanceof Activity&&obj!=null){
            String key = null;
            if (obj.containsKey("key")){
                key = obj.getString("key");
            }
            String value = null;
            if (obj.containsKey("value")){
                value = obj.getString("value");
            }
            // Defaults are written into the caller's object, so they travel in mCacheParam.
            if (!obj.containsKey("channel")){
                obj.put("channel","public");
            }
            if (!obj.containsKey("cacheType")){
                obj.put("cacheType",0);
            }
            // 1 is the add operation; fetch uses 2 and delete 3.
            obj.put("type",1);
            // A null key or value skips binding and falls through to the error reply.
            if (key!=null&&value!=null){
                // The payload and callback are stored before binding because onServiceConnected
                // reads them; a second cache call before the reply replaces both.
                mCacheParam = obj.toJSONString();
                mCallbackForCacheControl = callback;
                currICPType = MessengerService.CACHE_CONTROL;
                bindService();
                return;
            }
        }
        // Reached on any invalid input or when there is no Activity context.
        if (callback!=null){
            JSONObject result = new JSONObject();
            result.put("code",7001);
            result.put("message","illegal arguments");
            callback.invoke(result);
        }
    }

    /**
     * Reads a cached value by key through MessengerService (type 2). value defaults to "" so the
     * service always gets that field; key is the only required field.
     */
    @UniJSMethod(uiThread = false)
    public void fetchCacheKeyValue(JSONObject obj,UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext() instanceof Activity&&obj!=null){
            String key = null;
            if (obj.containsKey("key")){
                key = obj.getString("key");
            }
            // An empty value is filled in only when absent; a caller-supplied value is sent as it
            // is.
            if (!obj.containsKey("value")){
                obj.put("value","");
            }
            if (!obj.containsKey("channel")){
                obj.put("channel","public");
            }
            if (!obj.containsKey("cacheType")){
                obj.put("cacheType",0);
            }
            // 2 selects the fetch operation.
            obj.put("type",2);
            // Only the key is required for a fetch.
            if (key!=null){
                mCacheParam = obj.toJSONString();
                mCallbackForCacheControl = callback;
                currICPType = MessengerService.CACHE_CONTROL;
                bindService();
                return;
            }
        }
        if (callback!=null){
            JSONObject result = new JSONObject();
            result.put("code",7001);
            result.put("message","illegal arguments");
            callback.invoke(result);
        }
    }

    /**
     * Deletes a cached key through MessengerService (type 3), with the same defaults and error
     * reply as fetchCacheKeyValue.
     */
    @UniJSMethod(uiThread = false)
    public void deleteCacheKeyValue(JSONObject obj,UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext() instanceof Activity&&obj!=null){
            String key = null;
            if (obj.containsKey("key")){
                key = obj.getString("key");
            }
            if (!obj.containsKey("value")){
                obj.put("value","");
            }
            if (!obj.containsKey("channel")){
                obj.put("channel","public");
            }
            if (!obj.containsKey("cacheType")){
                obj.put("cacheType",0);
            }
            // 3 selects the delete operation.
            obj.put("type",3);
            if (key!=null){
                mCacheParam = obj.toJSONString();
                mCallbackForCacheControl = callback;
                currICPType = MessengerService.CACHE_CONTROL;
                bindService();
                return;
            }
        }
        if (callback!=null){
            JSONObject result = new JSONObject();
            result.put("code",7001);
            result.put("message","illegal arguments");
            callback.invoke(result);
        }
    }

    /**
     * Opens the watermark camera activity by class name with request code 1031, passing the
     * argument as "openIntent". The photos come back through onActivityResult or a MessageHandler
     * reply with what == 6.
     */
    @UniJSMethod(uiThread = true)
    public void openWatermark(JSONObject obj,UniJSCallback callback){
        if (mUniSDKInstance!=null&&mUniSDKInstance.getContext() instanceof Activity){
            // Stored in the static slot that both reply routes read.
            currCallback4watermark = callback;
            Intent i = new Intent();
            i.setClassName(mUniSDKInstance.getContext(), "com.evlenor.ocp.qmsuat.jpush.activity.camera.TestActivity");
            i.putExtra("openIntent", obj.toJSONString());
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(i, 1031);
        }
    }

    /**
     * Routes activity results to the stored callbacks by request code: 1031 watermark photos, 1032
     * album, 1033 new program, 1034 cache control. A branch is taken only when its data extra and
     * callback are present; anything else, including request code 587 from openWebView, goes to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs data with a "pics" extra and a pending watermark callback.
        if (requestCode == 1031&&data!=null&&data.hasExtra("pics")&&currCallback4watermark!=null){
            // "pics" is JSON array text; each element must be an object.
            JSONArray result = (JSONArray) JSONArray.parse(data.getStringExtra("pics"));
            if (result!=null&&result.size()>0){
                for (int i=0;i<result.size();i++){
                    JSONObject obj = (JSONObject) result.get(i);
                    String realPath = obj.getString("realPath");
                    // Either branch stores the Base64 of the image at realPath, with the
                    // [ORIGINAL] marker removed first when present.
                    if (realPath!=null&&!TextUtils.isEmpty(realPath)&&realPath.endsWith("[ORIGINAL]")){
                        realPath = realPath.replace("[ORIGINAL]","");
                        obj.put("base64",path2Base64(realPath));
                    }else {
                        obj.put("base64",path2Base64(realPath));
                    }
                }
            }
            // Every photo now carries a base64 field next to its realPath.
            currCallback4watermark.invoke(result);
            currCallback4watermark = null;
        } else if (requestCode == 1032&&data!=null&&data.hasExtra("result")&&currCallback4album!=null){
            // The "result" extra is parsed as JSON and passed on as is.
            currCallback4album.invoke(JSONObject.parse(data.getStringExtra("result")));
            currCallback4album = null;
        } else if (requestCode == 1033&&data!=null&&data.hasExtra("code")&&mCallbackForOpenNewProgram!=null){
            // onOpenNewProgramResult also clears the stored callback; a missing "msg" gives a null
            // msg.
            onOpenNewProgramResult(data.getIntExtra("code",0),data.getStringExtra("msg"),mCallbackForOpenNewProgram);
        } else if (requestCode == 1034&&data!=null&&mCallbackForCacheControl!=null){
            // A result without the "result" extra is reported as code 7004.
            if (data.hasExtra("result")) {
                mCallbackForCacheControl.invoke(JSONObject.parse(data.getStringExtra("result")));
            }else {
                // The failure keeps the {code, message} shape used by the argument check in the
                // cache-control methods.
                JSONObject result = new JSONObject();
                result.put("code",7004);
                result.put("message","operate failed");
                mCallbackForCacheControl.invoke(result);
            }
            // Cleared so a later MessageHandler reply with what == 7 finds no callback.
            mCallbackForCacheControl = null;
        } else {
            // Unmatched codes, or a reply whose callback was already used, go to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a fullscreen image preview starting at "position". http addresses are shown as they
     * are; local paths lose the [ORIGINAL] marker, and missing files are replaced with empty
     * entries so that indices still line up with position. An empty list or an out-of-range
     * position shows the raw JSON in a toast instead.
     */
    @UniJSMethod(uiThread = true)
    public void previewImage(JSONObject object) {
        String json = object.toJSONString();
        // Gson maps the JSON into TakePhotoInfo, from which pathList and position are read.
        TakePhotoInfo takePhotoInfo = new Gson().fromJson(json, TakePhotoInfo.class);
        int position = takePhotoInfo.getPosition();
        ArrayList<String> pathList = takePhotoInfo.getPathList();
        // position must be below the list size; the list must not be empty.
        if (pathList.size() != 0 && position < pathList.size()) {
            ArrayList<PreImageInfo> preImages = new ArrayList<>();
            for (String path:pathList){
                // Remote images are not checked for existence.
                if (path!=null&&!TextUtils.isEmpty(path)&&path.startsWith("http")){
                    PreImageInfo info = new PreImageInfo(path);
                    preImages.add(info);
                    continue;
                }else {
                    // The marker only tags the path; the real file has no suffix.
                    if (path!=null&&path.endsWith("[ORIGINAL]")){
                        path = path.replace("[ORIGINAL]","");
                    }
                    // Missing local files still get an entry, so the preview keeps the caller's
                    // index order.
                    if (FileUtils.isExist(path)) {
                        PreImageInfo info = new PreImageInfo(path);
                        preImages.add(info);
                    }else {
                        // Empty placeholder for a file that does not exist.
                        PreImageInfo info = new PreImageInfo("");
                        preImages.add(info);
                    }
                }
            }
            // Requires an Activity context; the builder starts the preview screen at position.
            GPreviewBuilder.from((Activity) mUniSDKInstance.getContext())
                    .setData(preImages)
                    .setCurrentIndex(position)
                    .setSingleFling(true)//是否在黑屏区域点击返回
                    .setDrag(true)//是否禁止滑动返回
                    .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                    .start();//启动
        } else {
            // The toast shows the raw argument.
            Toast.makeText(mUniSDKInstance.getContext(), json, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads a file by id through DownUploadFile, which answers the callback itself;
     * businessType is null when absent.
     */
    @UniJSMethod(uiThread = true)
    public void download(JSONObject obj, UniJSCallback callback){
        String fileId = obj.getString("fileId");
        String businessType = null;
        if (obj.containsKey("businessType")) {
            businessType = obj.getString("businessType");
        }
        // The helper receives the instance's context and takes over the callback.
        DownUploadFile.download(mUniSDKInstance.getContext(),fileId,callback,businessType);
    }

    /**
     * Uploads the files in "pathList" through DownUploadFile, which answers the callback.
     */
    @UniJSMethod(uiThread = true)
    public void uploadFile(JSONObject obj, UniJSCallback callback){
        // fastjson stores the JS array as a JSONArray, which implements List, so the cast works
        // for an array of strings.
        List<String> pathList = (List<String>) obj.get("pathList");
        DownUploadFile.upload(mUniSDKInstance.getContext(),pathList,callback);
    }

    /**
     * Same flow as executeTask: success is reported first, then MessengerService is asked to run
     * the task, with no reply expected.
     */
    @UniJSMethod(uiThread = true)
    public void startOfflineTask(JSONObject obj, UniJSCallback callback){
        if (callback!=null){
            JSONObject result = new JSONObject();
            result.put("code","success");
            callback.invoke(result);
            currICPType = MessengerService.EXECUTE_TASK;
            bindService();
        }
    }

    /**
     * Deletes a local image file at "path".
     */
    @UniJSMethod(uiThread = false)
    public void delete(JSONObject obj) {
        //删除图片
        String path = obj.getString("path");
        if (!path.isEmpty()) {
            // FileUtils decides how the file is removed; an empty path skips the call.
            FileUtils.deleteImageFile(path);
        }
    }

    /**
     * Sets the push service's tags for this device to a one-element set holding userTag. It acts
     * only for an Activity context and a non-empty tag, and uses the older JSMethod and JSCallback
     * API.
     */
    @JSMethod(uiThread = true)
    public void setJYJPushTagsLocal(JSONObject obj, JSCallback jsCallback) {
        Log.d("JYJPush","setJYJPushTags");
        // Only an Activity context sets tags.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            String tag = obj.getString("userTag");
            // An empty tag is ignored.
            if (tag.length() != 0) {
                Log.d("JYJPush",tag);
                Set<String> set = new HashSet<>();
                set.add(tag);
                Log.d("JYJPush",mWXSDKInstance.getContext().getPackageName());
                // JPushInterface.setTags takes the context, an int sequence value, here 2, and the
                // tag set.
                JPushInterface.setTags(mWXSDKInstance.getContext(), 2, set);
            }
        }
    }

    /**
     * Logs the argument at error level under the Loge tag; the callback is not invoked.
     */
    @UniJSMethod(uiThread = false)
    public void Loge(JSONObject obj,UniJSCallback callback){
        LogUtils.e("Loge",obj.toJSONString());
    }

    /**
     * Receives MessengerService replies on the main looper and routes each one by what: 1 SQL, 2
     * album, 6 watermark, 7 cache control. Each reply's "result" string is parsed as JSON and
     * given to the matching static callback, which is then cleared. After every message, known or
     * not, it unbinds the module, so each binding serves one request.
     */
    static class MessageHandler extends Handler {
        /**
         * Kept only so unbind can be called after a reply; it may be null, and then unbind is
         * skipped.
         */
        private final BGYDataManagerModule module;

        public MessageHandler(BGYDataManagerModule module){
            this.module = module;
        }

        /**
         * Created in onServiceConnected, which runs on the main thread, so the no-argument Handler
         * uses the main looper and callbacks run there.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // SQL reply: the result text is parsed and sent to currCallback4sql.
                case 1:
                    Log.d("kratos","sql result : " + msg.getData().getString("result"));
                    // JSONObject.parse returns an object, an array or a primitive, depending on
                    // the text.
                    String sqlResult = msg.getData().getString("result");
                    if (currCallback4sql!=null){
                        currCallback4sql
                                .invoke(JSONObject.parse(sqlResult));
                        currCallback4sql = null;
                    }
                    break;
                // Album reply: same handling as onActivityResult code 1032, whichever arrives
                // first.
                case 2:
                    String filePath = msg.getData().getString("result");
                    LogUtils.e("kratos messageResult","callback:"+(currCallback4album!=null),"pic: "+filePath);
                    if (currCallback4album!=null){
                        LogUtils.e("messageResult","Success");
                        currCallback4album.invoke(JSONObject.parse(filePath));
                        currCallback4album = null;
                    }
                    break;
                // Watermark reply; the activity-result route for code 1031 reads the same slot.
                case 6:
                    String watermarkResult = msg.getData().getString("result");
                    if (currCallback4watermark!=null){
                        LogUtils.e("messageResult","Success");
                        currCallback4watermark.invoke(JSONObject.parse(watermarkResult));
                        currCallback4watermark = null;
                    }
                    break;
                // Cache-control reply; afterwards the callback slot is empty, so a later code-1034
                // activity result falls through to super.
                case 7:
                    String cacheResult = msg.getData().getString("result");
                    if (mCallbackForCacheControl!=null){
                        mCallbackForCacheControl.invoke(JSONObject.parse(cacheResult));
                        mCallbackForCacheControl = null;
                    }
                    super.handleMessage(msg);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
            // Unbinding after every reply frees the service and lets the next request bind again.
            if (module != null){
                module.unbind();
            }
        }
    }

    /**
     * Turns a connection into one message, chosen by currICPType. EXECUTE_SQL sends currCmd as
     * "sql"; OPEN_CAMERA and OPEN_WATERMARK send currCmd as "param" only when the instance is
     * still set; OPEN_NEW_APP sends currAppId; CACHE_CONTROL sends mCacheParam; EXECUTE_TASK sends
     * no data. Messages with a replyTo keep the binding until MessageHandler answers; the others
     * are unbound right after sending.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        // Runs on the main thread after bindService; the payload fields must already be set.
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Message.obtain reuses pooled messages; the sender fills what, data and replyTo.
            Message msg = Message.obtain();
            // The branches are compared with MessengerService constants, so currICPType must hold
            // one of them.
            if (currICPType == MessengerService.EXECUTE_SQL) {
                mService = new Messenger(service);
                bound = true;
                // A new MessageHandler is created per request, holding this module so the reply
                // can unbind it.
                msg.replyTo = new Messenger(new MessageHandler(BGYDataManagerModule.this));
                Bundle bundle = new Bundle();
                bundle.putString("sql",currCmd);
                msg.setData(bundle);
                msg.what = currICPType;
                sendMessage(msg);
            }else if (currICPType == MessengerService.OPEN_CAMERA) {
                mService = new Messenger(service);
                bound = true;
                msg.replyTo = new Messenger(new MessageHandler(BGYDataManagerModule.this));
                msg.what = currICPType;
                // Without an instance the camera message is not sent.
                if (mUniSDKInstance!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param",currCmd);
                    msg.setData(bundle);
                    sendMessage(msg);
                }
            }else if (currICPType == MessengerService.OPEN_WATERMARK) {
                mService = new Messenger(service);
                bound = true;
                msg.replyTo = new Messenger(new MessageHandler(BGYDataManagerModule.this));
                msg.what = currICPType;
                if (mUniSDKInstance!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param", currCmd);
                    msg.setData(bundle);
                    sendMessage(msg);
                }
            }else if (currICPType == MessengerService.EXECUTE_TASK) {
                // Task messages carry no data and no replyTo, so sendMessage unbinds right after
                // sending.
                mService = new Messenger(service);
                bound = true;
                msg.what = currICPType;
                sendMessage(msg);
            }else if (currICPType == MessengerService.OPEN_NEW_APP) {
                // No replyTo here either: the app id is sent without waiting for an answer.
                mService = new Messenger(service);
                bound = true;
                Bundle bundle = new Bundle();
                bundle.putString("param", currAppId);
                msg.setData(bundle);
                msg.what = currICPType;
                sendMessage(msg);
            }else if (currICPType == MessengerService.CACHE_CONTROL) {
                // Cache control needs an answer, so a reply handler is attached.
                mService = new Messenger(service);
                bound = true;
                Bundle bundle = new Bundle();
                bundle.putString("param", mCacheParam);
                msg.setData(bundle);
                msg.replyTo = new Messenger(new MessageHandler(BGYDataManagerModule.this));
                msg.what = currICPType;
                sendMessage(msg);
            }else {
                // An unknown or reset type (such as -1) unbinds at once without sending anything.
                unbind();
            }
        }

        // Called when the service process dies or disconnects. It clears the pending request state
        // so a stale type or payload is not reused on the next connect.
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
            bound = false;
            currICPType = -1;
            currCmd = null;
            currAppId = null;
        }
    };

    /**
     * Sends through mService; without a replyTo nothing will answer, so the binding is dropped
     * right away. A RemoteException also unbinds.
     */
    private void sendMessage(Message msg){
        try {
            mService.send(msg);
            // Requests that expect a reply keep the binding; MessageHandler unbinds once the reply
            // arrives.
            if (msg.replyTo == null){
                unbind();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A dead service means no reply will come, so the binding is released.
            unbind();
        }
    }

    /**
     * Releases mConnection using the instance's context; skipped when there is no instance.
     */
    private void unbind() {
        if (mUniSDKInstance!=null){
            mUniSDKInstance.getContext().unbindService(mConnection);
            bound = false;
        }
    }

    /**
     * Binds MessengerService with BIND_AUTO_CREATE, which starts the service if it is not running.
     * The request fields must be set before calling, since onServiceConnected reads them when the
     * connection arrives.
     */
    private void bindService(){
        if (mUniSDKInstance!=null){
            Context context = mUniSDKInstance.getContext();
            // The same mConnection is used for every request, so only the latest pending type and
            // payload are sent.
            context.bindService(new Intent(context, MessengerService.class), mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }
}
