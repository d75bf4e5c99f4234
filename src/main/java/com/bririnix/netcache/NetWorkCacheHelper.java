/*
 * Sends HTTP requests through OkHttp and keeps successful JSON answers on disk, so a later
 * identical request can be answered from the file, either on request or when the network fails.
 * doRequest checks the method and URL, rebuilds the URL with extra query parameters, and adds
 * headers and a form or JSON body. It then either hands a cached JSONObject to the callback or
 * enqueues the call. Cache files live in the folder made by the constructor and are named by a
 * hash of the request's headers, body and URL; generateRequestMD5 computes that hash both before
 * sending and inside the async callbacks. Results reach the caller by reflection on a public
 * invoke(Object) method of callbackObj, as a JSONObject holding either the server JSON or a code
 * with content or zipPath.
 */
package com.bririnix.netcache;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * One instance owns one cache folder and one OkHttpClient. A cache hit calls invoke on the
 * caller's thread, while network results call it from OkHttp's dispatcher threads.
 */
public class NetWorkCacheHelper {

    /**
     * Shared by every doRequest call of this instance; the callTimeout set in the constructor
     * bounds each whole call.
     */
    private OkHttpClient mClient;
    /**
     * Folder for cached responses, downloaded zip files and the sink file; every file name in this
     * class is resolved against it.
     */
    private File cacheFile;

    /**
     * 桩基接口缓存文件名
     */
    public static final String PILE_FOUNDATION_API_CACHE_FILE_NAME = "pileFoundationApiCache";
    /**
     * 桩基表单缓存文件名
     */
    public static final String PILE_FOUNDATION_FORM_CACHE_FILE_NAME = "pileFoundationFormCache";
    /**
     * 请求body类型：表单数据
     */
    public static final int BODY_TYPE_FORM_DATA = 1;
    /**
     * 请求body类型：原始数据
     */
    public static final int BODY_TYPE_RAW = 2;

