/*
 * Gets images by file ID into app storage and uploads local images, then reports results to a
 * uni-app JS callback or an ImageCallback. download and downloadImage first look for a cached
 * file. If none exists, they read the session from OcpApplication, send a cookie-authenticated
 * GET, buffer the body and write it to disk. download also writes a compressed copy and returns it
 * as Base64 through addImage. upload sends each path as its own multipart request and gathers
 * entries in the static fileList, while uploadCount counts pending paths so addFileId can hand
 * over the whole array at zero. saveLog2DB records outcomes in a local SQLite log table.
 */
package com.example.ocp.activity.camera;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.global.Global;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.Base64Utils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.ImageCallback;
import com.example.ocp.utils.LogUtils;
import com.example.ocp.utils.NetWorkUtils;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownUploadFile {
    /**
     * Number of paths from the current upload call that have not resolved yet; addFileId passes
     * fileList to the callback when it reaches 0. It is static and shared by every call, so a new
     * upload call resets it even while an earlier call's requests are still pending.
     */
    private static int uploadCount;
    /**
     * Result entries of the current upload call, in the order responses arrive rather than input
     * order. The array is recreated at the start of every upload call.
     */
    private static JSONArray fileList;

    /**
     * Resolves fileId to a local .jpg, downloading it first if it is absent, and calls back with
     * the compressed copy's Base64 and the full-size path. callback may be null, in which case
     * failures reach only the toast and logs. Without a network only a toast is shown, and an
     * empty session ID or a user type of -1 returns with no callback at all.
     */
    public static void download(final Context context, String fileId, final UniJSCallback callback, String pageMode) {
        final String imageDir;
        // When pageMode equals this value, images are kept in pileFoundationApiCache/image/ under
        // the external cache directory; every other mode, null included, uses image/ under the
        // external Pictures directory.
        if ("zhuangjichuguankong".equals(pageMode)) {
            imageDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "pileFoundationApiCache/image/";
        } else {
            imageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/image/";
        }
        // fileId is joined into the path unchecked, so a value such as "../x" would name a file
        // outside imageDir; the check below rejects such a path.
        final String imagePath = imageDir + fileId + ".jpg";
        if (!isInsideFolder(imageDir, imagePath)) {
            if (callback != null) {
                callbackError("文件路径无效", callback);
            }
            return;
        }
        File imageFile = new File(imagePath);
        LogUtils.e("download", imagePath);
        // An existing file is served straight from disk with no session check or network request,
        // so a cached image still loads offline.
        if (imageFile.exists()) {
            addImage(imagePath, callback);
        } else {
            if (NetWorkUtils.checkCurNetWorkStatus(context)) {
                if (TextUtils.isEmpty(OcpApplication.getInstance().getSessionId())) {
                    return;
                }
                if (OcpApplication.getInstance().getUserType() == -1) {
                    return;
                }
                // The same session ID is sent under two cookie names, SESSION and QSESSION.
                String cookie = new StringBuffer()
                        .append("SESSION=").append(OcpApplication.getInstance().getSessionId())
                        .append("; QSESSION=").append(OcpApplication.getInstance().getSessionId())
                        .toString();
                // The base URL is chosen by user type, and fileId is appended as is, with no
                // separator or encoding.
                final String url = Global.getDownloadUrl(OcpApplication.getInstance().getUserType()) + fileId;
                File file = new File(imagePath);
                // Creates the image directory if needed, so the FileOutputStream in onNext can
                // open the file.
                file.getParentFile().mkdirs();
                file.setWritable(true);
                // The request runs on the IO scheduler but the subscriber runs on the main thread,
                // so the file writing, compression, toasts and callbacks below all happen on the
                // main thread.
                HttpUtils.getService()
                        .downLoad(cookie, url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.e("downloadCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The partial file is deleted so a later call does not mistake it
                                // for a cached image.
                                saveLog2DB(context, "图片下载失败：" + e.getMessage(), Global.getDownloadUrl(OcpApplication.getInstance().getUserType()), Global.LEVEL_ERROR);
                                com.evlenor.ocp.qmsuat.jpush.log.LogUtils.uploadErrorLogs("8640", e.getMessage(),fileId,url,context);
                                LogUtils.e("downloadError");
                                Toast.makeText(context, "图片下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                FileUtils.deleteImageFile(imagePath);
                                if (callback != null) {
                                    callbackError(e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // The whole body is copied into memory in 10240-byte chunks, and
                                // the target file is opened only after the body has been read to
                                // its end.
                                InputStream inputStream = responseBody.byteStream();
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                try {
                                    byte[] buffer = new byte[1024*10];
                                    int rc = 0;
                                    while ((rc = inputStream.read(buffer)) != -1) {
                                        output.write(buffer, 0, rc);
                                    }
                                    // 关闭流，释放内存
                                    output.close();
                                    inputStream.close();
                                    // try-with-resources closes the file even if the write throws,
                                    // before the catch below deletes it.
                                    try (FileOutputStream outFileStream = new FileOutputStream(imagePath)) {
                                        outFileStream.write(output.toByteArray());//write stream to file
                                        outFileStream.flush();
                                    }

                                    // addImage reads the compressed copy from getCompressFile, so
                                    // the success callback fires only when compression succeeded;
                                    // otherwise the full-size file is deleted and an error is sent.
                                    Bitmap compressBitmap = BitmapFactory.decodeFile(imagePath);
                                    File tmpFile = new File(FileUtils.getCompressFile(imagePath));
                                    boolean endSmallPic = BitmapUtils.qualityCompress(compressBitmap, tmpFile);
                                    LogUtils.e("endSmallPic",endSmallPic+"");
                                    // The success log row is written before the compression result
                                    // is checked, so it is recorded even when an error is then
                                    // returned.
                                    saveLog2DB(context, "图片下载成功!", url, Global.LEVEL_INFO);
                                    if (endSmallPic){
                                        addImage(imagePath, callback);
                                    } else {
                                        FileUtils.deleteImageFile(imagePath);
                                        if (callback != null) {
                                            callbackError("图片压缩失败", callback);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Failures while saving or compressing go to the error log,
                                    // the file is deleted and the callback gets the error.
                                    com.evlenor.ocp.qmsuat.jpush.log.LogUtils.uploadErrorLogs("8640",e.getMessage(),fileId,url,context);
                                    e.printStackTrace();
                                    FileUtils.deleteImageFile(imagePath);
                                    if (callback != null) {
                                        callbackError(e.getMessage(), callback);
                                    }
                                }
                            }
                        });
            } else {
                Toast.makeText(context, "当前网络状态不佳，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resolves both paths to canonical form, which removes ".." segments and follows symbolic
     * links, then checks that the file lies under the folder. The separator appended to the base
     * stops a sibling such as image2/ from passing as image/. Example: folder .../Pictures/image/
     * with path .../Pictures/image/../a.jpg gives .../Pictures/a.jpg, which does not start with
     * .../Pictures/image/, so the result is false. An IOException during resolution also counts as
     * outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Error replies carry only an errorReason key, while successful replies from addImage carry
     * base64 and realPath instead.
     */
    private static void callbackError(String message, UniJSCallback callback) {
        JSONObject map = new JSONObject();
        map.put("errorReason", message);
        callback.invoke(map);
    }

    /**
     * Encodes the compressed copy next to imagePath, not the full-size file, while realPath still
     * points at the full-size file. For a cached hit this depends on the compressed copy written
     * by an earlier download.
     */
    private static void addImage(String imagePath, UniJSCallback callback) {
        JSONObject map = new JSONObject();
        String img = FileUtils.getCompressFile(imagePath);
        String base64 = Base64Utils.imageToBase64(img);
        map.put("base64", base64);
        map.put("realPath", imagePath);
        LogUtils.e("callback", map.toString());
        if (callback != null) {
            callback.invoke(map);
        }
    }

    /**
     * Variant for native callers. It uses only Pictures/image/, requires a non-null callback,
     * writes no compressed copy and passes the full-size path to loadImageSuccess. If the session
     * ID or user type is missing, it reloads both from the user_info table before giving up.
     */
    public static void downloadImage(final Context context, final String fileId, final ImageCallback callback) {
        final String imageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/image/";
        final String imagePath = imageDir + fileId + ".jpg";
        if (!isInsideFolder(imageDir, imagePath)) {
            callback.error("文件路径无效");
            return;
        }
        File imageFile = new File(imagePath);
        LogUtils.e("download", imagePath);
        if (imageFile.exists()) {
            callback.loadImageSuccess(imagePath);
        } else {
            if (NetWorkUtils.checkCurNetWorkStatus(context)) {
                if (TextUtils.isEmpty(OcpApplication.getInstance().getSessionId())
                        || OcpApplication.getInstance().getUserType() == -1) {
                    // Only the first row is read. With an empty table the values stay as they
                    // were, and the checks below return without calling the callback.
                    SQLiteDatabase db = new FeedReaderDbHelper(context).getWritableDatabase();
                    Cursor cursor = db.rawQuery("SELECT sessionId,user_type FROM user_info", null);
                    if (cursor.moveToNext()) {
                        OcpApplication.getInstance().setSessionId(cursor.getString(0));
                        OcpApplication.getInstance().setUserType(cursor.getInt(1));
                    }
                    cursor.close();
                    db.close();

                }
                if (TextUtils.isEmpty(OcpApplication.getInstance().getSessionId())) {
                    return;
                }
                if (OcpApplication.getInstance().getUserType() == -1) {
                    return;
                }
                final String url = Global.getDownloadUrl(OcpApplication.getInstance().getUserType()) + fileId;
                // The cookie here comes from OcpApplication.getCookie rather than being built as
                // in download.
                HttpUtils.getService().downLoad(OcpApplication.getCookie(), url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            // Shadows the outer imagePath. onNext sets it from
                            // FileUtils.createImageFile, and that path, not the one checked above,
                            // is where the image is written and what onError deletes.
                            private String imagePath;

                            @Override
                            public void onCompleted() {
                                LogUtils.e("downloadCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                saveLog2DB(context, "图片下载失败：" + e.getMessage(), Global.getDownloadUrl(OcpApplication.getInstance().getUserType()), Global.LEVEL_ERROR);
                                LogUtils.e("downloadError");
                                Toast.makeText(context, "图片下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                FileUtils.deleteImageFile(imagePath);
                                callback.error(e.getMessage());
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                imagePath = FileUtils.createImageFile(context, "/image/", fileId);
                                InputStream inputStream = responseBody.byteStream();
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                try {
                                    byte[] buffer = new byte[1024*10];
                                    int rc = 0;
                                    while ((rc = inputStream.read(buffer)) != -1) {
                                        output.write(buffer, 0, rc);
                                    }
                                    // 关闭流，释放内存
                                    output.close();
                                    inputStream.close();

                                    // The stream is closed only after a successful write and
                                    // flush. On an exception the file is not deleted here, and
                                    // callback.error receives the message.
                                    FileOutputStream outFileStream = new FileOutputStream(imagePath);
                                    outFileStream.write(output.toByteArray());//write stream to file
                                    outFileStream.flush();
                                    outFileStream.close();
                                    callback.loadImageSuccess(imagePath);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.error(e.getMessage());
                                }
                            }
                        });
            } else {
                Toast.makeText(context, "当前网络状态不佳，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends each path as a separate multipart request and invokes the callback once, with every
     * entry, when the last path resolves. An empty list sends nothing and does not call the
     * callback. If the session ID or user type is still missing after the database reload, upload
     * returns, so that path and all later ones are never sent and the count never reaches 0.
     * Example: with three paths and the second missing, uploadCount starts at 3. The missing file
     * drops it to 2 and adds an error entry, and the two responses take it to 1 and then 0, which
     * passes the three-entry array to the callback.
     */
    public static void upload(final Context context, List<String> pathList, final UniJSCallback callback) {
        LogUtils.e(pathList.toString());
        fileList = new JSONArray();
        uploadCount = pathList.size();
        for(String path: pathList) {
            final File file = new File(path);
            // A missing file counts as resolved. The count drops before addFileId runs, so if this
            // was the last pending path the callback fires now.
            if (!file.exists()) {
                uploadCount--;
                addFileId(context, toJSONObject(path, "图片路径不存在"), callback);
                continue;
            }
            // Holds the file path and size for the error logs below. A JSON or security exception
            // is ignored and leaves the failed fields absent.
            final org.json.JSONObject uploadFileParamsJson = new org.json.JSONObject();
            try {
                uploadFileParamsJson.put("filePath", file.getAbsolutePath());
                uploadFileParamsJson.put("fileSize", file.length());
            } catch (JSONException | SecurityException e) {
            }

            // Reloads session ID, access token and user type from the first user_info row if any
            // of them is missing. The token is not checked again afterwards, so an empty token is
            // sent as is.
            if (TextUtils.isEmpty(OcpApplication.getInstance().getSessionId())
                    || OcpApplication.getInstance().getUserType() == -1 || TextUtils.isEmpty(OcpApplication.getInstance().getAccessToken())) {
                SQLiteDatabase db = new FeedReaderDbHelper(context).getWritableDatabase();
                Cursor cursor = db.rawQuery("SELECT sessionId,access_token,user_type FROM user_info", null);
                if (cursor.moveToNext()) {
                    OcpApplication.getInstance().setSessionId(cursor.getString(0));
                    OcpApplication.getInstance().setAccessToken(cursor.getString(1));
                    OcpApplication.getInstance().setUserType(cursor.getInt(2));
                }
                cursor.close();
                db.close();
            }
            if (TextUtils.isEmpty(OcpApplication.getInstance().getSessionId())) {
                Log.d("kratos", "OcpApplication.sessionId is null");
                return;
            }
            if (OcpApplication.getInstance().getUserType() == -1) {
                Log.d("kratos", "OcpApplication.userType is null");
                return;
            }
            String accessToken = OcpApplication.getInstance().getAccessToken();
            String cookie = new StringBuffer()
                    .append("SESSION=").append(OcpApplication.getInstance().getSessionId())
                    .append("; QSESSION=").append(OcpApplication.getInstance().getSessionId())
                    .toString();

            // Each file goes alone as a form part named files, typed image/jpeg whatever its
            // extension.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);

            LogUtils.e("Cookie", cookie);
            // The upload URL is chosen by user type, and the access token and cookie are passed as
            // separate arguments.
            HttpUtils.getService().uploadFile(Global.getUploadUrl(OcpApplication.getInstance().getUserType()),
                    builder.build().parts(), accessToken, cookie)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseBody>>() {

                        @Override
                        public void onCompleted() {
                            LogUtils.e("uploadCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, "图片上传失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            LogUtils.e("uploaderror", e.getMessage());
                            // A failed upload adds its error entry, so the last one pending
                            // still triggers the callback.
                            uploadCount--;
                            saveLog2DB(context, "图片上传失败：" + e.getMessage(), Global.getUploadUrl(OcpApplication.getInstance().getUserType()), Global.LEVEL_ERROR);
                            com.evlenor.ocp.qmsuat.jpush.log.LogUtils.uploadErrorLogs("8640",e.getMessage(),uploadFileParamsJson.toString(),Global.getUploadUrl(OcpApplication.getInstance().getUserType()),context);
                            addFileId(context, toJSONObject(path, e.getMessage()), callback);

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            // The count drops once at the top, so every branch below, early
                            // returns included, counts this path as resolved before any entry is
                            // added.
                            uploadCount--;
                            // Retrofit leaves body null for an unsuccessful response and puts the
                            // content in errorBody. That content is read fully and returned as the
                            // errorReason, and any HTTP code other than 200 goes to the remote
                            // error log.
                            if (response.body() == null) {
                                if (response.errorBody() != null) {
                                    Reader reader = response.errorBody().charStream();
                                    char[] chars = new char[1024];
                                    try {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        int len;
                                        while ((len = reader.read(chars)) > 0) {
                                            stringBuilder.append(chars, 0, len);
                                        }
                                        String result = stringBuilder.toString();
                                        addFileId(context, toJSONObject(path, result), callback);
                                        LogUtils.e("upload result: "+result);

                                        //日志上报统一处理
                                        int httpCode = response.raw().code();
                                        if (httpCode!=200){
                                            com.evlenor.ocp.qmsuat.jpush.log.LogUtils.uploadErrorLogs(String.valueOf(httpCode),result,uploadFileParamsJson.toString(),Global.getUploadUrl(OcpApplication.getInstance().getUserType()),context);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // With neither body present, an error entry is still added and
                                    // the raw HTTP code is logged, so the count can still reach
                                    // zero.
                                    addFileId(context, toJSONObject(path, "body and errorBody is null"), callback);
                                    com.evlenor.ocp.qmsuat.jpush.log.LogUtils.uploadErrorLogs(String.valueOf(response.raw().code()),"upload result: unknown",uploadFileParamsJson.toString(),Global.getUploadUrl(OcpApplication.getInstance().getUserType()),context);
                                    LogUtils.e("upload result: unknown");
                                }
                                return;
                            }
                            Reader reader = response.body().charStream();
                            String result = null;
                            // A known length is read into a buffer of that size until the end; an
                            // unknown length (-1) or zero is read in 1024-char chunks until the end.
                            if (response.body().contentLength() > 0) {
                                // The buffer is sized to the declared length, but the loop reads
                                // until the end of the stream, so a body longer than declared is
                                // still read in full.
                                char[] chars = new char[(int) response.body().contentLength()];
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    int len;
                                    while ((len = reader.read(chars)) > 0) {
                                        stringBuilder.append(chars, 0, len);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                result = stringBuilder.toString();
                            } else {
                                char[] chars = new char[1024];
                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    int len;
                                    while ((len = reader.read(chars)) > 0) {
                                        stringBuilder.append(chars, 0, len);
                                    }
                                    result = stringBuilder.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // This return and the ones below add an error entry to fileList, so
                            // the last one pending still triggers the callback.
                            if (result == null || TextUtils.isEmpty(result)) {
                                addFileId(context, toJSONObject(path, "upload result is empty"), callback);
                                return;
                            }
                            try {
                                org.json.JSONObject resultJSON = new org.json.JSONObject(result);
                                // Only a ret equal to the string "1" counts as success. A missing
                                // ret defaults to "-1" and fails, and every failure returns the
                                // raw response text as errorReason.
                                if (!"1".equals(resultJSON.optString("ret", "-1"))) {
                                    addFileId(context, toJSONObject(path, result), callback);
                                    return;
                                }
                                // A success with no files array, or an empty one, is still
                                // reported as an error entry holding the raw response.
                                org.json.JSONArray resultJSONArray = resultJSON.optJSONArray("files");
                                if (resultJSONArray == null || resultJSONArray.length() == 0) {
                                    addFileId(context, toJSONObject(path, result), callback);
                                    return;
                                }
                                // Only the first returned file is used, matching the single part
                                // sent. Each field defaults to an empty string when absent, and
                                // localPath ties the entry to its input path.
                                org.json.JSONObject fileData = resultJSONArray.optJSONObject(0);
                                JSONObject map = new JSONObject();
                                map.put("fileContentType", fileData.optString("fileContentType", ""));
                                map.put("fileId", fileData.optString("fileId", ""));
                                map.put("fileName", fileData.optString("fileName", ""));
                                map.put("fileSize", fileData.optString("fileSize", ""));
                                map.put("filePath", fileData.optString("filePath", ""));
                                map.put("saveType", fileData.optString("saveType", ""));
                                map.put("localPath", path);
                                saveLog2DB(context, "图片上传成功:" + file.getName(), Global.getUploadUrl(OcpApplication.getInstance().getUserType()), Global.LEVEL_INFO);
                                addFileId(context, map, callback);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Response text that is not valid JSON becomes an error entry with
                                // the parser's message.
                                addFileId(context, toJSONObject(path, e.getMessage()), callback);
                            }
                        }
                    });
        }
    }
    /**
     * Builds the error entry for upload results. It uses the same localPath key as success
     * entries, so each entry can be matched to its input path.
     */
    private static JSONObject toJSONObject(String path, String errorMessage) {
        JSONObject map = new JSONObject();
        map.put("localPath", path);
        map.put("errorReason", errorMessage);
        return map;
    }

    /**
     * Appends one entry and, once uploadCount is 0, hands the whole shared fileList to the
     * callback. Callers decrement the count before calling, so the entry that completes the set is
     * already in the array passed on.
     */
    private static void addFileId(final Context context, JSONObject result, final UniJSCallback callback) {
        fileList.add(result);
        if (uploadCount == 0) {
            LogUtils.e("uploadFileList", fileList.toString());
            if (callback != null) {
                if (!TextUtils.isEmpty(fileList.toString())) {
                    callback.invoke(fileList);
                }
            }
        }
    }

    /**
     * Appends one row to t_qms_weblog: the message in arg0, the current user ID as create_by, the
     * URL in arg1 and the level as a string. Values are bound as arguments, so quotes in error
     * messages cannot break the statement. Each call opens and closes its own database handle on
     * the calling thread, which for every call here is the main thread.
     */
    private static void saveLog2DB(Context context, String msg, String url, int level) {
        FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
        SQLiteDatabase db = feedReaderDbHelper.getWritableDatabase();
        db.execSQL("INSERT INTO t_qms_weblog (arg0, create_by, arg1, level) VALUES (?, ?, ?, ?)",
                new Object[]{msg, String.valueOf(OcpApplication.getInstance().getUserId_2()), url, String.valueOf(level)});
        db.close();
    }
}
