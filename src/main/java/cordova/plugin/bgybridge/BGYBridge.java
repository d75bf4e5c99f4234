/*
 * Connects a Cordova web page to native Android features. It routes JavaScript action names to
 * handlers that return stored login data, launch a uni app, manage a per-channel key/value cache,
 * report the status bar height, open or close web views, and upload a picture with its thumbnail.
 * The Context captured in initialize is shared by the broadcast, preference, cache and dialer
 * paths, so initialize must run before the other overrides. A picture upload compresses the source
 * twice. It then sends the full picture, and once the server returns an id it sends the thumbnail
 * through the same method and reports both ids joined by an underscore.
 */
package cordova.plugin.bgybridge;

import com.example.ocp.global.HostSettings;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.event.CloseWebViewEvent;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.example.ocp.global.Global;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.bitmap.BitmapUtils;

import cordova.plugin.utils.WebSharedPreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BGYBridge extends CordovaPlugin {
    /**
     * Set from the Cordova interface in initialize and stays null until then. It is used for local
     * broadcasts, preference reads, cache helper setup and starting the dialer.
     */
    private Context context;

    @Override
    public Object onMessage(String id, Object data) {
        // Only the "title" message is relayed. data must be non-null here, because toString is
        // called on it.
        if ("title".equals(id)) {
            // Rebroadcasts the page title inside the app process through LocalBroadcastManager.
            // The action string and the "title" extra must match whatever receiver is registered
            // for them.
            Intent intent = new Intent("com.ixvilix.web.title");
            intent.putExtra("title", data.toString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        // Every message, including "title", still reaches the base implementation, so relaying the
        // title does not consume it.
        return super.onMessage(id, data);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Captured once per plugin instance and reused by every handler below.
        this.context = cordova.getContext();

    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        // tel: links go to the system through ACTION_VIEW. Returning true tells Cordova the load
        // was handled, so the WebView does not try to open the link itself. Any other URL gets the
        // default handling.
        if (url != null && !TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            return true;
        } else {
            return super.onOverrideUrlLoading(url);
        }
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        // Navigation to any URL is allowed inside this WebView.
        return true;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Each branch calls one handler. Returning true tells Cordova the action was recognised,
        // while returning false makes the JavaScript side receive an invalid-action error.
        // getStatusManager returns false after its handler has already sent a result.
        if (action.equals("getUserLoginInfo")) {
            getUserLoginInfo(callbackContext);
            return true;
        } else if (action.equals("openUni")) {
            //启动uni应用
            JSONObject object = (JSONObject) args.opt(0);
            // args.opt returns null when there is no first argument. In that case nothing is
            // launched and no callback fires, although true is still returned. A first argument
            // that is not a JSONObject makes the cast throw.
            if (object != null) {
                // The fallback appid is used when the caller gives none. path falls back to an
                // empty string through optString.
                String appid = object.optString("appid", "__UNI__01E620B");
                String path = object.optString("path");
                JSONObject data = new JSONObject();
                // Stored menu authority JSON merged with the session fields; see getParam.
                com.alibaba.fastjson.JSONObject paramMap = getParam();
                // 传递参数
                data.put("jsfrom", "android");
                // User type 2 is sent as "ssp"; every other type is sent as "sso".
                data.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
                data.put("userInfo", paramMap);
                data.put("envType", Global.ENV_TYPE);
                data.put("qmsType", Global.QMS);
                // The access token is sent with a "bearer " prefix, the same form uploadPic uses
                // in its request header.
                data.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
                // The helper's two callbacks map directly onto the JavaScript success and error
                // callbacks. Only the message text is forwarded on error, not the code.
                UniOpenHelper.openPileUniApp(context, appid, path, data, new UniOpenHelper.OpenUniCallback() {
                    @Override
                    public void onSuccess() {
                        callbackContext.success();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callbackContext.error(msg);
                    }
                });
            }
            return true;
        } else if (action.equals("addCacheKeyValue")) {
            // The four cache actions share controlCache and differ only in the operation code: 1
            // add, 2 read, 3 delete a key, 4 delete a channel.
            controlCache(args, 1, callbackContext);
            return true;
        } else if (action.equals("fetchCacheKeyValue")) {
            controlCache(args, 2, callbackContext);
            return true;
        } else if (action.equals("deleteCacheKeyValue")) {
            controlCache(args, 3, callbackContext);
            return true;
        } else if (action.equals("deleteCacheKeyChannel")) {
            controlCache(args, 4, callbackContext);
            return true;
        } else if (action.equals("getStatusManager")) {
            getHeightstatusBar(cordova.getActivity(), callbackContext);
            return false;
        } else if (action.equals("closeWebView")) {
            // Posted on the default EventBus so subscribers can close the web view. No result is
            // sent back to JavaScript.
            EventBus.getDefault().post(new CloseWebViewEvent());
            return true;
        } else if (action.equals("openWebView")) {
            // With no arguments nothing opens. Otherwise args.get(0) must hold a JSONObject, and
            // optString turns absent fields into empty strings.
            if (args.length() > 0) {
                JSONObject object = (JSONObject) args.get(0);
                openWebView(object.optString("url"), object.optString("appTitle"), object.optString("param"));
            }
            return true;
        } else if ("uploadPics".equals(action)) {
            uploadPics(args, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * Validates filePath, then makes a full-size copy and a thumbnail copy of the original file
     * and checks that both exist. Only then does it start the two-step upload, passing a null
     * uuid. Every failure is reported as {code:"failed", msg}. A missing first argument ends
     * silently with no callback.
     */
    private void uploadPics(JSONArray args, CallbackContext callbackContext) {
        JSONObject object = (JSONObject) args.opt(0);
        if (object != null) {
            try {
                // A missing key and an empty string are both rejected before any compression work
                // is done.
                if (!object.has("filePath") || TextUtils.isEmpty(object.getString("filePath"))) {
                    if (callbackContext != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", "failed");
                        result.put("msg", "illegal arguments");
                        callbackContext.error(result);
                    }
                    return;
                }
                String filePath = object.getString("filePath");
                // Defaults used when the caller gives no limit. They are passed straight to
                // BitmapUtils.compressFile, which defines the unit.
                long maxPicSize = 300;
                long maxThumbnailSize = 10;
                if (object.has("picMaxSize")) {
                    maxPicSize = object.getLong("picMaxSize");
                }
                if (object.has("thumbnailMaxSize")) {
                    maxThumbnailSize = object.getLong("thumbnailMaxSize");
                }
                // Absent business fields become empty strings, so uploadPic always has a value for
                // both form parts.
                String businessId = object.has("businessId") ? object.getString("businessId") : "";
                String businessType = object.has("businessType") ? object.getString("businessType") : "";
                // Returns the path of the compressed result. uploadPic later deletes that file
                // only when its path differs from filePath, so an unchanged original is kept.
                String compressFilePath = BitmapUtils.compressFile(filePath, maxPicSize);
                if (compressFilePath == null || TextUtils.isEmpty(compressFilePath)) {
                    if (callbackContext != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", "failed");
                        result.put("msg", "pic compress failed");
                        callbackContext.error(result);
                    }
                    return;
                }
                File file = new File(compressFilePath);
                // A returned path is not trusted until the file is confirmed to exist on disk.
                if (!file.exists()) {
                    if (callbackContext != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", "failed");
                        result.put("msg", "compressed pic not exist");
                        callbackContext.error(result);
                    }
                    return;
                }
                // The thumbnail is compressed from the original filePath with the smaller limit,
                // not from the already compressed picture.
                String compressThumbnailFilePath = BitmapUtils.compressFile(filePath, maxThumbnailSize);
                if (compressThumbnailFilePath == null || TextUtils.isEmpty(compressThumbnailFilePath)) {
                    if (callbackContext != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", "failed");
                        result.put("msg", "thumbnail compress failed");
                        callbackContext.error(result);
                    }
                    return;
                }
                File thumbnailFile = new File(compressThumbnailFilePath);
                if (!thumbnailFile.exists()) {
                    if (callbackContext != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", "failed");
                        result.put("msg", "compressed thumbnail not exist");
                        callbackContext.error(result);
                    }
                    return;
                }
                // A null uuid marks the first step, meaning the full picture is sent now and
                // thumbnailFile is still waiting to be sent.
                uploadPic(HostSettings.url("https://api.example/gateway/channel/v1/fileInfo/uploadFile"), file, thumbnailFile, callbackContext, null, filePath, businessId, businessType);
            } catch (JSONException e) {
                if (callbackContext != null) {
                    callbackContext.error(e.getMessage());
                }
            }
        }

    }

    /**
     * Uploads picFile as multipart form data and chains a second upload by calling itself. When
     * uuid is null, a successful reply's obj becomes the uuid of a call that sends thumbnailFile.
     * When uuid is set, the reply completes the chain. Example: the picture returns obj "a1" and
     * the thumbnail returns "b2", so JavaScript receives data "a1_b2".
     */
    private void uploadPic(String url, File picFile, File thumbnailFile, CallbackContext callbackContext, String uuid, String origFilePath, String businessId, String businessType) {
        // A null file ends the upload with no callback at all.
        if (picFile == null) {
            return;
        }
        //1.创建MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder()
                // 设置为表单类型
                .setType(MultipartBody.FORM);
        //2.构造RequestBody
        RequestBody param = RequestBody.create(picFile, MediaType.parse("image/jpeg"));
        //3.调用builder.addFormDataPart之类的方法，把每一个RequestBody添加到builder中。
        builder.addFormDataPart("file", picFile.getName(), param);
        // Both business fields are sent with the picture and with the thumbnail, because the
        // recursive call passes them on unchanged.
        builder.addFormDataPart("businessId", businessId);
        builder.addFormDataPart("businessType", businessType);
        //4.构造MultipartBody
        MultipartBody multipartBody = builder.build();
        // The request and all three subscriber callbacks run on the IO scheduler. The callbacks
        // therefore answer JavaScript off the main thread and touch no UI.
        HttpUtils.getService()
                .uploadFile(url, multipartBody.parts(), "bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<retrofit2.Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        Log.d("kratos", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and errors raised by the observable arrive here
                        // instead of in onNext. The exception message is forwarded together with
                        // code "failed".
                        if (callbackContext != null) {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("msg", e.getMessage());
                                result.put("code", "failed");
                                callbackContext.error(result);
                            } catch (JSONException ex) {
                                callbackContext.error(ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(retrofit2.Response<ResponseBody> response) {
                        // Reads the whole body into a string, checks the HTTP status and the
                        // server's own code, then either chains the thumbnail upload or answers
                        // JavaScript.
                        Log.d("kratos", "onNext:");
                        try {
                            String jsonData = null;
                            if (response.body() != null) {
                                Reader reader = response.body().charStream();
                                // With a known length, the buffer is sized to it; for example, a
                                // length of 512 gives a 512-char buffer. With an unknown length,
                                // the body is read in 1024-char chunks. In both cases the loop
                                // stops when read returns no characters.
                                if (response.body().contentLength() > 0) {
                                    char[] buffer = new char[(int) response.body().contentLength()];
                                    StringBuilder sb = new StringBuilder();
                                    try {
                                        int length = 0;
                                        while ((length = reader.read(buffer)) > 0) {
                                            sb.append(buffer, 0, length);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // An empty read in this branch leaves jsonData null, which
                                    // leads to the generic failure below.
                                    if (sb.length() > 0) {
                                        jsonData = sb.toString();
                                    }
                                } else {
                                    char[] buffer = new char[1024];
                                    try {
                                        int length = 0;
                                        StringBuilder sb = new StringBuilder();
                                        while ((length = reader.read(buffer)) > 0) {
                                            sb.append(buffer, 0, length);
                                        }
                                        jsonData = sb.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Success requires HTTP 200, a readable body, a server code of
                                // "S0000" and a non-empty obj. Anything else is reported as
                                // {msg:"error", code:"failed"}.
                                if (response.code() == 200 && jsonData != null) {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData);
                                    if (jsonObject.containsKey("code") && "S0000".equals(jsonObject.getString("code"))) {
                                        if (jsonObject.containsKey("obj") && !TextUtils.isEmpty(jsonObject.getString("obj"))) {
                                            // Removes the compressed copy once it has been
                                            // uploaded, but never the caller's original file. On
                                            // the second call picFile is the thumbnail, so the
                                            // thumbnail copy is removed the same way.
                                            if (!picFile.getAbsolutePath().equals(origFilePath)) {
                                                boolean isSuccess = picFile.delete();
                                                if (isSuccess) {
                                                    Log.d("kratos", "delete compressed pic success:" + picFile.getAbsolutePath());
                                                } else {
                                                    Log.d("kratos", "delete compressed pic failed:" + picFile.getAbsolutePath());
                                                }
                                            }

                                            // First step: the picture's id travels as uuid into
                                            // the thumbnail upload, and thumbnailFile becomes null
                                            // because nothing remains after it.
                                            if (uuid == null) {
                                                uploadPic(url, thumbnailFile, null, callbackContext, jsonObject.getString("obj"), origFilePath, businessId, businessType);
                                            } else {
                                                if (callbackContext != null) {
                                                    JSONObject result = new JSONObject();
                                                    result.put("code", "success");
                                                    // Second step: the picture id and the thumbnail id
                                                    // are joined with an underscore.
                                                    result.put("data", uuid + "_" + jsonObject.getString("obj"));
                                                    callbackContext.success(result);
                                                }
                                            }
                                        } else {
                                            // The server accepted the request but returned no
                                            // usable id.
                                            if (callbackContext != null) {
                                                JSONObject result = new JSONObject();
                                                result.put("msg", "error");
                                                result.put("code", "failed");
                                                callbackContext.error(result);
                                            }
                                        }
                                    } else {
                                        // The server's code is missing or is not "S0000".
                                        if (callbackContext != null) {
                                            JSONObject result = new JSONObject();
                                            result.put("msg", "error");
                                            result.put("code", "failed");
                                            callbackContext.error(result);
                                        }
                                    }
                                } else {
                                    // The HTTP status is not 200, or no body text could be read.
                                    if (callbackContext != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("msg", "error");
                                        result.put("code", "failed");
                                        callbackContext.error(result);
                                    }
                                }
                            } else {
                                // Without a success body, the error body is read, but its text is
                                // not added to the result, so JavaScript receives the same generic
                                // failure either way.
                                if (response.errorBody() != null) {
                                    Reader reader = response.errorBody().charStream();
                                    char[] buffer = new char[1024];
                                    try {
                                        int length = 0;
                                        StringBuilder sb = new StringBuilder();
                                        while ((length = reader.read(buffer)) > 0) {
                                            sb.append(buffer, 0, length);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (callbackContext != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("msg", "error");
                                        result.put("code", "failed");
                                        callbackContext.error(result);
                                    }
                                } else {
                                    if (callbackContext != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("msg", "error");
                                        result.put("code", "failed");
                                        callbackContext.error(result);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Raised while building a result object. The message is sent as a
                            // plain string.
                            if (callbackContext != null) {
                                callbackContext.error(e.getMessage());
                            }
                        }
                    }
                });


    }

    /**
     * Opens url in a new WebViewActivity titled appTitle, with param appended as a query string.
     */
    private void openWebView(String url, String appTitle, String param) {
        // An empty address shows a toast and opens nothing.
        if (url == null || TextUtils.isEmpty(url)) {
            Toast.makeText(cordova.getContext(), "打开地址不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity starts only when ClickFastUtils.isFastClick returns true; the timing rule
        // itself lives in that class.
        if (ClickFastUtils.isFastClick()) {
            // 打开新webview页面
            Intent intent = new Intent(cordova.getActivity(), WebViewActivity.class);
            // param must be non-null; the caller passes optString values, which become "" when
            // absent. For example, url "page" with param "a=1" opens "page?a=1", and an empty
            // param leaves url unchanged.
            intent.putExtra("url", url + (!param.equals("") ? ("?" + param) : ""));
            intent.putExtra("title", appTitle);
            cordova.getActivity().startActivity(intent);
        }
    }

    /**
     * Answers {code:200, data:{statusBarHeight}}, with the height in pixels. A JSON failure is
     * only logged, and JavaScript then gets no callback.
     */
    private void getHeightstatusBar(Activity activity, CallbackContext callbackContext) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", 200);
            JSONObject data = new JSONObject();
            data.put("statusBarHeight", getStatusBarHeight(activity));
            result.put("data", data);
            callbackContext.success(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means the
        // resource was not found, and the height is then reported as 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 控制缓存
     *
     * @param args            channel 渠道  type 0:内存级缓存  其他：本地永久缓存
     * @param controlRegular  1：添加  2：读取  3：删除单个   4：删除渠道
     */
    private void controlCache(JSONArray args, int controlRegular, CallbackContext callbackContext) {
        // Reads the arguments as [channel, type, key, value]. key is read for operations 1 to 3
        // and value only for operation 1. type 0 uses the in-process map returned by
        // OcpApplication.getWebMap(), keyed by channel. Any other type uses
        // WebSharedPreferencesHelper bound to the channel. Any exception, such as a missing
        // argument or a wrong type, is answered with the number 7004.
        try {
            String channel = (String) args.get(0);
            // The cast unboxes an Integer. A type sent as a string or a decimal number therefore
            // throws and ends in error 7004.
            int type = (int) args.get(1);
            String key = null;
            if (controlRegular == 1 || controlRegular == 2 || controlRegular == 3) {
                //单个操作
                key = (String) args.get(2);
            }
            String value = null;
            if (controlRegular == 1) {
                value = (String) args.get(3);
            }
            switch (controlRegular) {
                //添加
                case 1:
                    if (type == 0) {
                        // An existing channel map receives the key. A channel that was stored with
                        // a null map stays null and nothing is added, but success is still
                        // reported.
                        if (OcpApplication.getWebMap().containsKey(channel)) {
                            HashMap<String, String> mapValues = OcpApplication.getWebMap().get(channel);
                            if (mapValues != null) {
                                mapValues.put(key, value);
                            }
                            OcpApplication.getWebMap().put(channel, mapValues);
                            callbackContext.success(new JSONObject().put("code", 200));
                        } else {
                            // The first write to a channel creates its map.
                            HashMap<String, String> mapKeyValue = new HashMap<>();
                            mapKeyValue.put(key, value);
                            OcpApplication.getWebMap().put(channel, mapKeyValue);
                            callbackContext.success(new JSONObject().put("code", 200));
                        }
                    } else {
                        // The helper is a shared instance, so init must bind it to this channel
                        // before each read or write; otherwise the value would land in whichever
                        // channel was bound last.
                        WebSharedPreferencesHelper.getInstance().init(context, channel);
                        WebSharedPreferencesHelper.getInstance().setStringValue(key, value);
                        callbackContext.success(new JSONObject().put("code", 200));
                    }
                    break;
                case 2:
                    //读取
                    if (type == 0) {
                        if (OcpApplication.getWebMap().containsKey(channel)) {
                            HashMap<String, String> mapValues = OcpApplication.getWebMap().get(channel);
                            if (mapValues != null) {
                                // A missing key still succeeds. The data field is simply absent,
                                // because org.json drops a null value.
                                callbackContext.success(new JSONObject().put("code", 200).put("data", mapValues.get(key)));
                            } else {
                                // Code 7004 signals an unknown channel for the memory cache.
                                callbackContext.error(new JSONObject().put("code", 7004).put("message", "channel不存在"));
                            }
                        } else {
                            callbackContext.error(new JSONObject().put("code", 7004).put("message", "channel不存在"));
                        }
                    } else {
                        WebSharedPreferencesHelper.getInstance().init(context, channel);
                        String value1 = WebSharedPreferencesHelper.getInstance().getStringValue(key);
                        callbackContext.success(new JSONObject().put("code", 200).put("data", value1));
                    }
                    break;
                case 3:
                    //删除
                    if (type == 0) {
                        if (OcpApplication.getWebMap().containsKey(channel)) {
                            HashMap<String, String> mapValues = OcpApplication.getWebMap().get(channel);
                            if (mapValues != null) {
                                // Removing a key that does not exist still reports success.
                                mapValues.remove(key);
                            }
                            OcpApplication.getWebMap().put(channel, mapValues);
                            callbackContext.success(new JSONObject().put("code", 200));
                        } else {
                            callbackContext.error(new JSONObject().put("code", 7004).put("message", "channel不存在"));
                        }
                    } else {
                        WebSharedPreferencesHelper.getInstance().init(context, channel);
                        WebSharedPreferencesHelper.getInstance().removeValue(key);
                        callbackContext.success(new JSONObject().put("code", 200));
                    }
                    break;
                case 4:
                    if (type == 0) {
                        // Drops the channel's whole map from memory.
                        if (OcpApplication.getWebMap().containsKey(channel)) {
                            //移除整个渠道
                            OcpApplication.getWebMap().remove(channel);
                            callbackContext.success(new JSONObject().put("code", 200));
                        } else {
                            callbackContext.error(new JSONObject().put("code", 7004).put("message", "channel不存在"));
                        }
                    } else {
                        WebSharedPreferencesHelper.getInstance().init(context, channel);
                        // Clears every value stored for this channel in preferences, not just one
                        // key.
                        WebSharedPreferencesHelper.getInstance().clearAll();
                        callbackContext.success(new JSONObject().put("code", 200));
                    }
                    break;
                // execute passes only codes 1 to 4, so this branch does nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            callbackContext.error(7004);
        }
    }

    /**
     * Parses the stored menu authority string as a fastjson object and uses an empty object when
     * parsing yields null. It then overwrites four session fields on it. For example, a stored
     * {"m":[...]} becomes {"m":[...], "sessionId":..., "access_token":..., "user_id":...,
     * "user_name":...}.
     */
    private com.alibaba.fastjson.JSONObject getParam() {
        String menu = SharePreferenceUtils.getPROCESSString(context, "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(context, "sessionId");
        String token = SharePreferenceUtils.getPROCESSString(context, "access_token");
        com.alibaba.fastjson.JSONObject parseObject = com.alibaba.fastjson.JSONObject.parseObject(menu);
        if (parseObject == null) {
            parseObject = new com.alibaba.fastjson.JSONObject();
        }
        parseObject.put("sessionId", sessionId);
        parseObject.put("access_token", token);
        parseObject.put("user_id", SharePreferenceUtils.getPROCESSString(context, "user_id"));
        parseObject.put("user_name", SharePreferenceUtils.getPROCESSString(context, "user_name"));
        return parseObject;
    }

    /**
     * Sends six stored values to JavaScript, read through two different preference accessors.
     * userId and user_id come from different keys and are both included.
     */
    private void getUserLoginInfo(CallbackContext callbackContext) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("access_token", SharePreferenceUtils.getPROCESSString(context, "access_token"));
        result.put("sessionId", SharePreferenceUtils.getPROCESSString(context, "sessionId"));
        result.put("userId", SharePreferenceUtils.getStringValue(context, "userId"));
        result.put("userType", SharePreferenceUtils.getStringValue(context, "user_type_str"));
        result.put("user_id", SharePreferenceUtils.getPROCESSString(context, "user_id"));
        result.put("user_name", SharePreferenceUtils.getPROCESSString(context, "user_name"));
        //webview发送广播
        callbackContext.success(result);
        // The broadcast is sent after the result has been delivered, so a receiver can push
        // further data to the page once it has the login info.
        Intent intent = new Intent("com.example.ocp.pushDataToH5");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
