/*
 * Downloads one app package as appId.wgt into the tmp release folder and records the outcome as a
 * result event. The package is verified either by MD5 or by exact byte count, as downloadInfo
 * selects. On success the event carries a UniDownloadInfo with the app ID, release version and
 * absolute path of the package. On failure the event data gets the app ID, so listeners can tell
 * which of several parallel downloads failed. The caller runs run() and then reads result().
 */
package com.fenterio.chcp.main.updater;

import android.util.Log;

import com.fenterio.chcp.main.bean.UniDownloadInfo;
import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.events.UpdateDownloadErrorEvent;
import com.fenterio.chcp.main.events.UpdateIsReadyToInstallEvent;
import com.fenterio.chcp.main.events.WorkerEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.model.PluginFilesStructure;
import com.fenterio.chcp.main.network.FileDownloader4Uni;
import com.fenterio.chcp.main.utils.FilesUtility;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Task that downloads an application package (.wgt) into the tmp release folder.
 */
public class DownloadWorkerForUni implements WorkerTask {

    private UpdateDownloadRequest request;
    private DownloadInfo downloadInfo;
    private WorkerEvent resultEvent;
    /**
     * Null when the two-argument constructor is used. It is passed unchanged to the connection
     * helper.
     */
    private Map<String, String> headers;

    @Override
    public WorkerEvent result() {
        return resultEvent;
    }


    private void setErrorResult(final ChcpError error, final ApplicationConfig newAppConfig) {
        resultEvent = new UpdateDownloadErrorEvent(error, newAppConfig);
    }

    /**
     * The appId entry lets a subscriber match the failure to its download, since different apps
     * can download at the same time.
     */
    private void setErrorResult(final ChcpError error, final ApplicationConfig newAppConfig, final String appId) {
        resultEvent = new UpdateDownloadErrorEvent(error, newAppConfig);
        resultEvent.data().put("appId", appId);
    }

    private void setSuccessResult(final UniDownloadInfo uniDownloadInfo) {
        resultEvent = new UpdateIsReadyToInstallEvent(uniDownloadInfo);
    }

    @Override
    public void run() {
        try {
            // set up tmp folder
            request.getCurrentReleaseFileStructure().switchToRelease("tmp");

            File file = new File(request.getCurrentReleaseFileStructure().getDownloadFolder());
            if(!file.exists()){
                file.mkdirs();
            }
            Log.d("kratos", "download start:" + request.getCurrentReleaseFileStructure().getDownloadFolder());
            // download application package to local path
            if(!downloadInfo.isCheckByFileSize()) {
                //checksum
                FileDownloader4Uni.download(downloadInfo.getAppId(), downloadInfo.getDownloadUrl(), request.getCurrentReleaseFileStructure().getDownloadFolder() + File.separator + downloadInfo.getAppId() + ".wgt", downloadInfo.getMd5(), headers);
            } else {
                //file size
                FileDownloader4Uni.download(downloadInfo.getAppId(), downloadInfo.getDownloadUrl(), request.getCurrentReleaseFileStructure().getDownloadFolder() + File.separator + downloadInfo.getAppId() + ".wgt", downloadInfo.getFileSize(), headers);
            }

            Log.d("kratos", "download success:" + request.getCurrentReleaseFileStructure().getDownloadFolder());
            // describe the downloaded package for the success event
            UniDownloadInfo uniDownloadInfo = new UniDownloadInfo();
            uniDownloadInfo.setAppId(downloadInfo.getAppId());
            uniDownloadInfo.setVersion(downloadInfo.getReleaseVersion());
            // Built from the folder File captured after the switch, so it matches the path just
            // written. getAbsolutePath gives a full path even if the folder string was relative.
            uniDownloadInfo.setLocalPath(file.getAbsolutePath() +File.separator+ downloadInfo.getAppId() + ".wgt");
            setSuccessResult(uniDownloadInfo);

        } catch (Exception e) {
            e.printStackTrace();

            // Deletes the content folder of the release the structure points to, which is tmp at
            // this stage.
            cleanUp(request.getCurrentReleaseFileStructure());

            Log.e("kratos", String.valueOf(e.getMessage()));
            // A checksum mismatch and a size mismatch both arrive as IllegalArgumentException, so
            // both are reported as MD5_ERROR. An I/O failure during transfer maps to
            // NEW_APPLICATION_CONFIG_IS_INVALID.
            if (e instanceof IllegalArgumentException) {
                setErrorResult(ChcpError.MD5_ERROR, null, downloadInfo.getAppId());
                return;
            }

            if (e instanceof IOException) {
                setErrorResult(ChcpError.NEW_APPLICATION_CONFIG_IS_INVALID, null, downloadInfo.getAppId());
                return;
            }

            setErrorResult(ChcpError.FAILED_TO_DOWNLOAD_UPDATE_FILES, null, downloadInfo.getAppId());
        }
    }

    public DownloadWorkerForUni(final UpdateDownloadRequest request, final DownloadInfo downloadInfo) {
        this.request = request;
        this.downloadInfo = downloadInfo;
    }

    public DownloadWorkerForUni(final UpdateDownloadRequest request, final DownloadInfo downloadInfo, final Map<String, String> headers) {
        this.request = request;
        this.downloadInfo = downloadInfo;
        this.headers = headers;
    }

    private void cleanUp(PluginFilesStructure currentReleaseFileStructure) {
        FilesUtility.delete(currentReleaseFileStructure.getContentFolder());
    }

}
