package com.fenterio.chcp.main.utils;

import android.content.Context;

import com.fenterio.chcp.main.model.PluginFilesStructure;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Removes the release folders of an app that are no longer needed.
 */
public class CleanUpHelper {

    /**
     * Deletes every release folder of appId whose name is not in protectedReleases.
     */
    public static void removeReleaseFolders(Context context, String[] protectedReleases, String appId) {
        File[] releases = new File(PluginFilesStructure.getAppFolder(context, appId)).listFiles();
        if (releases == null) {
            return;
        }
        List<String> keep = Arrays.asList(protectedReleases);
        for (File release : releases) {
            if (release.isDirectory() && !keep.contains(release.getName())) {
                FilesUtility.delete(release);
            }
        }
    }
}
