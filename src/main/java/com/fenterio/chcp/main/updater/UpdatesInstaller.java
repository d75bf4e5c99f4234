/*
 * Moves a downloaded web bundle into place. install checks the request and sets a shared
 * in-progress flag, then runs installRelease on a new thread or the calling one. installRelease
 * reads the bundle's config, replaces www/ with a copy of update/, and deletes update/ only after
 * a successful copy. The flag is cleared before the result event is posted on the default
 * EventBus.
 */
package com.fenterio.chcp.main.updater;

import android.content.Context;
import android.text.TextUtils;

import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.events.UpdateInstallationErrorEvent;
import com.fenterio.chcp.main.events.UpdateInstalledEvent;
import com.fenterio.chcp.main.events.WorkerEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.model.PluginFilesStructure;
import com.fenterio.chcp.main.network.FileDownloader;
import com.fenterio.chcp.main.storage.ApplicationConfigStorage;
import com.fenterio.chcp.main.utils.FilesUtility;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Installs a downloaded web bundle: the unpacked files in the release's update/ folder become its
 * www/ folder. The result is posted as UpdateInstalledEvent or UpdateInstallationErrorEvent.
 */
public class UpdatesInstaller {

    /**
     * volatile so a flag set or cleared on the worker thread is seen by install calls on other
     * threads.
     */
    private static volatile boolean isInstalling;

    public static boolean isInstalling() {
        return isInstalling;
    }

    /**
     * Returns NONE when the installation starts; async runs it on a new thread, otherwise on the
     * calling thread before returning.
     */
    public static ChcpError install(final Context context, final String newVersion, final String currentVersion, boolean async, final String appId) {
        if (isInstalling) {
            return ChcpError.INSTALLATION_ALREADY_IN_PROGRESS;
        }
        final PluginFilesStructure newRelease = new PluginFilesStructure(context, appId, newVersion);
        // Nothing to do when no version is given, it equals the current one, or its update/ folder
        // is absent, for example after an earlier success removed it.
        if (TextUtils.isEmpty(newVersion) || newVersion.equals(currentVersion)
                || !new File(newRelease.getDownloadFolder()).isDirectory()) {
            return ChcpError.NOTHING_TO_INSTALL;
        }

        // Set before the task starts, so any call made meanwhile gets
        // INSTALLATION_ALREADY_IN_PROGRESS.
        isInstalling = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                WorkerEvent result = installRelease(newRelease);
                // Cleared before posting, so a subscriber that reacts to the event can start the
                // next install.
                isInstalling = false;
                EventBus.getDefault().post(result);
            }
        };
        if (async) {
            new Thread(task).start();
        } else {
            // In sync mode the event is posted on this thread before NONE is returned.
            task.run();
        }
        return ChcpError.NONE;
    }

    private static WorkerEvent installRelease(PluginFilesStructure release) {
        ApplicationConfig config = new ApplicationConfigStorage().loadFromFolder(release.getDownloadFolder());
        if (config == null) {
            // No config means the folder is not a complete bundle; the event has a null config and
            // the folders are left as they are.
            return new UpdateInstallationErrorEvent(ChcpError.LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND, null);
        }
        try {
            // The old www/ is removed first so no stale files survive next to the new ones.
            FilesUtility.delete(release.getWwwFolder());
            FileDownloader.copyFolder(release.getDownloadFolder(), release.getWwwFolder());
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, but update/ is kept, so a later install can retry.
            FilesUtility.delete(release.getWwwFolder());
            return new UpdateInstallationErrorEvent(ChcpError.FAILED_TO_COPY_NEW_CONTENT_FILES, config);
        }
        FilesUtility.delete(release.getDownloadFolder());
        return new UpdateInstalledEvent(config);
    }
}
