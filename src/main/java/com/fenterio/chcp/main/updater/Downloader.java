package com.fenterio.chcp.main.updater;

import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.model.ChcpError;

import org.greenrobot.eventbus.EventBus;

/**
 * The class is responsible for downloading of the update files.
 */
public class Downloader {

    private static volatile boolean isExecuting;

    /**
     * Check if any downloading operation is executing at the moment.
     *
     * @return <code>true</code> if other downloading operation is in progress, <code>false</code> otherwise.
     */
    public static boolean isExecuting() {
        return isExecuting;
    }

    public static synchronized ChcpError download(final UpdateDownloadRequest request, final DownloadInfo downloadInfo) {
        if (isExecuting) {
            return ChcpError.DOWNLOAD_ALREADY_IN_PROGRESS;
        }

        if (UpdatesInstaller.isInstalling()) {
            return ChcpError.CANT_DOWNLOAD_UPDATE_WHILE_INSTALLATION_IN_PROGRESS;
        }

        isExecuting = true;
        executeTask(new DownloadWorker(request, downloadInfo));
        return ChcpError.NONE;
    }

    private static void executeTask(final WorkerTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
                isExecuting = false;
                EventBus.getDefault().post(task.result());
            }
        }).start();
    }
}
