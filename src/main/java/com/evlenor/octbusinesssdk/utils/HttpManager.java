/*
 * Runs a chained login over OkHttp on background threads: an OAuth token request, then a login
 * check, then a user-info query, then a common-config fetch. doRequest starts each next step by
 * matching the path of the URL it just called. The singleton's fields carry state between steps,
 * so ocpLogin must start the chain: it sets env_type, bip_url, sup_url, userType and basehttpUrl.
 * The ResponseHandler is called on a worker thread in these cases: when the config step ends, on a
 * non-200 reply, on an unmatched 200 URL, on a JSON parse error, or on some I/O failures.
 */
package com.evlenor.octbusinesssdk.utils;

import com.example.ocp.global.HostSettings;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    //提交json数据类型
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client is shared by every request. Each call blocks its own worker thread through
     * execute().
     */
    OkHttpClient client = new OkHttpClient();

    private static HttpManager mInstance;
    private String basehttpUrl;
    /**
     * Holds the 0 or 1 result of TypeUtil for the current login. Value 0 selects the coframe check
     * path and bip_url; 1 selects the qms check path and sup_url.
     */
    private int userType;
    private String sessionId;
    private String access_token;
    private String userInfoString;
    private JSONObject mUserInfoResult;
    private String bip_url;
    private String sup_url;
    private String env_type;

    private HttpManager() {
    }

    /**
     * Creation is locked on the class, so concurrent first calls build only one instance.
     */
    public static HttpManager getInstance() {
        synchronized (HttpManager.class) {
            if (mInstance == null) {
                mInstance = new HttpManager();
            }
        }
        return mInstance;
    }


    /**
     * The host comes from env_type, not from url. "prd" picks the production host; any other value
     * is placed before "-ocp" in the host name, so "uat" gives a host starting "uat-ocp". The
     * response URL contains "config/get/common", which routes it to handleGetCommonConfigInfo.
     */
    public void configGetCommon(String url, String access_token, ResponseHandler responseHandler) {
        WeakReference<ResponseHandler> handlerWeakReference = new WeakReference<>(responseHandler);
        new Thread(() -> {
            try {
                Map<String, String> headers = new HashMap<>();
                //sessionId
                String cookie = "SESSION=" + sessionId + "; QSESSION=" + sessionId;
                headers.put("clientID", "Android2.0");
                headers.put("env", env_type);
                headers.put("Authorization", "bearer " + access_token);
                headers.put("Cookie", cookie);
                String get_config_url = "prd".equals(env_type) ?
                        HostSettings.url("https://ocp.corp.example/reconfig/api/app-pedestal/v1/sys/config/get/common") :
                        HostSettings.url("https://" + env_type + "-ocp.corp.example/reconfig/api/app-pedestal/v1/sys/config/get/common");
                doGet(get_config_url, headers, handlerWeakReference);
            } catch (IOException e) {
                // The handler gets code 8435 only when the ping check also fails.
                if (!NetWork.ping()) {
                    if (responseHandler != null) {
                        responseHandler.onRequestFinished(8435, "没有网络");
                    }
                }
            }
        }).start();
    }

    /**
     * The token goes in a globalTokenId header, and the body is the empty JSON object "{}". The
     * chain continues only if the final URL (url plus bip_url or sup_url, chosen by userType)
     * contains one of the two queryMyUserInfo paths that doRequest tests.
     */
    public void queryMyUserInfo(String url, String sessionId, String access_token, ResponseHandler responseHandler) {
        WeakReference<ResponseHandler> handlerWeakReference = new WeakReference<>(responseHandler);
        new Thread(() -> {
            try {
                Map<String, String> headers = new HashMap<>();
                String cookie = "SESSION=" + sessionId + "; QSESSION=" + sessionId;
                headers.put("clientID", "Android2.0");
                headers.put("env", env_type);
                headers.put("globalTokenId", "bearer " + access_token);
                headers.put("Cookie", cookie);
                JSONObject jsonObject = new JSONObject();
                Map<String, String> params = new HashMap<>();
                String queryUrl = url + (userType == 0 ? bip_url : sup_url);
                post(queryUrl, jsonObject.toString(), handlerWeakReference, headers);
            } catch (IOException e) {
                if (!NetWork.ping()) {
                    if (responseHandler != null) {
                        responseHandler.onRequestFinished(8435, "没有网络");
                    }
                }
            }
        }).start();
    }

    /**
     * The userType parameter shadows the field. Both check paths route to
     * handleCheckLoginSuccessData.
     */
    public void checkLogin(String url, int userType, String access_token, ResponseHandler responseHandler) {
        WeakReference<ResponseHandler> handlerWeakReference = new WeakReference<>(responseHandler);
        new Thread(() -> {
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("clientID", "Android2.0");
                headers.put("env", env_type);
                headers.put("Authorization", "bearer " + access_token);
                String checkUrl = url + (userType == 0 ? "/coframe/user/me" : "/qms/app/login/check");
                doGet(checkUrl, headers, handlerWeakReference);
            } catch (IOException e) {
                if (!NetWork.ping()) {
                    if (responseHandler != null) {
                        responseHandler.onRequestFinished(8435, "没有网络");
                    }
                }
            }
        }).start();
    }

    /**
     * bip_url, sup_url and env_type are stored on the caller's thread before the worker starts,
     * because every later step reads them.
     */
    public void ocpLogin(String url, String userName, String passWord, String client_id, String client_secret, String bip_url, String sup_url, String env_type, ResponseHandler responseHandler) {
        this.bip_url = bip_url;
        this.sup_url = sup_url;
        this.env_type = env_type;
        WeakReference<ResponseHandler> handlerWeakReference = new WeakReference<>(responseHandler);
        new Thread(() -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("clientID", "Android2.0");
            headers.put("env", env_type);
            int userType = TypeUtil.getUserTypeByUserName(userName);
            this.userType = userType;
            basehttpUrl = url;
            // Type-1 users send the password as given with the "ssp" grant; all others send it
            // AES-encrypted with the "sso" grant.
            RequestBody requestBody = new FormBody.Builder()
                    .add("grant_type", userType == 1 ? "ssp-UsernamePassword" : "sso-UsernamePassword")
                    .add("state", "key")
                    .add("scop", "read")
                    .add("username", userName)
                    .add("password", userType == 1 ? passWord : AES.encrypt(passWord))
                    .add("client_id", client_id)
                    .add("client_secret", client_secret).build();
            try {
                if (url.startsWith("https://pre-ocp") || url.startsWith("https://uat-ocp") || url.startsWith("https://sit-ocp")) {
                    if ("pre".equals(env_type)) {
                        post(HostSettings.url("https://pre-ocp.corp.example/gateway/auth/oauth/token"), handlerWeakReference, headers, requestBody);
                    } else if ("uat".equals(env_type)) {
                        post(HostSettings.url("https://uat-ocp.corp.example/gateway/auth/oauth/token"), handlerWeakReference, headers, requestBody);
                    } else {
                        post(HostSettings.url("https://sit-ocp.corp.example/gateway/auth/oauth/token"), handlerWeakReference, headers, requestBody);
                    }
                } else {
                    post(url + "/gateway/auth/oauth/token", handlerWeakReference, headers, requestBody);
                }
            } catch (IOException e) {
                if (!NetWork.ping()) {
                    if (responseHandler != null) {
                        responseHandler.onRequestFinished(8435, "没有网络");
                    }
                } else if (responseHandler != null) {
                    responseHandler.onRequestFinished(8435, String.valueOf(e.getMessage()));
                }
            }
        }).start();

    }

    /**
     * Headers are added before the Content-Type header and the URL, so a Content-Type already in
     * the map is added again, not replaced.
     */
    private int post(String url, WeakReference<ResponseHandler> handlerWeakReference, Map<String, String> headers, RequestBody formBody) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.addHeader("Content-Type", "application/json")
                .url(url)
                .post(formBody)
                .build();
        return doRequest(request, handlerWeakReference);
    }


    /**
     * Builds "?k=v&..." and skips pairs whose key or value is empty. i counts only the pairs
     * written, so "&" appears only between them. For example, {a:"1", b:"", c:"x y"} gives
     * "?a=1&c=x+y" in HashMap order. A map whose values are all empty yields "?".
     */
    private String getBodyParams(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuffer sBuffer = new StringBuffer("?");
            int i = 0;
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(params.get(key))) {
                    if (i > 0) {
                        sBuffer.append("&");
                    }
                    i++;
                    sBuffer.append(key);
                    sBuffer.append("=");
                    sBuffer.append(toURLEncoded(params.get(key)));
                }
            }
            return sBuffer.toString();
        } else {
            return "";
        }
    }


    /**
     * Null or "" gives "". The bytes in the default charset are decoded as UTF-8 (no change on
     * Android, where the default is UTF-8), then form-encoded. Any exception gives "".
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), StandardCharsets.UTF_8);
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            return "";
        }
    }

    /**
     * The raw token JSON is kept as userInfoString for the final result. A missing access_token
     * becomes "", and checkLogin starts a new worker thread.
     */
    private void handleLoginSuccessData(String json, WeakReference<ResponseHandler> handlerWeakReference) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            userInfoString = json;
            access_token = jsonObject.optString("access_token");
            checkLogin(basehttpUrl, userType, access_token, handlerWeakReference.get());
        } catch (JSONException e) {
            e.printStackTrace();
            if (handlerWeakReference.get() != null) {
                // Parse errors are reported with code 200, so callers must read the message as
                // well as the code.
                handlerWeakReference.get().onRequestFinished(200, "用户信息解析异常");
            }
        }
    }

    private void handleCheckLoginSuccessData(String json, WeakReference<ResponseHandler> handlerWeakReference) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields "" when the response has no sessionId.
            sessionId = jsonObject.optString("sessionId");
            queryMyUserInfo(basehttpUrl, sessionId, access_token, handlerWeakReference.get());
        } catch (JSONException e) {
            e.printStackTrace();
            if (handlerWeakReference.get() != null) {
                handlerWeakReference.get().onRequestFinished(200, "用户信息解析异常");
            }
        }
    }

    /**
     * Builds the result object in stages; handleGetCommonConfigInfo finishes and sends it.
     * userInfo and permissionInfo are stored as raw JSON strings. userType is mapped from 0 to 1
     * and from 1 to 2.
     */
    private void handleQueryMyUserInfoSuccessData(String json, WeakReference<ResponseHandler> handlerWeakReference) {
        try {
            mUserInfoResult = new JSONObject();
            mUserInfoResult.put("userInfo", userInfoString);
            mUserInfoResult.put("userType", userType == 0 ? 1 : 2);
            mUserInfoResult.put("sessionId", sessionId);
            mUserInfoResult.put("permissionInfo", json);
            //再去获取当前用户应用登录模式
            configGetCommon(basehttpUrl, access_token, handlerWeakReference.get());
        } catch (JSONException e) {
            e.printStackTrace();
            if (handlerWeakReference.get() != null) {
                handlerWeakReference.get().onRequestFinished(200, "用户信息解析异常");
            }
        }
    }

    private void handleGetCommonConfigInfo(String json, WeakReference<ResponseHandler> handlerWeakReference) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "obj" holds a JSON string, so it is parsed a second time. appAuthChannel defaults to
            // "OLD" when absent.
            if (jsonObject.has("obj")) {
                String methodStr = jsonObject.optString("obj");
                JSONObject methodJson = new JSONObject(methodStr);
                String channel = methodJson.optString("appAuthChannel", "OLD");
                if (mUserInfoResult != null) {
                    mUserInfoResult.put("appAuthChannel", channel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parse errors here are only logged. The handler still gets the result built so far,
        // without appAuthChannel.
        if (handlerWeakReference.get() != null) {
            handlerWeakReference.get().onRequestFinished(200, mUserInfoResult.toString());
        }
    }

    /**
     * The HTTP code from doRequest is discarded; outcomes go only through the handler.
     */
    private void doGet(String url, Map<String, String> headers, WeakReference<ResponseHandler> handlerWeakReference) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        doRequest(request, handlerWeakReference);
    }

    /**
     * With empty postData no method is set, so OkHttp's builder default sends a GET.
     */
    private int doDelete(String url, Map<String, String> headers, String postData, WeakReference<ResponseHandler> handlerWeakReference) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (!TextUtils.isEmpty(postData)) {
            builder.delete(RequestBody.create(postData, JSON));
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        return doRequest(request, handlerWeakReference);
    }

    /**
     * With empty postData no body or method is set, so this also sends a GET. queryMyUserInfo
     * passes "{}" and so does POST.
     */
    private int post(String url, String postData, WeakReference<ResponseHandler> handlerWeakReference, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(postData)) {
            builder.post(RequestBody.create(postData, JSON));
        }
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.addHeader("Content-Type", "application/json").url(url).build();
        return doRequest(request, handlerWeakReference);
    }

    private int put(String url, String postData, WeakReference<ResponseHandler> handlerWeakReference, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(postData)) {
            builder.put(RequestBody.create(postData, JSON));
        }
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.addHeader("Content-Type", "application/json").url(url).build();
        return doRequest(request, handlerWeakReference);
    }

    /**
     * Runs the call on the current thread, and try-with-resources closes the response on every
     * path. The returned value is the HTTP status code. A response with a null body reaches no
     * handler.
     */
    private int doRequest(Request request, WeakReference<ResponseHandler> handlerWeakReference) throws IOException {
        int code;
        try (Response response = client.newCall(request).execute()) {
            code = response.code();
            if (code == 200) {
                ResponseBody body = response.body();
                if (body != null) {
                    Reader reader = body.charStream();
                    StringBuilder builder = new StringBuilder();
                    char[] buf = new char[1024];
                    int read;
                    // read returns -1 at end of stream. It returns 0 only for an empty buffer,
                    // which cannot happen with 1024 chars.
                    while ((read = reader.read(buf)) > 0) {
                        builder.append(buf, 0, read);
                    }
                    Log.d("kratos", request.url().toString());
                    // Routing is by URL substring, tested in this order, and the first match wins.
                    // An empty 200 body skips every chain branch and goes straight to the handler.
                    if (!TextUtils.isEmpty(builder.toString()) && request.url().toString().contains("/auth/oauth/token")) {
                        //返回的是登录结果--然后去获取用户信息
                        handleLoginSuccessData(builder.toString(), handlerWeakReference);
                        return code;
                    } else if (!TextUtils.isEmpty(builder.toString()) && request.url().toString().contains("/coframe/user/me")) {
                        handleCheckLoginSuccessData(builder.toString(), handlerWeakReference);
                        return code;
                    } else if (!TextUtils.isEmpty(builder.toString()) && request.url().toString().contains("/qms/app/login/check")) {
                        handleCheckLoginSuccessData(builder.toString(), handlerWeakReference);
                        return code;
                    } else if (!TextUtils.isEmpty(builder.toString()) && request.url().toString().contains("/proxy/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo")) {
                        handleQueryMyUserInfoSuccessData(builder.toString(), handlerWeakReference);
                        return code;
                    } else if (!TextUtils.isEmpty(builder.toString()) && request.url().toString().contains("/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo")) {
                        handleQueryMyUserInfoSuccessData(builder.toString(), handlerWeakReference);
                        return code;
                    } else if (!TextUtils.isEmpty(builder.toString()) && request.url().toString().contains("config/get/common")) {
                        handleGetCommonConfigInfo(builder.toString(), handlerWeakReference);
                    } else if (handlerWeakReference.get() != null) {
                        handlerWeakReference.get().onRequestFinished(code, builder.toString());
                    }
                }
            } else {
                ResponseBody body = response.body();
                if (body != null) {
                    Reader reader = body.charStream();
                    StringBuilder builder = new StringBuilder();
                    char[] buf = new char[1024];
                    int read;
                    while ((read = reader.read(buf)) > 0) {
                        builder.append(buf, 0, read);
                    }
                    Log.d("kratos", request.url().toString());
                    // An error body, empty or not, goes to the handler with the HTTP status code.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        if (handlerWeakReference.get() != null) {
                            handlerWeakReference.get().onRequestFinished(code, builder.toString());
                        }
                        return code;
                    } else {
                        if (handlerWeakReference.get() != null) {
                            handlerWeakReference.get().onRequestFinished(code, builder.toString());
                        }
                        return code;
                    }
                }
            }
        }
        return code;
    }
}
