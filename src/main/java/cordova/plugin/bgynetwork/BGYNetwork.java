/*
 * Exposes HTTP requests to the Cordova JavaScript layer through OkHttp. execute copies the
 * positional arguments into a JSONObject, checks the method, content types, URL and timeout, and
 * parses the headers. It then hands off to one per-method builder, which makes an OkHttp Request
 * and passes it to doRequest to be enqueued. The asynchronous callback reads the body and answers
 * the CallbackContext with success only for status 200 and with error otherwise. The one piece of
 * shared state is the client field: initialize creates it and execute replaces it before each
 * request, so initialize must run before execute.
 */
package cordova.plugin.bgynetwork;

import android.text.TextUtils;
import android.util.Log;

import com.fenterio.chcp.main.utils.JSONUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BGYNetwork extends CordovaPlugin {

    /**
     * Built in initialize and replaced on every request in execute; doRequest reads it when it
     * creates each Call.
     */
    private OkHttpClient client;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Shared by every request; execute gives it each request's own timeout before the call.
        // callTimeout caps the whole call, including connect and reading the body, and
        // readTimeout caps each gap between reads.
        client = new OkHttpClient.Builder()
            .callTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    
        Log.d("kratos", "timeout:"+ client.callTimeoutMillis());
            
    }

    /**
     * Returns true for action "request" whether or not checks pass, because every rejection is
     * reported through callbackContext.error; any other action returns false. Argument order is
     * url, data, method, headers, requestType, responseType, timeout, withResponseHeader,
     * requestId, and indices past 8 are ignored. A headers string that is not a JSON object makes
     * new JSONObject throw, and that JSONException leaves execute with no callback sent.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        
        Log.d("console", action + ":" + args);

        // 获取参数
        JSONObject obj = new JSONObject();
        // Keys are set only for indices that exist, so a short array leaves later keys absent and
        // the opt calls below fall back to their defaults; for example, a three-element array gets
        // timeout 60 and JSON content types.
        for (int i = 0; i < args.length(); i++) {
            if (i == 0) {
                obj.put("url", args.optString(0));
            } else if (i == 1) {
                obj.put("data", args.optString(1));
            } else if (i == 2) {
                obj.put("method", args.optString(2)); // method: head、get、post、delete、put
            } else if (i == 3) {
                obj.put("headers", args.optString(3));
            } else if (i == 4) {
                obj.put("requestType", args.optString(4)); // json、text 默认json
            } else if (i == 5) {
                obj.put("responseType", args.optString(5)); // json、text 默认json
            } else if (i == 6) {
                // A non-numeric value here becomes 0 and is rejected by the timeout check, whereas
                // an absent index gives the default 60.
                obj.put("timeout", args.optInt(6));
            } else if (i == 7) {
                // Any nonzero number, negatives included, counts as true; a non-numeric value
                // reads as 0 and counts as false.
                if (args.optInt(7) == 0) {
                    obj.put("withResponseHeader", false);
                } else {
                    obj.put("withResponseHeader", true);
                }
            } else if (i == 8) {
                obj.put("requestId", args.optString(8));
            }
        }

        if (action.equals("request")) {
            /** 请求 */
            String method = obj.optString("method", "get");
            // Only all-lowercase or all-uppercase spellings pass, so "Get" or "patch" is rejected
            // with code -7.
            if (!checkMethod(method)) {
                JSONObject result = paramCheckErrorResult(-7, "不支持的请求类型:", method);
                callbackContext.error(result);
                return true;
            }

            //  请求类型
            MediaType mediaType;
            // The text "null" is treated like an absent value and selects the JSON default.
            String requestType = obj.optString("requestType", "null");
            String requestContentType;
            if (requestType.equals("null")) {
                requestContentType = "application/json;charset=UTF-8";
            } else {
                // The type is appended to "application/" as given, so "text" yields
                // "application/text;charset=UTF-8", not "text/plain".
                requestContentType = "application/" + requestType + ";charset=UTF-8";
            }
            mediaType = MediaType.parse(requestContentType);
            // MediaType.parse returns null for text it cannot read as a media type, for example a
            // type containing a space.
            if (mediaType == null) {
                JSONObject result = paramCheckErrorResult(-7, "不支持的请求MediaType:", requestContentType);
                callbackContext.error(result);
                return true;
            }

            //  响应类型检查
            String responseType = obj.optString("responseType", "null");
            String responseContentType;
            // Built and checked by the same rules as the request type.
            if (!responseType.equals("null")) {
                responseContentType = "application/" + responseType + ";charset=UTF-8";
            } else {
                responseContentType = "application/json;charset=UTF-8";
            }
            if (MediaType.parse(responseContentType) == null) {
                JSONObject result = paramCheckErrorResult(-7, "不支持的响应MediaType:", responseContentType);
                callbackContext.error(result);
                return true;
            }

            // url
            String url = obj.optString("url", "");
            if (TextUtils.isEmpty(url)) {
                JSONObject result = paramCheckErrorResult(-7, "url不能为空", "");
                callbackContext.error(result);
                return true;
            } else {
                Log.d("network_kratos", "url: " + url);
            }

            // timeout
            int timeout = obj.optInt("timeout", 60);
            // Zero and negative values are rejected with code -7.
            if (timeout <= 0) {
                JSONObject result = paramCheckErrorResult(-7, "不支持的timeout值:", String.valueOf(timeout));
                callbackContext.error(result);
                return true;
            }
            // newBuilder keeps the current client's connection pool and dispatcher and changes
            // only the two timeouts. The field is reassigned before the do* call below, so
            // doRequest creates this request's Call with these values; timeout 10 gives a
            // 10-second cap on the whole call and on each read gap.
            client = client.newBuilder().callTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).build();

            // headers
            Map<String, String> headers = null;
            String headersS = obj.optString("headers");
            // An empty or "null" headers value leaves the map null, and the builders then add no
            // headers.
            if (!TextUtils.isEmpty(headersS) && !headersS.equals("null")) {
                headers = JSONUtils.toFlatStringMap(new JSONObject(headersS));
            }
            Log.d("network_kratos", "headers: " + headersS);

            // withResponseHeader
            obj.optBoolean("withResponseHeader", false);

            // data
            String data = obj.optString("data", ""); // 注意：get方式 data不需要携带到请求中
            Log.d("network_kratos", "data: " + data);


            // 执行请求
            if (method.equals("get") || method.equals("GET")) {
                doGet(url, headers, callbackContext);
            } else if (method.equals("post") || method.equals("POST")) {
                doPost(url, headers, mediaType, data, callbackContext);
            } else if (method.equals("head") || method.equals("HEAD")) {
                doHead(url, headers, callbackContext);
            } else if (method.equals("put") || method.equals("PUT")) {
                doPut(url, headers, mediaType, data, callbackContext);
            } else if (method.equals("delete") || method.equals("DELETE")) {
                doDelete(url, headers, mediaType, data, callbackContext);
            }

            return true;
        }
    
        return false;
    }

    /**
     * Sends data as a DELETE body; RequestBody.create encodes the string with the charset named in
     * mediaType, which is UTF-8 for every type execute builds.
     */
    private void doDelete(String url, Map<String, String> headers, MediaType mediaType, String data, final CallbackContext callbackContext) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        builder.delete(RequestBody.create(data, mediaType));
    
        // header
        if (headers != null) {
            // Each map entry becomes one header; map keys are unique, so this loop never adds the
            // same name twice.
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        doRequest(request, callbackContext);
    }

    /**
     * Same shape as doDelete apart from the verb: data becomes a PUT body with the given media
     * type.
     */
    private void doPut(String url, Map<String, String> headers, MediaType mediaType, String data, final CallbackContext callbackContext) {
        //  请求体
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.put(RequestBody.create(data, mediaType));
    
        // header
        if (headers != null) {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        doRequest(request, callbackContext);
    }

    /**
     * Same shape as doPut with the POST verb; an empty data string still sends a zero-length body.
     */
    private void doPost(String url, Map<String, String> headers, MediaType mediaType, String data, final CallbackContext callbackContext) {
        //  请求体
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(RequestBody.create(data, mediaType));

        // header
        if (headers != null) {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        doRequest(request, callbackContext);
    }

    /**
     * Builds a body-less HEAD request without the data argument. A HEAD reply carries no body
     * content, so a 200 reply ends in the string fallback with data "".
     */
    private void doHead(String url, Map<String, String> headers, final CallbackContext callbackContext) {
        //  请求体
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.head();
    
        // header
        if (headers != null) {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
		doRequest(request, callbackContext);

    }

    /**
     * Builds a GET with headers only; data is not added to the URL, so any query must already be
     * part of url.
     */
    private void doGet(String url, Map<String, String> headers, final CallbackContext callbackContext) {
        //  请求体
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
    
        // header
        if (headers != null) {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        doRequest(request, callbackContext);
    }

    /**
     * Builds the reply for a rejected argument. Unlike createFailedResult, the nested error is
     * stored as its JSON text, not as an object: a rejected method "patch" gives
     * {"error":"{\"code\":-7,\"description\":\"<prefix>patch\"}"}.
     */
    private JSONObject paramCheckErrorResult(int code, String description, String params) throws JSONException {
        JSONObject result = new JSONObject();

        JSONObject errorObj = new JSONObject();
        errorObj.put("code", code);
        errorObj.put("description", description + params);

        result.put("error", errorObj.toString());

        return result;
    }

    /**
     * Case-sensitive match against exactly ten spellings, the lowercase and uppercase forms of
     * five verbs.
     */
    private boolean checkMethod(String method) {
        return ("GET".equals(method)
            || "get".equals(method)
            || "POST".equals(method)
            || "post".equals(method)
            || "HEAD".equals(method)
            || "head".equals(method)
            || "PUT".equals(method)
            || "put".equals(method)
            || "DELETE".equals(method)
            || "delete".equals(method));
    }
    

    /**
     * enqueue returns at once and OkHttp runs the callback on its own worker thread, so the
     * CallbackContext is answered from that thread, not from the thread that called execute.
     */
    private void doRequest(Request request, final CallbackContext callbackContext) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Connection failures, timeouts and cancellations end here with statusCode 0, no
            // header key and error code -1; a null or empty message gives data "null". If building
            // the JSON throws, the exception is swallowed and no callback is sent.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("code", "IOException: " + e.getMessage());
                try {
                    JSONObject error = new JSONObject();
                    error.put("code", -1);
                    error.put("description", e.getMessage());

                    JSONObject result = createFailedResult(0, e.getMessage(), null, error);
                    callbackContext.error(result);
                } catch (JSONException ee) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing in finally releases the connection even when dealWithResponse returns
                // early or throws.
                try {
                    dealWithResponse(call, response, callbackContext);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Only status 200 counts as success; any other code, such as 201 or 404, takes the error
     * branch even when the body was read in full. Both branches read the whole body as text before
     * building a reply.
     */
    private void dealWithResponse(Call call, Response response, final CallbackContext callbackContext) {

        String result = "";
        JSONObject realResult = null;
        int code = response.code();
        Headers headers = response.headers();

        JSONObject error = null;

        ResponseBody body = response.body();
        if (code == 200) {
            if (body != null) {
                // charStream decodes with the charset from the response's Content-Type, falling
                // back to UTF-8.
                Reader reader = body.charStream();
                char[] cbuff = new char[1024];
                int len;

                try {
                    StringBuilder sb = new StringBuilder();
                    // read returns -1 at end of stream and never 0 for a non-empty buffer, so the
                    // loop stops only at the end.
                    while ((len = reader.read(cbuff)) > 0) {
                        sb.append(cbuff, 0, len);
                    }
                    result = sb.toString();
                } catch (IOException e) {
                    // A read failure reports code -9 with the real status code and data "null",
                    // and returns before any success reply.
                    error = new JSONObject();
                    try {
                        error.put("code", -9);
                        error.put("description", e.getMessage());
                    } catch (JSONException ee) {
                        ee.printStackTrace();
                    }

                    try {
                        realResult = createFailedResult(code, "", headers, error);
                    } catch (JSONException ee) {}

                    callbackContext.error(realResult);
                    return;
                }
            }

            // A parse failure is not treated as an error: a body that is not JSON, or an empty
            // one, falls back to a reply whose data is the raw string. For example, the body hello
            // gives {"data":"hello","statusCode":200,"header":{...}}.
            try {
                realResult = createSuccessResult(code, result, headers);
            } catch (JSONException e) {
                realResult = createSuccessResultWithStr(code, result, headers);
            }
            
            Log.d("network_kratos", "result: " + realResult.toString());
            callbackContext.success(realResult);

        } else {
            if (body != null) {
                Reader reader = body.charStream();
                char[] cbuff = new char[1024];
                int len;

                try {
                    StringBuilder sb = new StringBuilder();
                    while ((len = reader.read(cbuff)) > 0) {
                        sb.append(cbuff, 0, len);
                    }
                    result = sb.toString();
                } catch (IOException e) {
                    error = new JSONObject();
                    try {
                        error.put("code", -9);
                        error.put("description", e.getMessage());
                    } catch (JSONException ee) {
                        ee.printStackTrace();
                    }

                    try {
                        realResult = createFailedResult(code, "", headers, error);
                    } catch (JSONException ee) {}

                    callbackContext.error(realResult);
                    return;
                }
            }

            // For a non-200 reply the body text is sent twice, as data and as the error
            // description, with error code -1. A 404 with body Not Found gives statusCode 404,
            // data "Not Found" and error {"code":-1,"description":"Not Found"}.
            error = new JSONObject();
            try {
                error.put("code", -1);
                error.put("description", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                realResult = createFailedResult(code, result, headers, error);
            } catch (JSONException e) {}

            callbackContext.error(realResult);
        }
    }

    /**
     * Shared error shape for network and HTTP failures: statusCode, data (the text "null" when
     * empty or null), header only when headers is non-null, and error as a nested object.
     */
    private JSONObject createFailedResult(int code, String data, Headers headers, JSONObject error) throws JSONException {
        JSONObject result = new JSONObject();

        result.put("statusCode", code);
        if (TextUtils.isEmpty(data)) {
            result.put("data", "null");
        } else {
            result.put("data", data);
        }
        
        JSONObject header = new JSONObject();
        if (headers != null) {
            // HTTP allows a header name to repeat but JSONObject keys are unique, so put keeps
            // only the last value; two Set-Cookie headers leave just the second.
            for (int i=0; i< headers.size(); i++) {
                String key = headers.name(i);
                String value = headers.value(i);
                header.put(key, value);
            }
            result.put("header", header);
        }
        result.put("error", error);

        return result;
    }

    /**
     * Throws JSONException when data is not a complete JSON object or array, and dealWithResponse
     * relies on that to pick the string fallback. Only a leading "[" selects an array; anything
     * else, including whitespace before "[" or a bare number, goes to the object parser and
     * throws.
     */
    private JSONObject createSuccessResult(int code, String data, Headers headers) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("statusCode", code);
        if (data.startsWith("[")) {
            result.put("data", new JSONArray(data));
        } else {
            result.put("data", new JSONObject(data));
        }
        
        JSONObject header = new JSONObject();
        if (headers != null) {
            for (int i=0; i< headers.size(); i++) {
                String key = headers.name(i);
                String value = headers.value(i);
                header.put(key, value);
            }
            result.put("header", header);
        }

        return result;
    }

    /**
     * Never throws: a JSONException from put is printed and the partly filled object is returned.
     * Headers are flattened the same way as in createSuccessResult, with the last value of a
     * repeated name winning.
     */
    private JSONObject createSuccessResultWithStr(int code, String data, Headers headers) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", data);
            result.put("statusCode", code);

            JSONObject header = new JSONObject();
            if (headers != null) {
                for (int i=0; i< headers.size(); i++) {
                    String key = headers.name(i);
                    String value = headers.value(i);
                    header.put(key, value);
                }
                result.put("header", header);
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }

}
