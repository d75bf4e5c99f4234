/*
 * Runs one full update download. It fetches cordova.zip into the tmp release folder, verifies it
 * by MD5, and unzips it there. It then reads the application config from the unpacked files and
 * copies the tmp contents into the folder of the new release version. The outcome is stored as a
 * single result event, either ready to install or a download error, which the caller reads through
 * result() after run() returns.
 */
package com.fenterio.chcp.main.updater;

import android.util.Log;

import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.events.NothingToUpdateEvent;
import com.fenterio.chcp.main.events.UpdateDownloadErrorEvent;
import com.fenterio.chcp.main.events.UpdateIsReadyToInstallEvent;
import com.fenterio.chcp.main.events.WorkerEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.model.PluginFilesStructure;
import com.fenterio.chcp.main.network.FileDownloader;
import com.fenterio.chcp.main.storage.ApplicationConfigStorage;
import com.fenterio.chcp.main.utils.FilesUtility;

import java.io.File;
import java.io.IOException;

/**
 * Task that implements downloading of the update files for the current release.
 */
public class DownloadWorker implements WorkerTask {

    private UpdateDownloadRequest request;
    private DownloadInfo downloadInfo;
    private WorkerEvent resultEvent;

    @Override
    public WorkerEvent result() {
        return resultEvent;
    }

    /**
     * Every error event from this worker carries a null config.
     */
    private void setErrorResult(final ChcpError error, final ApplicationConfig newAppConfig) {
        resultEvent = new UpdateDownloadErrorEvent(error, newAppConfig);
    }

    private void setSuccessResult(final ApplicationConfig newAppConfig) {
        resultEvent = new UpdateIsReadyToInstallEvent(newAppConfig);
    }

    private void setNothingToUpdateResult(final ApplicationConfig newAppConfig) {
        resultEvent = new NothingToUpdateEvent(newAppConfig);
    }

    @Override
    public void run() {
        try {

            ApplicationConfigStorage configStorage = new ApplicationConfigStorage();

            // set up tmp folder
            request.getCurrentReleaseFileStructure().switchToRelease("tmp");

            File file = new File(request.getCurrentReleaseFileStructure().getDownloadFolder());
            if(!file.exists()){
                file.mkdirs();
            }
            Log.d("kratos", "download start:" + request.getCurrentReleaseFileStructure().getDownloadFolder());
            //下载到本地
            FileDownloader.download(downloadInfo.getDownloadUrl(),request.getCurrentReleaseFileStructure().getDownloadFolder()+ "cordova.zip", downloadInfo.getMd5(), null);
            Log.d("kratos", "download success:" + request.getCurrentReleaseFileStructure().getDownloadFolder());
            //解压
            FileDownloader.unzipFile(request.getCurrentReleaseFileStructure().getDownloadFolder()+ "cordova.zip", request.getCurrentReleaseFileStructure().getDownloadFolder());
            //load new application config
            final ApplicationConfig newAppConfig = configStorage.loadFromFolder(request.getCurrentReleaseFileStructure().getDownloadFolder());
            if (newAppConfig == null) {
                // On this return the unpacked files stay in tmp, because cleanUp runs only in the
                // catch block.
                setErrorResult(ChcpError.LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND, null);
                return;
            }
            // Saved before the second switch, because after it getDownloadFolder returns the
            // release folder instead of tmp.
            String tempFolder = request.getCurrentReleaseFileStructure().getDownloadFolder();
            // 把tmp目录里的文件复制到对应的版本目录
            // switch to new loaded release
            request.getCurrentReleaseFileStructure().switchToRelease(newAppConfig.getContentConfig().getReleaseVersion());

            FileDownloader.copyFolder(tempFolder,request.getCurrentReleaseFileStructure().getDownloadFolder());
            setSuccessResult(newAppConfig);
        } catch (Exception e) {
            e.printStackTrace();

            // Deletes the content folder of the release the structure points to when the failure
            // happens. That is tmp before the version switch, and the new release afterwards.
            cleanUp(request.getCurrentReleaseFileStructure());

            // IOException covers network, unzip and copy failures alike, so any of them is
            // reported as an invalid config. An exception of another type becomes
            // FAILED_TO_DOWNLOAD_UPDATE_FILES.
            if (e instanceof IllegalArgumentException) {
                setErrorResult(ChcpError.MD5_ERROR, null);
                return;
            }

            if (e instanceof IOException) {
                setErrorResult(ChcpError.NEW_APPLICATION_CONFIG_IS_INVALID, null);
                return;
            }

            setErrorResult(ChcpError.FAILED_TO_DOWNLOAD_UPDATE_FILES, null);
        }
    }

    public DownloadWorker(final UpdateDownloadRequest request, final DownloadInfo downloadInfo) {
        this.request = request;
        this.downloadInfo = downloadInfo;
    }

    private void cleanUp(PluginFilesStructure currentReleaseFileStructure) {
        FilesUtility.delete(currentReleaseFileStructure.getContentFolder());
    }

}
