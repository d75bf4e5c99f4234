/*
 * Starts each app's download on its own thread. Different apps can download in parallel, but a
 * second request for an app ID already in UniDownloadQueue is refused. Each task's result event is
 * posted to the default EventBus from its worker thread once run() returns.
 */
package com.fenterio.chcp.main.updater;

import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.queue.UniDownloadQueue;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownloaderForUni {


    public static ChcpError download(final UpdateDownloadRequest request, final DownloadInfo downloadInfo) {
        // The ID is registered before the worker thread starts, so a repeated call for the same
        // app during its download returns SOURCE_DOWNLOADING.
        if (!UniDownloadQueue.getInstance().contains(downloadInfo.getAppId())) {
            UniDownloadQueue.getInstance().add(downloadInfo.getAppId());
            executeTask(new DownloadWorkerForUni(request, downloadInfo));
            return ChcpError.NONE;
        } else {
            return ChcpError.SOURCE_DOWNLOADING;
        }
    }

    public static ChcpError download(final UpdateDownloadRequest request, final DownloadInfo downloadInfo, final Map<String, String> headers) {
        if (!UniDownloadQueue.getInstance().contains(downloadInfo.getAppId())) {
            UniDownloadQueue.getInstance().add(downloadInfo.getAppId());
            executeTask(new DownloadWorkerForUni(request, downloadInfo, headers));
            return ChcpError.NONE;
        } else {
            return ChcpError.SOURCE_DOWNLOADING;
        }
    }

    /**
     * A new thread is created per task, with no pool. The post happens on that thread, so
     * subscribers run there unless their EventBus thread mode says otherwise.
     */
    private static void executeTask(final WorkerTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
                EventBus.getDefault().post(task.result());
            }
        }).start();
    }

}