    /**
     * construct
     *
     * @param dirPath filePath,eg:context.getFilesDir().getAbsolutePath()
     * @param dirName fileDefaultName
     * @param timeout client request maximum wait time in seconds
     */
    public NetWorkCacheHelper(String dirPath, String dirName, long timeout) {
        // dirName is used as a folder, not a file; mkdirs also creates any missing parent folders,
        // and all later reads and writes depend on this folder existing.
        cacheFile = new File(dirPath, dirName);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        Log.d("NetWorkCacheHelper", "path:" + cacheFile.getAbsolutePath());

        // callTimeout covers the whole call, from connecting through reading the body; with
        // timeout 30, each request gets 30 seconds before onFailure runs with an IOException.
        mClient = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.SECONDS).build();
    }

    /**
     * request completely
     *
     * @param method      get/post/put/delete/patch
     * @param url         request url, its own query parameters are kept
     * @param queryParams extra parameters appended to the url
     * @param headers     extra header info
     * @param type        data body type(form/raw)
     * @param rawData     raw data body sent as json
     * @param formData    form data body
     * @param callbackObj object with a public method defined as(public void invoke(Object object){})
     * @param duplicate   answer from the cached response first when one exists
     */
    public void doRequest(String method, String url, Map<String, Object> queryParams, Map<String, ?> headers, int type, String rawData, Map<String, Object> formData, Object callbackObj, boolean duplicate) {
        if (TextUtils.isEmpty(method)) {
            throw new IllegalArgumentException(("request type can not be null"));
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be null");
        }
        // Only the prefix is checked, so http and https both pass; if HttpUrl.parse below cannot
        // read the URL it returns null, and the method returns without any callback.
        if (!url.startsWith("http")) {
            throw new IllegalArgumentException("unsupported url form:" + url);
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }

        // finalUrl takes the scheme, host, port and path from url, plus the query parameters added
        // below.
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port());
        for (String pathSegment : httpUrl.pathSegments()) {
            builder.addPathSegment(pathSegment);
        }

        Request.Builder requestBuiler = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                // Header values go through toString, so a null value in the map throws
                // NullPointerException; addHeader keeps repeated names instead of replacing them.
                requestBuiler.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }

        // Each name from the original URL is added again with queryParameter, which returns the
        // first value for that name.
        if (httpUrl.queryParameterNames() != null) {
            for (String key : httpUrl.queryParameterNames()) {
                builder.addQueryParameter(key, httpUrl.queryParameter(key));
            }
        }

        if (queryParams != null) {
            for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
                // Extra parameters come after the URL's own, in map iteration order, and that
                // order becomes part of the cache key through the URL.
                builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }

        HttpUrl finalUrl = builder.build();

        Request request = null;
        // Method names match without regard to case; GET never carries a body, so type, rawData
        // and formData are ignored for it.
        if (method.equalsIgnoreCase("get")) {
            request = requestBuiler.url(finalUrl).get().build();
        } else if (method.equalsIgnoreCase("post")) {
            // For the body methods, type picks the body: 1 builds a form from formData (empty when
            // null), 2 sends rawData as JSON, and any other value leaves request null, so the
            // method returns without a callback.
            if (type == BODY_TYPE_FORM_DATA) {
                FormBody.Builder formBody = new FormBody.Builder();
                if (formData != null) {
                    for (Map.Entry<String, Object> entry : formData.entrySet()) {
                        formBody.add(entry.getKey(), entry.getValue().toString());
                    }
                }
                FormBody form = formBody.build();
                request = requestBuiler.url(finalUrl).post(form).build();
            } else if (type == BODY_TYPE_RAW) {
                RequestBody body = RequestBody.create(rawData, MediaType.parse("application/json; charset=utf-8"));
                request = requestBuiler.url(finalUrl).post(body).build();
            }
        } else if (method.equalsIgnoreCase("put")) {
            if (type == BODY_TYPE_FORM_DATA) {
                FormBody.Builder formBody = new FormBody.Builder();
                if (formData != null) {
                    for (Map.Entry<String, Object> entry : formData.entrySet()) {
                        formBody.add(entry.getKey(), entry.getValue().toString());
                    }
                }
                FormBody form = formBody.build();
                request = requestBuiler.url(finalUrl).put(form).build();
            } else if (type == BODY_TYPE_RAW) {
                RequestBody body = RequestBody.create(rawData, MediaType.parse("application/json; charset=utf-8"));
                request = requestBuiler.url(finalUrl).put(body).build();
            }
        } else if (method.equalsIgnoreCase("patch")) {
            if (type == BODY_TYPE_FORM_DATA) {
                FormBody.Builder formBody = new FormBody.Builder();
                if (formData != null) {
                    for (Map.Entry<String, Object> entry : formData.entrySet()) {
                        formBody.add(entry.getKey(), entry.getValue().toString());
                    }
                }
                FormBody form = formBody.build();
                request = requestBuiler.url(finalUrl).patch(form).build();
            } else if (type == BODY_TYPE_RAW) {
                RequestBody body = RequestBody.create(rawData, MediaType.parse("application/json; charset=utf-8"));
                request = requestBuiler.url(finalUrl).patch(body).build();
            }
        } else if (method.equalsIgnoreCase("delete")) {
            if (type == BODY_TYPE_FORM_DATA) {
                FormBody.Builder formBody = new FormBody.Builder();
                if (formData != null) {
                    for (Map.Entry<String, Object> entry : formData.entrySet()) {
                        formBody.add(entry.getKey(), entry.getValue().toString());
                    }
                }
                FormBody form = formBody.build();
                request = requestBuiler.url(finalUrl).delete(form).build();
            } else if (type == BODY_TYPE_RAW) {
                RequestBody body = RequestBody.create(rawData, MediaType.parse("application/json; charset=utf-8"));
                request = requestBuiler.url(finalUrl).delete(body).build();
            }
        } else {
            // Reached for HEAD or any other verb, after the URL has already been checked.
            throw new IllegalArgumentException("unsupported request type");
        }

        if (request == null) {
            return;
        }

        // With duplicate set, a non-empty cache file for the same key answers the callback on this
        // thread and no network call is made. If the reflective call fails, the exception is
        // printed and the request is sent anyway.
        if (duplicate) {
            String md5 = generateRequestMD5(request);
            Log.d("NetWorkCacheHelper", "md5:" + md5);
            // readDataFromFile returns null when the file is missing or unreadable, and isEmpty
            // treats that as a miss.
            String json = readDataFromFile(cacheFile, md5);
            Log.e("NetWorkCacheHelper", "cache:" + json);
            if (!TextUtils.isEmpty(json) && callbackObj != null) {
                try {
                    // getMethod finds only public methods, inherited ones included, whose single
                    // parameter is exactly Object; invoke(String) would not match.
                    Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                    JSONObject cacheData = JSONObject.parseObject(json);
                    invokeMethod.invoke(callbackObj, cacheData);
                    return;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both callbacks below recompute the cache key from call.request(), which is the request
        // built above, so they find the same file as the pre-send check.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure falls back to the cache whatever duplicate is, so the caller
                // gets the last stored answer in the same form as a live one.
                String md5 = generateRequestMD5(call);
                Log.d("NetWorkCacheHelper", "md5:" + md5);
                String json = readDataFromFile(cacheFile, md5);
                Log.e("NetWorkCacheHelper", "cache:" + json);
                if (!TextUtils.isEmpty(json) && callbackObj != null) {
                    try {
                        Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                        JSONObject cacheData = JSONObject.parseObject(json);
                        invokeMethod.invoke(callbackObj, cacheData);
                    } catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    } catch (InvocationTargetException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                    return;
                }

                // With no cached copy, the callback gets code -1001 and the exception message as
                // content.
                if (callbackObj != null) {
                    try {
                        Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                        invokeMethod.setAccessible(true);
                        JSONObject result = new JSONObject();
                        result.put("code", -1001);
                        result.put("content", e.getMessage());
                        invokeMethod.invoke(callbackObj, result);
                    } catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    } catch (InvocationTargetException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                // Only 200 counts as success; other 2xx codes such as 201 or 204 take the
                // server-error branch with their own code.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        MediaType mediaType = body.contentType();
                        // A body with no Content-Type, or with a subtype other than json or
                        // octet-stream, produces no callback at all.
                        if (mediaType != null) {
                            String type = mediaType.type();
                            String subtype = mediaType.subtype();
                            Log.d("NetWorkCacheHelper", "type:" + type + " subtype:" + subtype);

                            // Only the subtype is compared, so application/json and text/json both
                            // match, but application/problem+json has subtype problem+json and
                            // does not.
                            if (subtype.equalsIgnoreCase("json")) {
                                Reader reader = body.charStream();
                                char[] buffer = new char[1024];
                                try {
                                    StringBuilder builder = new StringBuilder();
                                    int len = -1;
                                    // read returns -1 at the end of the stream, and the > 0 test
                                    // stops on that as well.
                                    while ((len = reader.read(buffer)) > 0) {
                                        builder.append(buffer, 0, len);
                                    }
                                    String json = builder.toString();

                                    if (!TextUtils.isEmpty(json)) {
                                        JSONObject jsonObject = JSONObject.parseObject(json);
                                        // A body is written to the cache only when its code field
                                        // equals the string S0000; other bodies still reach the
                                        // callback but never replace the stored copy.
                                        if (jsonObject != null && jsonObject.containsKey("code") && "S0000".equals(jsonObject.getString("code"))) {
                                            String md5 = generateRequestMD5(call);
                                            writeData2File(cacheFile, md5, json);
                                        }

                                        if (callbackObj != null) {
                                            try {
                                                Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                                                // The JSON is parsed again, so the callback gets its
                                                // own object, separate from the jsonObject used for
                                                // the check.
                                                JSONObject finalData = JSONObject.parseObject(json);
                                                invokeMethod.invoke(callbackObj, finalData);
                                            } catch (NoSuchMethodException ex) {
                                                ex.printStackTrace();
                                            } catch (InvocationTargetException ex) {
                                                ex.printStackTrace();
                                            } catch (IllegalAccessException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                    Log.d("NetWorkCacheHelper", json);
                                } catch (IOException exception) {
                                    Log.d("NetWorkCacheHelper", String.valueOf(exception.getMessage()));
                                    // A read error partway through the body goes through
                                    // onFailure, so it falls back to the cache or reports -1001,
                                    // just like a network error.
                                    onFailure(call, exception);
                                } catch (JSONException | ClassCastException exception) {
                                    // Malformed JSON is only logged, and the callback is not
                                    // called for it.
                                    Log.d("NetWorkCacheHelper", String.valueOf(exception.getMessage()));
                                }
                            } else if ("octet-stream".equals(subtype)) {
                                InputStream inputStream = body.byteStream();
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                try {
                                    byte[] bytes = new byte[10240];
                                    int len = -1;
                                    while ((len = inputStream.read(bytes)) != -1) {
                                        bos.write(bytes, 0, len);
                                    }
                                    bos.close();
                                    inputStream.close();
                                    File file = new File(cacheFile, "tmp" + Thread.currentThread().getId() + ".zip");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(bos.toByteArray());
                                    fos.flush();
                                    fos.close();
                                    if (callbackObj != null) {
                                        try {
                                            Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                                            // the callback is often an anonymous class: ART lets a public method of it be called, the JVM only when set accessible
                                            invokeMethod.setAccessible(true);
                                            JSONObject result = new JSONObject();
                                            // The callback gets code 200 and the absolute path of
                                            // the saved file; nothing here unpacks the zip.
                                            result.put("code", 200);
                                            result.put("zipPath", file.getAbsolutePath());
                                            invokeMethod.invoke(callbackObj, result);
                                        } catch (NoSuchMethodException exception) {
                                            exception.printStackTrace();
                                        } catch (InvocationTargetException exception) {
                                            exception.printStackTrace();
                                        } catch (IllegalAccessException exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                    Log.d("NetWorkCacheHelper", file.getAbsolutePath());
                                } catch (Exception exception) {
                                    Log.d("NetWorkCacheHelper", String.valueOf(exception.getMessage()));
                                }
                            }
                        }
                    } else {
                        if (callbackObj != null) {
                            try {
                                Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                                invokeMethod.setAccessible(true);
                                JSONObject result = new JSONObject();
                                // -1002 marks a 200 response that has no body object.
                                result.put("code", -1002);
                                result.put("content", "response body is null");
                                invokeMethod.invoke(callbackObj, result);
                            } catch (NoSuchMethodException exception) {
                                exception.printStackTrace();
                            } catch (InvocationTargetException exception) {
                                exception.printStackTrace();
                            } catch (IllegalAccessException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (callbackObj != null) {
                        try {
                            Method invokeMethod = callbackObj.getClass().getMethod("invoke", Object.class);
                            invokeMethod.setAccessible(true);
                            JSONObject result = new JSONObject();
                            // The HTTP status itself is passed as code, for example 404 or 500,
                            // with fixed content text.
                            result.put("code", response.code());
                            result.put("content", "server error");
                            invokeMethod.invoke(callbackObj, result);
                        } catch (NoSuchMethodException exception) {
                            exception.printStackTrace();
                        } catch (InvocationTargetException exception) {
                            exception.printStackTrace();
                        } catch (IllegalAccessException exception) {
                            exception.printStackTrace();
                        }
                    }
                    Log.d("NetWorkCacheHelper", "code:" + response.code());
                }
                } finally {
                    // Closing in finally releases the response on every branch, including when an
                    // exception escapes the code above.
                    response.close();
                }
            }
        });
    }

    /**
     * Returns the whole file as text, or null when it does not exist or reading fails; FileReader
     * decodes with the platform default charset, which is UTF-8 on Android.
     */
    private String readDataFromFile(File path, String fileName) {
        File file = new File(path, fileName);
        if (file.exists()) {
            FileReader reader;
            try {
                reader = new FileReader(file);
                char[] buffer = new char[1024];
                StringBuilder builder = new StringBuilder();
                int len = -1;
                while ((len = reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
                reader.close();
                return builder.toString();
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the file completely: any old copy is deleted first, and if createNewFile returns
     * false the data is not written.
     */
    private void writeData2File(File path, String fileName, String data) {
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }

        try {
            boolean success = file.createNewFile();
            if (!success) {
                return;
            }
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();
            Log.d("NetWorkCacheHelper", "write success:" + file.getAbsolutePath());
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the cache key by joining header names and values in order, then the form fields or
     * JSON body, then the full URL, and hashing that text. Two requests that differ only in header
     * or parameter order get different keys.
     */
    private String generateRequestMD5(Request request) {
        String requestData = "";
        if (request.headers().size() > 0) {
            for (int i = 0; i < request.headers().size(); i++) {
                requestData += request.headers().name(i);
                requestData += request.headers().value(i);
            }
        }
        // A form contributes each name and value pair in the order it was added.
        if (request.body() != null && request.body() instanceof FormBody && ((FormBody) request.body()).size() > 0) {
            for (int i = 0; i < ((FormBody) request.body()).size(); i++) {
                requestData += ((FormBody) request.body()).name(i);
                requestData += ((FormBody) request.body()).value(i);
            }
        } else if (request.body() != null) {
            MediaType mediaType = request.body().contentType();
            // contentType can be null for a body built without a media type, but every body
            // doRequest builds has one. An empty form also lands in this branch, and its subtype
            // x-www-form-urlencoded is not json, so it adds nothing.
            String type = mediaType.type();
            String subtype = mediaType.subtype();
            Log.d("NetWorkCacheHelper", "request type:" + type + "/" + subtype);
            if ("json".equalsIgnoreCase(subtype)) {
                // Every helper over this folder shares the sink file, so one thread at a time.
                synchronized (NetWorkCacheHelper.class) {
                    File sinkFile = new File(cacheFile, "sink");
                    if (sinkFile.exists()) {
                        sinkFile.delete();
                    }
                    try {
                        boolean success = sinkFile.createNewFile();
                        if (success) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            BufferedSink sink = Okio.buffer(Okio.sink(bos));
                            // A body of length 0, or of unknown length reported as -1, adds
                            // nothing to the key.
                            if (request.body().contentLength() > 0) {
                                Log.d("NetWorkCacheHelper", "length:" + request.body().contentLength());
                                // writeTo copies the body into bos through the buffered sink; emit
                                // pushes the buffered bytes on to bos before it is read.
                                request.body().writeTo(sink);
                                sink.emit();
                                // ByteArrayOutputStream.toString decodes the bytes with the
                                // default charset.
                                requestData += bos;
                                Log.d("NetWorkCacheHelper", "request body:" + bos);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The URL includes the query string, so query parameters and their order are part of the
        // key.
        requestData += request.url();

        MD5 md5 = new MD5();
        // getBytes uses the default charset; the text and its byte length go to the MD5 class,
        // whose hash string becomes the cache file name.
        md5.write(requestData.getBytes(), requestData.getBytes().length);
        return md5.calculateHash();
    }

    /**
     * Computes the same key as the Request overload, read from call.request(), so a key taken
     * before enqueue matches the one taken in the callbacks.
     */
    private String generateRequestMD5(Call call) {
        String requestData = "";
        if (call.request().headers().size() > 0) {
            for (int i = 0; i < call.request().headers().size(); i++) {
                requestData += call.request().headers().name(i);
                requestData += call.request().headers().value(i);
            }
        }
        if (call.request().body() != null && call.request().body() instanceof FormBody && ((FormBody) call.request().body()).size() > 0) {
            for (int i = 0; i < ((FormBody) call.request().body()).size(); i++) {
                requestData += ((FormBody) call.request().body()).name(i);
                requestData += ((FormBody) call.request().body()).value(i);
            }
        } else if (call.request().body() != null) {
            MediaType mediaType = call.request().body().contentType();
            String type = mediaType.type();
            String subtype = mediaType.subtype();
            Log.d("NetWorkCacheHelper", "request type:" + type + "/" + subtype);
            if ("json".equalsIgnoreCase(subtype)) {
                // Every helper over this folder shares the sink file, so one thread at a time.
                synchronized (NetWorkCacheHelper.class) {
                    File sinkFile = new File(cacheFile, "sink");
                    if (sinkFile.exists()) {
                        sinkFile.delete();
                    }
                    try {
                        boolean success = sinkFile.createNewFile();
                        if (success) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            BufferedSink sink = Okio.buffer(Okio.sink(bos));
                            if (call.request().body().contentLength() > 0) {
                                Log.d("NetWorkCacheHelper", "length:" + call.request().body().contentLength());
                                call.request().body().writeTo(sink);
                                sink.emit();
                                requestData += bos;
                                Log.d("NetWorkCacheHelper", "request body:" + bos);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        requestData += call.request().url();

        MD5 md5 = new MD5();
        md5.write(requestData.getBytes(), requestData.getBytes().length);
        return md5.calculateHash();
    }

}
