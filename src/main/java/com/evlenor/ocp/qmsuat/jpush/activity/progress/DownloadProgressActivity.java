/*
 * Shows progress while the mini app package named by the "appId" extra is downloaded, then opens
 * it. onCreate reads the launch extras, starts a loading GIF, registers on the default EventBus
 * and starts the download. The three event handlers drop events for other app ids; they update the
 * bar, report a failure, or open the app through UniOpenHelper once the release finishes.
 * Registration comes before the download call, so events raised from then on can reach the
 * handlers.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.progress;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ocp.global.Global;
import com.example.ocp.utils.SharePreferenceUtils;
import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.events.DownloadProgressEvent;
import com.fenterio.chcp.main.events.UniReleaseFinishedEvent;
import com.fenterio.chcp.main.events.UpdateDownloadErrorEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.queue.UniDownloadQueue;
import com.fenterio.chcp.main.updater.DownloaderForUni;
import com.fenterio.chcp.main.updater.UpdateDownloadRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProgressActivity extends AppCompatActivity {

    private ProgressBar pb_progress; // 进度
    private TextView tv_progress; // 更新中… 当前下载进度

    private ImageView load_image; // 加载中gif

    /**
     * progress holds the latest percentage; preProgress holds the last value applied to the UI and
     * is used to skip repeated updates.
     */
    private int progress = 0; // 进度
    private int preProgress = 0; // 上一次进度

    private String businessId = "";
    private String businessType = "";
    private String fileId = "";
    /**
     * Stays -1 when no size extra was passed.
     */
    private long fileSize = -1L;
    private String mAppId;
    private String md5;
    private String downUrl;
    private double versionNumber;
    private String redirectPath;

    private String paramStr;
    /**
     * Stays null when "param" is absent, empty or not valid JSON; it is passed as is to
     * UniOpenHelper.
     */
    private JSONObject param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_progress);
        OcpApplication.addActivity(this);
        // If any of the four required extras is missing, onCreate returns early: views are not
        // bound, nothing registers on EventBus and no download starts. The screen then stays on
        // its bare layout, and onDestroy's registration check covers this case.
        if (getIntent() == null || !getIntent().hasExtra("appId") || !getIntent().hasExtra("md5") || !getIntent().hasExtra("downUrl") || !getIntent().hasExtra("versionNumber"))
            return;
        businessId = getIntent().getStringExtra("businessId");
        businessType = getIntent().getStringExtra("businessType");
        fileId = getIntent().getStringExtra("fileId");
        fileSize = getIntent().getLongExtra("fileSize", -1L);
        mAppId = getIntent().getStringExtra("appId");
        md5 = getIntent().getStringExtra("md5");
        downUrl = getIntent().getStringExtra("downUrl");
        versionNumber = getIntent().getDoubleExtra("versionNumber", -1D);
        if(getIntent().hasExtra("redirectPath")){
            redirectPath = getIntent().getStringExtra("redirectPath");
        }
        if (getIntent().hasExtra("param")){
            paramStr = getIntent().getStringExtra("param");
            if(!TextUtils.isEmpty(paramStr)){
                try {
                    param = new JSONObject(paramStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        tv_progress = findViewById(R.id.tv_progress);
        pb_progress = findViewById(android.R.id.progress);
        load_image = findViewById(R.id.load_image);
        // Disk caching is turned off, so the GIF is read from the app assets each time.
        Glide.with(getApplicationContext())
                .asGif()
                .load("file:///android_asset/gif_loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(load_image);
        EventBus.getDefault().register(this);
        // 使用热更新
        downloadUniNew();
    }

    private void downloadUniNew() {
        Map<String, String> requestHeaders = new HashMap<>();
        // The same bearer header map goes to both the request builder and the download call.
        requestHeaders.put("Authorization", ("bearer " + OcpApplication.getInstance().getAccessToken()));
        // The download URL and size are read from process-shared preferences, keyed by
        // "obs_download_url" and "obs_download_size" plus the app id, rather than from the downUrl
        // extra.
        String obs_download_url = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "obs_download_url" + mAppId);
        long obs_download_size = SharePreferenceUtils.getPROCESSLong(getApplicationContext(), "obs_download_size" + mAppId);
        // versionNumber becomes a string through String.valueOf; for example, 3.0 becomes "3.0".
        DownloadInfo downloadInfo = new DownloadInfo(obs_download_url, mAppId, md5, String.valueOf(versionNumber), true, obs_download_size);
        ChcpError downloadRet = DownloaderForUni.download(
                UpdateDownloadRequest.builder(this)
                        .setConfigURL(downloadInfo.getDownloadUrl())
                        .setCurrentNativeVersion(10)
                        .setCurrentReleaseVersion("null")
                        .setRequestHeaders(requestHeaders)
                        .setId(mAppId)
                        .build(), downloadInfo, requestHeaders);
        // A non-NONE return only writes a log line. The screen stays open, because only the error
        // event handler closes it.
        if(downloadRet != ChcpError.NONE){
            Log.d("kratos", "cordova app " + mAppId + " download error");
        }
    }

    /**
     * Builds the URL from Global.URL, Global.QMS and the downUrl extra, and downloads with no
     * request headers.
     */
    private void downloadUni() {
        String downloadUrl = Global.URL + "/OperPlatformAppServer/"+ Global.QMS + "/proxy" + downUrl;
        DownloadInfo downloadInfo = new DownloadInfo(downloadUrl, mAppId, md5, String.valueOf(versionNumber));
        DownloaderForUni.download(
                UpdateDownloadRequest.builder(getApplicationContext())
                        .setConfigURL(downloadInfo.getDownloadUrl())
                        .setCurrentNativeVersion(10)
                        .setCurrentReleaseVersion("null")
                        .setRequestHeaders(null)
                        .setId(mAppId)
                        .build(),
                downloadInfo);
    }

    /*===================================================================热更新===================================================================*/

    @Subscribe
    public void onEvent(final UpdateDownloadErrorEvent event) {
        // The app id is removed from the download queue first. The toast and finish are posted to
        // the UI thread because EventBus's default mode delivers on the posting thread.
        if (!TextUtils.isEmpty(mAppId) && mAppId.equals(event.data().get("appId"))) {
            // 下载失败
            UniDownloadQueue.getInstance().remove(mAppId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "网络异常，更新小程序" + mAppId + "失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(final UniReleaseFinishedEvent event) {
        // "success" opens the app with redirectPath and param, then closes. "failed" only changes
        // the text, and since back is disabled the user stays on this screen. Any other result
        // value is ignored.
        if (!TextUtils.isEmpty(mAppId) && mAppId.equals(event.data().get("appId"))) {
            // 下载完成，跳转
            if ("success".equals(event.data().get("result"))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UniOpenHelper.openPileUniApp(getApplicationContext(), mAppId, redirectPath, param, null);
                        finish();
                    }
                });
            }else if ("failed".equals(event.data().get("result"))){
                // 解压失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tv_progress != null) tv_progress.setText("解析失败！");
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEvent(final DownloadProgressEvent event) {
        if (!TextUtils.isEmpty(mAppId) && mAppId.equals(event.data().get("appId"))) {
            // 下载进度
            progress = (Integer) event.data().get("progress");
            // Example: events with 40, 40 and 41 update the UI for 40 and 41 only.
            if (preProgress != progress) {
                preProgress = progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_progress != null)
                            tv_progress.setText("更新中… " + progress + "%");
                        if (pb_progress != null)
                            pb_progress.setProgress(progress);
                        // At 100 this text replaces the percentage text set just above.
                        if(progress == 100 && tv_progress != null)
                            tv_progress.setText("下载完成解压中… ");
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because onCreate can return before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OcpApplication.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Back is disabled; the screen closes only through finish in the event handlers.
     */
    @Override
    public void onBackPressed() {

    }
}
