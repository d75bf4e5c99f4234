/*
 * Same download-and-save flow as DownloadTask, but the request goes through the newer service with
 * a bearer token and business identifiers. run() enqueues the call, and a successful body is
 * copied to ernesto.apk in the activity's app-specific external files directory on a ThreadService
 * worker. An UpdateAppActivity target then gets onDownloadFinished with the path on the main
 * thread. The target is weakly held, and failures end silently with no callback.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evlenor.ocp.qmsuat.jpush.activity.update.UpdateAppActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.thread.CustomTask;
import com.evlenor.ocp.qmsuat.jpush.thread.ThreadService;
import com.example.ocp.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewDownloadTask extends CustomTask {
    private WeakReference<Activity> target;
    private String url;
    private String businessId;
    private String businessType;
    private String fileId;

    public NewDownloadTask(String url, Activity target,String businessId,String businessType,String fileId) {
        super(11);
        this.target = new WeakReference<>(target);
        this.url = url;
        this.businessId = businessId;
        this.businessType = businessType;
        this.fileId = fileId;
    }

    @Override
    public void run() {
        // The access token is read when run() executes, not at construction, and is sent with the
        // "bearer " prefix; businessId, businessType and fileId pass through unchanged.
        HttpUtils.getServiceNew().downloadFileNew(url,"bearer "+ OcpApplication.getInstance().getAccessToken(),businessId,businessType,fileId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unsuccessful responses are ignored and the body is never read.
                if (response.isSuccessful()) {
                    writeResponseBodyToDisk(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void writeResponseBodyToDisk(ResponseBody body) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final Activity activity = target.get();
                    // With no activity there is no target directory; the body is closed to free
                    // the connection.
                    if (activity == null) {
                        body.close();
                        return;
                    }
                    // DownloadTask uses the same path, so either task overwrites the file the
                    // other wrote.
                    final File apkFile = new File(activity.getExternalFilesDir(null) +
                            File.separator + "ernesto.apk");

                    InputStream inputStream = null;
                    OutputStream outputStream = null;

                    try {
                        byte[] buffer = new byte[4096];

                        body.contentLength();

                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(apkFile);

                        // Copies in 4096-byte chunks until read returns -1.
                        while (true) {
                            int read = inputStream.read(buffer);

                            if (read == -1) {
                                break;
                            }

                            outputStream.write(buffer, 0, read);
                        }

                        outputStream.flush();

                        // Re-checked after the copy, since the activity may have been collected
                        // meanwhile; only UpdateAppActivity is notified, on the main looper.
                        if (target!=null&&target.get()!=null&&target.get() instanceof UpdateAppActivity) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {

                                    ((UpdateAppActivity) target.get()).onDownloadFinished(apkFile.getAbsolutePath());
                                }
                            });
                        }
                    } finally {
                        // Both streams are closed on every path; an IOException leaves any partly
                        // written file in place.
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    // 写入失败时静默忽略
                }
            }
        };

        // Runs the copy on ThreadService rather than on the thread that delivers the Retrofit
        // callback.
        ThreadService.getInstance().execute(task);
    }
}
