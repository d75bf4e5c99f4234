/*
 * Shows an app-update prompt and reports the user's choice back through result codes. It also
 * holds code to download an APK and start its installation. onCreate loads the intent extras
 * through initData and switches between the forced layout (ll_update, with the "no" button hidden)
 * and the optional layout (rl_update). It fills both remark views, since only one layout is
 * visible. The yes and yes1 buttons return 587 with businessId, and the no button returns 586. The
 * download code streams the file on a background thread and posts progress and completion to the
 * UI thread. onDownloadFinished then either launches the installer (forced update) or returns 588
 * with the file path.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.task.DownloadTask;
import com.evlenor.ocp.qmsuat.jpush.thread.ThreadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UpdateAppActivity extends AppCompatActivity implements View.OnClickListener {

    private String url;
    private String remark;
    private String businessId;
    private String businessType;
    private String fileId;
    private boolean forceUpdate;
    private boolean newWay;
    private String downloadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Together with the empty onBackPressed, this stops the prompt from closing except through
        // its buttons.
        setFinishOnTouchOutside(false);
        // initData must run after setContentView because it changes views by id. It must also run
        // before the setText calls because it loads remark.
        initData();
        super.findViewById(R.id.yes).setOnClickListener(this);
        super.findViewById(R.id.yes1).setOnClickListener(this);
        super.findViewById(R.id.no).setOnClickListener(this);
        TextView remark1 = (TextView) findViewById(R.id.remark);
        TextView remark2 = (TextView) findViewById(R.id.remark2);
        remark1.setText(remark);
        remark2.setText(remark);
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        if (getIntent().hasExtra("businessId")) {
            businessId = getIntent().getStringExtra("businessId");
        }
        if (getIntent().hasExtra("businessType")) {
            businessType = getIntent().getStringExtra("businessType");
        }
        if (getIntent().hasExtra("fileId")) {
            fileId = getIntent().getStringExtra("fileId");
        }
        forceUpdate = getIntent().getBooleanExtra("forceUpdate", false);
        newWay = getIntent().getBooleanExtra("newWay", false);
        // A forced update hides the "no" button and the optional layout, so the user can only
        // accept.
        if (forceUpdate) {
            super.findViewById(R.id.no).setVisibility(View.GONE);
            super.findViewById(R.id.rl_update).setVisibility(View.GONE);
            super.findViewById(R.id.ll_update).setVisibility(View.VISIBLE);
        } else {
            super.findViewById(R.id.rl_update).setVisibility(View.VISIBLE);
            super.findViewById(R.id.ll_update).setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("remark")) {
            remark = getIntent().getStringExtra("remark");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yes) {
            // Reuses the launching intent as the result, so its original extras return to the
            // caller along with businessId.
            Intent intent = getIntent();
            intent.putExtra("businessId", businessId);
            setResult(587, intent);
        } else if (v.getId() == R.id.yes1) {
            Intent intent = getIntent();
            intent.putExtra("businessId", businessId);
            setResult(587, intent);
        } else if (v.getId() == R.id.no) {
            setResult(586);
        }
        // Each of the three registered buttons closes the activity after setting its result.
        finish();
    }

    /**
     * When the update is forced, the activity stays open after the installer starts. It keeps the
     * path, shows the "yes" button and the title, and hides the progress text. When the update is
     * not forced, it returns the path with result code 588 and closes.
     */
    public void onDownloadFinished(String downloadPath) {
        if (forceUpdate) {
            //安装
            install(new File(downloadPath));
            this.downloadPath = downloadPath;
            super.findViewById(R.id.yes).setVisibility(View.VISIBLE);
            super.findViewById(R.id.no).setVisibility(View.GONE);
            super.findViewById(R.id.title).setVisibility(View.VISIBLE);
            super.findViewById(R.id.downloading).setVisibility(View.GONE);
        } else {
            //下载完成
            Intent intent = new Intent();
            intent.putExtra("path", downloadPath);
            setResult(588, intent);
            finish();
        }
    }

    private void install(File file) {
        //创建一个打开文件的意图
        Intent openIntent = new Intent("android.intent.action.VIEW");
        //在新的任务栈中启动安装界面
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置MIME类型并启动安装
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(UpdateAppActivity.this, "com.evlenor.ocp.qmspro.provider", file);
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            openIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivityForResult(openIntent, 111);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * newWay chooses between the activity's own download thread and a DownloadTask run on
     * ThreadService.
     */
    private void downloadApk() {
        if (newWay) {
            executeDownloadApk();
        } else {
            DownloadTask task = new DownloadTask(url, this);
            ThreadService.getInstance().execute(task);
        }
    }

    /**
     * percent is a whole number from integer division. For example, 2,048,000 bytes of 4,096,000
     * shows as 50%.
     */
    private void onProgress(long percent) {
        TextView downloadingText = (TextView) super.findViewById(R.id.downloading);
        downloadingText.setText("正在下载请稍候…(" + percent + "%)");
    }

    private void executeDownloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL myURL = new URL(url);
                    URLConnection connection = myURL.openConnection();
                    InputStream is = null;
                    OutputStream os = null;
                    // The download always goes to the same file name in the app-specific external
                    // files directory, so a new download overwrites the previous one.
                    final File file = new File(getExternalFilesDir(null) + File.separator + "ernesto.apk");
                    try {
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        long total = 0;
                        long fileLength = connection.getContentLength();
                        is = new BufferedInputStream(connection.getInputStream());
                        os = new FileOutputStream(file);
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            total += len;
                            // Progress comes from the byte total against the Content-Length
                            // header. For example, 1,000,000 of 4,000,000 gives 25.
                            final long progress = total * 100 / fileLength;
                            // Each 4096-byte chunk posts a progress update, because view changes
                            // have to happen on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onProgress(progress);
                                }
                            });
                        }
                        // The file is flushed before its path is handed on. The completion
                        // callback is reached only if the read loop ends normally.
                        os.flush();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onDownloadFinished(file.getAbsolutePath());
                            }
                        });
                    } catch (IOException e) {
                        // download failed silently; streams are closed below
                    } finally {
                        // The streams are closed whether the copy succeeded or failed.
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL, or a failure to open or close a stream, only prints a stack
                    // trace and leaves the prompt unchanged.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
