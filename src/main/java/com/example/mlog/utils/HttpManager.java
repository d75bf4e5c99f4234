/*
 * Sends HTTP requests with OkHttp for the logging module. getLogConfig fetches a device
 * configuration by GET, and sendLog posts gzip-compressed log text; each starts a new thread. Both
 * add a bearer Authorization header and pass a weak reference to the caller's ResponseHandler
 * through a builder helper to doRequest. doRequest runs the call synchronously, reads the body,
 * inflating it when the response says gzip, and hands the status code and text to the handler. An
 * IOException that escapes is reported with code 8435, and NetWork.ping decides whether the
 * message says there is no network or gives the exception text.
 */
package com.example.mlog.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpManager {

    /**
     * This media type is set on every body built here, including the compressed bytes from
     * postGzip.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * A single client serves every request, because callers reach it through the one shared
     * instance.
     */
    OkHttpClient client = new OkHttpClient();

    private HttpManager() {
    }

    private static HttpManager mInstance;

    public static HttpManager getInstance() {
        // Locking on the class means concurrent first calls create only one instance; every call
        // takes the lock, even after the instance exists.
        synchronized (HttpManager.class) {
            if (mInstance == null) {
                mInstance = new HttpManager();
            }
            return mInstance;
        }
    }

    public void getLogConfig(String host, String token, String productKey, ResponseHandler rsp) {
        // doRequest reaches the handler only through this weak reference, while the catch block
        // below calls rsp directly.
        WeakReference<ResponseHandler> responseHandler = new WeakReference<>(rsp);
        new Thread(() -> {
            try {
                Map<String, String> keyValuesheaders = new HashMap<>();
                keyValuesheaders.put("Authorization", "Bearer " + token);

                JSONObject bodyParams = new JSONObject();
                Map<String, String> headers = new HashMap<>();

                // The URL is host followed by the path and productKey, so host "H" and key "k"
                // give "H/app/msg/v1/device/config/desired/k"; doRequest matches this path when it
                // decides whether to call back on a 200.
                doGet(host + "/app/msg/v1/device/config/desired/" + productKey, keyValuesheaders, responseHandler);
            } catch (IOException e) {
                if (e instanceof IOException) {
                    // ping runs only after a failure, on this worker thread, and blocks until the
                    // ping process exits.
                    if (!NetWork.ping()) {
                        if (rsp != null) {
                            // Both branches report code 8435 and differ only in the message text.
                            rsp.onRequestFinished(8435, "没有网络");
                        }
                    } else if (rsp != null) {
                        rsp.onRequestFinished(8435, String.valueOf(e.getMessage()));
                    }
                }
            }
        }).start();
    }

    public void sendLog(String host, String token, String data, ResponseHandler rsp) {
        WeakReference<ResponseHandler> responseHandler = new WeakReference<>(rsp);
        new Thread(() -> {
            try {
                Map<String, String> keyValuesheaders = new HashMap<>();
                keyValuesheaders.put("Authorization", "Bearer " + token);
                // This header tells the server that the body postGzip builds is gzip-compressed.
                keyValuesheaders.put("Content-Encoding", "gzip");

                JSONObject bodyParams = new JSONObject();
                Map<String, String> headers = new HashMap<>();

                // The path contains "/basic/log/v1/log", which is what makes doRequest pass a 200
                // response to the handler.
                postGzip(host + "/basic/log/v1/log", data, responseHandler, keyValuesheaders);
            } catch (IOException e) {
                if (e instanceof IOException) {
                    if (!NetWork.ping()) {
                        if (rsp != null) {
                            rsp.onRequestFinished(8435, "没有网络");
                        }
                    } else if (rsp != null) {
                        rsp.onRequestFinished(8435, String.valueOf(e.getMessage()));
                    }
                }
            }
        }).start();
    }

    private void doGet(String url, Map<String, String> headers, WeakReference<ResponseHandler> responseHandler) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        // A null map is accepted and sends the request with no extra headers.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        doRequest(builder.build(), responseHandler);
    }

    private int doDelete(String url, Map<String, String> headers, String body, WeakReference<ResponseHandler> responseHandler) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // With a null or empty body, delete() is never called, so the builder keeps its default
        // method.
        if (!TextUtils.isEmpty(body)) {
            RequestBody requestBody = RequestBody.create(body, JSON);
            builder.delete(requestBody);
        }

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return doRequest(builder.build(), responseHandler);
    }

    private int post(String url, String body, WeakReference<ResponseHandler> responseHandler, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();
        // With a null or empty body, post() is not called and the builder keeps its default
        // method, yet the Content-Type header below is still added.
        if (!TextUtils.isEmpty(body)) {
            RequestBody requestBody = RequestBody.create(body, JSON);
            builder.post(requestBody);
        }
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // addHeader appends, so a Content-Type passed in headers is sent alongside this one.
        builder.addHeader("Content-Type", "application/json");
        Request request = builder.url(url).build();
        return doRequest(request, responseHandler);
    }

    private int postGzip(String url, String body, WeakReference<ResponseHandler> responseHandler, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(body)) {
            // The text is encoded as UTF-8 and then compressed; the Content-Encoding header from
            // the caller is what marks these bytes as gzip.
            byte[] data = gZip(body.getBytes(StandardCharsets.UTF_8));
            RequestBody requestBody = RequestBody.create(data, JSON);
            builder.post(requestBody);
        }
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.addHeader("Content-Type", "application/json");
        Request request = builder.url(url).build();
        return doRequest(request, responseHandler);
    }

    /**
     * Copies the input through a GZIPOutputStream in 4 KB chunks. Closing gzipOut before
     * toByteArray writes the gzip trailer, so the bytes form a complete stream. Any exception is
     * printed and the method returns null.
     */
    private static byte[] gZip(byte[] data) {
        byte[] compressedData = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(bos);
            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            // ByteArrayInputStream.read returns -1 once the data is used up, which ends the loop;
            // an empty array yields only the gzip header and trailer.
            while ((n = bis.read(buffer, 0, buffer.length)) > 0) {
                gzipOut.write(buffer, 0, n);
            }
            gzipOut.close();
            bis.close();
            compressedData = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return compressedData;
    }

    public static byte[] compress(String data) throws IOException {
        // This logged count uses the platform default charset, while the compressed bytes below
        // are UTF-8, so for non-ASCII text the two lengths may measure different encodings.
        Log.e("compress压缩前", data.getBytes().length + "");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        GZIPOutputStream gout = new GZIPOutputStream(bout);
        gout.write(data.getBytes("utf-8"));
        // The close must come before toByteArray, because closing is what writes the gzip trailer
        // into bout.
        gout.close();
        Log.e("compress压缩后", bout.toByteArray().length + "");
        return bout.toByteArray();
    }

    private int put(String url, String body, WeakReference<ResponseHandler> responseHandler, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();

        // As in post, an empty body leaves the builder without a put() call, and the request keeps
        // the default method.
        if (!TextUtils.isEmpty(body)) {
            RequestBody requestBody = RequestBody.create(body, JSON);
            builder.put(requestBody);
        }
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.addHeader("Content-Type", "application/json");
        Request request = builder.url(url).build();

        return doRequest(request, responseHandler);
    }

    private int doRequest(Request request, WeakReference<ResponseHandler> responseHandler) throws IOException {
        // execute either returns a response or throws, so the method returns the server's code;
        // the value 404 is never returned as it stands.
        int code = 404;

        // try-with-resources closes the response and its body after reading, including when a read
        // throws.
        try (Response response = client.newCall(request).execute()) {
            code = response.code();
            String msg = response.message();
            Log.d("kratos", code + "");
            // Only exactly 200 counts as success; any other code, including other 2xx codes, goes
            // to the else branch.
            if (code == 200) {
                ResponseBody body = response.body();
                if (body != null) {
                    Reader reader = openReader(response, body);
                    StringBuilder builder = new StringBuilder();
                    char[] bufferValue = new char[1024];
                    int length = 0;
                    // Reads in 1024-char chunks and stops when read returns -1 at the end of the
                    // stream.
                    while ((length = reader.read(bufferValue)) > 0)
                        builder.append(bufferValue, 0, length);
                    Log.d("kratos", request.url().toString());
                    // On a 200, the handler is called only for the log upload and config paths; a
                    // request to any other URL gets no callback and only returns the code.
                    if (request.url().toString().contains("/basic/log/v1/log")) {
                        if (responseHandler.get() != null) {
                            responseHandler.get().onRequestFinished(code, builder.toString());
                        }
                    } else if (request.url().toString().contains("/app/msg/v1/device/config/desired/")) {
                        if (responseHandler.get() != null) {
                            responseHandler.get().onRequestFinished(code, builder.toString());
                        }
                    }
                }
            } else {
                //失败
                ResponseBody body = response.body();
                // A non-200 response with no body object reaches no handler; the caller learns the
                // code only from the return value.
                if (body != null) {
                    Reader reader = openReader(response, body);
                    StringBuilder builder = new StringBuilder();
                    char[] bufferValue = new char[1024];
                    int length = 0;
                    while ((length = reader.read(bufferValue)) > 0)
                        builder.append(bufferValue, 0, length);
                    Log.d("kratos", request.url().toString());
                    // Both branches make the same call, so the handler gets the body text whether
                    // or not it is empty.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        if (responseHandler.get() != null) {
                            responseHandler.get().onRequestFinished(code, builder.toString());
                        }
                    } else {
                        if (responseHandler.get() != null) {
                            responseHandler.get().onRequestFinished(code, builder.toString());
                        }
                    }
                }
            }
        }
        return code;
    }

    private static Reader openReader(Response response, ResponseBody body) throws IOException {
        // Decompresses only when the response declares gzip encoding and the length is not 0; an
        // unknown length (-1) is still inflated. The charset comes from the content type and falls
        // back to UTF-8, so "application/json" with no charset is read as UTF-8.
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding")) && body.contentLength() != 0) {
            MediaType type = body.contentType();
            Charset charset = type != null ? type.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            return new InputStreamReader(new GZIPInputStream(body.byteStream()), charset);
        }
        // Without gzip, OkHttp's charStream picks the charset from the content type.
        return body.charStream();
    }

    /**
     * Builds a query string of key=value pairs and skips entries whose key or value is null or
     * empty. For example, {a:"1", b:""} gives "?a=1". Order follows the HashMap's iteration order,
     * a null or empty map gives "", and a map whose entries are all skipped gives "?".
     */
    private String getBodyParams(Map<String, String> bodyParams) {
        if (bodyParams != null && bodyParams.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("?");
            int i = 0;
            for (String key : bodyParams.keySet()) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(bodyParams.get(key))) {
                    // i counts only the entries that were appended, so "&" falls between kept
                    // pairs and never comes first.
                    if (i > 0) {
                        stringBuffer.append("&");
                    }
                    i++;
                    stringBuffer.append(key);
                    stringBuffer.append("=");
                    stringBuffer.append(bodyParams.get(key));
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }


}
